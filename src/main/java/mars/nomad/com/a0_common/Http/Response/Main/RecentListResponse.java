/*
 * Combines a recent-view episode list, a subscription record and a user-info record in one reply.
 * Each is held by reference and exposed through a plain getter and setter. All three start null
 * and nothing here fills in defaults, so a field that is never set stays null. toString prints the
 * three in declaration order.
 */
package mars.nomad.com.a0_common.Http.Response.Main;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.SubscribeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class RecentListResponse extends BaseResponseModel {
    /**
     * Episodes keep the order of the list handed to the setter; the class neither sorts nor trims
     * them.
     */
    private List<EpisodeDataModel> recentView;
    private SubscribeDataModel subscribeData;
    private UserInfoData userInfoData;

    public List<EpisodeDataModel> getRecentView() {
        return recentView;
    }

    public void setRecentView(List<EpisodeDataModel> recentView) {
        this.recentView = recentView;
    }

    public SubscribeDataModel getSubscribeData() {
        return subscribeData;
    }

    public void setSubscribeData(SubscribeDataModel subscribeData) {
        this.subscribeData = subscribeData;
    }

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    @Override
    public String toString() {
        return "RecentListResponse{" +
                "recentView=" + recentView +
                ", subscribeData=" + subscribeData +
                ", userInfoData=" + userInfoData +
                '}';
    }
}

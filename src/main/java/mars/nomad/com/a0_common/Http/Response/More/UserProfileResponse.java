/*
 * Pairs a subscription record with a user-info record. It is identical in shape to
 * MyProfileResponse but a distinct type, so neither can be passed in place of the other. Both
 * fields start null and are stored and returned by reference without checks; toString prints them
 * in declaration order.
 */
package mars.nomad.com.a0_common.Http.Response.More;

import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataModel.SubscribeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class UserProfileResponse extends BaseResponseModel {
    private SubscribeDataModel subscribeData;
    private UserInfoData userInfoData;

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
        return "UserProfileResponse{" +
                "subscribeData=" + subscribeData +
                ", userInfoData=" + userInfoData +
                '}';
    }
}

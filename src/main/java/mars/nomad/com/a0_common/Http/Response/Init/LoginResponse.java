/*
 * Holds the reply to a login: a user-info record, a token string, two int settings and a list of
 * device records, each stored by a plain setter and returned by a plain getter. Reference fields
 * start null and the two ints start at 0, so an unset int cannot be told apart from a 0 that was
 * set. toString prints every field, with the token inside single quotes.
 */
package mars.nomad.com.a0_common.Http.Response.Init;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataModel.UserDeviceDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class LoginResponse extends BaseResponseModel {
    private UserInfoData userInfoData;
    private String token;
    /**
     * Kept as an int rather than a boolean; the class accepts any int value and imposes no range.
     */
    private int pushSet;
    /**
     * Like pushSet, any int is accepted; the getter keeps the field's "Is" prefix, giving
     * getIsSubscribe.
     */
    private int isSubscribe;
    private List<UserDeviceDataModel> userDeviceList;

    public UserInfoData getUserInfoData() {
        return userInfoData;
    }

    public void setUserInfoData(UserInfoData userInfoData) {
        this.userInfoData = userInfoData;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getPushSet() {
        return pushSet;
    }

    public void setPushSet(int pushSet) {
        this.pushSet = pushSet;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public List<UserDeviceDataModel> getUserDeviceList() {
        return userDeviceList;
    }

    public void setUserDeviceList(List<UserDeviceDataModel> userDeviceList) {
        this.userDeviceList = userDeviceList;
    }

    @Override
    public String toString() {
        return "LoginResponse{" +
                "userInfoData=" + userInfoData +
                ", token='" + token + '\'' +
                ", pushSet=" + pushSet +
                ", isSubscribe=" + isSubscribe +
                ", userDeviceList=" + userDeviceList +
                '}';
    }
}

/*
 * Keeps the signed-in user's state in memory for the whole process: the login record, the user
 * info record, a subscribe flag and a push setting, all reached through one lazily created shared
 * instance. Setters and the two object getters lock on mSync, and deleteAll puts every field back
 * to its starting value of null or 0.
 */
package mars.nomad.com.a0_common.DataBase;

import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class MyInfoDb {
    private static MyInfoDb instance = null;
    private Object mSync = new Object();

    private LoginUser mUser;
    private UserInfoData userInfoData = null;
    private int isSubscribe = 0;
    private int pushSet = 0;

    /**
     * Creates the shared instance on the first call and returns the same one afterwards; if
     * construction throws, the error is logged and whatever instance holds, possibly null, is
     * returned.
     */
    public static MyInfoDb getInstance() {
        try {
            if (instance == null) {
                instance = new MyInfoDb();
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
        return instance;
    }

    public void updateUser(LoginUser user) {
        synchronized (mSync) {
            mUser = user;
        }
    }

    public LoginUser getMe() {
        LoginUser user = null;
        try {
            synchronized (mSync) {
                user = mUser;
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
        return user;
    }

    /**
     * Returns an empty string rather than null when no user has been stored, so callers can use
     * the result without a null check on the user.
     */
    public String getUserId() {
        String ret = "";
        try {
            LoginUser user = getMe();
            if (user != null) {
                ret = user.getUserId();
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
        return ret;
    }

    public void updateUserInfoData(UserInfoData userInfoData) {
        synchronized (mSync) {
            this.userInfoData = userInfoData;
        }
    }

    public UserInfoData getUserInfoData() {
        UserInfoData userInfoData = null;
        try {
            synchronized (mSync) {
                userInfoData = this.userInfoData;
            }
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
        return userInfoData;
    }

    public void updateIsSubscribe(int isSubscribe) {
        synchronized (mSync) {
            this.isSubscribe = isSubscribe;
        }
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void updatePushset(int pushSet) {
        synchronized (mSync) {
            this.pushSet = pushSet;
        }
    }

    public int getPushSet() {
        return pushSet;
    }

    /**
     * Restores the state a fresh instance starts with, so afterwards getMe and getUserInfoData
     * return null and both int getters return 0.
     */
    public void deleteAll(){
        try {
            this.pushSet = 0;
            this.isSubscribe = 0;
            this.userInfoData = null;
            this.mUser = null;
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }
}

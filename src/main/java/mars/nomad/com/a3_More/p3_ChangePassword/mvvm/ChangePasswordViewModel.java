/*
 * Sends a password change request and reports the outcome through a CommonCallback. chagePwd
 * hashes the current and new passwords with NsHash and enqueues the request on the base endpoint.
 * On success it writes the new password into the local login user record and MyInfoDb, then calls
 * onSuccess(true). On failure, messages ending in "01" or "02" are replaced by localized strings
 * from the module's resources, and all other messages are passed through.
 */
package mars.nomad.com.a3_More.p3_ChangePassword.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class ChangePasswordViewModel extends ViewModel {

    /**
     * Changes the password on the server (both sent hashed); on success the stored login user keeps the new one.
     */
    public void chagePwd(final Context context, String beforePw, final String afterPw, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            // The request is asynchronous, so the caller learns the outcome only through callback.
            apiModel.chagePwd(NsHash.getHashKey(beforePw), NsHash.getHashKey(afterPw)).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    try {
                        LoginUser me = MyInfoDb.getInstance().getMe();
                        // The local copy changes only after the server has accepted the change.
                        me.setPassword(afterPw);
                        LoginUserRepository.getInstance().deleteAllItems();   // me has no userSeq: save would add a second row
                        LoginUserRepository.getInstance().save(me);
                        MyInfoDb.getInstance().updateUser(me);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                    // Called even when the local update throws, because the server change has
                    // already gone through.
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMessage) {
                    // Suffix checks: a message ending in "01" yields
                    // find_pwd_not_same_current_pwd, and one ending in "02" yields
                    // find_pwd_no_change_sns_user.
                    if (errorMessage.endsWith("01")) {
                        callback.onFailed(context.getResources().getString(R.string.find_pwd_not_same_current_pwd));
                        return;
                    }
                    if (errorMessage.endsWith("02")) {
                        callback.onFailed(context.getResources().getString(R.string.find_pwd_no_change_sns_user));
                        return;
                    }
                    callback.onFailed(errorMessage);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

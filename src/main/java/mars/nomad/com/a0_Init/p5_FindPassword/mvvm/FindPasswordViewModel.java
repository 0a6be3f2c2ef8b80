/*
 * Requests a temporary password for an email address through the API endpoint that needs no token,
 * and turns the server's answer into a display string for the caller's callback. On failure, the
 * last two characters of the server message pick a localized string. On success, the callback
 * always gets the fixed send-complete string.
 */
package mars.nomad.com.a0_Init.p5_FindPassword.mvvm;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class FindPasswordViewModel extends ViewModel
{
    public boolean getData(Intent intent) {
        return true;
    }

    /**
     * The request is queued and runs asynchronously, so this returns before any result arrives.
     * The anonymous callback keeps context until the response comes back and uses it only to
     * resolve string resources.
     */
    public void sendPwd(final Context context, String email, final CommonCallback.SingleObjectCallback<String> singleObjectCallback) {
        try {
            RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).tempPwd(email).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>(){

                @Override
                public void onFailed(String message) {
                    // Suffix mapping: a message ending in "01" becomes login_no_user and one
                    // ending in "02" becomes find_pwd_no_change_sns_user. Any other message, for
                    // example one ending in "03", is passed to the caller unchanged.
                    if (message.endsWith("01")) {
                        singleObjectCallback.onFailed(context.getResources().getString(R.string.login_no_user));
                        return;
                    }
                    if (message.endsWith("02")) {
                        singleObjectCallback.onFailed(context.getResources().getString(R.string.find_pwd_no_change_sns_user));
                        return;
                    }
                    singleObjectCallback.onFailed(message);
                }

                @Override
                public void onSuccess(BaseResponseModel baseResponseModel) {
                    singleObjectCallback.onSuccess(context.getResources().getString(R.string.join_send_pwd_complete));
                }
            }));
            return;
        }
        catch (Exception exception) {
            // Exceptions thrown while building or queuing the request land here. In that case the
            // caller's callback is never invoked.
            ErrorController.showError(exception);
            return;
        }
    }

}

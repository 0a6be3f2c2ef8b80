/*
 * Refreshes the stored user data from the server's profile response and tells the caller through a
 * CommonCallback whether it worked. A response without user data counts as a failure, so MyInfoDb
 * is overwritten only with a non-null value. Server errors pass their message through unchanged.
 */
package mars.nomad.com.a3_More.p9_PointShop.mvvm;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Http.Response.More.MyProfileResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class PointShopViewModel extends ViewModel {

    /**
     * Refreshes the user's data (points) in MyInfoDb from the server.
     */
    public void loadProfile(final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // NSCallback wraps the listener, and the outcome reaches callback later, once the
            // request completes.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getMyProfile().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<MyProfileResponse>() {
                @Override
                public void onSuccess(MyProfileResponse response) {
                    // On this path the callback gets "no user data", and MyInfoDb keeps its
                    // previous value.
                    if (response.getUserInfoData() == null) {
                        callback.onFailed("no user data");
                        return;
                    }
                    MyInfoDb.getInstance().updateUserInfoData(response.getUserInfoData());
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMessage) {
                    callback.onFailed(errorMessage);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

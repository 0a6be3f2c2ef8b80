/*
 * Fetches the profile returned by the getMyProfile request and reports it to the screen through a
 * three-method callback, keeping the subscription part in the view model. getMyProfileInfo queues
 * the Retrofit request. On success it first reports the user info, then stores the subscription
 * data, then reports the subscription together with the user info. On failure it forwards the
 * error message.
 */
package mars.nomad.com.a3_More.p4_BuyList.mvvm;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataModel.SubscribeDataModel;
import mars.nomad.com.a0_common.Http.Response.More.MyProfileResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class BuyListViewModel extends ViewModel {

    /**
     * Holds the subscription data from the last successful getMyProfileInfo response, and stays
     * null until one arrives.
     */
    private SubscribeDataModel subscribeDataModel;


    public interface IMyInfoCallback{
        void onUserInfo(UserInfoData userInfoData);
        void onSubscribe(SubscribeDataModel subscribeDataModel, UserInfoData mUserInfoData);
        void onFaile(String msg);
    }

    public void getMyProfileInfo(IMyInfoCallback iMyInfoCallback) {
        try {
            // An exception thrown while building or queueing the request is caught and shown here,
            // and then none of the three callback methods runs.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getMyProfile().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<MyProfileResponse>() {
                @Override
                public void onSuccess(MyProfileResponse myProfileResponse) {
                    iMyInfoCallback.onUserInfo(myProfileResponse.getUserInfoData());
                    subscribeDataModel = myProfileResponse.getSubscribeData();
                    iMyInfoCallback.onSubscribe(myProfileResponse.getSubscribeData(), myProfileResponse.getUserInfoData());
                }
                @Override
                public void onFailed(String msg) {
                    iMyInfoCallback.onFaile(msg);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    /**
     * Ignores the intent and returns true for any input, null included.
     */
    public boolean getData(Intent intent){
        return true;
    }
}

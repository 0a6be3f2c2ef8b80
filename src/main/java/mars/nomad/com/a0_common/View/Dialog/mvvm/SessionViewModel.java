/*
 * ViewModel that removes one device from the account through the server API and reports the
 * outcome to a callback. The request runs asynchronously through Retrofit's enqueue. Success is
 * reported as true whatever the response holds, and failure messages are passed through as given.
 */
package mars.nomad.com.a0_common.View.Dialog.mvvm;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_common.DataModel.UserDeviceDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class SessionViewModel extends ViewModel {

    /**
     * 계정에서 기기를 지운다. 로그인 세션이 없어도 (기기 수 초과로 거절된 직후) 이 기기(myDeviceId)로 요청할 수 있다.
     */
    public void deleteDevice(UserDeviceDataModel device, String myDeviceId, String deviceTitle, final NSCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // Sends the target device's id, this device's id and title, and the fixed platform
            // label "ANDROID". If building the call throws, the exception is only logged and the
            // callback receives neither result.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).deleteDevice(device.getDevice_id(), myDeviceId, deviceTitle, "ANDROID")
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel response) {
                            // Reaching onSuccess is all that counts; the response body is not
                            // inspected.
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String message) {
                            callback.onFailed(message);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

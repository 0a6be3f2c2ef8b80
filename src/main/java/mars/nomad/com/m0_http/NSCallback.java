/*
 * Adapts a Retrofit Callback to the two-method SingleObjectCallback. onResponse accepts a reply
 * only when HTTP succeeded and the body is a BaseResponseModel, then routes on its code. onFailure
 * covers requests that got no reply. Each path that calls onFailed first logs the request URL.
 */
package mars.nomad.com.m0_http;

import mars.nomad.com.l0_base.Logger.ErrorController;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Retrofit callback that unwraps the server envelope: code 200 goes to onSuccess,
// a refusal gives onFailed(String.valueOf(code)), a transport/processing error gives NETWORK_ERROR.
public class NSCallback<T> implements Callback<T> {

    public static final String NETWORK_ERROR = "Exception during processing network.";

    private SingleObjectCallback<T> callback;

    public NSCallback(SingleObjectCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        try {
            T body = response.body();
            // A null body also fails the instanceof test, so an empty 2xx reply is handled like a
            // transport error; an HTTP 500 gives onFailed(NETWORK_ERROR).
            if (!response.isSuccessful() || !(body instanceof BaseResponseModel)) {
                ErrorController.showMessage("[NSCallback] " + call.request().url() + " http " + response.code());
                callback.onFailed(NETWORK_ERROR);
                return;
            }
            int code = ((BaseResponseModel) body).getCode();
            if (code == BaseResponseModel.CODE_SUCCESS) {
                callback.onSuccess(body);
            } else {
                ErrorController.showMessage("[NSCallback] " + call.request().url() + " code " + code + " : " + ((BaseResponseModel) body).getMessage());
                // The caller gets the code as text, not the server's message: a code of 403
                // arrives as "403".
                callback.onFailed(String.valueOf(code));
            }
        } catch (Exception e) {
            // An exception here, including one from the caller's own onSuccess or onFailed, is
            // only logged.
            ErrorController.showError(e);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        try {
            ErrorController.showMessage("[NSCallback] " + call.request().url() + " failed : " + t);
            callback.onFailed(NETWORK_ERROR);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public interface SingleObjectCallback<T> {
        void onSuccess(T object);

        void onFailed(String message);
    }
}

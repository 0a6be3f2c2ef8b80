/*
 * Holds the episode and count passed to the subscribe screen and turns a subscription request into
 * a true/false callback. getData must be called first, since subscribe reads the content sequence
 * from the stored episode. Both request methods send the same subscribe endpoint call with an
 * empty second argument. Both also map a failure message by its last two characters to a localized
 * string. purchaseContent differs only in taking the sequence as a parameter. Results arrive
 * asynchronously through the callbacks, not as return values.
 */
package mars.nomad.com.a3_More.p10_Subscribe.mvvm;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class SubscribeViewModel extends ViewModel {
    /**
     * Null until getData finds an "episode" extra; read by subscribe and by the activity's
     * onResume.
     */
    private EpisodeDataModel episodeDataModel;

    /**
     * Defaults to 0 when the intent has no "total" extra.
     */
    private int totalCount;

    /**
     * Returns true only when a non-null episode was read. A missing extra gives false with
     * totalCount already set. A failed cast is caught and also gives false.
     */
    public boolean getData(Intent intent) {
        try {
            totalCount = intent.getIntExtra("total", 0);
            episodeDataModel = (EpisodeDataModel) intent.getSerializableExtra("episode");

            if (episodeDataModel != null) {
                return true;
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return false;
    }

    public void subscribe(Context context, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // Exceptions while building or enqueuing the call are only passed to ErrorController,
            // and in that case the callback is not invoked at all.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).subscribe(episodeDataModel.getContents_seq(), "")
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel model) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMsg) {
                    // Codes are matched by suffix: a message ending in "03" yields
                    // subscribe_error_01, "01" and "06" both yield login_db_error, and any other
                    // message is passed on unchanged.
                    if (errorMsg.endsWith("01")) {
                        callback.onFailed(context.getResources().getString(R.string.login_db_error));
                    } else if (errorMsg.endsWith("02")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_no_episode));
                    } else if (errorMsg.endsWith("03")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_01));
                    } else if (errorMsg.endsWith("04")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_02));
                    } else if (errorMsg.endsWith("05")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_03));
                    } else if (errorMsg.endsWith("06")) {
                        callback.onFailed(context.getResources().getString(R.string.login_db_error));
                    } else {
                        callback.onFailed(errorMsg);
                    }
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Same request and error mapping as subscribe, but for a caller-supplied contents_seq, so it
     * does not depend on getData having run.
     */
    public void purchaseContent(Context context, int contents_seq, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).subscribe(contents_seq, "")
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel model) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMsg) {
                    if (errorMsg.endsWith("01")) {
                        callback.onFailed(context.getResources().getString(R.string.login_db_error));
                    } else if (errorMsg.endsWith("02")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_no_episode));
                    } else if (errorMsg.endsWith("03")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_01));
                    } else if (errorMsg.endsWith("04")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_02));
                    } else if (errorMsg.endsWith("05")) {
                        callback.onFailed(context.getResources().getString(R.string.subscribe_error_03));
                    } else if (errorMsg.endsWith("06")) {
                        callback.onFailed(context.getResources().getString(R.string.login_db_error));
                    } else {
                        callback.onFailed(errorMsg);
                    }
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public EpisodeDataModel getEpisodeDataModel() {
        return episodeDataModel;
    }

    public void setEpisodeDataModel(EpisodeDataModel episodeDataModel) {
        this.episodeDataModel = episodeDataModel;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

/*
 * Fetches the recent and recommended episode lists over HTTP and passes each result to the
 * caller's callback. Both methods get a TApiModel endpoint from RetrofitSender2, enqueue the
 * request, and wrap the callback in an NSCallback that pulls the list out of the response object.
 * The view model keeps no state of its own, so each call stands alone. Results arrive later
 * through the callback, not as a return value.
 */
package mars.nomad.com.a1_Main.p2_MyTab.mvvm;

import androidx.lifecycle.ViewModel;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.Response.Main.RecentListResponse;
import mars.nomad.com.a0_common.Http.Response.Main.RecommendedListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class MyTabViewModel extends ViewModel {

    public void getRecentList(CommonCallback.SingleObjectCallback<List<EpisodeDataModel>> callback) {
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getRecentList().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<RecentListResponse>() {
                @Override
                public void onSuccess(RecentListResponse object) {
                    // Only the list inside the response reaches the caller; any other fields of
                    // RecentListResponse are dropped here.
                    callback.onSuccess(object.getRecentView());
                }

                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }
            }));
        } catch (Exception e) {
            // This catch only sees failures while building or enqueueing the request. In that case
            // the caller's callback gets neither onSuccess nor onFailed.
            ErrorController.showError(e);
        }
    }

    public void getRecommendedList(CommonCallback.SingleObjectCallback<List<EpisodeDataModel>> callback) {
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getRecommendList().enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<RecommendedListResponse>() {
                @Override
                public void onSuccess(RecommendedListResponse object) {
                    // As with the recent list, only the unwrapped list is forwarded to the caller.
                    callback.onSuccess(object.getRecommendList());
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

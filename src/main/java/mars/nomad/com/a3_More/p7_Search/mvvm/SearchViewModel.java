/*
 * Runs a paged keyword search against the remote API and passes the subscription flag and the
 * episode list to the caller. The page counter lives in the view model between calls. A refresh
 * resets it to 1, and a follow-up call advances it. A failed follow-up call steps it back, so the
 * same page is asked for again next time.
 */
package mars.nomad.com.a3_More.p7_Search.mvvm;

import androidx.lifecycle.ViewModel;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.Response.Search.SearchResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class SearchViewModel extends ViewModel
{
    /**
     * Current page number. It starts at 1 and is kept across calls, so successive non-refresh
     * searches fetch pages 2, 3 and so on.
     */
    private int page=1;

    public void search(boolean isRefresh, String keyword, CommonCallback.DoubleObjectCallback<Integer,List<EpisodeDataModel>> callback)
    {
        try
        {
            // When StringChecker rejects the keyword, no request is sent and neither callback
            // method runs.
            if(StringChecker.isStringNotNull(keyword))
            {
                if(isRefresh)
                {
                    page=1;
                }
                else
                {
                    page++;
                }
                RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).search(keyword,page).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<SearchResponse>() {
                    @Override
                    public void onSuccess(SearchResponse object) {
                        callback.onSuccess(object.getIsSubscribe(),object.getSearchList());
                    }

                    @Override
                    public void onFailed(String message) {
                        if(!isRefresh)
                        {
                            // Undoes the increment made before the request. For example, if page 3
                            // fails, the counter returns to 2 and the next load-more asks for page
                            // 3 again.
                            page--;
                        }
                        callback.onFailed(message);
                    }
                }));
            }
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

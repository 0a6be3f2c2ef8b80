/*
 * Runs keyword searches over bookmarks of one content type, one page at a time. getData takes the
 * type from the launching Intent, and setType can replace it later. search sends the keyword with
 * no category filter through the same bookmark list API and returns only the bookmark entries.
 */
package nomad.com.a4_storage.p1_BookmarkList.mvvm;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.Response.Storage.BookmarkListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class BookmarkSearchViewModel extends ViewModel {

    /**
     * Page number of the latest search. It is shared across keywords, so a new keyword must be
     * sent with isRefresh true to start again at page 1.
     */
    private int page = 1;

    // 컨텐츠 타입
    private String type;

    public boolean getData(Intent intent) {

        boolean result = false;

        try {

            type = intent.getStringExtra("type");
            // Any exception while reading the extra, such as one from a null Intent, makes getData
            // return false.
            result = StringChecker.isStringNotNull(type);

        } catch (Exception e) {
            result = false;
            ErrorController.showError(e);
        }

        return result;

    }

    public void search(boolean isRefresh, String keyword, final CommonCallback.SingleObjectCallback<List<EpisodeDataModel>> callback) {

        try {

            // A keyword that StringChecker rejects returns at once: no request is sent, the
            // callback is not called and the page stays as it was.
            if (!StringChecker.isStringNotNull(keyword)) {
                return;
            }

            // For example, refresh followed by two load-mores requests pages 1, 2 and 3 for the
            // same keyword.
            if (isRefresh) {
                page = 1;
            } else {
                page++;
            }

            // The empty third argument sends no category filter, so results cover every category
            // of this type.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getBookmarkList(
                    type,
                    page,
                    "",
                    keyword
            ).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BookmarkListResponse>() {
                @Override
                public void onSuccess(BookmarkListResponse data) {
                    // The category list in the response is ignored here; only the bookmark entries
                    // go back to the caller.
                    callback.onSuccess(data.getBookmarkList());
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}

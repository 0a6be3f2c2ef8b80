/*
 * Holds the state of a paged bookmark list screen and calls the bookmark API. getData reads the
 * content type from the launching Intent and has to succeed before loading. setContentsSeq picks
 * an optional category filter, and loadBookmarkList pages through the bookmarks for that type and
 * category. Each response also replaces the category list that getContentsList returns, with an
 * extra "All" entry added at its end. deleteBookmark removes several episodes in one request.
 */
package nomad.com.a4_storage.p1_BookmarkList.mvvm;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.Response.Storage.BookmarkListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import nomad.com.a4_storage.R;

public class BookmarkListViewModel extends ViewModel {

    /**
     * Page number of the latest request. It starts at 1, goes back to 1 on refresh, and goes up by
     * one on each load-more.
     */
    private int page = 1;

    // 컨텐츠 타입
    private String contentsSeq;
    private String type;

    // 컨텐츠 리스트
    private List<ContentsData> contentsList;

    public boolean getData(Intent intent) {

        boolean result = false;

        try {

            type = intent.getStringExtra("type");
            // The result comes from StringChecker on the "type" extra; any exception, such as one
            // from a null Intent, gives false.
            result = StringChecker.isStringNotNull(type);

        } catch (Exception e) {
            result = false;
            ErrorController.showError(e);
        }

        return result;

    }

    /**
     * 북마크 리스트를 로딩한다.
     */
    public void loadBookmarkList(boolean isRefresh, final CommonCallback.SingleObjectCallback<List<EpisodeDataModel>> callback) {

        try {

            // For example, the calls refresh, more, more request pages 1, 2 and 3.
            if (isRefresh) {
                page = 1;
            } else {
                page++;
            }

            // contentsSeq stays null until setContentsSeq is called. The empty last argument is
            // the keyword slot, which the search view model fills.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getBookmarkList(
                    type,
                    page,
                    contentsSeq,
                    ""
            ).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BookmarkListResponse>() {
                @Override
                public void onSuccess(BookmarkListResponse data) {

                    // A made-up "All" entry with seq 0 is added after the server's categories; 0
                    // is the value that setContentsSeq turns into an empty filter.
                    ContentsData contentsDataAll = new ContentsData();
                    contentsDataAll.setKorean_title("All");
                    contentsDataAll.setArabic_title("All");
                    contentsDataAll.setContents_seq(0);
                    contentsList = data.getCategoryList();
                    contentsList.add(contentsDataAll);

                    // Only the bookmarks go to the caller; the refreshed categories are read
                    // afterwards through getContentsList.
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

    public List<ContentsData> getContentsList() {
        return contentsList;
    }

    public String getType() {
        return type;
    }

    public void setContentsList(List<ContentsData> contentsList) {
        this.contentsList = contentsList;
    }

    public void setContentsSeq(String contentsSeq) {

        // contentsSeq must not be null. "0" becomes "", which sends no category filter, and any
        // other value is passed on unchanged.
        if (contentsSeq.equalsIgnoreCase("0")) {
            this.contentsSeq = "";
        } else {
            this.contentsSeq = contentsSeq;
        }

    }

    public void deleteBookmark(final Context context, List<EpisodeDataModel> list, final CommonCallback.SingleObjectCallback<Boolean> callback) {

        try {

            // A null or empty list reports false through onSuccess without sending a request.
            if (list == null || list.size() <= 0) {
                callback.onSuccess(false);
                return;
            }

            String tempString = "";

            // Each seq gets a leading comma, and the substring below drops the first one; for seqs
            // 5 and 9 this builds ",5,9" and sends "5,9".
            for (EpisodeDataModel model : list) {
                tempString = tempString + "," + model.getEpisode_seq();
            }

            String seqList = tempString.substring(1);

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).deleteBookmark(
                    seqList
            ).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel data) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMessage) {

                    // A failure message ending in "01" is replaced with the localized
                    // detail_no_seq string; any other message is passed through unchanged. This is
                    // the only use of context.
                    if (errorMessage.endsWith("01")) {
                        callback.onFailed(context.getResources().getString(R.string.detail_no_seq));
                    } else {
                        callback.onFailed(errorMessage);
                    }

                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

}

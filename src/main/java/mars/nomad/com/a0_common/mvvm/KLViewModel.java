/*
 * Holds state for the content screen. It keeps the paging counters and the accumulated episode
 * list and adapter from getContentsData, the content seq list behind the pager moves, and the last
 * chosen player type. Until getContentsData succeeds, getTotalPage is 0 and every move returns 0.
 * Server calls run asynchronously through enqueue and change fields only inside their callbacks. A
 * bookmark toggle also updates the item object, so adapter rows bound to it see the new state.
 */
package mars.nomad.com.a0_common.mvvm;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.Adapter.AdapterKlContentsBig;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Http.Response.Main.ContentsListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import retrofit2.Call;

/**
 * 공용 뷰모델 : 콘텐츠 목록/회차 목록(페이징), 콘텐츠 좋아요, 회차 북마크, 플레이어 종류.
 */
public class KLViewModel extends ViewModel {

    public enum PLAYER_TYPE { YOUTUBE, VIMEO }

    /**
     * onImmovable signals that no further page exists; onEpisodeList always carries the single
     * shared adapter.
     */
    public interface IKLViewCallback {
        void onContentsData(ContentsData contentsData);
        void onEpisodeList(AdapterKlContentsBig adapterKlContentsBig);
        void onClickItem(EpisodeDataModel episodeDataModel);
        void onContentsSeqList(List<String> contentsSeqList);
        void onPlzSubscribe(EpisodeDataModel episodeDataModel, int size);
        void onFailed(String message);
        void onImmovable();
    }

    /**
     * Stays YOUTUBE until getPlayType(String) is called.
     */
    private PLAYER_TYPE mPlayType = PLAYER_TYPE.YOUTUBE;

    // 회차 목록 (페이징)
    private int mPage = 0;
    /**
     * Copied from the last response. When mPage times mItemCountPerPage reaches mCount, every
     * episode has been loaded.
     */
    private int mCount = 0;
    private int mItemCountPerPage = 0;
    /**
     * Copied from each response; it is 0 until the first success.
     */
    private int mRecentViewSeq = 0;
    /**
     * Replaced with a fresh copy on each initial load and handed to the new adapter.
     */
    private List<EpisodeDataModel> mEpisodeList = new ArrayList<>();
    /**
     * Kept across calls, so later pages are appended to the same adapter instead of rebuilding it.
     */
    private AdapterKlContentsBig mAdapter;

    // 콘텐츠 페이지 (뷰페이저)
    private List<String> mContentsSeqList = new ArrayList<>();
    /**
     * setCurrentPosition stores any value unchecked; only moveTo clamps it.
     */
    private int mCurrentPosition = 0;

    //  ----------------------------------------------------------------------------------------- //
    //  ---------------------------------------  Player  ---------------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    /** 영상 주소로 플레이어 종류를 정한다 (vimeo.com : VIMEO, 그 밖 : YOUTUBE). */
    public PLAYER_TYPE getPlayType(String externalUrl) {
        try {
            // contains matches anywhere in the string, so "vimeo.com" in a query parameter also
            // selects VIMEO, and null selects YOUTUBE. The result also replaces the stored type
            // returned by the no-argument getter.
            mPlayType = (externalUrl != null && externalUrl.contains("vimeo.com")) ? PLAYER_TYPE.VIMEO : PLAYER_TYPE.YOUTUBE;
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return mPlayType;
    }

    /** 마지막으로 정한 플레이어 종류 */
    public PLAYER_TYPE getPlayType() {
        return mPlayType;
    }

    //  ----------------------------------------------------------------------------------------- //
    //  ------------------------------------  Contents List  ------------------------------------ //
    //  ----------------------------------------------------------------------------------------- //

    /**
     * 콘텐츠 목록을 가져온다. contentsSeq 가 있으면 그 콘텐츠와 회차 목록(페이지)도 받는다.
     * isInitialized : 첫 페이지부터 다시, 아니면 다음 페이지를 이어 붙인다 (더 없으면 onImmovable).
     * 콜백 순서 : onContentsSeqList, onContentsData, onEpisodeList.
     */
    public void getContentsData(final Activity activity, final boolean isInitialized, String type, String level, String contentsSeq, Boolean isMustPurchase, final Context context, final IKLViewCallback callback) {
        try {
            // Example: mPage 2 with 20 per page and mCount 35 gives 40 >= 35, so no request is
            // made, onImmovable fires and the existing adapter is delivered again. With no adapter
            // yet, the request goes ahead.
            if (!isInitialized && mAdapter != null && mPage * mItemCountPerPage >= mCount) {
                callback.onImmovable();
                callback.onEpisodeList(mAdapter);
                return;
            }

            // Request pages are 1-based. mPage is 0 before any response, so a follow-up call
            // before the first success asks for page 1.
            int page = isInitialized ? 1 : mPage + 1;
            // A null Boolean counts as false and is sent as 0.
            int mustPurchase = (isMustPurchase != null && isMustPurchase) ? 1 : 0;

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getContentsList(type, level, page, contentsSeq, mustPurchase)
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<ContentsListResponse>() {
                        @Override
                        public void onSuccess(ContentsListResponse response) {
                            try {
                                // The page number the server returns, not the one requested,
                                // drives the next request and the end check.
                                mPage = response.getPage();
                                mCount = response.getCount();
                                mItemCountPerPage = response.getItemCountPerPage();
                                mRecentViewSeq = response.getRecentViewSeq();
                                // A null seq list is replaced with an empty one, so getTotalPage
                                // and moveTo never see null.
                                mContentsSeqList = response.getContentsSeqList() != null ? response.getContentsSeqList() : new ArrayList<String>();

                                callback.onContentsSeqList(mContentsSeqList);
                                callback.onContentsData(response.getContentsData());

                                List<EpisodeDataModel> episodeList = response.getEpisodeList() != null ? response.getEpisodeList() : new ArrayList<EpisodeDataModel>();
                                // A non-initial call made before any adapter exists still builds a
                                // new adapter rather than appending.
                                if (isInitialized || mAdapter == null) {
                                    mEpisodeList = new ArrayList<>(episodeList);
                                    // The adapter captures this call's context and callback. Later
                                    // appending calls reuse it, so clicks keep going to the
                                    // callback from the initial load.
                                    mAdapter = new AdapterKlContentsBig(context, mEpisodeList, new AdapterKlContentsBig.IClickListener() {
                                        @Override
                                        public void onClickItem(EpisodeDataModel episodeDataModel) {
                                            callback.onClickItem(episodeDataModel);
                                        }

                                        @Override
                                        public void onClickBookmark(EpisodeDataModel episodeDataModel) {
                                            // processBookmark 가 이미 셀의 북마크 상태를 바꿔 두었음
                                            ErrorController.showMessage("[KLViewModel] bookmark : " + episodeDataModel.getEpisode_seq() + " -> " + episodeDataModel.getIs_bookmark());
                                        }

                                        @Override
                                        public void onPlzSubscribe(EpisodeDataModel episodeDataModel, int size) {
                                            callback.onPlzSubscribe(episodeDataModel, size);
                                        }
                                    });
                                } else {
                                    // When an empty page is appended, onImmovable fires and
                                    // onEpisodeList still follows.
                                    mAdapter.addAll(episodeList);
                                    if (episodeList.size() == 0) {
                                        callback.onImmovable();
                                    }
                                }
                                // Delivered in both branches, so the view can set or refresh the
                                // same adapter.
                                callback.onEpisodeList(mAdapter);
                            } catch (Exception e) {
                                ErrorController.showError(e);
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // On failure no paging field changes, so a retry asks for the same
                            // page.
                            callback.onFailed(message);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 이 콘텐츠에서 마지막으로 본 회차 (없으면 0) */
    public int getRecentViewSeq() {
        return mRecentViewSeq;
    }

    /** 지금까지 받은 회차 목록 */
    public List<EpisodeDataModel> getmEpisodeList() {
        // Returns the stored list object itself; only an initial load, or the first adapter
        // creation, replaces it.
        return mEpisodeList;
    }

    //  ----------------------------------------------------------------------------------------- //
    //  -------------------------------  Contents Pages (pager)  -------------------------------- //
    //  ----------------------------------------------------------------------------------------- //

    public void setCurrentPosition(int position) {
        mCurrentPosition = position;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /** 콘텐츠 페이지 수 */
    public int getTotalPage() {
        // Follows the seq list of the last successful response.
        return mContentsSeqList.size();
    }

    public int moveLeft() {
        return moveTo(mCurrentPosition - 1);
    }

    public int moveLeft5() {
        // Five-page jump, clamped: from position 2 it lands at 0.
        return moveTo(mCurrentPosition - 5);
    }

    public int moveRight() {
        return moveTo(mCurrentPosition + 1);
    }

    public int moveRight5() {
        // From position 7 of 10 pages, +5 gives 12, which is clamped to 9.
        return moveTo(mCurrentPosition + 5);
    }

    /** 페이지 범위 안으로 맞춘 위치로 옮기고 그 위치를 돌려준다. */
    private int moveTo(int position) {
        try {
            // Clamped to the range 0 to total-1. With no pages, total-1 is -1 and Math.max yields
            // 0.
            mCurrentPosition = Math.max(0, Math.min(position, getTotalPage() - 1));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return mCurrentPosition;
    }

    //  ----------------------------------------------------------------------------------------- //
    //  ----------------------------------  Like / Bookmark  ------------------------------------ //
    //  ----------------------------------------------------------------------------------------- //

    /** 콘텐츠 좋아요 토글 : isLiked 면 취소, 아니면 등록. 성공 시 바뀐 상태를 돌려준다. */
    public void processLikeContent(final boolean isLiked, String contentsSeq, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel api = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            // The call is chosen from the state the caller passes in; that state is not stored
            // here.
            Call<BaseResponseModel> call = isLiked ? api.deleteLikeContent(contentsSeq) : api.setLikeContent(contentsSeq);
            call.enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    // Reports the new state, the inverse of isLiked; the response body is not
                    // checked.
                    callback.onSuccess(!isLiked);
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

    /** 회차 북마크 토글 : 성공하면 item 의 is_bookmark 를 바꾸고 true. */
    public void processBookmark(final EpisodeDataModel item, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel api = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            // Only exactly 1 counts as bookmarked; any other value sends setBookmark.
            if (item.getIs_bookmark() == 1) {
                // deleteBookmark takes the seq as a String, while setBookmark takes it unchanged.
                api.deleteBookmark(String.valueOf(item.getEpisode_seq())).enqueue(bookmarkCallback(item, 0, callback));
            } else {
                api.setBookmark(item.getEpisode_seq()).enqueue(bookmarkCallback(item, 1, callback));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Generic, so one factory serves both bookmark calls whatever response subclass each returns.
     */
    private <T extends BaseResponseModel> NSCallback<T> bookmarkCallback(final EpisodeDataModel item, final int isBookmark, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        return new NSCallback<>(new NSCallback.SingleObjectCallback<T>() {
            @Override
            public void onSuccess(T response) {
                // The item is changed in place and only on success, so a row bound to it shows the
                // new state after rebinding; on failure it keeps its old value.
                item.setIs_bookmark(isBookmark);
                callback.onSuccess(true);
            }

            @Override
            public void onFailed(String message) {
                callback.onFailed(message);
            }
        });
    }
}

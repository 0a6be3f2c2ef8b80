package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.mvvm;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitleRepository;
import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeTestCompleteDataModel;
import mars.nomad.com.a0_common.Http.Response.ContentsTest.ContentsTestListResponse;
import mars.nomad.com.a0_common.Http.Response.Movie.ContentsDetailResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.RDBCallback;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class MoviePlayerViewModel extends KLViewModel {

    /**
     * swapMode toggles this value and setMode sets it; nothing else in this class branches on it.
     */
    public enum MODE { normal, reverse }

    /**
     * The index is into the subtitle list or the comment list, depending on which check method
     * calls it; the comment checks reuse this callback.
     */
    public interface ISubtitleRedirectionCallback{
        void onLoadSubTitle(int index);
    }

    /**
     * On success loadData calls onEpisodeData, onCommentList, onSubTitleList and
     * onEpisodeCompleteData in that order; onFailed only when the request fails;
     * onRelatedEpisodeList is not called from this class.
     */
    public interface IContentsCallback{
        void onEpisodeData(EpisodeDataModel episodeDataModel);
        void onCommentList(List<CommentDataModel> commentList);
        void onRelatedEpisodeList(List<EpisodeDataModel> relatedEpisodeModelList);
        void onEpisodeCompleteData(EpisodeTestCompleteDataModel completeData);
        void onSubTitleList(List<KLSubTitle> subTitleList);
        void onFailed(String errMessage);
    }

    // view data
    private int second = 0;
    private MODE mMode = MODE.normal;
    private EpisodeDataModel mEpisode;
    private List<KLSubTitle> mSubTitleList = new ArrayList<>();
    private List<CommentDataModel> mCommentList = new ArrayList<>();
    private EpisodeTestCompleteDataModel mCompleteData = null; // Test
    /**
     * -1 means no subtitle picked yet; checkForSubTitle only picks indexes above this value, so -1
     * lets index 0 be picked first.
     */
    private int mCurrentSubTitleIndex = -1;
    private int mCurrentCommentIndex = -1;
    /**
     * Comes from the Intent's "subTitle" extra and stays null when that extra is absent.
     */
    private KLSubTitle mTargetSubTitle = null;
    private KLSubTitle mRepeatSubTitle = null;

    // Intent Data
    private int episodeSeq;
    /**
     * -1 means no subtitle was requested, and getSubtitleIndex then returns -1 at once.
     */
    private int subTitleSeq = -1;
    /**
     * Filled by getSubtitleIndex with the start time of the matched subtitle, in the same units as
     * start_time.
     */
    private int subTitleSecond = -1;

    public void updateAsRecent(){

    }

    /**
     * Sends the subtitle's seq; on success hands back the same item that was passed in, and an
     * error message ending in "01" is replaced by a fixed message.
     */
    public void saveSentence(KLSubTitle item, final CommonCallback.SingleObjectCallback<KLSubTitle> callback){
        try {
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.saveSentence(item.getSubtitle_seq()).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                        callback.onSuccess(item);
                }

                @Override
                public void onFailed(String errorMessage) {
                    if(errorMessage.endsWith("01")){
                        callback.onFailed("This seq does not exist.");
                        return;
                    }
                    callback.onFailed(errorMessage);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Works like saveSentence, but the "01" case is reported with a string resource, which is the
     * only reason context is needed; the second request argument is an empty string.
     */
    public void deleteSentence(final Context context, KLSubTitle item, final CommonCallback.SingleObjectCallback<KLSubTitle> callback){
        try{
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.deleteSentence(item.getSubtitle_seq()+"","").enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                        callback.onSuccess(item);
                }

                @Override
                public void onFailed(String errorMessage) {
                    if(errorMessage.endsWith("01")){
                        callback.onFailed(context.getResources().getString(R.string.detail_no_seq));
                        return;
                    }
                    callback.onFailed(errorMessage);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Returns true only when a nonzero episodeSeq extra is present; a missing extra defaults to 0,
     * and an exception also yields false.
     */
    public boolean getData(Intent intent){
        try{
            episodeSeq = intent.getIntExtra("episodeSeq", 0);
            subTitleSeq = intent.getIntExtra("subTitleSeq", -1);
            mTargetSubTitle = (KLSubTitle) intent.getSerializableExtra("subTitle");

            if(episodeSeq != 0 ) return true;
        }catch (Exception e){
            ErrorController.showError(e);
        }
        return false;
    }

    /**
     * Order matters inside the success handler: mEpisode must be set before filtering, because the
     * filter reads the episode window through getEpisode().
     */
    public void loadData(final IContentsCallback callback){
        try {
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.getContentsDetail(episodeSeq).enqueue(new NSCallback<ContentsDetailResponse>(new NSCallback.SingleObjectCallback<ContentsDetailResponse>() {
                @Override
                public void onSuccess(ContentsDetailResponse response) {
                    try {
                        mEpisode = response.getEpisodeData();
                        callback.onEpisodeData(response.getEpisodeData());

                        mCommentList = response.getCommentList();
                        callback.onCommentList(response.getCommentList());

                        // Example, episode window 10000 to 50000 with starts [5000, 8000, 12000,
                        // 60000]: 5000 is dropped because the next start 8000 is still before
                        // 10000; 8000 is kept because it is still running when the episode begins;
                        // 12000 is kept; the last, 60000, is dropped as it is not before 50000.
                        List<KLSubTitle> tmpSubList = new ArrayList<>();

                        if(response.getSubtitleList() != null && response.getSubtitleList().size() > 0){
                            for (int i = 0; i < response.getSubtitleList().size(); i++) {
                                // Entries other than the last are tested only against the episode
                                // start; only the last entry is tested against the episode end.
                                if(i < response.getSubtitleList().size() - 1){
                                    int startTime = response.getSubtitleList().get(i).getStart_time();
                                    int startTime2 = response.getSubtitleList().get(i+1).getStart_time();

                                    if(startTime >= getEpisode().getStart_time()){
                                        tmpSubList.add(response.getSubtitleList().get(i));
                                    }else if(startTime < getEpisode().getStart_time() && startTime2 > getEpisode().getStart_time()){
                                        tmpSubList.add(response.getSubtitleList().get(i));
                                    }
                                }else{
                                    int startTime = response.getSubtitleList().get(i).getStart_time();

                                    if(startTime < getEpisode().getEnd_time()){
                                        tmpSubList.add(response.getSubtitleList().get(i));
                                    }
                                }
                            }
                        }

                        mSubTitleList = tmpSubList;

                        // Each kept subtitle ends where the next kept one starts, and the last
                        // ends at the episode end; with kept starts [8000, 12000] that gives 8000
                        // to 12000 and 12000 to 50000. This changes the subtitle objects taken
                        // from the response.
                        for (int i = 0; i < mSubTitleList.size(); i++) {
                            if(i < mSubTitleList.size() - 1){
                               mSubTitleList.get(i).setEnd_time(mSubTitleList.get(i+1).getStart_time());
                            } else{
                                mSubTitleList.get(i).setEnd_time(getEpisode().getEnd_time());
                            }
                        }

                        // tmpSubList is the same list object as mSubTitleList, so the view
                        // receives the end times set just above.
                        callback.onSubTitleList(tmpSubList);

                        mCompleteData = response.getCompleteData();
                        callback.onEpisodeCompleteData(mCompleteData);
                    } catch (Exception e){
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    callback.onFailed(errorMessage);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Reads the subtitles stored locally for episodeSeq and replaces mSubTitleList without the
     * trimming or end-time filling that loadData does; a null result becomes an empty list.
     */
    public void loadSubTitleList(final CommonCallback.ListCallback<KLSubTitle> callback){
        try {
            KLSubTitleRepository repo = KLSubTitleRepository.getInstance();
            repo.getLectureListByCategory(episodeSeq, new RDBCallback.QueryCallback<List<KLSubTitle>>() {
                @Override
                public void onSuccess(List<KLSubTitle> response) {
                    if(response == null) response = new ArrayList<>();
                    mSubTitleList = response;
                    callback.onSuccess(mSubTitleList);
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Hands the item to the local repository; no result is reported back.
     */
    public void updateSubTitle(KLSubTitle item){
        try{
            KLSubTitleRepository repo = KLSubTitleRepository.getInstance();
            repo.update(item);
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Toggles between the two modes.
     */
    public void swapMode(){
        try {
            if (mMode == MODE.normal) {
                // reverse 모드로 변경
                mMode = MODE.reverse;
            } else {
                mMode = MODE.normal;
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Advances forward only: picks the first index above the current one whose start time is at or
     * before the position. With ascending starts [0, 2000, 4000], current -1 and second 3.0 (3000
     * ms), the first call picks 0 and the next picks 1. The callback runs only when the index
     * changes, and nothing here moves it back after a seek; checkForSubTitle2 or the setter can.
     */
    public void checkForSubTitle(float second, ISubtitleRedirectionCallback callback){
        float tmpSecond = second*1000;
        boolean isChanged = false;
        try{
            for(KLSubTitle item : mSubTitleList){
                // indexOf gives the first element equal to item, so this index matches the loop
                // position only while no two entries are equal.
                int index = mSubTitleList.indexOf(item);

                if(index > mCurrentSubTitleIndex && tmpSecond >= item.getStart_time()){
                    isChanged = true;
                    mCurrentSubTitleIndex = index;
                    break;
                }
            }

            if (isChanged) {
                callback.onLoadSubTitle(mCurrentSubTitleIndex);
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }

    /**
     * Looks up the position from scratch: picks i where start[i] is at or before the position and
     * start[i+1] is after it. With starts [1000, 3000, 5000], second 3.5 gives 3500 ms and index
     * 1, while 0.5 gives 500 ms and index 0 through the fallback below. An empty list gives -1 and
     * no callback; otherwise the callback runs even if the index is unchanged.
     */
    public void checkForSubTitle2(float second, ISubtitleRedirectionCallback callback){
        int result = -1;
        float tmpSecond = second*1000;

        try{
            for (int i = 0; i < mSubTitleList.size(); i++) {
                int tmpIndex = i+1;

                if(mSubTitleList.size() > tmpIndex) {
                    if(mSubTitleList.get(i).getStart_time() <= tmpSecond && mSubTitleList.get(tmpIndex).getStart_time() > tmpSecond){
                        result = i;
                        break;
                    }
                }else{
                    // the last subtitle is picked once reached
                    result = i;
                    break;
                }

                // position lies before the subtitle: fall back to the first one
                if(mSubTitleList.get(i).getStart_time() > tmpSecond){
                    result = 0;
                    break;
                }
            }

            if (result != -1) {
                mCurrentSubTitleIndex = result;
                callback.onLoadSubTitle(mCurrentSubTitleIndex);
            }

        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Same forward-only rule as checkForSubTitle, applied to mCommentList and
     * mCurrentCommentIndex.
     */
    public void checkForComment(float second, ISubtitleRedirectionCallback callback){
        boolean isChanged = false;
        float tmpSecond = second*1000;

        try {
            for (CommentDataModel item : mCommentList) {
                int index = mCommentList.indexOf(item);

                if(index > mCurrentCommentIndex && tmpSecond >= item.getStart_time()){
                    isChanged = true;
                    mCurrentCommentIndex = index;
                    break;
                }
            }

            if (isChanged) {
                callback.onLoadSubTitle(mCurrentCommentIndex);
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Like checkForSubTitle2, but with no fallback to index 0, and the last comment is picked only
     * once its start is reached. With starts [2000, 6000], second 1.0 reports nothing and 7.0
     * reports 1.
     */
    public void checkForComment2(float second, ISubtitleRedirectionCallback callback){
        int result = -1;
        float tmpSecond = second*1000;

        try{
            for(int i = 0; i < mCommentList.size(); i++) {
                int tmpIndex = i+1;

                if(mCommentList.size() > tmpIndex){
                    if(mCommentList.get(i).getStart_time() <= tmpSecond && mCommentList.get(tmpIndex).getStart_time() > tmpSecond){
                        result = i;
                        break;
                    }
                } else {
                    if(mCommentList.get(i).getStart_time() <= tmpSecond){
                        result = i;
                        break;
                    }
                }
            }

            if (result != -1) {
                mCurrentCommentIndex = result;
                callback.onLoadSubTitle(mCurrentCommentIndex);
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * An index out of range is caught and logged, and 0 is returned.
     */
    public long getSubTitleLocationByPos(int index){
        long result = 0;
        try{
            result = mSubTitleList.get(index).getStart_time();
        }catch (Exception e){
            ErrorController.showError(e);
        }
        return result;
    }

    /**
     * Same as getSubTitleLocationByPos for comments; a bad index gives 0.
     */
    public long getCommentLocationByPos(int index){
        long result = 0;
        try{
            result = mCommentList.get(index).getStart_time();
        }catch (Exception e){
            ErrorController.showError(e);
        }

        return result;
    }

    /**
     * milli is multiplied by 1000 before it is compared with the episode window, and lastFlag is
     * sent unchanged.
     */
    public void setContentsView(int milli, int lastFlag, final CommonCallback.SingleObjectCallback<Boolean> callback){
        try {
            float tmpMilli = milli*1000;
            float endTime = mEpisode.getEnd_time();
            float startTime = mEpisode.getStart_time();

            float runtime = endTime - startTime;
            // Example, window 10000 to 70000 and milli 40: (40000 - 10000) / 60000 = 0.5, sent as
            // 50.
            float resultPer = (tmpMilli - startTime) / runtime;
            int roundPer = (int) (resultPer * 100);

            //Over the maximum resets to zero
            if(roundPer > 100){
                roundPer = 0;
            }

            //Limit the minimum
            if (roundPer < 0){
                roundPer = 0;
            }

            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.setContentsView(mEpisode.getEpisode_seq(), roundPer, lastFlag).enqueue(
                    new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {

                        @Override
                        public void onSuccess(BaseResponseModel response) {
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            callback.onFailed(errorMessage);
                        }
                    })
            );
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Builds one entry per test item, pairing it with the answer list at the same index and
     * tagging each answer with that test's type; the Boolean tells whether a user test came back.
     * The answer list must be at least as long as the test list, and this handler has no try/catch
     * of its own, unlike loadData's.
     */
    public void loadTest(final CommonCallback.DoubleObjectCallback<ArrayList<ContentsTestTotalDataModel>, Boolean> callback){
        try{
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.getContentsTestList(mEpisode.getEpisode_seq()).enqueue(new NSCallback<ContentsTestListResponse>(new NSCallback.SingleObjectCallback<ContentsTestListResponse>() {
                @Override
                public void onSuccess(ContentsTestListResponse response) {
                    if(response.getTestList() != null && response.getTestList().size() > 0){
                        ArrayList<ContentsTestTotalDataModel> list = new ArrayList<>();
                        for(int i = 0; i < response.getTestList().size(); i++){
                            ArrayList<ContentsTestAnswerDataModel> answerList = new ArrayList<>();
                            for (ContentsTestAnswerDataModel item : response.getAnswerList().get(i)){
                                item.setType(response.getTestList().get(i).getTest_type());
                                answerList.add(item);
                            }

                            ContentsTestTotalDataModel item = new ContentsTestTotalDataModel(getEpisode(), response.getTestList().get(i), answerList);
                            list.add(item);
                        }

                        if(response.getUserTest() == null){
                            callback.onSuccess(list, false);
                        }else{
                            callback.onSuccess(list, true);
                        }
                    }else{
                        callback.onFailed("This seq does not exist.");
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    callback.onFailed(errorMessage);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }

    /**
     * Reports true on success and forwards the error message otherwise.
     */
    public void finishSecondTest(final CommonCallback.SingleObjectCallback<Boolean> callback){
        try{
            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            apiModel.setFinishSecondTest(mEpisode.getEpisode_seq()).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel response) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String errorMessage) {
                    callback.onFailed(errorMessage);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Must run after the subtitles are loaded. The loop does not stop at a match, so with
     * duplicate seqs the last match wins. On a match it also sets mCurrentSubTitleIndex and
     * subTitleSecond; with no match it returns -1 and leaves both unchanged.
     */
    public int getSubtitleIndex(){
        int result = -1;
        try {
            if (subTitleSeq == -1) {
                return result;
            }
            for (KLSubTitle item : mSubTitleList) {
                if(item.getSubtitle_seq() == subTitleSeq){
                    result = mSubTitleList.indexOf(item);
                    mCurrentSubTitleIndex = result;
                    subTitleSecond = item.getStart_time();
                }
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }

        return result;
    }

    /**
     * Returns a new list holding the same subtitle objects whose is_stored is 1, in list order; an
     * empty list if none.
     */
    public List<KLSubTitle> getHeartSentenceList(){
        List<KLSubTitle> result = new ArrayList<>();
        try{

            for (int i = 0; i < mSubTitleList.size(); i++){
                KLSubTitle item = mSubTitleList.get(i);
                if(item.getIs_stored() == 1){
                    result.add(item);
                }
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }

        return result;
    }

    // For getter & setter //

    public void setEpisode(EpisodeDataModel episode){
        this.mEpisode = episode;
    }

    public int getmCurrentSubTitleIndex() {
        return mCurrentSubTitleIndex;
    }

    public void setmCurrentSubTitleIndex(int mCurrentSubTitleIndex) {
        this.mCurrentSubTitleIndex = mCurrentSubTitleIndex;
    }

    public int getmCurrentCommentIndex() {
        return mCurrentCommentIndex;
    }

    public void setmCurrentCommentIndex(int mCurrentCommentIndex) {
        this.mCurrentCommentIndex = mCurrentCommentIndex;
    }

    public KLSubTitle getRepeatSubTitle() {
        return mRepeatSubTitle;
    }

    public void setRepeatSubTitle(KLSubTitle mRepeatSubTitle) {
        this.mRepeatSubTitle = mRepeatSubTitle;
    }

    /**
     * Null until loadData succeeds or setEpisode is called.
     */
    public EpisodeDataModel getEpisode() {
        return mEpisode;
    }

    public MODE getMode() {
        return mMode;
    }

    public void setMode(MODE mode) {
        this.mMode = mode;
    }

    public KLSubTitle getTargetSubTitle() {
        return mTargetSubTitle;
    }

    public int getSecond() {
        return second;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getSubTitleSeq() {
        return subTitleSeq;
    }

    public void setSubTitleSeq(int subTitleSeq) {
        this.subTitleSeq = subTitleSeq;
    }

    public int getSubTitleSecond() {
        return subTitleSecond;
    }

    public void setSubTitleSecond(int subTitleSecond) {
        this.subTitleSecond = subTitleSecond;
    }

    public EpisodeTestCompleteDataModel getmCompleteData() {
        return mCompleteData;
    }

    public void setmCompleteData(EpisodeTestCompleteDataModel mCompleteData) {
        this.mCompleteData = mCompleteData;
    }
}

/*
 * Sends push-notification preferences to the server and loads the level-test questions. Both
 * setPushSet overloads build a comma-separated list of target names, or "0" when there are none,
 * and post it through the same endpoint. One takes an on/off flag, and the other derives its
 * targets from the push-setting number stored in MyInfoDb. loadTest turns the server's parallel
 * test and answer lists into ContentsTestTotalDataModel items and gives them to the caller.
 */
package mars.nomad.com.a1_Main.p1_Main.mvvm;

import android.app.Activity;

import java.util.ArrayList;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.Http.Response.ContentsTest.ContentsTestListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class MainViewModel extends KLViewModel {
    /**
     * When isAuth is true it sends all three targets as EPISODE,EVENT,APP; when false it sends
     * "0". On success the callback always receives true, and a server failure passes its message
     * through.
     */
    public void setPushSet(boolean isAuth, NSCallback.SingleObjectCallback<Boolean> callback) {
        try {

            String push_set = "0";

            if (isAuth) {
                push_set = PushSetDataModel.TARGET_EPISODE + "," + PushSetDataModel.TARGET_EVENT + "," + PushSetDataModel.TARGET_APP;

            }

            ErrorController.showMessage("[setPushSet 1] : " + push_set);
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).setPushSet(push_set).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel object) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }
            }));
        } catch (Exception e) {
            // If building or enqueuing the request throws, the callback is never invoked.
            ErrorController.showError(e);
        }

    }

    public void setPushSet(NSCallback.SingleObjectCallback<Boolean> callback) {
        try {

            String push_set = "";
            int myPushSet = MyInfoDb.getInstance().getPushSet();

            // The stored number is read as a sum of weights, checked from APP to EVENT to EPISODE,
            // and each weight that fits is subtracted before the next check. For example, a value
            // equal to PUSHSET_APP + PUSHSET_EPISODE adds APP, skips EVENT and adds EPISODE.
            if (myPushSet - PushSetDataModel.PUSHSET_APP >= 0) {
                push_set = push_set + "," + PushSetDataModel.TARGET_APP;
                myPushSet = myPushSet - PushSetDataModel.PUSHSET_APP;
            }

            if (myPushSet - PushSetDataModel.PUSHSET_EVENT >= 0) {
                push_set = push_set + "," + PushSetDataModel.TARGET_EVENT;
                myPushSet = myPushSet - PushSetDataModel.PUSHSET_EVENT;
            }

            // The remainder is not reduced after the last check because nothing reads it
            // afterwards.
            if (myPushSet - PushSetDataModel.PUSHSET_EPISODE >= 0) {
                push_set = push_set + "," + PushSetDataModel.TARGET_EPISODE;
            }

            if (push_set.length() != 0) {
                // Every target is added with a leading comma, so removing the first character
                // turns ",A,B" into "A,B"; an empty string means no target matched and "0" is
                // sent.
                push_set = push_set.substring(1);
            } else {
                push_set = "0";
            }
            ErrorController.showMessage("[setPushSet 2] : " + push_set);

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).setPushSet(push_set).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel object) {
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

    public void loadTest(Activity activity, CommonCallback.DoubleObjectCallback<ArrayList<ContentsTestTotalDataModel>, Boolean> callback) {
        try {
            // getContentsTestList is called with 0, and the whole response is handled in
            // onSuccess.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getContentsTestList(0).enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<ContentsTestListResponse>() {
                @Override
                public void onSuccess(ContentsTestListResponse object) {
                    if (object.getTestList() != null && object.getTestList().size() > 0) {
                        ArrayList<ContentsTestTotalDataModel> testModelList = new ArrayList<>();
                        for (int i = 0; i < object.getTestList().size(); i++) {
                            ArrayList<ContentsTestAnswerDataModel> answerList = new ArrayList<>();
                            // Answer group i is paired with test i, so getAnswerList must have an
                            // entry for each test index; each answer is stamped with its test's
                            // type.
                            for (ContentsTestAnswerDataModel answerDataModel : object.getAnswerList().get(i)) {
                                answerDataModel.setType(object.getTestList().get(i).getTest_type());
                                answerList.add(answerDataModel);
                            }

                            // Each item gets a placeholder episode with sequence numbers 0 and the
                            // level-test string as all four titles.
                            EpisodeDataModel episodeData = new EpisodeDataModel();
                            episodeData.setEpisode_seq(0);
                            episodeData.setContents_seq(0);
                            episodeData.setArabic_title(activity.getResources().getString(R.string.level_test));
                            episodeData.setKorean_title(activity.getResources().getString(R.string.level_test));
                            episodeData.setContents_korean_title(activity.getResources().getString(R.string.level_test));
                            episodeData.setContents_arabic_title(activity.getResources().getString(R.string.level_test));

                            testModelList.add(new ContentsTestTotalDataModel(episodeData, object.getTestList().get(i), answerList));
                        }
                        // The Boolean tells the caller whether the response carried a user test
                        // record.
                        if (object.getUserTest() == null) {
                            callback.onSuccess(testModelList, false);
                        } else {
                            callback.onSuccess(testModelList, true);
                        }
                    } else {
                        // A null or empty test list is reported as a failure with the
                        // detail_no_seq string instead of as an empty success.
                        callback.onFailed(activity.getResources().getString(R.string.detail_no_seq));
                    }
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

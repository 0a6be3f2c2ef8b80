/*
 * Holds the state behind a language test result screen. getData(Intent) reads the answered
 * question list and two flags from the launching Intent. The scoring and reset methods then work
 * on that list. getAnswerCount and isAnswer apply the same rule to each question: it is right when
 * one of its answers has a non-null user answer that matches the expected value, ignoring case,
 * and is flagged with is_correct equal to 1. getUserProfile fetches the profile, stores it
 * locally, then reports success.
 */
package mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.mvvm;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.Http.Response.More.UserProfileResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import retrofit2.Call;

public class LanguageTestResultViewModel extends ViewModel {
    /**
     * Null until getData(Intent) or setData supplies it. The scoring methods and initUserAnswer
     * read it without a null check.
     */
    private ArrayList<ContentsTestTotalDataModel> data;
    private boolean isLevelTest = false;
    private boolean isSecondTest = false;

    public LanguageTestResultViewModel() {
    }

    /**
     * Returns false when the "data" extra is absent, or when reading or casting it throws. Both
     * flags default to false when their extras are missing.
     */
    public boolean getData(Intent intent) {
        try {
            data = (ArrayList<ContentsTestTotalDataModel>) intent.getSerializableExtra("data");
            isLevelTest = intent.getBooleanExtra("isLevelTest", false);
            isSecondTest = intent.getBooleanExtra("isSecondTest", false);

            if (data != null) return true;
            else return false;
        } catch (Exception e) {
            ErrorController.showError(e);
            return false;
        }
    }

    /**
     * Any exception, such as data being null or a question lacking its type, is reported, and the
     * callback is then never invoked. Callers should not wait on it.
     */
    public void getAnswerCount(CommonCallback.SingleObjectCallback<Integer> callback) {
        try {
            int count = 0;
            for (ContentsTestTotalDataModel questionData : data) {
                // For SHORT and LISTEN_SHORT questions the user answer is compared with the
                // answer's sequence number as text. For example, answer_seq 3 matches a user
                // answer of "3". Every other type compares against the answer text.
                boolean isShortTest = questionData.getQuestion().getTest_type().equalsIgnoreCase("SHORT") ||
                        questionData.getQuestion().getTest_type().equalsIgnoreCase("LISTEN_SHORT");

                boolean isCorrect = false;

                // The loop breaks on the first matching correct answer, so each question adds at
                // most one to the count.
                for (ContentsTestAnswerDataModel answerData : questionData.getAnswerList()) {
                    if (isShortTest) {
                        if (answerData.getUser_answer() != null &&
                                answerData.getUser_answer().equalsIgnoreCase(answerData.getAnswer_seq() + "") &&
                                answerData.getIs_correct() == 1) {
                            isCorrect = true;
                            break;
                        }
                    } else {
                        if (answerData.getUser_answer() != null &&
                                answerData.getUser_answer().equalsIgnoreCase(answerData.getAnswer()) &&
                                answerData.getIs_correct() == 1) {
                            isCorrect = true;
                            break;
                        }
                    }
                }

                if (isCorrect) count++;
            }

            callback.onSuccess(count);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Uses the same per-question rule as getAnswerCount. If the question's fields throw, the error
     * is reported and the result is false.
     */
    public boolean isAnswer(ContentsTestTotalDataModel questionData) {
        boolean isAnswerCorrect = false;

        try {
            for (ContentsTestAnswerDataModel answerData : questionData.getAnswerList()) {
                if (questionData.getQuestion().getTest_type().equalsIgnoreCase("SHORT") || questionData.getQuestion().getTest_type().equalsIgnoreCase("LISTEN_SHORT")) {
                    if (answerData.getUser_answer() != null &&
                            answerData.getUser_answer().equalsIgnoreCase(answerData.getAnswer_seq() + "") &&
                            answerData.getIs_correct() == 1) {
                        isAnswerCorrect = true;
                        break;
                    }
                } else {
                    if (answerData.getUser_answer() != null &&
                            answerData.getUser_answer().equalsIgnoreCase(answerData.getAnswer()) &&
                            answerData.getIs_correct() == 1) {
                        isAnswerCorrect = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return isAnswerCorrect;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, CommonCallback.SingleActionCallback callback) {
        // Only request code 1310 with RESULT_OK runs the callback. Any other result is ignored,
        // and the Intent argument is never read.
        if (requestCode == 1310 && resultCode == Activity.RESULT_OK) {
            try {
                callback.onAction();
            } catch (Exception e) {
                ErrorController.showError(e);
            }
        }
    }

    public void getUserProfile(CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel tApi = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            Call<UserProfileResponse> callUserProfile = tApi.getUserProfile();
            // Both outcomes are forwarded to the caller's callback. An exception thrown while
            // building the call is only reported, and in that case neither callback method runs.
            callUserProfile.enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<UserProfileResponse>() {
                @Override
                public void onSuccess(UserProfileResponse response) {
                    // The profile is written to MyInfoDb before success is signalled, so code that
                    // runs in the success callback reads the updated user info.
                    MyInfoDb.getInstance().updateUserInfoData(response.getUserInfoData());
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String toastMessage) {
                    callback.onFailed(toastMessage);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Overwrites each user answer in place on the shared list objects, so getData() afterwards
     * returns the cleared answers.
     */
    public void initUserAnswer() {
        for (ContentsTestTotalDataModel questionData : data) {
            for (ContentsTestAnswerDataModel answerData : questionData.getAnswerList()) {
                answerData.setUser_answer("");
            }
        }
    }

    /**
     * Adds 64 to the count to get a character, so 1 gives "A" and 2 gives "B". A count of 0 gives
     * "@". The result is always a one-character string.
     */
    public String getNumber(int count) {
        String number = "";
        char ch = (char) (count + 64);

        try {
            number += ch;
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return number;
    }

    public void setData(ArrayList<ContentsTestTotalDataModel> data) {
        this.data = data;
    }

    public ArrayList<ContentsTestTotalDataModel> getData() {
        return data;
    }

    public boolean isLevelTest() {
        return isLevelTest;
    }

    public boolean isSecondTest() {
        return isSecondTest;
    }

    /**
     * isSecondTest has no setter and only changes when getData(Intent) runs.
     */
    public void setLevelTest(boolean levelTest) {
        isLevelTest = levelTest;
    }
}

/*
 * Prepares the list of test questions passed in an Intent, classifies each answer option for
 * display, sends the chosen answers to the server and builds the option list for essay questions.
 * getData must run first. It fills data and the mode flags, tags every option with its question's
 * test type and, in test mode, clears selections and replaces null user answers with an empty
 * string. getCellType, saveTest and getEssayAnswerList then read the type and user_answer fields
 * it set, and saveTest also reads data. Each method logs exceptions through ErrorController and
 * returns a default result.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.mvvm;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.UserAnswerDataModel;
import mars.nomad.com.a0_common.Http.Response.ContentsTest.SaveTestResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import retrofit2.Call;

public class LanguageTestViewModel extends ViewModel {
    /****************************************************************************************************
     * global variable
     ****************************************************************************************************/

    private ArrayList<ContentsTestTotalDataModel> data;
    /**
     * Defaults match the Intent extra defaults used in getData; getData resets selections and user
     * answers only when this is true.
     */
    private boolean isTest = true;
    private boolean isLevelTest = false;
    /**
     * Position read from the "index" extra; in this class it is only exposed through its getter
     * and setter.
     */
    private int index = 0;
    private boolean hasSecondTest = false;

    /****************************************************************************************************
     * view variable
     ****************************************************************************************************/

    private ContentsTestAnswerDataModel answer;
    private ContentsTestAnswerDataModel userAnswer;

    /****************************************************************************************************
     * method
     ****************************************************************************************************/

    public boolean getData(Intent intent) {
        try {
            // Unchecked cast: the extra must hold an ArrayList of ContentsTestTotalDataModel, or
            // the exception lands in the catch and false is returned.
            data = (ArrayList<ContentsTestTotalDataModel>) intent.getSerializableExtra("data");
            isTest = intent.getBooleanExtra("isTest", true);
            isLevelTest = intent.getBooleanExtra("isLevelTest", false);
            index = intent.getIntExtra("index", 0);
            hasSecondTest = intent.getBooleanExtra("hasSecondTest", false);

            // apply data
            for (ContentsTestTotalDataModel item : data) {
                for (ContentsTestAnswerDataModel answer : item.getAnswerList()) {
                    // Copies the question's test type onto each option so the other methods can
                    // branch on it without the parent question.
                    answer.setType(item.getQuestion().getTest_type());

                    if (isTest) {
                        // Null user answers become "" so later equalsIgnoreCase and replaceAll
                        // calls on them don't throw; non-empty answers are kept.
                        if (!StringChecker.isStringNotNull(answer.getUser_answer())) {
                            answer.setUser_answer("");
                        }

                        answer.setSelected(false);
                    }
                }
            }

            if (data != null) {
                return true;
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return false;
    }

    /**
     * Returns 1 when the option is the correct one, 2 when the user picked it but it isn't
     * correct, and 0 otherwise, including when a field is null. Example: answer_seq 3, user_answer
     * "3" and is_correct 0 give 2; is_correct 1 gives 1 whatever the user chose.
     */
    public int getCellType(ContentsTestAnswerDataModel dataModel){
        int result = 0;
        boolean correctFlag = false;
        boolean wrongFlag = false;

        try {
            // correct flag
            if (dataModel.getIs_correct() == 1) {
                correctFlag = true;
            }

            // user picked this option
            if (dataModel.getType().equalsIgnoreCase("ESSAY") ||
                    dataModel.getType().equalsIgnoreCase("LISTEN_ESSAY")) {
                // Essay types store typed text, so the picked option is the one whose answer text
                // equals it, ignoring case.
                if (dataModel.getAnswer().equalsIgnoreCase(dataModel.getUser_answer())) {
                    wrongFlag = true;
                }
            } else {
                // Other types store the chosen option's answer_seq as a string, so "2" matches the
                // option with answer_seq 2.
                if ((dataModel.getAnswer_seq() + "").equalsIgnoreCase(dataModel.getUser_answer())) {
                    wrongFlag = true;
                }
            }

            // result
            if (correctFlag) {
                result = 1;
            } else {
                if (wrongFlag) {
                    result = 2;
                } else {
                    result = 0;
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return result;
    }

    /**
     * Collects at most one answer per question, serializes the list to JSON and posts it with the
     * first question's episode_seq. The callback gets true on server success or the failure
     * message otherwise. An exception before the call is enqueued is only logged, and the callback
     * is then not invoked.
     */
    public void saveTest(NSCallback.SingleObjectCallback<Boolean> callback) {
        try {
            ArrayList<UserAnswerDataModel> param = new ArrayList<>();

            for (ContentsTestTotalDataModel dataModel : data) {
                for (ContentsTestAnswerDataModel answerDataModel : dataModel.getAnswerList()) {
                    if (StringChecker.isStringNotNull(answerDataModel.getUser_answer())) {
                        // For SHORT and LISTEN_SHORT an answer is sent only from the option whose
                        // answer_seq equals the user's choice; for other types the first option
                        // with a non-empty user answer is sent.
                        if (answerDataModel.getType().equalsIgnoreCase("SHORT") || answerDataModel.getType().equalsIgnoreCase("LISTEN_SHORT")) {
                            if (answerDataModel.getUser_answer().equalsIgnoreCase(answerDataModel.getAnswer_seq() + "")) {
                                UserAnswerDataModel userAnswerDataModel =  new UserAnswerDataModel(answerDataModel.getTest_seq(), answerDataModel.getUser_answer());
                                param.add(userAnswerDataModel);
                                // break ends the option loop, so each question contributes at most
                                // one entry.
                                break;
                            }
                        } else {
                            UserAnswerDataModel userAnswerDataModel =  new UserAnswerDataModel(answerDataModel.getTest_seq(), answerDataModel.getUser_answer());
                            param.add(userAnswerDataModel);
                            break;
                        }
                    }
                }
            }

            // The TypeToken keeps the generic List element type so Gson serializes each entry as a
            // UserAnswerDataModel.
            Type type = new TypeToken<List<UserAnswerDataModel>>() {}.getType();
            String json = new Gson().toJson(param, type);

            TApiModel apiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            // data.get(0) needs at least one question; an empty list throws into the catch.
            Call<SaveTestResponse> call = apiModel.saveTest(json, data.get(0).getEpisodeDataModel().getEpisode_seq());
            call.enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<SaveTestResponse>() {
                @Override
                public void onSuccess(SaveTestResponse object) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Returns the given options, preceded by an extra option holding the user's typed text when no
     * option matches it after removing spaces and ignoring case. Example: "Good morning" against
     * the answer "goodmorning" matches, so the list is returned unchanged, while "good night" adds
     * a first entry "good night". Empty input or a null user answer ends in the catch with an
     * empty list.
     */
    public List<ContentsTestAnswerDataModel> getEssayAnswerList(List<ContentsTestAnswerDataModel> answerList) {
        List<ContentsTestAnswerDataModel> result = new ArrayList<>();

        try {
            // user answer exist flag
            boolean userAnswerExistFlag = false;
            for (ContentsTestAnswerDataModel item : answerList) {
                if (item.getUser_answer().replaceAll(" ", "").equalsIgnoreCase(item.getAnswer().replaceAll(" ", ""))) {
                    userAnswerExistFlag = true;
                    break;
                }
            }

            if (!userAnswerExistFlag) {
                ContentsTestAnswerDataModel userAnswer = new ContentsTestAnswerDataModel();
                // The typed text is taken from the first option only.
                userAnswer.setAnswer(answerList.get(0).getUser_answer());
                result.add(userAnswer);
            }

            result.addAll(answerList);
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return result;
    }

    /****************************************************************************************************
     * setter/getter
     ****************************************************************************************************/

    public ArrayList<ContentsTestTotalDataModel> getData() {
        return data;
    }

    public void setData(ArrayList<ContentsTestTotalDataModel> data) {
        this.data = data;
    }

    public boolean isTest() {
        return isTest;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public boolean isLevelTest() {
        return isLevelTest;
    }

    public void setLevelTest(boolean levelTest) {
        isLevelTest = levelTest;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean hasSecondTest() {
        return hasSecondTest;
    }
}

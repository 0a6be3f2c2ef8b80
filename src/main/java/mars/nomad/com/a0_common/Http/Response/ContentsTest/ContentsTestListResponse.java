/*
 * Holds one reply that pairs a user-test record with a list of test items and a nested list of
 * answer lists. Values are stored through setters and read back through getters without copying or
 * checks. Every field starts null until set, and toString joins all three, printing "null" for any
 * that were never set.
 */
package mars.nomad.com.a0_common.Http.Response.ContentsTest;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.UserTestDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class ContentsTestListResponse extends BaseResponseModel {
    private UserTestDataModel userTest;
    private List<ContentsTestDataModel> testList;
    /**
     * Both levels of lists are kept exactly as passed in; nothing here ties the outer size to the
     * size of testList.
     */
    private List<List<ContentsTestAnswerDataModel>> answerList;

    public UserTestDataModel getUserTest() {
        return userTest;
    }

    public void setUserTest(UserTestDataModel userTest) {
        this.userTest = userTest;
    }

    public List<ContentsTestDataModel> getTestList() {
        return testList;
    }

    public void setTestList(List<ContentsTestDataModel> testList) {
        this.testList = testList;
    }

    public List<List<ContentsTestAnswerDataModel>> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<List<ContentsTestAnswerDataModel>> answerList) {
        this.answerList = answerList;
    }

    @Override
    public String toString() {
        return "ContentsTestListResponse{" +
                "userTest=" + userTest +
                ", testList=" + testList +
                ", answerList=" + answerList +
                '}';
    }
}

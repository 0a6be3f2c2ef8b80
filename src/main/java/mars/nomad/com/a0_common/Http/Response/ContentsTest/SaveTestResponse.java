/*
 * Carries a single result-level string for a saved test, stored and returned as is; toString wraps
 * it in single quotes, so an unset value prints as 'null'.
 */
package mars.nomad.com.a0_common.Http.Response.ContentsTest;

import mars.nomad.com.m0_http.BaseResponseModel;

public class SaveTestResponse extends BaseResponseModel {
    private String resultLevel;

    public String getResultLevel() {
        return resultLevel;
    }

    public void setResultLevel(String resultLevel) {
        this.resultLevel = resultLevel;
    }

    @Override
    public String toString() {
        return "SaveTestResponse{" +
                "resultLevel='" + resultLevel + '\'' +
                '}';
    }
}

/*
 * Pairs a question's test_seq with a user's answer text; the constructor sets both, and Lombok
 * adds a getter and setter for each.
 */
package mars.nomad.com.a0_common.DataModel.ContentsTestData;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UserAnswerDataModel implements Serializable {
    private int test_seq;
    private String answer;

    public UserAnswerDataModel(int test_seq, String answer) {
        this.test_seq = test_seq;
        this.answer = answer;
    }
}

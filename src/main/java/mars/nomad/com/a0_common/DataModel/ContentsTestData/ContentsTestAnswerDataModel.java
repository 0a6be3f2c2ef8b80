package mars.nomad.com.a0_common.DataModel.ContentsTestData;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

// One answer (choice, or accepted text for ESSAY types) of a test question, with the user's answer to that question.
@Getter
@Setter
public class ContentsTestAnswerDataModel implements Serializable {
    private int answer_seq;
    private int test_seq;
    private String answer;
    /**
     * is_correct is an int, so lombok names its getter getIs_correct() rather than a boolean
     * accessor.
     */
    private int is_correct;
    private int order_num;
    private String type;
    private String user_answer;

    // choice picked on screen, not from the server (lombok: isSelected() / setSelected())
    private boolean isSelected = false;

    /**
     * isSelected is not transient, so a selection made on screen is kept when the object is
     * serialized.
     */
    @Override
    public String toString() {
        return "ContentsTestAnswerDataModel{answer_seq=" + answer_seq + ", test_seq=" + test_seq + ", answer='" + answer
                + "', is_correct=" + is_correct + ", order_num=" + order_num + ", type='" + type + "', user_answer='"
                + user_answer + "', isSelected=" + isSelected + "}";
    }
}

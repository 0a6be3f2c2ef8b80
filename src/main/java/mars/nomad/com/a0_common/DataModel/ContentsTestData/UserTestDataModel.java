/*
 * Serializable bean for which Lombok generates one getter and setter per field from @Getter and
 * @Setter. toString lists every field for logging.
 */
package mars.nomad.com.a0_common.DataModel.ContentsTestData;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

// The user's saved result of an episode's test (level test : episode_seq 0).
@Getter
@Setter
public class UserTestDataModel implements Serializable {
    private int user_test_seq;
    private int episode_seq;
    private String user_id;
    /**
     * correct_cnt, total_cnt and score are stored separately. Nothing here derives score from the
     * counts, so the three values can disagree.
     */
    private int correct_cnt;
    private int total_cnt;
    private int score;
    private String result_level;
    private String reg_date;

    @Override
    public String toString() {
        return "UserTestDataModel{user_test_seq=" + user_test_seq + ", episode_seq=" + episode_seq + ", user_id='" + user_id
                + "', correct_cnt=" + correct_cnt + ", total_cnt=" + total_cnt + ", score=" + score + ", result_level='"
                + result_level + "', reg_date='" + reg_date + "'}";
    }
}

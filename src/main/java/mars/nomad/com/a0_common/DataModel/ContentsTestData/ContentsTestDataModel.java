/*
 * Holds one test question of an episode as a Serializable bean, with Lombok generating a getter
 * and setter for every field. toString lists all eleven fields, wrapping the String fields in
 * single quotes.
 */
package mars.nomad.com.a0_common.DataModel.ContentsTestData;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ContentsTestDataModel implements Serializable{
    private int test_seq;
    private int episode_seq;
    private String test_type;
    private String question;
    private int order_num;
    private String mod_date;
    private String reg_date;
    private String file_path;
    private String external_url;
    /**
     * start_time and end_time are plain ints with no check on order or range, so any pair a caller
     * sets is kept as given.
     */
    private int start_time;
    private int end_time;

    @Override
    public String toString() {
        // A null String prints inside its quotes, so a missing question shows as question='null'
        // and not as an empty value.
        return "ContentsTestDataModel{test_seq=" + test_seq + ", episode_seq=" + episode_seq + ", test_type='"
                + test_type + "', question='" + question + "', order_num=" + order_num + ", mod_date='" + mod_date
                + "', reg_date='" + reg_date + "', file_path='" + file_path + "', external_url='" + external_url
                + "', start_time=" + start_time + ", end_time=" + end_time + "}";
    }
}

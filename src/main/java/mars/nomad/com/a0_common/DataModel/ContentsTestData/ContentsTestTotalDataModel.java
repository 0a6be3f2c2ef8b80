/*
 * Bundles one question with its episode and its answer list, so the three travel together as one
 * Serializable object. The constructor fills all fields, and Lombok adds accessors.
 */
package mars.nomad.com.a0_common.DataModel.ContentsTestData;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;

@Getter
@Setter
public class ContentsTestTotalDataModel implements Serializable {
    private EpisodeDataModel episodeDataModel;
    private ContentsTestDataModel question;
    private List<ContentsTestAnswerDataModel> answerList;

    /**
     * Stores the list reference as passed, so later changes to the caller's list show up here; a
     * null list is kept and toString prints answerList=null.
     */
    public ContentsTestTotalDataModel(EpisodeDataModel episodeDataModel, ContentsTestDataModel question, List<ContentsTestAnswerDataModel> answerList) {
        this.episodeDataModel = episodeDataModel;
        this.question = question;
        this.answerList = answerList;
    }

    @Override
    public String toString() {
        return "ContentsTestTotalDataModel{episodeDataModel=" + episodeDataModel + ", question=" + question
                + ", answerList=" + answerList + "}";
    }
}

/*
 * Wraps one list of recommended episodes. The setter stores the given list reference and the
 * getter returns that same reference, so changes made through either are visible to both. The
 * field starts null, and toString prints it.
 */
package mars.nomad.com.a0_common.Http.Response.Main;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class RecommendedListResponse extends BaseResponseModel {
    private List<EpisodeDataModel> recommendList;

    public List<EpisodeDataModel> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<EpisodeDataModel> recommendList) {
        this.recommendList = recommendList;
    }

    @Override
    public String toString() {
        return "RecommendedListResponse{" +
                "recommendList=" + recommendList +
                '}';
    }
}

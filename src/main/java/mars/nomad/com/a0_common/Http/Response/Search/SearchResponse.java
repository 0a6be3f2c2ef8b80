/*
 * Carries the result of a search, the matching episodes plus an integer subscription flag,
 * alongside the fields of BaseResponseModel.
 */
package mars.nomad.com.a0_common.Http.Response.Search;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class SearchResponse extends BaseResponseModel {
    /**
     * Kept as an int rather than a boolean, so callers compare it against numbers.
     */
    private int isSubscribe;
    private List<EpisodeDataModel> searchList;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public List<EpisodeDataModel> getSearchList() {
        return searchList;
    }

    public void setSearchList(List<EpisodeDataModel> searchList) {
        this.searchList = searchList;
    }

    @Override
    public String toString() {
        return "SearchResponse{" +
                "isSubscribe=" + isSubscribe +
                ", searchList=" + searchList +
                '}';
    }
}

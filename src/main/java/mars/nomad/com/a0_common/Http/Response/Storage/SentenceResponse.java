/*
 * Holds a paged reply that carries categories, episodes and nested groups of subtitle rows, along
 * with the same four paging numbers as BookmarkListResponse. Like the other responses, it stores
 * whatever its setters receive and returns it unchanged. Nothing here ties positions in the outer
 * subtitle list to positions in episodeList, so any pairing by index is up to the caller.
 */
package mars.nomad.com.a0_common.Http.Response.Storage;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class SentenceResponse extends BaseResponseModel {
    private List<ContentsData> categoryList;
    private List<EpisodeDataModel> episodeList;
    /**
     * Nested list: each outer element is one group, and its inner elements are the KLSubTitle rows
     * of that group. The setter stores whatever it is given, so either level may be null or empty.
     */
    private List <List<KLSubTitle>> subtitleList;
    /**
     * These are the same four paging numbers as in BookmarkListResponse, declared in a different
     * order. They are stored as given and never checked against the list sizes.
     */
    private int page;
    private int count;
    private int itemCountPerPage;
    private int pageCountPerPaging;

    public List<ContentsData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ContentsData> categoryList) {
        this.categoryList = categoryList;
    }

    public List<EpisodeDataModel> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeDataModel> episodeList) {
        this.episodeList = episodeList;
    }

    public List<List<KLSubTitle>> getSubtitleList() {
        return subtitleList;
    }

    public void setSubtitleList(List<List<KLSubTitle>> subtitleList) {
        this.subtitleList = subtitleList;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getItemCountPerPage() {
        return itemCountPerPage;
    }

    public void setItemCountPerPage(int itemCountPerPage) {
        this.itemCountPerPage = itemCountPerPage;
    }

    public int getPageCountPerPaging() {
        return pageCountPerPaging;
    }

    public void setPageCountPerPaging(int pageCountPerPaging) {
        this.pageCountPerPaging = pageCountPerPaging;
    }

    @Override
    public String toString() {
        // Prints every field, which includes every nested subtitle row.
        return "SentenceResponse{" +
                "categoryList=" + categoryList +
                ", episodeList=" + episodeList +
                ", subtitleList=" + subtitleList +
                ", page=" + page +
                ", count=" + count +
                ", itemCountPerPage=" + itemCountPerPage +
                ", pageCountPerPaging=" + pageCountPerPaging +
                '}';
    }
}

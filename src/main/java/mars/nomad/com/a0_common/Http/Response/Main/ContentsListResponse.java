/*
 * Holds one page of a contents listing: paging numbers, a recent-view sequence number, a list of
 * contents sequence strings, an episode list and one contents record. Setters store values as
 * given and getters return them unchanged. No relation among page, count, itemCountPerPage and
 * pageCountPerPaging is computed or enforced here. Unset ints read as 0 and unset references as
 * null, and toString prints all eight fields.
 */
package mars.nomad.com.a0_common.Http.Response.Main;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class ContentsListResponse extends BaseResponseModel {
    private int page;
    private int count;
    private int itemCountPerPage;
    /**
     * The four paging ints are independent of each other. A caller that divides count by
     * itemCountPerPage must guard against itemCountPerPage being 0, which is its value when never
     * set.
     */
    private int pageCountPerPaging;
    /**
     * recentViewSeq is an int while contentsSeqList holds strings, so comparing the two needs a
     * conversion on one side.
     */
    private int recentViewSeq;
    private List<String> contentsSeqList;
    private List<EpisodeDataModel> episodeList;
    private ContentsData contentsData;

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

    public List<String> getContentsSeqList() {
        return contentsSeqList;
    }

    public void setContentsSeqList(List<String> contentsSeqList) {
        this.contentsSeqList = contentsSeqList;
    }

    public List<EpisodeDataModel> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeDataModel> episodeList) {
        this.episodeList = episodeList;
    }

    public ContentsData getContentsData() {
        return contentsData;
    }

    public void setContentsData(ContentsData contentsData) {
        this.contentsData = contentsData;
    }

    public int getRecentViewSeq() {
        return recentViewSeq;
    }

    public void setRecentViewSeq(int recentViewSeq) {
        this.recentViewSeq = recentViewSeq;
    }

    @Override
    public String toString() {
        return "ContentsListResponse{" +
                "page=" + page +
                ", count=" + count +
                ", itemCountPerPage=" + itemCountPerPage +
                ", pageCountPerPaging=" + pageCountPerPaging +
                ", recentViewSeq=" + recentViewSeq +
                ", contentsSeqList=" + contentsSeqList +
                ", episodeList=" + episodeList +
                ", contentsData=" + contentsData +
                '}';
    }
}

/*
 * Holds one page of point log entries together with the paging numbers count, page,
 * itemCountPerPage and pageCountPerPaging. Each value is stored as passed and returned unchanged,
 * and the class computes nothing from them. Keeping page within range and the list size consistent
 * with itemCountPerPage is left to callers. Unset ints read as 0 and the list as null, and
 * toString lists all five fields.
 */
package mars.nomad.com.a0_common.Http.Response.More;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.PointLogDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class PointListResponse extends BaseResponseModel {
    private int count;
    private int page;
    private int itemCountPerPage;
    private int pageCountPerPaging;
    /**
     * Entries keep the order of the list handed to the setter; no sorting or size check happens
     * here.
     */
    private List<PointLogDataModel> logList;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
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

    public List<PointLogDataModel> getLogList() {
        return logList;
    }

    public void setLogList(List<PointLogDataModel> logList) {
        this.logList = logList;
    }

    @Override
    public String toString() {
        return "PointListResponse{" +
                "count=" + count +
                ", page=" + page +
                ", itemCountPerPage=" + itemCountPerPage +
                ", pageCountPerPaging=" + pageCountPerPaging +
                ", logList=" + logList +
                '}';
    }
}

/*
 * Holds one page of purchased-contents entries with the same four paging ints as
 * PointListResponse, in the same order: count, page, itemCountPerPage, pageCountPerPaging. Nothing
 * links these numbers to the list, so a page holding fewer entries than itemCountPerPage passes
 * through unnoticed. Values go in through setters and come back unchanged. Ints default to 0 and
 * the list to null, which toString prints as "null".
 */
package mars.nomad.com.a0_common.Http.Response.More;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.PurchaseContentsDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class PurchaseContentsListResponse extends BaseResponseModel {
    private int count;
    private int page;
    private int itemCountPerPage;
    private int pageCountPerPaging;
    /**
     * The getter returns this same list, so a caller that edits it edits the list held by this
     * response.
     */
    private List<PurchaseContentsDataModel> purchaseContentsList;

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

    public List<PurchaseContentsDataModel> getPurchaseContentsList() {
        return purchaseContentsList;
    }

    public void setPurchaseContentsList(List<PurchaseContentsDataModel> purchaseContentsList) {
        this.purchaseContentsList = purchaseContentsList;
    }

    @Override
    public String toString() {
        return "PurchaseContentsListResponse{" +
                "count=" + count +
                ", page=" + page +
                ", itemCountPerPage=" + itemCountPerPage +
                ", pageCountPerPaging=" + pageCountPerPaging +
                ", purchaseContentsList=" + purchaseContentsList +
                '}';
    }
}

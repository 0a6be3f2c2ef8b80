/*
 * Holds one page of bookmarked episodes, a list of ContentsData categories and four paging
 * numbers, on top of the fields of BaseResponseModel. All fields are plain values with matching
 * getters and setters. Nothing here checks that page, count and the per-page sizes agree with each
 * other or with the list lengths.
 */
package mars.nomad.com.a0_common.Http.Response.Storage;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class BookmarkListResponse extends BaseResponseModel {
    /**
     * No method relates count, page and the two per-page sizes to each other or to the size of
     * bookmarkList. Any paging arithmetic is done by the caller.
     */
    private int count;
    private int page;
    private int itemCountPerPage;
    private int pageCountPerPaging;
    private List<ContentsData> categoryList;
    private List<EpisodeDataModel> bookmarkList;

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

    public List<ContentsData> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(List<ContentsData> categoryList) {
        this.categoryList = categoryList;
    }

    public List<EpisodeDataModel> getBookmarkList() {
        return bookmarkList;
    }

    public void setBookmarkList(List<EpisodeDataModel> bookmarkList) {
        this.bookmarkList = bookmarkList;
    }

    @Override
    public String toString() {
        // Prints all six fields, so logging a large page also prints every bookmark entry.
        return "BookmarkListResponse{" +
                "count=" + count +
                ", page=" + page +
                ", itemCountPerPage=" + itemCountPerPage +
                ", pageCountPerPaging=" + pageCountPerPaging +
                ", categoryList=" + categoryList +
                ", bookmarkList=" + bookmarkList +
                '}';
    }
}

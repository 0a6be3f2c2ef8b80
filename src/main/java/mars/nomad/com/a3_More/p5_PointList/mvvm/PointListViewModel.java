/*
 * Keeps the paging and date-range state for the point log screen and sends list, delete and refund
 * requests through RetrofitSender2 to TApiModel, reporting each result to a callback passed in by
 * the caller. Each request is enqueued, so its callback runs once the response arrives rather than
 * during the call. loadPointList sends the current page with startDateStr and endDateStr as they
 * stand, so the date setters must run before the first load or the strings are still unset.
 * Deletion joins the selected items' point sequence numbers into one comma-separated value, and
 * refund sends a single purchase sequence number.
 */
package mars.nomad.com.a3_More.p5_PointList.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PointLogDataModel;
import mars.nomad.com.a0_common.Http.Response.More.PointListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class PointListViewModel extends ViewModel {

    /**
     * The page of the last requested load: refresh resets it to 1, load-more advances it before
     * the request, and a failed load-more moves it back.
     */
    private int page = 1;
    private Date startDate;
    private Date endDate;

    private String startDateStr;
    private String endDateStr;

    /**
     * Example: on page 3, a load-more requests page 4; if it fails the page returns to 3, so the
     * next attempt asks for page 4 again.
     */
    public void loadPointList(boolean isRefresh, CommonCallback.ListCallback<PointLogDataModel> callback) {
        try {
            if (isRefresh) {
                page = 1;
            } else {
                page++;
            }

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .getPointLogList(startDateStr, endDateStr, page)
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<PointListResponse>() {
                        @Override
                        public void onSuccess(PointListResponse response) {
                            callback.onSuccess(response.getLogList());
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            // A failed refresh needs no rollback, since page 1 is still the right
                            // page to retry.
                            if (!isRefresh) {
                                page--;
                            }
                            callback.onFailed(errorMsg);
                        }
                    }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void deletePointLogs(Context mContext, List<PointLogDataModel> selectedList, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // An empty selection reports a localized message and sends nothing; it also keeps
            // substring(1) below from running on an empty string.
            if (selectedList.size() == 0) {
                callback.onFailed(mContext.getResources().getString(R.string.common_select_item));
                return;
            }

            // Every item adds a leading comma. For sequence numbers 4, 7 and 9 this builds
            // ",4,7,9", and dropping the first character gives "4,7,9". Duplicates are kept as
            // they are.
            String ids = "";
            for (PointLogDataModel selectedData : selectedList) {
                ids = ids + "," + selectedData.getPoint_seq();
            }

            ids = ids.substring(1);

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .deletePointLogs(ids)
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel response) {
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            callback.onFailed(errorMsg);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
    
    
    public void refund(PointLogDataModel data, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .refund(data.getPurchase_seq())
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel response) {
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            callback.onFailed(errorMsg);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the Date and derives the request string from it. A null date is stored, then setTime
     * throws, so the error is reported and startDateStr keeps its previous value.
     */
    public void setStartDate(Date startDate) {
        try {
            this.startDate = startDate;
            Calendar c = Calendar.getInstance();
            c.setTime(startDate);
            
            setStartDateStr(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public Date getEndDate() {
        return endDate;
    }

    /**
     * Same as setStartDate, but for the end of the range.
     */
    public void setEndDate(Date endDate) {
        try {
            this.endDate = endDate;
            Calendar c = Calendar.getInstance();
            c.setTime(endDate);

            setEndDateStr(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setStartDateStr(int year, int month, int day) {
        // Calendar months count from zero, so month 0 (January) becomes 1 before padding.
        month = month + 1;
        this.startDateStr = year + "-" + StringProcesser.datePadding(month) + "-" + StringProcesser.datePadding(day);
    }
    
    public void setEndDateStr(int year, int month, int day) {
        month = month + 1;
        this.endDateStr = year + "-" + StringProcesser.datePadding(month) + "-" + StringProcesser.datePadding(day);
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }
}

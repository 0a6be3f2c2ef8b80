/*
 * Holds the paging and date-range state for the purchased-lecture list and sends three server
 * calls: a paged list fetch, a bulk delete of selected purchases and a single refund. The page
 * counter and the two date strings are shared between calls, so setStartDate and setEndDate should
 * run before loadLectureBuyList; until then both strings are null and are sent as null. Server
 * results go back through the caller's callback, while exceptions thrown while building a request
 * are only reported through ErrorController and reach no callback.
 */
package mars.nomad.com.a3_More.p6_LectuerBuyList.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PurchaseContentsDataModel;
import mars.nomad.com.a0_common.Http.Response.More.PurchaseContentsListResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class LectuerBuyListViewModel extends ViewModel {

    /**
     * 1-based index of the last page requested from the server.
     */
    private int page = 1;
    private Date startDate, endDate;
    private String startDateStr, endDateStr;

    public void loadLectureBuyList(boolean isFirst, final CommonCallback.ListCallback<PurchaseContentsDataModel> callback) {
        try {
            // The page moves before the request is sent, so a load-more issued while on page 2
            // asks for page 3.
            if (isFirst) page = 1;
            else page += 1;

            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .getPurchaseContentsList(startDateStr, endDateStr, page)
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<PurchaseContentsListResponse>() {
                        @Override
                        public void onSuccess(PurchaseContentsListResponse purchaseContentsListResponse) {
                            callback.onSuccess(purchaseContentsListResponse.getPurchaseContentsList());
                        }

                        @Override
                        public void onFailed(String msg) {
                            // A failed load-more rolls the counter back, so a failed request for
                            // page 3 returns it to 2 and the next attempt asks for 3 again; a
                            // failed first load stays at 1.
                            if (!isFirst) page -= 1;
                            callback.onFailed(msg);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void deletePointLogs(final Context context, List<PurchaseContentsDataModel> selectedList, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // An empty selection is refused locally with a prompt string, which also keeps the
            // substring below from running on an empty string.
            if (selectedList.size() == 0) {
                callback.onFailed(context.getResources().getString(R.string.common_select_item));
            } else {
                // Builds a comma-separated list of purchase_seq values: items 7 and 9 give ,7,9
                // and dropping the first character leaves 7,9.
                String location_seq_list = "";
                for (PurchaseContentsDataModel item : selectedList) {
                    location_seq_list += "," + item.getPurchase_seq();
                }
                location_seq_list = location_seq_list.substring(1);
                RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                        .deletePurchaseLectureList(location_seq_list)
                        .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                            @Override
                            public void onSuccess(BaseResponseModel result) {
                                callback.onSuccess(true);
                            }

                            @Override
                            public void onFailed(String msg) {
                                callback.onFailed(msg);
                            }
                        }));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void refund(Context context, PurchaseContentsDataModel contentsDataModel, final CommonCallback.SingleObjectCallback<Boolean> singleObjectCallback) {
        try {
            // is_refund chooses the outcome: 0 sends the refund request, 1 to 3 fail with a
            // matching message without contacting the server, and any other value calls neither
            // callback.
            if (contentsDataModel.getIs_refund() == 0) {
                RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                        .refund(contentsDataModel.getPurchase_seq())
                        .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                            @Override
                            public void onSuccess(BaseResponseModel result) {
                                singleObjectCallback.onSuccess(true);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                singleObjectCallback.onFailed(errorMsg);
                            }
                        }));
            } else if (contentsDataModel.getIs_refund() == 1) { //already refunded
                singleObjectCallback.onFailed(context.getResources().getString(R.string.setting_detail_already_refund));
            } else if (contentsDataModel.getIs_refund() == 2) { //refund error 1
                singleObjectCallback.onFailed(context.getResources().getString(R.string.setting_detail_refund_error1));
            } else if (contentsDataModel.getIs_refund() == 3) { //refund error 2
                singleObjectCallback.onFailed(context.getResources().getString(R.string.setting_detail_refund_error2));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        try {
            this.startDate = startDate;

            // Calendar splits the Date into year, zero-based month and day of month for the string
            // setter.
            Calendar c = Calendar.getInstance();
            c.setTime(this.startDate);
            setStartDateStr(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        try {
            this.endDate = endDate;

            Calendar c = Calendar.getInstance();
            c.setTime(this.endDate);
            setEndDateStr(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    public void setStartDateStr(int year, int month, int date) {
        // Calendar months start at 0, so month index 2 is written as 3 before padding; year, month
        // and day are joined by hyphens, which is the form sent with the list request.
        this.startDateStr = year + "-" + StringProcesser.datePadding(month+1) + "-" + StringProcesser.datePadding(date);
    }

    public void setEndDateStr(int year, int month, int date) {
        this.endDateStr = year + "-" + StringProcesser.datePadding(month+1) + "-" + StringProcesser.datePadding(date);
    }

    public String getStartDateStr() {
        return startDateStr;
    }

    public String getEndDateStr() {
        return endDateStr;
    }
}

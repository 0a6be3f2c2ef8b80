/*
 * Shows point log entries for a date range and lets the user page through them, delete the entries
 * they check and request refunds, with the data work handed to PointListViewModel. onCreate binds
 * the views and listeners, sets a default range of the last seven days, then loads the first page.
 * loadPointList either rebuilds the adapter from a fresh first page or appends a later page to it.
 * The delete button switches between a check mode and a confirm-and-delete step. The check flags
 * live on the PointLogDataModel items, which the select-all row, the adapter and the delete
 * handler all read and write.
 */
package mars.nomad.com.a3_More.p5_PointList;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PointLogDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p5_PointList.Adapter.AdapterPointList;
import mars.nomad.com.a3_More.p5_PointList.mvvm.PointListViewModel;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

public class ActivityPointList extends BaseActivity {
    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private RecyclerView recyclerViewPointList;
    private FrameLayout relativeLayoutCheckDelete;
    private LinearLayout linearLayoutStartDateLayer;
    private TextView textViewStartDate;
    private LinearLayout linearLayoutEndDateLayer;
    private TextView textViewEndDate;
    private LinearLayout linearLayoutSelectAll;
    private ImageView imageViewCheckDelete;
    private SwipyRefreshLayout swipyRefreshLayoutPointList;
    private PointListViewModel mViewModel;
    private LinearLayout linearLayoutNoResult;

    /**
     * Built by the first successful load and rebuilt on every first-page load. It is null until
     * then, which the delete handler checks before use.
     */
    private AdapterPointList mAdapterPointList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setLanguage(getContext());

        // The order matters here: initdate needs the view model and text views that initView sets
        // up, and the first loadPointList needs the date range that initdate stores.
        initView();
        setEvent();
        initdate();
        loadPointList(true);
        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_point_list);
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            recyclerViewPointList = findViewById(R.id.recyclerViewPointList);
            relativeLayoutCheckDelete = findViewById(R.id.relativeLayoutCheckDelete);
            linearLayoutStartDateLayer = findViewById(R.id.linearLayoutStartDateLayer);
            textViewStartDate = findViewById(R.id.textViewStartDate);
            linearLayoutEndDateLayer = findViewById(R.id.linearLayoutEndDateLayer);
            textViewEndDate = findViewById(R.id.textViewEndDate);
            linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
            imageViewCheckDelete = findViewById(R.id.imageViewCheckDelete);
            swipyRefreshLayoutPointList = findViewById(R.id.swipyRefreshLayoutPointList);
            linearLayoutNoResult = findViewById(R.id.linearLayoutNoResult);

            mContext = this;
            // The view model is scoped to this activity, so it survives configuration changes
            // together with the dates stored in it.
            mViewModel = ViewModelProviders.of(this).get(PointListViewModel.class);
            recyclerViewPointList.setLayoutManager(new LinearLayoutManager(getContext()));
            disableRecyclerViewFlickering(recyclerViewPointList);
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    @Override
    protected void setEvent() {
        try {
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            linearLayoutSelectAll.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    // Flips the select-all state and copies it onto every loaded item, so a second
                    // tap clears every check. The adapter is then redrawn to show the new state.
                    linearLayoutSelectAll.setSelected(!linearLayoutSelectAll.isSelected());
                    for(PointLogDataModel pointLogDataModel : mAdapterPointList.getData()){
                        pointLogDataModel.setSelected(linearLayoutSelectAll.isSelected());
                    }
                    mAdapterPointList.notifyDataSetChanged();

                }
            }));

            // With the direction fixed to BOTTOM, a swipe reports BOTTOM and loads the next page.
            // The TOP branch, which reloads from the first page, is reached only if the direction
            // is changed.
            swipyRefreshLayoutPointList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshLayoutPointList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if(direction == SwipyRefreshLayoutDirection.TOP){
                        loadPointList(true);
                    }else{
                        loadPointList(false);
                    }
                }
            });

            // PagingUtil can also request the next page through onPaging, which appends in the
            // same way as a bottom swipe.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewPointList, swipyRefreshLayoutPointList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    loadPointList(false);
                }
            });

            // The first tap turns on delete mode. The second tap either deletes the checked items
            // after confirmation, or just leaves delete mode when nothing is checked or the list
            // is empty.
            relativeLayoutCheckDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    if(mAdapterPointList == null) return;

                    // An unselected button means delete mode is off. Turning it on shows the
                    // select-all row, redraws the rows with their check controls and swaps the
                    // icon to the bin.
                    if(!relativeLayoutCheckDelete.isSelected()) {

                        relativeLayoutCheckDelete.setSelected(true);
                        mAdapterPointList.setDeleteMode(true);
                        linearLayoutSelectAll.setVisibility(View.VISIBLE);
                        mAdapterPointList.notifyDataSetChanged();
                        imageViewCheckDelete.setImageResource(R.drawable.icon_bin_9_2_android);
                    }else{
                        if(mAdapterPointList.getData() != null && mAdapterPointList.getData().size()>0) {
                            List<PointLogDataModel> pointLogDataModels = mAdapterPointList.getData();
                            List<PointLogDataModel> deleteList = new ArrayList<>();
                            for(PointLogDataModel pointLogDataModel : pointLogDataModels){
                                if(pointLogDataModel.isSelected()){
                                    deleteList.add(pointLogDataModel);
                                }
                            }

                            // Nothing is checked, so delete mode ends, select-all is cleared and
                            // the list reloads from the first page to redraw it without check
                            // controls.
                            if(deleteList.size() == 0){
                                relativeLayoutCheckDelete.setSelected(false);
                                mAdapterPointList.setDeleteMode(false);
                                linearLayoutSelectAll.setVisibility(View.GONE);
                                linearLayoutSelectAll.setSelected(false);
                                imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);
                                loadPointList(true);
                                return;
                            }

                            // Deletion waits for confirmation. The negative button does nothing,
                            // which leaves delete mode and the checks as they were.
                            showSimpleAlertDialog(getResources().getString(R.string.setting_detail_point_real_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    // deleteList was built when the button was tapped, so checks
                                    // changed while the dialog is open do not change which items
                                    // are sent.
                                    mViewModel.deletePointLogs(getContext(),deleteList, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean aBoolean) {
                                            // On success the screen leaves delete mode in the same
                                            // way as the nothing-checked case, then reloads the
                                            // first page so the deleted entries disappear.
                                            relativeLayoutCheckDelete.setSelected(false);
                                            mAdapterPointList.setDeleteMode(false);
                                            linearLayoutSelectAll.setVisibility(View.GONE);
                                            linearLayoutSelectAll.setSelected(false);
                                            imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);
                                            loadPointList(true);
                                        }

                                        @Override
                                        public void onFailed(String errorMsg) {
                                            // On failure delete mode and the checks stay in place,
                                            // so the user can try again.
                                            showSimpleAlertDialog(errorMsg);
                                        }
                                    });
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                }
                            });

                        }else{
                            // The list is empty, so delete mode ends without a reload.
                            relativeLayoutCheckDelete.setSelected(false);
                            mAdapterPointList.setDeleteMode(false);
                            linearLayoutSelectAll.setVisibility(View.GONE);
                            linearLayoutSelectAll.setSelected(false);
                            imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);
                        }
                    }
                }
            }));

            linearLayoutStartDateLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The picker opens on the current start date, and its maximum is the end date,
                    // so the start cannot be picked past the end.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mViewModel.getStartDate());
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // DatePicker months are zero-based like Calendar.MONTH, so i1 goes in
                            // unchanged. The time of day of the old start date is kept: start
                            // 10:30 on the 3rd, then picking the 1st, gives 10:30 on the 1st.
                            calendar.set(Calendar.YEAR, i);
                            calendar.set(Calendar.MONTH, i1);
                            calendar.set(Calendar.DAY_OF_MONTH, i2);

                            // A new start date replaces the list with a fresh first page for the
                            // new range.
                            mViewModel.setStartDate(calendar.getTime());
                            textViewStartDate.setText(mViewModel.getStartDateStr());
                            loadPointList(true);
                        }}, year, month, day);

                    if(mViewModel.getEndDate() != null) {
                        datePickerDialog.getDatePicker().setMaxDate(mViewModel.getEndDate().getTime());
                    }

                    datePickerDialog.show();
                }
            }));

            linearLayoutEndDateLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The picker opens on the current end date, and its minimum is the start date,
                    // so the end cannot be picked before the start.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mViewModel.getEndDate());
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                            // As with the start date, only year, month and day change, so the end
                            // keeps its old time of day.
                            calendar.set(Calendar.YEAR, i);
                            calendar.set(Calendar.MONTH, i1);
                            calendar.set(Calendar.DAY_OF_MONTH, i2);

                            // A new end date also reloads the first page for the new range.
                            mViewModel.setEndDate(calendar.getTime());
                            textViewEndDate.setText(mViewModel.getEndDateStr());
                            loadPointList(true);

                        }}, year, month, day);

                    if(mViewModel.getStartDate() != null) {
                        datePickerDialog.getDatePicker().setMinDate(mViewModel.getStartDate().getTime());
                    }
                    datePickerDialog.show();

                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void initdate(){
        try {
            // Sets the default range: the end is now, and the start is exactly seven days earlier
            // at the same time. Calendar.add crosses month ends, so an end at 14:00 on March 3
            // gives a start at 14:00 on February 24.
            Calendar calendar = Calendar.getInstance();
            mViewModel.setEndDate(calendar.getTime());
            textViewEndDate.setText(mViewModel.getEndDateStr());
            calendar.add(Calendar.DAY_OF_MONTH, -7);
            mViewModel.setStartDate(calendar.getTime());
            textViewStartDate.setText(mViewModel.getStartDateStr());
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }

    /**
     * Passes isFirst to the view model. When it is true, the results replace the adapter. When it
     * is false, they are appended to the current list.
     */
    private void loadPointList(boolean isFirst){
        try {
            mViewModel.loadPointList(isFirst, new CommonCallback.ListCallback<PointLogDataModel>() {
                @Override
                public void onSuccess(List<PointLogDataModel> pointLogDataModels) {
                    try {
                        // The refresh spinner is stopped on both success and failure, so it never
                        // stays spinning after a response.
                        swipyRefreshLayoutPointList.setRefreshing(false);
                        // A null adapter also takes this branch, so a next-page result that
                        // arrives before any first page still builds the list.
                        if(isFirst || mAdapterPointList == null) {
                            mAdapterPointList = new AdapterPointList(getContext(), pointLogDataModels, new RecyclerViewClickListener<PointLogDataModel>() {
                                @Override
                                public void onItemClick(PointLogDataModel pointLogDataModel) {
                                        // The is_refund values 1, 2 and 3 each block the refund
                                        // with their own message. Any other value sends a refund
                                        // request for that entry.
                                        if(pointLogDataModel.getIs_refund() == 1){
                                            showSimpleAlertDialog(getContext().getResources().getString(R.string.setting_detail_already_refund));
                                        }else if(pointLogDataModel.getIs_refund() == 2){
                                            showSimpleAlertDialog(getContext().getResources().getString(R.string.setting_detail_refund_error1));
                                        }else if(pointLogDataModel.getIs_refund() == 3) {
                                            showSimpleAlertDialog(getContext().getResources().getString(R.string.setting_detail_refund_error2));
                                        }else{
                                            mViewModel.refund(pointLogDataModel, new CommonCallback.SingleObjectCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean aBoolean) {
                                                    ErrorController.showToast(getContext(), "success");
                                                    // After a refund the list reloads from the first
                                                    // page so the entry shows its new state.
                                                    loadPointList(true);
                                                }

                                                @Override
                                                public void onFailed(String errorMsg) {
                                                    showSimpleAlertDialog(errorMsg);
                                                }
                                            });
                                        }
                                }
                            });
                            // Delete mode is carried over from the button, so a rebuild while
                            // deleting still shows the check controls.
                            mAdapterPointList.setDeleteMode(relativeLayoutCheckDelete.isSelected());
                            recyclerViewPointList.setAdapter(mAdapterPointList);

                            // The no-result view is updated only on first-page loads. An empty
                            // later page leaves both the view and the list unchanged.
                            linearLayoutNoResult.setVisibility(BehaviorUtil.booleanToVisibility(pointLogDataModels == null || pointLogDataModels.size() <= 0));
                        }else{
                            // Empty or null later pages are skipped, so appending never touches
                            // the adapter without new items.
                            if(pointLogDataModels != null && pointLogDataModels.size() > 0) {
                                mAdapterPointList.addAll(pointLogDataModels);
                            }
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    // On failure the current list is kept as it is and only the error message is
                    // shown.
                    swipyRefreshLayoutPointList.setRefreshing(false);
                    showSimpleAlertDialog(errorMsg);
                }

            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

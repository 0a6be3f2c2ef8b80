/*
 * Lists PurchaseContentsDataModel entries for a start/end date range held in the view model, pages
 * more in on demand, and lets the user refund an entry or delete checked entries. onCreate builds
 * the views and listeners, seeds a seven-day range ending now, then asks for the first page. Every
 * load goes through loadLectuerBuyList: a first load builds a fresh adapter, while a later page is
 * appended to the existing one. The delete toggle, select-all row and both date pickers share the
 * adapter's item list and the view model's dates. A successful refund sets isUpdate, which
 * onBackPressed turns into RESULT_OK for the caller.
 */
package mars.nomad.com.a3_More.p6_LectuerBuyList;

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

import mars.nomad.com.a0_common.DataModel.PurchaseContentsDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p6_LectuerBuyList.Adapter.AdapterLectureBuyList;
import mars.nomad.com.a3_More.p6_LectuerBuyList.mvvm.LectuerBuyListViewModel;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

public class ActivityLectuerBuyList extends BaseActivity {

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private FrameLayout relativeLayoutCheckDelete;
    private ImageView imageViewCheckDelete;
    private LinearLayout linearLayoutStartDateLayer;
    private TextView textViewStartDate;
    private LinearLayout linearLayoutEndDateLayer;
    private TextView textViewEndDate;
    private LinearLayout linearLayoutSelectAll;
    private RecyclerView recyclerViewLectureList;
    private SwipyRefreshLayout swipyRefreshLayoutLectureList;
    private LinearLayout linearLayoutNoResult;

    /**
     * Stays null until the first successful load and is replaced by a new instance on every
     * first-page load, so listeners that run earlier must cope with null.
     */
    private AdapterLectureBuyList mAdapterLectureBuyList;
    private LectuerBuyListViewModel mViewModel;

    /**
     * Set only after a successful refund; read in onBackPressed to decide the activity result.
     */
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtil.setLanguage(getContext());

        //======== 고유 설정 ===========//

        //View 초기화
        initView();

        //Event 설정
        setEvent();

       //======= 배경 설정 ===========//

        //Status Bar 배경 설정
        setLightStatusBar(getWindow().getDecorView(), this);

        // Must run after initView, which creates mViewModel and the date text views, and before
        // the first load so the view model already holds both dates.
        initDate();

        loadLectuerBuyList(true);
    }

    @Override
    protected void initView() {
        try{

            //Layout 설정
            setContentView(R.layout.activity_lecture_buy_list);
            mContext = this;
            // ViewModelProviders keeps the same view model instance across configuration changes,
            // so the dates and paging state it holds survive a rotation.
            mViewModel = ViewModelProviders.of(this).get(LectuerBuyListViewModel.class);
            //Mapping
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            relativeLayoutCheckDelete = findViewById(R.id.relativeLayoutCheckDelete);
            imageViewCheckDelete = findViewById(R.id.imageViewCheckDelete);
            linearLayoutStartDateLayer = findViewById(R.id.linearLayoutStartDateLayer);
            textViewStartDate = findViewById(R.id.textViewStartDate);
            linearLayoutEndDateLayer = findViewById(R.id.linearLayoutEndDateLayer);
            textViewEndDate = findViewById(R.id.textViewEndDate);
            linearLayoutSelectAll = findViewById(R.id.linearLayoutSelectAll);
            recyclerViewLectureList = findViewById(R.id.recyclerViewLectureList);
            swipyRefreshLayoutLectureList = findViewById(R.id.swipyRefreshLayoutLectureList);
            linearLayoutNoResult = findViewById(R.id.linearLayoutNoResult);

            recyclerViewLectureList.setLayoutManager(new LinearLayoutManager(getContext()));
            disableRecyclerViewFlickering(recyclerViewLectureList);
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try{

            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    onBackPressed();
                }
            }));

            // Only a pull from the bottom is enabled; the listener below still treats TOP as a
            // full reload from the first page, and any other direction as a request for the next
            // page.
            swipyRefreshLayoutLectureList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshLayoutLectureList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if(direction == SwipyRefreshLayoutDirection.TOP){
                        loadLectuerBuyList(true);
                    }else{
                        loadLectuerBuyList(false);
                    }
                }
            });

            // A second route to the next page, attached to the list and refresh layout; like a
            // bottom pull it calls loadLectuerBuyList(false), so new rows are appended rather than
            // replacing the list.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewLectureList, swipyRefreshLayoutLectureList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    loadLectuerBuyList(false);
                }
            });

            linearLayoutSelectAll.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Flips the row's own selected state and copies it onto every item, so one tap
                    // checks all entries and the next unchecks all; the row is shown only while
                    // delete mode is on.
                    linearLayoutSelectAll.setSelected(!linearLayoutSelectAll.isSelected());
                    for(PurchaseContentsDataModel mPointLog : mAdapterLectureBuyList.getData()){
                        mPointLog.setSelected(linearLayoutSelectAll.isSelected());
                    }
                    mAdapterLectureBuyList.notifyDataSetChanged();
                }
            }));

            relativeLayoutCheckDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    if(mAdapterLectureBuyList == null) return;
                    // The delete button's selected state doubles as the delete-mode flag: a tap
                    // while unselected enters delete mode, a tap while selected acts on the
                    // checked items.
                    if(relativeLayoutCheckDelete.isSelected()){

                        //데이터 없는 경우
                        if(mAdapterLectureBuyList.getData() == null || mAdapterLectureBuyList.getData().size() <= 0){
                            relativeLayoutCheckDelete.setSelected(false);
                            mAdapterLectureBuyList.setDeleteMode(false);
                            linearLayoutSelectAll.setVisibility(View.GONE);
                            linearLayoutSelectAll.setSelected(false);
                            imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);
                        }else{
                            List<PurchaseContentsDataModel> mList = mAdapterLectureBuyList.getData();
                            // Final because the confirm dialog's click listener captures it after
                            // this method has returned.
                            final List<PurchaseContentsDataModel> deleteList = new ArrayList<>();
                            for(PurchaseContentsDataModel mPointLog : mList){
                                if(mPointLog.isSelected()){
                                    deleteList.add(mPointLog);
                                }
                            }

                            //선택된 항목이 없는 경우
                            if(deleteList.size() == 0){
                                relativeLayoutCheckDelete.setSelected(false);
                                mAdapterLectureBuyList.setDeleteMode(false);
                                linearLayoutSelectAll.setVisibility(View.GONE);
                                linearLayoutSelectAll.setSelected(false);
                                imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);

                                loadLectuerBuyList(true);
                            }else{
                                // Positive button sends the checked entries to deletePointLogs;
                                // the negative button does nothing, so delete mode and the checked
                                // items stay as they were.
                                showSimpleAlertDialog(getResources().getString(R.string.setting_detail_point_real_delete), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        mViewModel.deletePointLogs(getContext(), deleteList, new CommonCallback.SingleObjectCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean data) {

                                                // The toggle is cleared before the reload on
                                                // purpose: when the new adapter is built it copies
                                                // relativeLayoutCheckDelete.isSelected(), which is
                                                // now false, so the fresh list starts outside delete
                                                // mode.
                                                relativeLayoutCheckDelete.setSelected(false);
                                                mAdapterLectureBuyList.setDeleteMode(false);
                                                linearLayoutSelectAll.setVisibility(View.GONE);
                                                linearLayoutSelectAll.setSelected(false);
                                                imageViewCheckDelete.setImageResource(R.drawable.icon_checked_s_android);

                                                loadLectuerBuyList(true);
                                            }

                                            @Override
                                            public void onFailed(String failedMsg) {
                                                // On failure delete mode and the checks are kept, so
                                                // the user can retry without checking items again.
                                                showSimpleAlertDialog(failedMsg);
                                            }
                                        });
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                            }
                        }
                    }else{
                        // Entering delete mode shows the select-all row, swaps the icon to the bin
                        // and redraws all rows for the new mode; mAdapterLectureBuyList is known
                        // to be non-null because of the guard above.
                        relativeLayoutCheckDelete.setSelected(true);
                        mAdapterLectureBuyList.setDeleteMode(true);
                        linearLayoutSelectAll.setVisibility(View.VISIBLE);
                        mAdapterLectureBuyList.notifyDataSetChanged();
                        imageViewCheckDelete.setImageResource(R.drawable.icon_bin_9_2_android);
                    }
                }
            }));

            linearLayoutStartDateLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Seeded with the current start date so the picker opens on it; Calendar.MONTH
                    // is zero-based, as DatePickerDialog expects, so a date in March gives 2 and
                    // is passed on unchanged.
                    final Calendar calendar = Calendar.getInstance();
                    calendar.setTime(mViewModel.getStartDate());

                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // Only year, month and day are replaced, so the new start date keeps
                            // the clock time of the old one.
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            mViewModel.setStartDate(calendar.getTime());
                            textViewStartDate.setText(mViewModel.getStartDateStr());
                            // Any change to the range restarts the list from the first page
                            // instead of appending.
                            loadLectuerBuyList(true);
                        }
                    }, year, month, day);
                    // Capping the picker at the end date stops the user from choosing a start
                    // after the end.
                    if(mViewModel.getEndDate() != null){
                        datePickerDialog.getDatePicker().setMaxDate(mViewModel.getEndDate().getTime());
                    }
                    datePickerDialog.show();
                }
            }));

            linearLayoutEndDateLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    final Calendar calendar = Calendar.getInstance();
                    // Mirrors the start-date picker: opens on the stored end date, keeps its clock
                    // time, and reloads from the first page once a day is picked.
                    calendar.setTime(mViewModel.getEndDate());

                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH);
                    int day = calendar.get(Calendar.DAY_OF_MONTH);

                    DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {

                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            calendar.set(Calendar.YEAR, year);
                            calendar.set(Calendar.MONTH, monthOfYear);
                            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            mViewModel.setEndDate(calendar.getTime());
                            textViewEndDate.setText(mViewModel.getEndDateStr());
                            loadLectuerBuyList(true);
                        }
                    }, year, month, day);
                    // The lower bound is the start date, so the end date cannot be picked before
                    // it.
                    if(mViewModel.getStartDate() != null){
                        datePickerDialog.getDatePicker().setMinDate(mViewModel.getStartDate().getTime());
                    }
                    datePickerDialog.show();
                }
            }));

        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    private void initDate() {
        try{
            // Builds the default range from the current moment: the end is now, and the start is
            // the same clock time seven days earlier. Calendar.add rolls across month borders, so
            // day 3 after a 30-day month becomes day 26 of that month.
            final Calendar calendar = Calendar.getInstance();

            // The end date is stored before its label is set, since the label text comes from the
            // view model's stored value.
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
     * isFirst is passed to the view model and also decides here whether the result replaces the
     * list (true) or is appended to it (false).
     */
    private void loadLectuerBuyList(final boolean isFirst){
        try{
            mViewModel.loadLectureBuyList(isFirst, new CommonCallback.ListCallback<PurchaseContentsDataModel>() {
                @Override
                public void onSuccess(List<PurchaseContentsDataModel> data) {
                    try{

                        // The refresh spinner is stopped on both success and failure, so a pull
                        // never leaves it spinning.
                        swipyRefreshLayoutLectureList.setRefreshing(false);
                        // A later page that arrives while no adapter exists yet is treated like a
                        // first load, so addAll is never called on a null adapter.
                        if(isFirst || mAdapterLectureBuyList == null){
                            mAdapterLectureBuyList = new AdapterLectureBuyList(getContext(), data, new RecyclerViewClickListener<PurchaseContentsDataModel>() {
                                @Override
                                public void onItemClick(PurchaseContentsDataModel item) {
                                    //환불
                                    mViewModel.refund(getContext(), item, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            ErrorController.showToast(getContext(), "success");
                                            loadLectuerBuyList(true);
                                            isUpdate = true;
                                        }

                                        @Override
                                        public void onFailed(String failedMsg) {
                                            showSimpleAlertDialog(failedMsg);
                                        }
                                    });
                                }
                            });
                            // The new adapter picks up whatever mode the delete toggle is in, so a
                            // reload during delete mode keeps the checkboxes showing.
                            mAdapterLectureBuyList.setDeleteMode(relativeLayoutCheckDelete.isSelected());
                            recyclerViewLectureList.setAdapter(mAdapterLectureBuyList);

                            // The empty view is shown when the first page is null or empty;
                            // appended pages never change it.
                            linearLayoutNoResult.setVisibility(BehaviorUtil.booleanToVisibility(data == null || data.size() <= 0));
                        }else{
                            // Later pages are added to the current adapter, keeping rows already
                            // loaded and their checked state.
                            mAdapterLectureBuyList.addAll(data);
                        }

                    }catch (Exception e){
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String failedMsg) {
                    // On failure the existing adapter and rows are left as they were; only the
                    // spinner is stopped and the message shown.
                    swipyRefreshLayoutLectureList.setRefreshing(false);
                    showSimpleAlertDialog(failedMsg);
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a successful refund; otherwise no result is set and the
        // caller receives Android's default RESULT_CANCELED.
        if(isUpdate){
            setResult(RESULT_OK);
        }
        // finish() is called directly rather than super.onBackPressed(), so the result set above
        // is the one delivered.
        finish();
    }
}

/*
 * Bottom-sheet picker that lists ContentsData choices, hands the chosen one to a caller callback,
 * and then closes. The caller builds it with a context, the list and the callback. onCreateView
 * inflates the layout and runs initView, setEvent and loadList in that order, because the last two
 * use the views that initView finds. onActivityCreated clears the background of the view holding
 * the layout, and onStart dims the screen behind the sheet.
 */
package nomad.com.a4_storage.p1_BookmarkList.Dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p1_BookmarkList.Adapter.AdapterContentsList;

public class DialogContentsList extends BottomSheetDialogFragment {

    // 콘텍스트
    private Context mContext;

    // 목록
    private RecyclerView recyclerViewContentsList;

    // 닫기 버튼
    private TextView textViewClose;

    // 리스트
    private List<ContentsData> list;

    // 콜백
    private CommonCallback.SingleObjectCallback<ContentsData> callback;

    // 어댑터
    private AdapterContentsList mAdapterContentsList;

    // 생성자 (the system's, when it makes the sheet again for a re-created screen: its list and callback are gone, so it closes in onCreate)
    public DialogContentsList() {
    }

    // 생성자
    public DialogContentsList(Context context,
                              List<ContentsData> data,
                              CommonCallback.SingleObjectCallback<ContentsData> callback) {
        // The list is kept by reference and given straight to the adapter, so the sheet shows the
        // caller's own list object.
        this.mContext = context;
        this.list = data;
        this.callback = callback;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // dismissAllowingStateLoss is used because this runs during creation, possibly while state
        // is being restored, when a plain dismiss can throw once state has been saved.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_contents_list, container, false);

        // Order matters: setEvent and loadList use textViewClose and recyclerViewContentsList,
        // which initView assigns.
        this.initView(view);
        this.setEvent();
        this.loadList();


        return view;
    }


    private void loadList() {

        try {

            // A tap passes the row to the caller first and only then closes the sheet, so the
            // callback runs while the fragment is still attached.
            mAdapterContentsList = new AdapterContentsList(mContext, list, new RecyclerViewClickListener<ContentsData>() {
                @Override
                public void onItemClick(ContentsData object) {
                    callback.onSuccess(object);
                    dismiss();
                }
            });
            recyclerViewContentsList.setAdapter(mAdapterContentsList);

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    private void initView(View view) {

        try {

            recyclerViewContentsList = view.findViewById(R.id.recyclerViewContentsList);
            textViewClose = view.findViewById(R.id.textViewClose);

            // A LinearLayoutManager lays the rows out as a single vertical column, and a
            // RecyclerView shows nothing until it has a layout manager.
            recyclerViewContentsList.setLayoutManager(new LinearLayoutManager(mContext));

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    private void setEvent() {

        try {

            // Closing here only dismisses the sheet; the callback is not called, so the caller
            // gets no choice.
            textViewClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    /**
     * Makes the parent view that holds this fragment's layout transparent, so only the layout's
     * own background shows inside the sheet.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((View) getView().getParent()).setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null && getDialog().getWindow() != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            }
        }


        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // dimAmount runs from 0 (no dimming) to 1 (fully black); 0.73 darkens the content
            // behind to about three quarters. It only takes effect with FLAG_DIM_BEHIND set.
            windowParams.dimAmount = 0.73f;

            // The flag is OR-ed in so the window's existing flags are kept, and setAttributes must
            // be called for the changed params to apply.
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            window.setAttributes(windowParams);
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }
}

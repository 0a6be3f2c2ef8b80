/*
 * Lists the user's registered devices and lets them remove one to end that session. The
 * constructor runs initView (layout, view model, loading dialog, list setup), setEvent, setWindow
 * and loadData, in that order. Tapping a device shows a loading dialog and asks SessionViewModel
 * to delete it, sending this phone's UDID and name. On success the callback gets true and the
 * dialog closes. On failure a toast appears and the dialog stays open. The cancel button and the
 * back key both report false.
 */
package mars.nomad.com.a0_common.View.Dialog;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.UserDeviceDataModel;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_common.View.Dialog.Adapter.AdapterDeviceList;
import mars.nomad.com.a0_common.View.Dialog.mvvm.SessionViewModel;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.DeviceInfo.DeviceInfo;
import mars.nomad.com.m0_http.NSCallback;

public class DialogSession extends BaseNsDialog {

    /**
     * Receives true after a device has been removed, or false on cancel or back.
     */
    private CommonCallback.SingleObjectCallback<Boolean> callback;
    /**
     * Caller-supplied list, handed to the adapter as is.
     */
    private List<UserDeviceDataModel> deviceList;
    private SessionViewModel mViewModel;
    private AdapterDeviceList adapterDeviceList;
    /**
     * Shown while a delete request is running and dismissed on both success and failure.
     */
    private LoadingDialog loadingDialog;

    private RecyclerView recyclerViewUserList;
    private RelativeLayout relativeLayoutCancel;

    public DialogSession(@NonNull Context context, List<UserDeviceDataModel> deviceList, CommonCallback.SingleObjectCallback<Boolean> callback) {
        super(context);
        this.callback = callback;
        this.deviceList = deviceList;

        initView();
        setEvent();
        setWindow();
        // Runs last because it needs the RecyclerView and view model that initView creates.
        loadData();
    }

    @Override
    protected void initView() {
        try{
            // Unlike DialogPurchaseContents, the layout is set here, before the findViewById calls
            // below.
            setContentView(R.layout.dialog_session);
            mViewModel = new SessionViewModel();
            loadingDialog = new LoadingDialog(getContext());

            recyclerViewUserList = findViewById(R.id.recyclerViewUserList);
            relativeLayoutCancel = findViewById(R.id.relativeLayoutCancel);
            recyclerViewUserList.setLayoutManager(new LinearLayoutManager(getContext()));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutCancel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Routes the cancel button through onBackPressed, so both paths report false
                    // in one place.
                    onBackPressed();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadData() {
        try {
            adapterDeviceList = new AdapterDeviceList(getContext(), deviceList, new RecyclerViewClickListener<UserDeviceDataModel>() {
                @Override
                public void onItemClick(UserDeviceDataModel userDeviceDataModel) {
                    // Shown before the request starts, so the user sees progress until one of the
                    // two callbacks runs.
                    loadingDialog.show();

                    // This phone's UDID and name go to deleteDevice together with the device that
                    // was tapped.
                    String uuid = DeviceInfo.getUDID(getContext());
                    String deviceName = DeviceInfo.getDeviceName();

                    mViewModel.deleteDevice(userDeviceDataModel, uuid, deviceName, new NSCallback.SingleObjectCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            loadingDialog.dismiss();
                            // Reports true whatever Boolean the request returned, then closes the
                            // dialog.
                            callback.onSuccess(true);
                            dismiss();
                        }

                        @Override
                        public void onFailed(String message) {
                            // The dialog stays open, so the user can retry or pick another device.
                            loadingDialog.dismiss();
                            ErrorController.showToast(getContext(), message);
                        }
                    });
                }
            });
            // Attached only after the adapter exists, and uses the layout manager set in initView.
            recyclerViewUserList.setAdapter(adapterDeviceList);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // Reports the cancellation through the callback instead of dismissing the dialog.
    @Override
    public void onBackPressed() {
        callback.onSuccess(false);
    }
}

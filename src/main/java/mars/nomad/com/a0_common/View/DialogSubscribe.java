/*
 * Modal dialog with two rows, subscribe and cancel. Either row closes the dialog and then notifies
 * the callback given to the constructor, which must not be null.
 */
package mars.nomad.com.a0_common.View;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import mars.nomad.com.a0_common.R;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class DialogSubscribe extends BaseNsDialog {

    private RelativeLayout relativeLayoutSubscribe, relativeLayoutCancel;

    private ISubscribeCallback callback;

    /**
     * @param callback notified when the user subscribes or cancels
     * */
    public DialogSubscribe(@NonNull Context context, ISubscribeCallback callback) {
        super(context);
        this.callback = callback;
        // The content view must be set before initView, because findViewById searches that layout.
        setContentView(R.layout.dialog_subscribe);
        initView();
        setEvent();
        setWindow();
    }

    @Override
    protected void initView() {
        try{
            relativeLayoutSubscribe = findViewById(R.id.relativeLayoutSubscribe);
            relativeLayoutCancel = findViewById(R.id.relativeLayoutCancel);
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
                    // The dialog is dismissed before the callback runs, so the callback may open
                    // another dialog or screen without this one still showing.
                    dismiss();
                    callback.onCancel();
                }
            }));

            relativeLayoutSubscribe.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                    callback.onClickSubscribe();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Exactly one method runs per dialog, depending on which row was tapped.
     */
    public interface ISubscribeCallback {
        void onClickSubscribe();
        void onCancel();
    }
}

/*
 * A dialog that shows a contact email and an OK button. The constructor inflates the layout, binds
 * the two views, attaches their listeners and then configures the window, in that order. OK simply
 * dismisses the dialog. Tapping the email text asks NsIntentUtil for an email intent addressed to
 * the displayed text, starts that intent and then dismisses the dialog, or shows the returned
 * error message in a toast and leaves the dialog open.
 */
package mars.nomad.com.a3_More.p1_Setting.Dialog;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mars.nomad.com.a3_More.R;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Intent.NsIntentUtil;

public class DialogQnA extends BaseNsDialog {

    private CommonCallback.SingleObjectCallback<String> callback;

    private TextView textViewEmail;
    private RelativeLayout relativeLayoutOk;

    public DialogQnA(@NonNull Context context) {
        super(context);
        // Must come before initView, because the findViewById lookups there need this layout to be
        // in place.
        setContentView(R.layout.dialog_qna);
        initView();
        setEvent();
        setWindow();
    }

    @Override
    protected void initView() {
        try {
            textViewEmail = findViewById(R.id.textViewEmail);
            relativeLayoutOk = findViewById(R.id.relativeLayoutOk);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {

            relativeLayoutOk.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                }
            }));

            textViewEmail.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The recipient is whatever text the view currently displays, read at the
                    // moment of the click.
                    NsIntentUtil.getEmailIntent(textViewEmail.getText().toString(), new CommonCallback.SingleObjectCallback<Intent>() {
                        @Override
                        public void onSuccess(Intent intent) {
                            getContext().startActivity(intent);
                            // The dialog closes only after an intent was produced and started, so
                            // on failure it stays visible next to the toast.
                            dismiss();
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            ErrorController.showToast(getContext(), errorMsg);
                        }
                    });
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

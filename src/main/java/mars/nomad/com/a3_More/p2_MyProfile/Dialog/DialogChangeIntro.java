/*
 * Shows a modal with a title, a hinted input field and OK/Cancel buttons, and hands the entered
 * text back through a callback. The constructor stores its arguments, inflates the layout, then
 * runs initView, setEvent and setWindow in that order. initView reads title, hint and initText, so
 * those fields must be assigned before it runs. Confirming with text that passes
 * StringChecker.isStringNotNull closes the dialog and passes the text on. Otherwise only a toast
 * is shown.
 */
package mars.nomad.com.a3_More.p2_MyProfile.Dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mars.nomad.com.a3_More.R;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class DialogChangeIntro extends BaseNsDialog {
    private EditText editTextInput;
    private RelativeLayout relativeLayoutOk, relativeLayoutCancel;
    private CommonCallback.SingleObjectCallback<String> callback;
    private String title, hint, initText;
    private TextView textViewTitle;
    private LinearLayout linearLayoutButtonArea;

    public DialogChangeIntro(@NonNull Context context, String title, String hint, String initText,
                             CommonCallback.SingleObjectCallback<String> callback) {
        super(context);
        // The layout must be set before initView, because every findViewById there looks inside
        // this layout.
        this.setContentView(R.layout.dialog_change_intro);
        this.callback = callback;
        this.title = title;
        this.hint = hint;
        this.initText = initText;

        initView();
        setEvent();
        setWindow();
    }

    @Override
    protected void initView() {
        try {
            editTextInput = findViewById(R.id.editTextInput);
            relativeLayoutOk = findViewById(R.id.relativeLayoutOk);
            relativeLayoutCancel = findViewById(R.id.relativeLayoutCancel);
            textViewTitle = findViewById(R.id.textViewTitle);
            linearLayoutButtonArea = findViewById(R.id.linearLayoutButtonArea);

            textViewTitle.setText(title);
            editTextInput.setHint(hint);

            // Prefills the field only when initText passes the check; otherwise the field starts
            // empty and only the hint shows.
            if (StringChecker.isStringNotNull(initText)) {
                editTextInput.setText(initText);
            }

            // The "arab" flavor (any letter case) mirrors the button row to right-to-left, so OK
            // and Cancel swap sides. Every other flavor forces left-to-right.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                linearLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                linearLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

        } catch (Exception e) {
            // A failure here is only reported, so views bound before the failing line stay set and
            // later ones stay null.
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutCancel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                }
            }));

            relativeLayoutOk.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    if (StringChecker.isStringNotNull(editTextInput.getText().toString())) {
                        // The dialog is dismissed before the callback fires. The callback is
                        // called with no null check, so callers must always supply one.
                        dismiss();
                        callback.onSuccess(editTextInput.getText().toString());
                    } else {
                        // Empty input keeps the dialog open so the user can retry.
                        ErrorController.showToast(getContext(), "Enter introduce");
                    }
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

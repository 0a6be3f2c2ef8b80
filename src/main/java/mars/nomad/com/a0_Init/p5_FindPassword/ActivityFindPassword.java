/*
 * Shows one email field whose button asks FindPasswordViewModel to send the password, with a
 * loading indicator during the request and the result shown in an alert dialog. onCreate must call
 * initView before setEvent, because the listeners are attached to views that initView looks up.
 */
package mars.nomad.com.a0_Init.p5_FindPassword;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p5_FindPassword.mvvm.FindPasswordViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class ActivityFindPassword extends BaseActivity {

    private FindPasswordViewModel mViewModel;
    private FrameLayout relativeLayoutBack;
    private EditText editTextUserEmail;
    private RelativeLayout relativeLayoutFindPwdButton;

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If initView throws, the views stay null, and setEvent's listener setup fails inside its
        // own try, where it is only logged.
        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);
    }


    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_find_password);
            mContext = this;
            // The view model comes from ViewModelProviders scoped to this activity, so it lasts
            // through configuration changes.
            mViewModel = ViewModelProviders.of(ActivityFindPassword.this).get(FindPasswordViewModel.class);
            relativeLayoutBack = findViewById(R.id.relativeLayoutBack);
            editTextUserEmail = findViewById(R.id.editTextUserEmail);
            relativeLayoutFindPwdButton = findViewById(R.id.relativeLayoutFindPwdButton);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            // The request is started with the field's text as typed, with no local check in this
            // class.
            relativeLayoutFindPwdButton.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Every path of sendPwd's callback calls stopLoading, which keeps it paired
                    // with this startLoading.
                    startLoading();
                    mViewModel.sendPwd(getContext(), editTextUserEmail.getText().toString(), new CommonCallback.SingleObjectCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            stopLoading();
                            // On success the screen closes only after the dialog's button is
                            // pressed; on failure the dialog is shown and the screen stays open so
                            // the email can be retried.
                            showSimpleAlertDialog(s, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                        }

                        @Override
                        public void onFailed(String s) {
                            stopLoading();
                            showSimpleAlertDialog(s);
                        }
                    });
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
        try {
            Intent i = getIntent();
            // Reads the launching Intent through the view model; when it reports no usable data, a
            // dialog is shown and the activity is finished right away.
            boolean isValued = mViewModel.getData(i);
            if (!isValued) {
                showSimpleAlertDialog("TODO : Fault");
                finish();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

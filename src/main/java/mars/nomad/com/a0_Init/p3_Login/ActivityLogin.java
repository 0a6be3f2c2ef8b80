/*
 * Login screen for id and password sign-in. onCreate styles the status bar, then binds the views
 * and gets the view model in initView, then attaches click handlers in setEvent. The login button
 * first checks both fields against prompts built by LoginViewModel. Only after that check passes
 * does it ask the view model to log in. A successful login opens the main screen and clears this
 * task's earlier activities, and every failure is shown in a simple alert dialog.
 */
package mars.nomad.com.a0_Init.p3_Login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p3_Login.mvvm.LoginViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class ActivityLogin extends BaseActivity {

    //  M-V-VM
    private LoginViewModel mViewModel;

    /**   COMPONENT    */
    private EditText editTextUserId;
    private EditText editTextUserPassword;
    private LinearLayout linearLayoutFindPwd;
    private RelativeLayout relativeLayoutLogin;
    private FrameLayout relativeLayoutBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, on the window's decor view, with this activity as context.
        setLightStatusBar(getWindow().getDecorView(), this);

        setLanguage();

        // initView must run before setEvent because setEvent calls methods on the views assigned
        // there; in the other order they would be null and the exception would only be reported
        // through ErrorController.
        initView();

        setEvent();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_login);
            mContext = this;
            // ViewModelProviders.of(this) ties the LoginViewModel to this activity, so the same
            // instance is returned after a configuration change.
            mViewModel = ViewModelProviders.of(this).get(LoginViewModel.class);

            editTextUserId = findViewById(R.id.editTextUserId);
            editTextUserPassword = findViewById(R.id.editTextUserPassword);
            linearLayoutFindPwd = findViewById(R.id.linearLayoutFindPwd);
            relativeLayoutLogin = findViewById(R.id.relativeLayoutLogin);
            relativeLayoutBack = findViewById(R.id.relativeLayoutBack);


        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setLanguage() {

    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The back control only closes this screen, with no result set.
                    finish();
                }
            }));

            relativeLayoutLogin.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    tryLogin();
                }
            }));

            linearLayoutFindPwd.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The find-password screen is opened by its name string, with no extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityFindPassword");
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void tryLogin() {
        try {
            // The login request is sent only from this callback's onSuccess path, so it depends on
            // the field values and prompts passed as nullChecker's second argument.
            StringChecker.nullChecker(new CommonCallback.SingleObjectCallback() {
                @Override
                public void onSuccess(Object result) {
                    try {
                        // The login type is the literal "NORMAL". The typed id is passed as both
                        // the third and fourth arguments, followed by the password and the number
                        // 1.
                        mViewModel.login(getActivity(), "NORMAL", editTextUserId.getText().toString(), editTextUserId.getText().toString(), editTextUserPassword.getText().toString(), 1, new CommonCallback.SingleObjectCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                // Loading is stopped before navigating, so no indicator remains
                                // once this activity finishes.
                                stopLoading();
                                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                // finishAffinity closes this activity and those below it in the
                                // task, so pressing back on the main screen does not return to
                                // login.
                                finishAffinity();
                            }
                            @Override
                            public void onFailed(String message) {
                                stopLoading();
                                showSimpleAlertDialog(message);
                            }
                        });

                    } catch(Exception e) {
                        ErrorController.showError(e);
                    }
                }
                @Override
                public void onFailed(String message) {
                    // A failed field check shows the checker's message and sends no request.
                    stopLoading();
                    showSimpleAlertDialog(message);
                }
            }, mViewModel.createNullStringCheckerArray(getContext(), editTextUserId.getText().toString(), editTextUserPassword.getText().toString()));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Activity results are forwarded to the view model along with this activity, after the
            // superclass has handled them.
            mViewModel.onActivityResult(getActivity(), requestCode, resultCode, data);

        } catch(Exception e) {
            ErrorController.showError(e);
        }
    }

}

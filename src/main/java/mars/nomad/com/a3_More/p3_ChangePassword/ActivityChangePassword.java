/*
 * Screen for changing the account password, with three input fields, a close button and a submit
 * area. onCreate applies the language setting, then initView inflates the layout, binds the views
 * and gets ChangePasswordViewModel, then setEvent attaches the listeners. setEvent relies on the
 * views bound by initView. On submit, the inputs pass an emptiness check, then three local checks
 * in a fixed order, and only then reach the view model. Any failure shows an alert and leaves the
 * screen open for another try.
 */
package mars.nomad.com.a3_More.p3_ChangePassword;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.PatternCheck;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p3_ChangePassword.mvvm.ChangePasswordViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.DataModel.NullCheckerObject;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class ActivityChangePassword extends BaseActivity {
    private ChangePasswordViewModel mViewModel;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private EditText editTextCurrentPw, editTextNewPw, editTextNewPwConfirm;
    private RelativeLayout relativeLayoutChangePassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so the layout is inflated after the language call.
        LanguageUtil.setLanguage(getContext());
        initView();
        setEvent();
        // Uses the decor view, so it runs after setContentView inside initView has installed the
        // layout.
        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_change_password);
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            editTextCurrentPw = findViewById(R.id.editTextCurrentPw);
            editTextNewPw = findViewById(R.id.editTextNewPw);
            editTextNewPwConfirm = findViewById(R.id.editTextNewPwConfirm);
            relativeLayoutChangePassword = findViewById(R.id.relativeLayoutChangePassword);
            mContext = this;
            // ViewModelProviders returns the same ChangePasswordViewModel for this activity across
            // configuration changes.
            mViewModel = ViewModelProviders.of(this).get(ChangePasswordViewModel.class);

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

            relativeLayoutChangePassword.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    try {
                        // The texts are read at click time and captured for the nested callbacks
                        // below, so later edits do not affect a request already in progress.
                        String currentPw = editTextCurrentPw.getText().toString();
                        String newPw = editTextNewPw.getText().toString();
                        String newPwConfirm = editTextNewPwConfirm.getText().toString();

                        // Each entry pairs an input with the message to show if it is empty. Both
                        // new-password fields use the same message.
                        NullCheckerObject[] objects = {
                                new NullCheckerObject(currentPw, getResources().getString(R.string.find_pwd_input_current_pwd)),
                                new NullCheckerObject(newPw, getResources().getString(R.string.find_pwd_input_new_pwd)),
                                new NullCheckerObject(newPwConfirm, getResources().getString(R.string.find_pwd_input_new_pwd)),
                        };

                        // onSuccess continues with the stricter checks, and onFailed shows
                        // whatever message the checker passes back.
                        StringChecker.nullChecker(new CommonCallback.SingleObjectCallback() {
                            @Override
                            public void onSuccess(Object object) {
                                try {
                                    // Checked locally against the stored password, ignoring letter
                                    // case. For example, a stored "Abc123!" accepts typed
                                    // "abc123!". Failing this check stops the flow before the
                                    // other checks run.
                                    if (!MyInfoDb.getInstance().getMe().getPassword().equalsIgnoreCase(currentPw)) {
                                        showSimpleAlertDialog(getResources().getString(R.string.find_pwd_not_same_current_pwd));
                                        return;
                                    }
                                    // Unlike the check above, this comparison is exact, so "Abc"
                                    // and "abc" count as a mismatch.
                                    if (!newPw.equals(newPwConfirm)) {
                                        showSimpleAlertDialog(getResources().getString(R.string.find_pwd_not_same_new_pwd));
                                        return;
                                    }
                                    // The pattern is checked last, so a wrong current password or
                                    // a mismatch is reported before a weak new password.
                                    if (!PatternCheck.isPwdPattern(newPw)) {
                                        showSimpleAlertDialog(getResources().getString(R.string.join_check_pwd));
                                        return;
                                    }

                                    // Both passwords go to the view model. Success shows a toast
                                    // and closes the screen, while a failure message opens an
                                    // alert and keeps the entered values for a retry.
                                    mViewModel.chagePwd(getContext(), currentPw, newPw, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            ErrorController.showToast(getContext(), getResources().getString(R.string.find_pwd_chage_complete));
                                            finish();
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showSimpleAlertDialog(msg);
                                        }
                                    });

                                } catch (Exception e) {
                                    ErrorController.showError(e);
                                }
                            }

                            @Override
                            public void onFailed(String msg) {
                                showSimpleAlertDialog(msg);
                            }
                        }, objects);

                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

/*
 * Runs the sign-up form. getData validates the intent through JoinViewModel and, for an SNS join,
 * prefills the email and hides the password fields. setEvent wires each button to a method that
 * calls the view model and reports back through callbacks. The view model owns the auth flag and
 * the countdown timer, which the email watcher, code sending, code checking, join success and
 * onDestroy stop or reset. The profile picture flows from ImageSelectionPresenter through
 * onActivityResult into mProfileImage, which tryJoin passes to join after the local checks.
 */
package mars.nomad.com.a0_Init.p4_Join;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import de.hdodenhof.circleimageview.CircleImageView;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p4_Join.mvvm.JoinViewModel;
import mars.nomad.com.a0_common.Util.ImageSelectionPresenter;
import mars.nomad.com.a0_common.Util.PatternCheck;
import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractTextWatcher;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

/**
 * 회원 가입 (extras : joinType, userId, token, email).
 * 이메일 인증(코드 발송, 3분 타이머, 코드 확인) -> 이름, 비밀번호(NORMAL), 추천인, 소개, 프로필 사진, 약관 동의 -> 가입 후 로그인.
 * 가입하면 RESULT_OK (인트로를 닫음) 와 함께 메인으로 간다.
 */
public class ActivityJoin extends BaseActivity {

    //  M-V-VM
    private JoinViewModel mViewModel;
    /**
     * Handles the permission check, the picker dialog and the returned picture, so the same
     * instance must also receive onActivityResult.
     */
    private ImageSelectionPresenter mImagePresenter;
    /**
     * Null until a picture is picked. tryJoin passes it to join as it is, so joining without a
     * picture sends null.
     */
    private CommonGalleryDataModel mProfileImage;

    /**   COMPONENT    */
    private FrameLayout relativeLayoutBack;
    private EditText editTextEmail;
    private RelativeLayout relativeLayoutSendAuthCode;
    private EditText editTextAuthCode;
    private TextView textViewAuthTimer;
    private RelativeLayout relativeLayoutAuthCheck;
    private EditText editTextName;
    private LinearLayout linearLayoutPassword;
    private EditText editTextPassword;
    private EditText editTextPasswordConfirm;
    private EditText editTextRecommender;
    private EditText editTextIntro;
    private FrameLayout frameLayoutProfile;
    private CircleImageView imageViewProfile;
    private LinearLayout linearLayoutAgree;
    private TextView textViewTerms;
    private RelativeLayout relativeLayoutJoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLightStatusBar(getWindow().getDecorView(), this);

        // The order matters: initView finds the views and creates mViewModel, and both setEvent
        // and getData use them.
        initView();
        setEvent();
        getData();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_join);
            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(JoinViewModel.class);
            mImagePresenter = new ImageSelectionPresenter();

            relativeLayoutBack = findViewById(R.id.relativeLayoutBack);
            editTextEmail = findViewById(R.id.editTextEmail);
            relativeLayoutSendAuthCode = findViewById(R.id.relativeLayoutSendAuthCode);
            editTextAuthCode = findViewById(R.id.editTextAuthCode);
            textViewAuthTimer = findViewById(R.id.textViewAuthTimer);
            relativeLayoutAuthCheck = findViewById(R.id.relativeLayoutAuthCheck);
            editTextName = findViewById(R.id.editTextName);
            linearLayoutPassword = findViewById(R.id.linearLayoutPassword);
            editTextPassword = findViewById(R.id.editTextPassword);
            editTextPasswordConfirm = findViewById(R.id.editTextPasswordConfirm);
            editTextRecommender = findViewById(R.id.editTextRecommender);
            editTextIntro = findViewById(R.id.editTextIntro);
            frameLayoutProfile = findViewById(R.id.frameLayoutProfile);
            imageViewProfile = findViewById(R.id.imageViewProfile);
            linearLayoutAgree = findViewById(R.id.linearLayoutAgree);
            textViewTerms = findViewById(R.id.textViewTerms);
            relativeLayoutJoin = findViewById(R.id.relativeLayoutJoin);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
        try {
            // When the view model rejects the intent, the screen closes and nothing else in
            // getData runs.
            if (!mViewModel.getData(getIntent())) {
                finish();
                return;
            }

            // SNS 가입 : SNS 가 준 이메일을 채우고, 비밀번호 대신 SNS 토큰을 쓴다.
            if (!mViewModel.isNormalJoin()) {
                editTextEmail.setText(getIntent().getStringExtra("email"));
                // GONE also removes the block's space from the layout, and tryJoin then reads the
                // token instead of these fields.
                linearLayoutPassword.setVisibility(View.GONE);
            }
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

            // 이메일이 바뀌면 다시 인증해야 한다.
            editTextEmail.addTextChangedListener(new AbstractTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Only a verified email is reset, so typing during an unfinished countdown
                    // leaves the timer running. Example: verify an address, then add a letter; the
                    // flag drops to false, the timer stops and its text clears.
                    if (mViewModel.isAuthEmail()) {
                        mViewModel.setAuthEmail(false);
                        mViewModel.stopTimer();
                        textViewAuthTimer.setText("");
                    }
                }
            });

            relativeLayoutSendAuthCode.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    sendAuthCode();
                }
            }));

            relativeLayoutAuthCheck.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    checkAuthCode();
                }
            }));

            frameLayoutProfile.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mImagePresenter.setCheckPermission(getContext(), new NSCallback.SingleObjectCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // The picker opens only after the permission check succeeds, and a
                            // refusal shows its message as a toast.
                            mImagePresenter.showSelectionDialog(getContext(), getActivity(), null);
                        }

                        @Override
                        public void onFailed(String message) {
                            ErrorController.showToast(getContext(), message);
                        }
                    });
                }
            }));

            linearLayoutAgree.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The selected state works as the terms checkbox, and tryJoin reads it before
                    // allowing the join.
                    linearLayoutAgree.setSelected(!linearLayoutAgree.isSelected());
                }
            }));

            textViewTerms.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the terms page in the shared web view, with join_terms as the title.
                    ActivityManagerCommon.goActivityCommonWebView(getActivity(), RetrofitSender2.BASE_URL + "/m/terms_private", getResources().getString(R.string.join_terms), 1);
                }
            }));

            relativeLayoutJoin.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    tryJoin();
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 인증 코드 발송 후 3분 타이머 시작 */
    private void sendAuthCode() {
        try {
            startLoading();
            // The email is trimmed, so surrounding spaces never reach the server.
            mViewModel.requestEmailAuthCode(getContext(), editTextEmail.getText().toString().trim(), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    stopLoading();
                    // A fresh code clears any earlier verification, so isAuthEmail stays false
                    // until the new code is checked.
                    mViewModel.setAuthEmail(false);
                    ErrorController.showToast(getContext(), getResources().getString(R.string.join_send_auth_code_complete));
                    // The countdown starts only after the server accepted the send.
                    startAuthTimer();
                }

                @Override
                public void onFailed(String message) {
                    // The loading indicator is stopped on both outcomes before any message is
                    // shown.
                    stopLoading();
                    showSimpleAlertDialog(message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /** 타이머는 Timer 스레드에서 불리므로 화면 갱신은 UI 스레드에서 한다. */
    private void startAuthTimer() {
        try {
            mViewModel.startTimer(new JoinViewModel.ITimerCallback() {
                @Override
                public void onTime(final String time) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewAuthTimer.setText(time);
                        }
                    });
                }

                @Override
                public void onTImerFinish() {
                    // Stops the view model timer before posting the time-over text to the UI
                    // thread.
                    mViewModel.stopTimer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            textViewAuthTimer.setText(getResources().getString(R.string.join_auth_time_over));
                        }
                    });
                }

                @Override
                public void onFailed(final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showSimpleAlertDialog(message);
                        }
                    });
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void checkAuthCode() {
        try {
            startLoading();
            // Both the email and the code are trimmed before the check.
            mViewModel.auth(getContext(), editTextEmail.getText().toString().trim(), editTextAuthCode.getText().toString().trim(), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    stopLoading();
                    // A confirmed code ends the countdown, and the timer line is replaced with the
                    // completion message.
                    mViewModel.stopTimer();
                    textViewAuthTimer.setText(getResources().getString(R.string.join_auth_complete));
                }

                @Override
                public void onFailed(String message) {
                    stopLoading();
                    showSimpleAlertDialog(message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void tryJoin() {
        try {
            // Email and name are trimmed, but passwords are taken exactly as typed, spaces
            // included.
            final String email = editTextEmail.getText().toString().trim();
            final String name = editTextName.getText().toString().trim();
            // SNS 가입은 SNS 토큰이 비밀번호 자리에 들어간다.
            final String password = mViewModel.isNormalJoin() ? editTextPassword.getText().toString() : mViewModel.getToken();
            // For SNS the confirm value is the same token, so the two always match; the equality
            // check is skipped anyway because isNormalJoin is false.
            final String passwordConfirm = mViewModel.isNormalJoin() ? editTextPasswordConfirm.getText().toString() : mViewModel.getToken();

            // This runs only when StringChecker.nullChecker reports success. The checks then go in
            // order, and the first failure shows its message and stops. Example: password abc1
            // with confirm abc2 shows join_not_same_pwd, and the pattern is never checked.
            CommonCallback.SingleObjectCallback checkedCallback = new CommonCallback.SingleObjectCallback() {
                @Override
                public void onSuccess(Object object) {
                    try {
                        if (mViewModel.isNormalJoin()) {
                            if (!password.equals(passwordConfirm)) {
                                showSimpleAlertDialog(getResources().getString(R.string.join_not_same_pwd));
                                return;
                            }
                            if (!PatternCheck.isPwdPattern(password)) {
                                showSimpleAlertDialog(getResources().getString(R.string.join_check_pwd));
                                return;
                            }
                            // 일반 가입은 이메일이 아이디
                            mViewModel.setUserId(email);
                        }
                        if (!linearLayoutAgree.isSelected()) {
                            showSimpleAlertDialog(getResources().getString(R.string.join_agree_terms));
                            return;
                        }

                        startLoading();
                        // getUserId() is the email for a normal join, set just above, and whatever
                        // the view model already holds for SNS. The recommender is trimmed, but
                        // the intro is sent as typed with its line breaks and spaces. isAuthEmail
                        // is passed on rather than checked here.
                        mViewModel.join(getActivity(), mViewModel.getUserId(), email, name, password, editTextRecommender.getText().toString().trim(),
                                editTextIntro.getText().toString(), mViewModel.isAuthEmail(), linearLayoutAgree.isSelected(), mProfileImage, new CommonCallback.SingleObjectCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        stopLoading();
                                        mViewModel.stopTimer();
                                        // RESULT_OK is set before finish so the caller receives
                                        // it.
                                        setResult(RESULT_OK);
                                        ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                        finish();
                                    }

                                    @Override
                                    public void onFailed(String message) {
                                        stopLoading();
                                        showSimpleAlertDialog(message);
                                    }
                                });
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String message) {
                    showSimpleAlertDialog(message);
                }
            };

            // The array is built by the view model from these four values. A failure message goes
            // to onFailed above, and no further check runs.
            StringChecker.nullChecker(checkedCallback, mViewModel.createNullStringCheckerArray(getContext(), email, name, password, passwordConfirm));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Every result is handed to the presenter. On success the picked image is kept for the
            // join and shown as a local thumbnail from its full path.
            mImagePresenter.onActivityResult(requestCode, resultCode, data, getActivity(), new CommonCallback.SingleObjectCallback<CommonGalleryDataModel>() {
                @Override
                public void onSuccess(CommonGalleryDataModel image) {
                    mProfileImage = image;
                    ImageLoader.loadLocalThumbImage(imageViewProfile, getContext(), image.getFullPath());
                }

                @Override
                public void onFailed(String message) {
                    ErrorController.showToast(getContext(), message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown when the screen is destroyed, because the timer callbacks post work
        // to this activity.
        mViewModel.stopTimer();
    }
}

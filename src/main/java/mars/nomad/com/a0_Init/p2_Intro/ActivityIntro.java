/*
 * Shows the intro screen, where a user opens the plain login screen, starts sign-up, or signs in
 * through Facebook, Kakao, Google or Naver. onCreate sets the status bar style, binds the views
 * and the IntroViewModel, then attaches the click listeners. Each social path runs the same chain
 * through the view model: the provider sign-in, then checkSnsId, and from its failure callback a
 * login that, on success, opens the main screen and clears the task. onActivityResult closes this
 * screen after a successful join and forwards every other result to the view model. A back press
 * only exits when it is repeated within 1.5 seconds.
 */
package mars.nomad.com.a0_Init.p2_Intro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p2_Intro.mvvm.IntroViewModel;
import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.l9_sociallogin.FaceBook.Callback.FaceBookSocialCallback;
import mars.nomad.com.l9_sociallogin.FaceBook.DataModel.FacebookSNSLoginDataModel;
import mars.nomad.com.l9_sociallogin.Google.Callback.GoogleSocialCallback;
import mars.nomad.com.l9_sociallogin.Google.DataModel.GoogleSnsLoginDataModel;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.Callback.KaKaoSocialCallback;
import mars.nomad.com.l9_sociallogin.KaKaoTalk.DataModel.KakaoSnsLoginDataModel;
import mars.nomad.com.l9_sociallogin.Naver.Callback.NaverSocialCallback;
import mars.nomad.com.l9_sociallogin.Naver.DataModel.NaverSnsLoginDataModel;

public class ActivityIntro extends BaseActivity {

    /**
     * Set in initView and shared by all four social handlers and by onActivityResult, so any
     * result the view model receives reaches the same instance that started the sign-in.
     */
    private IntroViewModel mViewModel;

    private RelativeLayout relativeLayoutLogin;
    private LinearLayout linearLayoutSignUp;

    private RelativeLayout relativeLayoutFacebook;
    private RelativeLayout relativeLayoutKakao;
    private RelativeLayout relativeLayoutGoogle;
    private RelativeLayout relativeLayoutNaver;

    /**
     * True only during the 1.5 second window after a first back press; onBackPressed sets it and a
     * delayed task clears it.
     */
    boolean mCloseFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before initView, so the status bar style is applied before setContentView inflates
        // the layout.
        setLanguage();

        // setEvent must follow initView, because it attaches listeners to the view fields that
        // initView fills.
        initView();
        setEvent();
    }

    @Override
    protected void initView() {
        try {
            mContext = this;
            // ViewModelProviders scopes the view model to this activity, so a configuration change
            // gives back the same instance instead of a new one.
            mViewModel = ViewModelProviders.of(this).get(IntroViewModel.class);

            setContentView(R.layout.activity_intro);

            relativeLayoutLogin = findViewById(R.id.relativeLayoutLogin);
            linearLayoutSignUp = findViewById(R.id.linearLayoutSignUp);

            relativeLayoutFacebook = findViewById(R.id.relativeLayoutFacebook);
            relativeLayoutKakao = findViewById(R.id.relativeLayoutKakao);
            relativeLayoutGoogle = findViewById(R.id.relativeLayoutGoogle);
            relativeLayoutNaver = findViewById(R.id.relativeLayoutNaver);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            // Each listener wraps its action in a SingleClickListener with a SingleActionCallback,
            // so the action is written in onAction rather than onClick.
            relativeLayoutLogin.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLogin");
                }
            }));

            linearLayoutSignUp.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the join flow with the type "NORMAL" and three empty strings. A
                    // successful return from it is handled in onActivityResult through
                    // REQUEST_CODE_JOIN.
                    ActivityManagerKL.goActivityJoin(getActivity(), "NORMAL", "", "", "");
                }
            }));

            relativeLayoutFacebook.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mViewModel.tryFaceBookLogin(getActivity(), new FaceBookSocialCallback() {
                        @Override
                        public void onSuccess(FacebookSNSLoginDataModel item) {
                            // The account id, token and email from the Facebook result are checked
                            // under FACEBOOK_LOGIN. The outcome arrives in one of the two
                            // callbacks below.
                            mViewModel.checkSnsId(getActivity(), item.getUserId(), item.getIdToken(), item.getEmail(), CommonConstants.FACEBOOK_LOGIN, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {

                                }

                                // Inside this callback, item still refers to the Facebook data
                                // model from the outer onSuccess, because only the Boolean
                                // onSuccess parameter shadows it. The login below therefore uses
                                // the provider's id and token.
                                @Override
                                public void onFailed(String message) {

                                    // sns member false
                                    String snsName = StringChecker.isStringNotNull("") ? "" : item.getUserName();

                                    mViewModel.login(getActivity(), CommonConstants.FACEBOOK_LOGIN, item.getUserId(), snsName, item.getIdToken(), 0, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean item) {

                                            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                            // finishAffinity closes this activity and every
                                            // activity below it in the same task, so pressing back
                                            // from the main screen cannot return to the intro.
                                            finishAffinity();
                                        }

                                        @Override
                                        public void onFailed(String message) {

                                            // A failed login leaves the user on the intro screen
                                            // with the message in a dialog; nothing else is reset.
                                            showSimpleAlertDialog(message);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {

                            // On an error or an exception the Facebook session is logged out
                            // before the report, so the next tap starts a new sign-in. A cancel
                            // does neither.
                            mViewModel.logoutFacebook();
                            ErrorController.showToast(getActivity(), message);
                        }

                        @Override
                        public void onCancel(String message) {

                        }

                        @Override
                        public void onException(Exception e) {

                            mViewModel.logoutFacebook();
                            ErrorController.showError(e);
                        }
                    });
                }
            }));

            relativeLayoutKakao.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    // 카카오톡 로그인
                    mViewModel.tryKakaoLogin(getApplication(), getActivity(), new KaKaoSocialCallback() {
                        @Override
                        public void onSuccess(KakaoSnsLoginDataModel item) {

                            // This is the same chain as Facebook, but it uses the Kakao nickname
                            // instead of the user name as the fallback name.
                            mViewModel.checkSnsId(getActivity(), item.getUserId(), item.getIdToken(), item.getEmail(), CommonConstants.KAKAOTALK_LOGIN, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {

                                }

                                @Override
                                public void onFailed(String message) {

                                    // sns member false
                                    String snsName = StringChecker.isStringNotNull("") ? "" : item.getNickName();

                                    mViewModel.login(getActivity(), CommonConstants.KAKAOTALK_LOGIN, item.getUserId(), snsName, item.getIdToken(), 0, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean item) {

                                            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                            finishAffinity();
                                        }

                                        @Override
                                        public void onFailed(String message) {

                                            showSimpleAlertDialog(message);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {

                            // Errors whose message contains "Pressed back button" are dropped, so
                            // backing out of the Kakao screen shows no dialog. Every other error
                            // is shown in a dialog rather than a toast. A null message would throw
                            // here.
                            if(!message.contains("Pressed back button")) {

                                showSimpleAlertDialog(message);
                            }
                        }

                        @Override
                        public void onException(Exception e) {

                            // Kakao exceptions are shown to the user as a dialog with the
                            // exception message, while the other providers send exceptions to
                            // ErrorController.showError.
                            showSimpleAlertDialog(e.getMessage());
                        }
                    });
                }
            }));

            relativeLayoutGoogle.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    mViewModel.tryGoogleLogin(getActivity(), new GoogleSocialCallback() {
                        @Override
                        public void onSuccess(GoogleSnsLoginDataModel item) {

                            // Unlike the other providers, Google passes its user name in the
                            // argument slot where the others pass an email.
                            mViewModel.checkSnsId(getActivity(), item.getUserId(), item.getIdToken(), item.getUserName(), CommonConstants.GOOGLE_LOGIN, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {

                                    // Only the Google path shows a toast when checkSnsId reports
                                    // success.
                                    ErrorController.showToast(getContext(), "GOOGLE_LOGIN");
                                }

                                @Override
                                public void onFailed(String message) {

                                    // sns member false
                                    String snsName = StringChecker.isStringNotNull("") ? "" : item.getUserName();

                                    mViewModel.login(getActivity(), CommonConstants.GOOGLE_LOGIN, item.getUserId(), snsName, item.getIdToken(), 0, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean item) {

                                            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                            finishAffinity();
                                        }

                                        @Override
                                        public void onFailed(String message) {

                                            showSimpleAlertDialog(message);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {

                            // Google errors are shown in a dialog, and no provider logout happens
                            // on this path.
                            showSimpleAlertDialog(message);
                        }

                        @Override
                        public void onException(Exception e) {

                            ErrorController.showError(e);
                        }
                    });
                }
            }));

            relativeLayoutNaver.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    mViewModel.tryNaverLogin(getActivity(), new NaverSocialCallback() {
                        @Override
                        public void onSuccess(NaverSnsLoginDataModel item) {

                            String snsName = item.getEmail();

                            // The email is used unless isStringNotNull rejects it, in which case
                            // the Naver user name takes its place. For example, if the email is
                            // null, the user name is what checkSnsId receives.
                            snsName = !StringChecker.isStringNotNull(item.getEmail()) ? item.getUserName() : snsName;

                            mViewModel.checkSnsId(getActivity(), item.getUserId(), item.getIdToken(), snsName, CommonConstants.NAVER_LOGIN, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean item) {

                                }

                                @Override
                                public void onFailed(String message) {

                                    // sns member false
                                    String snsName = item.getEmail();

                                    // The same fallback is computed again here, because the
                                    // snsName variable of the enclosing onSuccess is out of scope
                                    // in this callback's declaration of its own local.
                                    snsName = !StringChecker.isStringNotNull(item.getEmail()) ? item.getUserName() : snsName;

                                    mViewModel.login(getActivity(), CommonConstants.NAVER_LOGIN, item.getUserId(), snsName, item.getIdToken(), 0, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean item) {

                                            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityMain");
                                            finishAffinity();
                                        }

                                        @Override
                                        public void onFailed(String message) {

                                            showSimpleAlertDialog(message);
                                        }
                                    });
                                }
                            });
                        }

                        @Override
                        public void onError(String message) {

                            // Naver errors appear as a toast, the same as Facebook errors, and
                            // there is no logout.
                            ErrorController.showToast(getActivity(), message);
                        }

                        @Override
                        public void onException(Exception e) {

                            ErrorController.showError(e);
                        }
                    });
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The superclass runs first, so BaseActivity's handling happens before the check below.
        super.onActivityResult(requestCode, resultCode, data);

        try {

            // This logs each request code received, which helps trace which flow returned.
            ErrorController.showMessage("[DEBUG] requestCode : " + requestCode);

            // Only a join that returns RESULT_OK closes the intro. A cancelled join, or any other
            // request code, falls through to the view model.
            if (requestCode == ActivityManagerKL.REQUEST_CODE_JOIN && resultCode == RESULT_OK) {

                finish();

            } else {
                // Every other result goes to the view model with this activity, so it can finish
                // whichever sign-in it started.
                mViewModel.onActivityResult(getActivity(), requestCode, resultCode, data);
            }
        } catch (Exception e) {

            ErrorController.showError(e);
        }
    }

    // 백버튼 눌렀을 때
    @Override
    public void onBackPressed() {

        // A second press while the flag is set performs the normal back action. For example,
        // presses at 0 s and 1.0 s exit the screen, but presses at 0 s and 2.0 s each show the
        // toast, because the flag was cleared at 1.5 s.
        if (mCloseFlag) {
            super.onBackPressed();
        } else {
            // The Handler is created on the main thread, so the reset below runs on the main
            // thread and no synchronisation is needed for the flag.
            Handler mHandler = new Handler();

            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCloseFlag = false;
                }
            }, 1500); // 1.5초 기다린다

            // The flag is set after the reset is scheduled; both run on the main thread, so the
            // reset cannot run before this assignment.
            mCloseFlag = true;
            ErrorController.showToast(mContext, getResources().getString(R.string.common_back_button));
        }
    }

    private void setLanguage() {
        try {

            // The flavor comparison ignores case, so "Korean" and "KOREAN" also get the light
            // status bar. Every other flavor gets the no-status-bar style.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("korean")) {

                setLightStatusBar(getWindow().getDecorView(), this);
            } else {

                setNoStatusBar3(this);
            }
        } catch (Exception e) {
            // A failure here only skips the status bar styling; onCreate still goes on to initView
            // and setEvent.
            ErrorController.showError(e);
        }
    }



}

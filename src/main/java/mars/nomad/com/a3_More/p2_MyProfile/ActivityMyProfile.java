/*
 * Shows the signed-in user's profile and lets the user change the picture, name and intro, log
 * out, or go to the password-change and withdrawal screens. onCreate inflates the views and
 * attaches every click handler; onResume then calls setUserInfo, which fills the screen from the
 * cached MyInfoDb data. Name and intro edits go through MyProfileViewModel and, on success, are
 * written back into the same MyInfoDb object so later refreshes keep them. The picture flow spans
 * two entry points: the tap opens an ImageSelectionPresenter dialog, and the chosen image comes
 * back through onActivityResult, where it is uploaded through the view model.
 */
package mars.nomad.com.a3_More.p2_MyProfile;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import de.hdodenhof.circleimageview.CircleImageView;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.Util.EmailUtil;
import mars.nomad.com.a0_common.Util.ImageSelectionPresenter;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p2_MyProfile.Dialog.DialogChangeIntro;
import mars.nomad.com.a3_More.p2_MyProfile.mvvm.MyProfileViewModel;
import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;
import mars.nomad.com.m20_commondialog.AlertDialog.NsAlertDialog;

public class ActivityMyProfile extends BaseActivity {

    private MyProfileViewModel mViewModel;
    /**
     * The same presenter instance has to serve both the picture tap in setEvent and
     * onActivityResult, which is why it is kept as a field.
     */
    private ImageSelectionPresenter mImagePresenter;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private FrameLayout frameLayoutProfilePic;

    private CircleImageView imageViewMainPicture;
    private TextView textViewUserName;
    private TextView textViewLevel;
    private TextView textViewPoint;
    private RelativeLayout relativeLayoutChangePassword;
    private RelativeLayout relativeLayoutLogout;
    private TextView textViewEmail;

    private LinearLayout linearLayoutChangeIntro;
    private TextView textViewIntro;

    private RelativeLayout relativeLayoutWithDraw;
    private LinearLayout linearLayoutNameLayer;


    @Override
    protected void initView() {
        try {
            // The layout has to be set before the findViewById calls below, since without a
            // content view every lookup returns null.
            setContentView(R.layout.activity_my_profile); mContext = this;
            // ViewModelProviders.of(this) scopes the view model to this activity, so the same
            // instance is returned across configuration changes.
            mViewModel = ViewModelProviders.of(this).get(MyProfileViewModel.class);
            mImagePresenter = new ImageSelectionPresenter();

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            frameLayoutProfilePic = findViewById(R.id.frameLayoutProfilePic);
            imageViewMainPicture = findViewById(R.id.imageViewMainPicture);
            textViewUserName = findViewById(R.id.textViewUserName);
            textViewLevel = findViewById(R.id.textViewLevel);
            textViewPoint = findViewById(R.id.textViewPoint);
            relativeLayoutChangePassword = findViewById(R.id.relativeLayoutChangePassword);
            relativeLayoutLogout = findViewById(R.id.relativeLayoutLogout);
            linearLayoutChangeIntro = findViewById(R.id.linearLayoutChangeIntro);
            textViewIntro = findViewById(R.id.textViewIntro);
            relativeLayoutWithDraw = findViewById(R.id.relativeLayoutWithDraw);
            linearLayoutNameLayer = findViewById(R.id.linearLayoutNameLayer);
            textViewEmail = findViewById(R.id.textViewEmail);

        } catch (Exception e) { ErrorController.showError(e); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so the language is applied before the layout is inflated.
        LanguageUtil.setLanguage(getContext());
        // initView must come before setEvent: setEvent dereferences the views found here, and a
        // null view would throw inside setEvent's try, leaving every later listener unset.
        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);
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
                    // ActivityManager opens the target screen by its class-name string, with no
                    // extras, and this activity stays open.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityChangePassword");
                }
            }));

            relativeLayoutLogout.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Asks for confirmation first; only the positive choice logs out, and the
                    // cancel label just closes the dialog.
                    NsAlertDialog.showTwoChoiceDialog(getActivity(),
                            getResources().getString(R.string.setting_real_logout),
                            getResources().getString(R.string.setting_logout),
                            getResources().getString(R.string.common_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // The view model reports the result through this callback
                                    // rather than a return value, so the navigation below waits
                                    // for the logout to finish.
                                    mViewModel.logout(new CommonCallback.SingleObjectCallback() {
                                        @Override
                                        public void onSuccess(Object object) {
                                            ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                                            // After the loading screen is started, finishAffinity
                                            // closes this activity and the activities below it in
                                            // the task that share its affinity, so back cannot
                                            // return to the logged-in screens.
                                            finishAffinity();
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showSimpleAlertDialog(msg);
                                        }
                                    });
                                }
                            });
                }
            }));

            // The permission check runs first; the selection dialog is shown only when
            // setCheckPermission reports success.
            frameLayoutProfilePic.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mImagePresenter.setCheckPermission(getContext(), new NSCallback.SingleObjectCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            // When the dialog reports success here, the user's stored file is
                            // deleted on the server; the Boolean value itself is not read. A
                            // picked image does not arrive here but later in onActivityResult.
                            mImagePresenter.showSelectionDialog2(getContext(), getActivity(), null, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean object) {
                                    startLoading();
                                    // Deletes the file registered under target type "USER" for the
                                    // current user id; loading is started before the request and
                                    // is stopped on either outcome.
                                    RetrofitSender2.initAndGetFileEndPoint(TApiModel.class)
                                            .deleteFileOfTarget("USER", MyInfoDb.getInstance().getUserId())
                                            .enqueue(new NSCallback(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                                                @Override
                                                public void onSuccess(BaseResponseModel object) {
                                                    // The Handler is created inside runOnUiThread
                                                    // because a no-argument Handler binds to the looper
                                                    // of the thread that creates it, so the delayed
                                                    // refresh is also posted to the UI thread.
                                                    ActivityMyProfile.this.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            new Handler().postDelayed(new Runnable() {
                                                                public void run() {
                                                                    // updateSigString runs before setUserInfo, so the
                                                                    // picture reload below happens after it; loading
                                                                    // stops only after the 200 ms delay.
                                                                    ImageLoader.updateSigString();
                                                                    setUserInfo();
                                                                    stopLoading();
                                                                }
                                                            }, 200);
                                                        }
                                                    });
                                                }

                                                public void onFailed(String msg) {
                                                    stopLoading();
                                                    ErrorController.showToast(getContext(), msg);
                                                }
                                            }));
                                }

                                @Override
                                public void onFailed(String msg) {
                                    ErrorController.showToast(getContext(), msg);
                                }
                            });
                        }

                        @Override
                        public void onFailed(String msg) {

                        }
                    });
                }
            }));

            linearLayoutNameLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The intro dialog is reused for the name, pre-filled with the cached name;
                    // its callback receives the entered text.
                    new DialogChangeIntro(getContext(),
                            getResources().getString(R.string.setting_detail_input_name),
                            getResources().getString(R.string.join_input_name),
                            MyInfoDb.getInstance().getUserInfoData().getUser_name(),
                            new CommonCallback.SingleObjectCallback<String>() {
                                @Override
                                public void onSuccess(String name) {
                                    // The view and the cache are updated only after the server
                                    // accepts the name; on failure both keep the old value and an
                                    // alert shows the message.
                                    mViewModel.updateName(name, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            textViewUserName.setText(name);
                                            // Writing the name into the cached user info keeps
                                            // later setUserInfo calls, such as on the next
                                            // onResume, from showing the old name.
                                            MyInfoDb.getInstance().getUserInfoData().setUser_name(name);
                                            ErrorController.showToast(getContext(), getString(R.string.common_changed));
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showSimpleAlertDialog(msg);
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(String msg) {
                                    ErrorController.showToast(getContext(), msg);
                                }
                            }).show();
                }
            }));

            linearLayoutChangeIntro.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Same dialog and flow as the name change, but pre-filled with the cached
                    // intro.
                    new DialogChangeIntro(getContext(),
                            getResources().getString(R.string.setting_detail_input_intro),
                            getResources().getString(R.string.join_input_intro),
                            MyInfoDb.getInstance().getUserInfoData().getIntro(),
                            new CommonCallback.SingleObjectCallback<String>() {
                                @Override
                                public void onSuccess(String intro) {
                                    mViewModel.updateIntro(intro, new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            textViewIntro.setText(intro);
                                            // Keeps the cache in step with the server, because
                                            // setUserInfo reads the intro from MyInfoDb and not
                                            // from the view.
                                            MyInfoDb.getInstance().getUserInfoData().setIntro(intro);
                                            ErrorController.showToast(getContext(), getString(R.string.common_changed));
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showSimpleAlertDialog(msg);
                                        }
                                    });

                                }

                                @Override
                                public void onFailed(String msg) {
                                    ErrorController.showToast(getContext(), msg);
                                }
                            }).show();
                }
            }));

            relativeLayoutWithDraw.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityWithDraw");
                }
            }));

        } catch (Exception e) { ErrorController.showError(e); }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here means the screen is also filled again when the user comes back from the
        // password or withdrawal screens.
        setUserInfo();
    }

    /**
     * Reads everything from MyInfoDb on each call, so it shows whatever the cache holds at that
     * moment; any exception is passed to ErrorController and stops the rest of the fill.
     */
    private void setUserInfo() {
        try {
            // The picture is loaded from the image base URL and the user id taken from getMe(),
            // while the text fields below come from getUserInfoData().
            ImageLoader.loadProfileWithKL(getContext(), imageViewMainPicture,
                    RetrofitSender2.URL_IMG_BASE,
                    MyInfoDb.getInstance().getMe().getUserId(), true);

            textViewUserName.setText(MyInfoDb.getInstance().getUserInfoData().getUser_name());

            // An empty or null level hides the view. Otherwise a separator is appended: level "3"
            // shows "3 / ", followed in the layout by the points text.
            if(!StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getUser_level())) {
                textViewLevel.setVisibility(View.GONE);
            } else {
                // Setting VISIBLE explicitly undoes a GONE left by an earlier call, once the level
                // is filled in later.
                textViewLevel.setVisibility(View.VISIBLE);
                textViewLevel.setText(MyInfoDb.getInstance().getUserInfoData().getUser_level() + " / ");
            }

            textViewEmail.setText(EmailUtil.getEmail());
            // The number is formatted by NumberUtil and given a "pt" suffix.
            textViewPoint.setText(NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point()) + "pt");

            // The intro is set only when one exists; otherwise the view keeps its text from the
            // layout. Black is applied only in the filled case.
            if (StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getIntro())) {
                textViewIntro.setText(MyInfoDb.getInstance().getUserInfoData().getIntro());
                textViewIntro.setTextColor(Color.BLACK);
            }
        } catch (Exception e) { ErrorController.showError(e); }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Every activity result is passed to the image presenter; only a non-null gallery
            // model from it starts an upload.
            mImagePresenter.onActivityResult(requestCode, resultCode, data, getActivity(), new CommonCallback.SingleObjectCallback<CommonGalleryDataModel>() {
                @Override
                public void onSuccess(CommonGalleryDataModel object) {
                    if (object != null) {
                        try {
                            // Loading is stopped in both view-model callbacks and in the catch
                            // below, so it does not stay on if updateProfilePicture throws before
                            // it calls back.
                            startLoading();

                            mViewModel.updateProfilePicture(getContext(), object.getFullPath(), new CommonCallback.SingleObjectCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    // updateSigString runs before setUserInfo reloads the picture,
                                    // the same order as in the delete path.
                                    ImageLoader.updateSigString();
                                    stopLoading();
                                    setUserInfo();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    stopLoading();
                                    showSimpleAlertDialog(msg);
                                }
                            });
                        } catch (Exception e) {
                            stopLoading();
                            ErrorController.showError(e);
                        }
                    }
                }

                @Override
                public void onFailed(String msg) {
                    showSimpleAlertDialog(msg);
                }
            });
        } catch (Exception e) { ErrorController.showError(e); }
    }
}

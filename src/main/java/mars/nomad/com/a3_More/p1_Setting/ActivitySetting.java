/*
 * A settings screen whose rows change preferences, reset data or open other screens. onCreate sets
 * the language, then initView inflates the layout and binds the views and the SettingViewModel,
 * then setEvent attaches the row listeners, and loadSetting runs last because it reads a view that
 * initView binds. The marketing row switches its selected state first and then sends that state
 * through the view model, restoring the stored preference if the request fails. The record-reset
 * and data-delete rows call the view model only after a confirmation dialog, and the other rows
 * open an activity, a web view or DialogQnA.
 */
package mars.nomad.com.a3_More.p1_Setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p1_Setting.Dialog.DialogQnA;
import mars.nomad.com.a3_More.p1_Setting.mvvm.SettingViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.RetrofitSender2;

public class ActivitySetting extends BaseActivity {

    private SettingViewModel mViewModel;

    /**
     * Raised after a successful record reset or data clear, and read by onBackPressed to decide
     * whether to set RESULT_OK.
     */
    private boolean isEdit = false;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private FrameLayout frameLayoutMarketingSetting;
    private FrameLayout frameLayoutAlarmSetting;
    private FrameLayout frameLayoutInitRecord;
    private FrameLayout frameLayoutTerm;
    private FrameLayout frameLayoutQnA;
    private FrameLayout frameLayoutAppInfo;
    private FrameLayout frameLayoutDeleteCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before initView, so the layout is inflated only after the language has been
        // applied.
        LanguageUtil.setLanguage(getContext());
        initView();
        setEvent();

        setLightStatusBar(getWindow().getDecorView(), this);
        // Must follow initView, because it sets the selected state of frameLayoutMarketingSetting,
        // which initView binds.
        loadSetting();
    }

    @Override
    protected void initView() {
        // If inflation or a lookup throws, the error is shown and the remaining fields stay null,
        // so setEvent's own try block then catches the failure to attach listeners.
        try {
            setContentView(R.layout.activity_setting);
            mContext = ActivitySetting.this;

            // Scoped to this activity through ViewModelProviders, so the same SettingViewModel
            // instance is returned across configuration changes.
            mViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            frameLayoutMarketingSetting = findViewById(R.id.frameLayoutMarketingSetting);
            frameLayoutAlarmSetting = findViewById(R.id.frameLayoutAlarmSetting);
            frameLayoutInitRecord = findViewById(R.id.frameLayoutInitRecord);
            frameLayoutTerm = findViewById(R.id.frameLayoutTerm);
            frameLayoutQnA = findViewById(R.id.frameLayoutQnA);
            frameLayoutAppInfo = findViewById(R.id.frameLayoutAppInfo);
            frameLayoutDeleteCache = findViewById(R.id.frameLayoutDeleteCache);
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
                    onBackPressed();
                }
            }));

            frameLayoutMarketingSetting.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The row is switched before the request, and its new selected state becomes
                    // the requested agreement. For example, an unselected row becomes selected and
                    // an agree request is sent.
                    frameLayoutMarketingSetting.setSelected(!frameLayoutMarketingSetting.isSelected());
                    mViewModel.setMarketingAgree(getContext(), frameLayoutMarketingSetting.isSelected(), new CommonCallback.SingleObjectCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            // The view model writes the preference only on success, so it still
                            // holds the previous value. In the example above it stays false, and
                            // the row goes back to unselected.
                            frameLayoutMarketingSetting.setSelected(NsPreference.isMarketingAlarm(getContext()));
                            ErrorController.showToast(getContext(), errorMsg);
                        }
                    });
                }
            }));

            frameLayoutAlarmSetting.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The target activity is named by a string and started without extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false
                            , "ActivityAlarmSetting");
                }
            }));

            frameLayoutInitRecord.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The reset request is sent only from the positive button, and the negative
                    // listener has an empty body.
                    showSimpleAlertDialog(getResources().getString(R.string.setting_real_delete_data), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            mViewModel.initRecord(new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    ErrorController.showToast(getContext(), "clear");
                                    // Marks the screen as changed so that closing it returns
                                    // RESULT_OK.
                                    isEdit = true;
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    // A reset failure is shown in an alert dialog, whereas a
                                    // data-clear failure below is shown as a toast.
                                    showSimpleAlertDialog(errorMsg);
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                }
            }));

            frameLayoutQnA.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    DialogQnA dialogQnA = new DialogQnA(getContext());
                    dialogQnA.show();
                }
            }));

            frameLayoutTerm.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The terms page address is the HTTP client's base URL followed by a fixed
                    // path, and the page title comes from a string resource.
                    ActivityManagerCommon.goActivityCommonWebView(getActivity()
                            , (RetrofitSender2.BASE_URL + "/m/terms_private")
                            , getResources().getString(R.string.setting_term_setting), 0);
                }
            }));

            frameLayoutAppInfo.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false
                            , "ActivityVersion");
                }
            }));

            frameLayoutDeleteCache.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The confirmation comes first because the view model deletes every entry
                    // under the app's data directory.
                    showSimpleAlertDialog(getResources().getString(R.string.real_cache_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mViewModel.clearApplicationData(getContext(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    ErrorController.showToast(getContext(), "clear.");
                                    isEdit = true;
                                }

                                @Override
                                public void onFailed(String errorMsg) {
                                    ErrorController.showToast(getContext(), errorMsg);
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadSetting() {
        try {
            // Reads the stored marketing flag, which SettingViewModel.setMarketingAgree updates
            // only after the server accepts a change.
            frameLayoutMarketingSetting.setSelected(NsPreference.isMarketingAlarm(getContext()));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // The flag is set to true just before it is checked, so every close through this method
        // calls setResult(RESULT_OK) and then finish().
        isEdit = true;
        if (isEdit) {
            setResult(RESULT_OK);
        }
        finish();
    }
}

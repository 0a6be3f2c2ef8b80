/*
 * Shows the notification settings screen: a master "all" switch, three per-type switches and a
 * mobile-data switch. Each switch's state is kept as the selected state of its layout. initPush
 * sets the switches from the push value cached in MyInfoDb. Every change to the master or a type
 * switch recomputes the master state and sends all four flags through SettingViewModel.setPushSet.
 * The mobile-data switch is stored only in NsPreference and is not part of that request. The
 * selected states are the only copy of the settings on this screen, so the handlers read them back
 * from the layouts.
 */
package mars.nomad.com.a3_More.p1_Setting;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p1_Setting.mvvm.SettingViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * 설정>알림
 */

public class ActivityAlarmSetting extends BaseActivity {
    /**
     * Created in initView; setPush uses it to send the four switch states.
     */
    private SettingViewModel mViewModel;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;

    private FrameLayout frameLayoutAllAlarm;
    private FrameLayout frameLayoutMobileData;

    private FrameLayout frameLayoutNewEpisode;
    private FrameLayout frameLayoutEvent;
    private FrameLayout frameLayoutNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtil.setLanguage(getContext());

        initView();
        setEvent();

        setLightStatusBar(getWindow().getDecorView(), this);

        // Runs after initView so the layouts exist; setSelected does not fire the click listeners,
        // so loading the stored state sends no request.
        initPush();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_alarm_setting);

            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(SettingViewModel.class);

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);

            frameLayoutAllAlarm = findViewById(R.id.frameLayoutAllAlarm);
            frameLayoutMobileData = findViewById(R.id.frameLayoutMobileData);

            frameLayoutNewEpisode = findViewById(R.id.frameLayoutNewEpisode);
            frameLayoutEvent = findViewById(R.id.frameLayoutEvent);
            frameLayoutNotice = findViewById(R.id.frameLayoutNotice);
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

            frameLayoutAllAlarm.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Flips the master switch and copies its new state to all three type switches,
                    // so this tap turns every type on or every type off together.
                    frameLayoutAllAlarm.setSelected(!frameLayoutAllAlarm.isSelected());

                    frameLayoutNewEpisode.setSelected(frameLayoutAllAlarm.isSelected());
                    frameLayoutEvent.setSelected(frameLayoutAllAlarm.isSelected());
                    frameLayoutNotice.setSelected(frameLayoutAllAlarm.isSelected());

                    setPush();
                }
            }));

            frameLayoutMobileData.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    frameLayoutMobileData.setSelected(!frameLayoutMobileData.isSelected());

                    // Saved locally only; tapping this switch sends no server request.
                    NsPreference.setMobileData(getContext(), frameLayoutMobileData.isSelected());
                }
            }));

            frameLayoutNewEpisode.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    frameLayoutNewEpisode.setSelected(!frameLayoutNewEpisode.isSelected());

                    // Recomputed before setPush so the master flag sent with the request matches
                    // the three rows; for example, new episode and event on with notice off sends
                    // the master as false.
                    checkSelectAll(frameLayoutNewEpisode.isSelected(), frameLayoutEvent.isSelected(), frameLayoutNotice.isSelected());

                    setPush();
                }
            }));

            frameLayoutEvent.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    frameLayoutEvent.setSelected(!frameLayoutEvent.isSelected());

                    checkSelectAll(frameLayoutNewEpisode.isSelected(), frameLayoutEvent.isSelected(), frameLayoutNotice.isSelected());

                    setPush();
                }
            }));

            frameLayoutNotice.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    frameLayoutNotice.setSelected(!frameLayoutNotice.isSelected());

                    checkSelectAll(frameLayoutNewEpisode.isSelected(), frameLayoutEvent.isSelected(), frameLayoutNotice.isSelected());

                    setPush();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setPush() {
        try {
            // The four flags are read at call time. Success needs no action because the switches
            // already show the new state. A failure only shows the message as a toast, and the
            // switches keep their new state.
            mViewModel.setPushSet(frameLayoutAllAlarm.isSelected(), frameLayoutNewEpisode.isSelected(), frameLayoutEvent.isSelected(), frameLayoutNotice.isSelected(), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean isSuccess) {
                }

                @Override
                public void onFailed(String errorMsg) {
                    ErrorController.showToast(getContext(), errorMsg);
                }
            });

            // Runs after setPushSet has been called, so it changes only the view, not the flags
            // already passed in the request.
            if (frameLayoutNewEpisode.isSelected() && frameLayoutEvent.isSelected() && frameLayoutNotice.isSelected()) {
                frameLayoutAllAlarm.setSelected(true);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Rebuilds the switches from the stored push value. A value of 7 selects everything. Otherwise
     * the master is cleared, and the notice, event and episode constants are subtracted in that
     * order whenever the remainder still covers them, selecting the matching row each time.
     */
    private void initPush() {
        try {
            int pushSet = MyInfoDb.getInstance().getPushSet();

            if (pushSet == 7) {
                frameLayoutAllAlarm.setSelected(true);
                frameLayoutNewEpisode.setSelected(true);
                frameLayoutEvent.setSelected(true);
                frameLayoutNotice.setSelected(true);
            } else {
                // Only the master is cleared here; type rows not matched below keep whatever state
                // they already had.
                frameLayoutAllAlarm.setSelected(false);

                if (pushSet - PushSetDataModel.PUSHSET_APP >= 0) {
                    frameLayoutNotice.setSelected(true);
                    // Only the matched constant is removed, so the next check tests what is left;
                    // the episode check comes last and needs no subtraction.
                    pushSet -= PushSetDataModel.PUSHSET_APP;
                }

                if (pushSet - PushSetDataModel.PUSHSET_EVENT >= 0) {
                    frameLayoutEvent.setSelected(true);
                    pushSet -= PushSetDataModel.PUSHSET_EVENT;
                }

                if (pushSet - PushSetDataModel.PUSHSET_EPISODE >= 0) {
                    frameLayoutNewEpisode.setSelected(true);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * The master is on exactly when all three type switches are on; any one of them off turns it
     * off.
     */
    private void checkSelectAll(boolean isNewEpisodeSelected, boolean isEventSelected, boolean isNoticeSelected) {
        try {
            if (isNewEpisodeSelected && isEventSelected && isNoticeSelected) {
                frameLayoutAllAlarm.setSelected(true);
            } else {
                frameLayoutAllAlarm.setSelected(false);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

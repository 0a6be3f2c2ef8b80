/*
 * Shows the account-withdrawal screen, with a colored explanation text and a button that withdraws
 * the account after a confirmation dialog. onCreate inflates the views in initView and then
 * attaches the click handlers in setEvent, which relies on the views found there. The withdrawal
 * itself is done by MyProfileViewModel. On success the app returns to the loading screen and this
 * task's activities are closed, the same way logout works on the profile screen.
 */
package mars.nomad.com.a3_More.p2_MyProfile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p2_MyProfile.mvvm.MyProfileViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;

public class ActivityWithDraw extends BaseActivity {

    private MyProfileViewModel mViewModel;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;

    private RelativeLayout relativeLayoutWithDraw;
    private TextView textView01;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setLanguage(getContext());
        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            // The layout must be set before the lookups below, since without a content view
            // findViewById returns null.
            setContentView(R.layout.activity_withdraw); mContext = this;
            mViewModel = ViewModelProviders.of(this).get(MyProfileViewModel.class);

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            relativeLayoutWithDraw = findViewById(R.id.relativeLayoutWithDraw);
            textView01 = findViewById(R.id.textView01);

            // The first pass passes the same string as both the full text and the part to color,
            // so the coloring covers the whole setting_detail_01 text.
            SpannableString ss = StringProcesser.getColorString(getContext(),
                    getResources().getString(R.string.setting_detail_01),
                    getResources().getString(R.string.setting_detail_01),
                    getResources().getColor(R.color.colorRed));
            textView01.setText(ss);

            // Logs the text currently shown next to the substring that the next pass colors.
            ErrorController.showMessage("[DEBUG] text : " + textView01.getText().toString() + " , change : " +  getResources().getString(R.string.setting_detail_01_2));

            // The second pass builds its input from textView01's current text as a plain string,
            // and the part it colors is the setting_detail_01_2 text.
            SpannableString ss2 = StringProcesser.getColorString(getContext(),
                    textView01.getText().toString(),
                    getResources().getString(R.string.setting_detail_01_2),
                    R.color.colorRed);
            textView01.setText(ss2);
        } catch (Exception e) { ErrorController.showError(e); }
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

            relativeLayoutWithDraw.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Withdrawal starts only from the first listener of the confirmation dialog.
                    showSimpleAlertDialog(getResources().getString(R.string.setting_detail_06), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The activity is handed to the view model along with a callback, and
                            // the navigation below waits until that callback reports success.
                            mViewModel.withdraw(getActivity(), new CommonCallback.SingleObjectCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                                    // finishAffinity closes this activity and the activities below
                                    // it that share its affinity, leaving the loading screen as
                                    // the start point again.
                                    finishAffinity();
                                }

                                @Override
                                public void onFailed(String msg) {
                                    showSimpleAlertDialog(msg);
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

        } catch (Exception e) { ErrorController.showError(e); }
    }
}

/*
 * Entry screen that sets the build flavor to "arab", logs it with the package name, and
 * immediately hands off to the screen registered as "ActivityLoading". It then marks the app as
 * running by creating ActivityManager.syncObject, which BaseApplication's resume check needs to be
 * non-null to avoid a restart.
 */
package mars.nomad.com.a0_korean_language_2019;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseApplicationActivity;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class ActivityStart extends BaseApplicationActivity {

    private CollapsingToolbarLayout toolbarLayout;
    private CircleImageView circleImageView;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private TextView textViewTitle;
    private TextView textViewTest;
    private AppBarLayout appBar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Sets the flavor at run time before anything reads it; the log line below prints the
        // value just set.
        FlavorUtil.getInstance().setFlavor("arab");

        ErrorController.showMessage("[FLAVOR] : "+ FlavorUtil.getInstance().getFlavor()+ "[PACKAGE]"+getContext().getPackageName());

        // finish() inside goToNextActivity only requests closing, so onCreate continues and
        // initView still runs afterwards.
        goToNextActivity();

        initView();
    }
    protected void initView()
    {
        try
        {
            // A non-null syncObject is what BaseApplication.onActivityResumed tests; static fields
            // start fresh in a new process, so screens resumed without passing through here would
            // trigger a restart.
            ActivityManager.syncObject = new Object();
            CommonConstants.isApplicationRunning = true;
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void goToNextActivity()
    {
        try
        {
            ActivityManager.goActivityWithoutExtra(getActivity(),null,null,false,"ActivityLoading");

            finish();
            // Zero animation resources remove the transition, so the hand-off to the loading
            // screen looks instant.
            overridePendingTransition(0, 0);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setActivityManager()
    {
    }

    @Override
    protected void setEvent()
    {
    }
}

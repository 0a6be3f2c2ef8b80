/*
 * Application class that prepares process-wide state in onCreate before any activity starts. It
 * stores itself in a static for global access, gives ActivityManager the context, initializes
 * LitePal and/or Room depending on DataBaseFlag, gives RetrofitSender2 the context, installs a
 * crash handler, fills the activity registry, and adds a lifecycle callback. The crash handler and
 * the resume callback share restart, which relaunches the process through ProcessPhoenix. The
 * resume check depends on ActivityStart having set ActivityManager.syncObject.
 */
package mars.nomad.com.a0_korean_language_2019.Application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.jakewharton.processphoenix.ProcessPhoenix;

import mars.nomad.com.a0_common.DataBase.DataBaseFlag;
import mars.nomad.com.a0_common.DataBase.LitePal.NsLitePal;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsRepository;
import mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureListRepository;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitleRepository;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTestRepository;
import mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModuleRepository;
import mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackageRepository;
import mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProjectRepository;
import mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSessionRepository;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushRepository;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataRepository;
import mars.nomad.com.a0_korean_language_2019.ActivityRegister;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.DeviceInfo.DeviceInfo;
import mars.nomad.com.m0_http.RetrofitSender2;

public class BaseApplication extends MultiDexApplication
{
    private boolean isFirst = true;

    /**
     * Assigned in onCreate; getGlobalApplicationContext throws if it is read before that.
     */
    private static BaseApplication mInstance;
    private Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

    @Override
    public void onCreate()
    {
        super.onCreate();

        mInstance = this;

        ActivityManager.setContext(this);

        // The two flags are checked independently, so both database layers can be initialized in
        // the same launch.
        if (DataBaseFlag.isUseLitePal())
        {
            NsLitePal.initialize(this);
        }
        if(DataBaseFlag.isUseRoom())
        {
            RoomInit();
        }

        RetrofitSender2.setBaseApplcationContext(this);
        setExceptionControl();
        // Registration runs in Application.onCreate, which the platform finishes before creating
        // any activity, so the "ActivityLoading" lookup in ActivityStart can find its class.
        registerActivity();

        setRegisterCallback();
    }

    private void registerActivity()
    {
        try
        {
            // ActivityRegister.register catches its own exceptions, so this catch only adds a
            // second layer.
            ActivityRegister.register();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    private void RoomInit()
    {
        try
        {
            // All repositories share one try block, so a failure in any initiateDao call leaves
            // every repository after it uninitialized, with only a log entry.
            LoginUserRepository.getInstance().initiateDao(this);
            UserInfoDataRepository.getInstance().initiateDao(this);
            NsSessionRepository.getInstance().initiateDao(this);
            NsProjectRepository.getInstance().initiateDao(this);
            NsModuleRepository.getInstance().initiateDao(this);
            NsPackageRepository.getInstance().initiateDao(this);
            KLContentsRepository.getInstance().initiateDao(this);
            KLLectureListRepository.getInstance().initiateDao(this);
            KLSubTitleRepository.getInstance().initiateDao(this);
            MockTestRepository.getInstance().initiateDao(this);
            PushRepository.getInstance().initiateDao(this);
            PopupDataRepository.getInstance().initiateDao(this);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    public static BaseApplication getGlobalApplicationContext()
    {
        if (mInstance == null)
            throw new IllegalStateException("this application does not inherit GlobalApplication");

        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Installs secondary dex files so classes outside the main dex can be loaded on platform
        // versions without native multidex support; it runs before onCreate.
        MultiDex.install(this);
    }

    private void setExceptionControl()
    {
        try
        {
            // Exception Handle 설정
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // The previous default handler is captured first so it can still run after the crash
            // is logged; restart is used only when no earlier handler existed.
            uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler()
            {
                @Override
                public void uncaughtException(Thread thread, Throwable ex)
                {
                    ErrorController.showError(new Exception(ex));
                    if (previous != null)
                    {
                        previous.uncaughtException(thread, ex);
                    }else
                    {
                        restart();
                    }
                }
            };
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    private void restart()
    {
        try
        {
            // ProcessPhoenix starts a new process for the app; the finally block ends the current
            // process with exit code 0 even if triggerRebirth throws.
            ProcessPhoenix.triggerRebirth(getGlobalApplicationContext());
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }finally
        {
            Runtime.getRuntime().exit(0);
        }
    }

    private void setRegisterCallback()
    {
        try
        {
            this.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(@NonNull Activity activity)
                {

                }

                @Override
                public void onActivityResumed(@NonNull Activity activity)
                {
                    ErrorController.showMessage("[onActivityResumed] : " + activity.getLocalClassName());

                    try
                    {
                        // Restarts when syncObject is null, meaning ActivityStart.initView has not
                        // run in this process, or when the app version reported by DeviceInfo
                        // equals "UNSPECIFIED" in any letter case; any exception thrown by either
                        // check is logged and the activity resumes without restarting.
                        if(ActivityManager.syncObject == null)
                        {
                            restart();
                        }else if(DeviceInfo.getAppVersion(getApplicationContext()).equalsIgnoreCase("UNSPECIFIED"))
                        {
                            restart();
                        }
                    }catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity)
                {
                }

                @Override
                public void onActivityStopped(@NonNull Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {

                }
            });
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

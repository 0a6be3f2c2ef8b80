/*
 * Builds the table of string names to activity classes that screen navigation relies on. register
 * hands ActivityManager one name per activity class, and isRegiDataExist asks ActivityManager
 * whether such registration data is present. BaseApplication calls register from its onCreate,
 * before any activity runs, and ActivityStart then opens the loading screen by passing the name
 * "ActivityLoading" instead of a class. Each key is spelled exactly like its class's simple name,
 * so callers must use these strings verbatim.
 */
package mars.nomad.com.a0_korean_language_2019;

import mars.nomad.com.a0_Init.p1_Loading.ActivityLoading;
import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p3_Login.ActivityLogin;
import mars.nomad.com.a0_Init.p4_Join.ActivityJoin;
import mars.nomad.com.a0_Init.p5_FindPassword.ActivityFindPassword;
import mars.nomad.com.a0_Init.p6_Permission.ActivityPermission;
import mars.nomad.com.a0_common.Push.ActivityPush;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.ActivityLanguageTest;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.ActivityLanguageTestResult;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.ActivitySecondTest;
import mars.nomad.com.a3_More.p10_Subscribe.ActivitySubscribe;
import mars.nomad.com.a3_More.p1_Setting.ActivityAlarmSetting;
import mars.nomad.com.a3_More.p1_Setting.ActivitySetting;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityMyProfile;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityWithDraw;
import mars.nomad.com.a3_More.p3_ChangePassword.ActivityChangePassword;
import mars.nomad.com.a3_More.p4_BuyList.ActivityBuyList;
import mars.nomad.com.a3_More.p5_PointList.ActivityPointList;
import mars.nomad.com.a3_More.p6_LectuerBuyList.ActivityLectuerBuyList;
import mars.nomad.com.a3_More.p7_Search.ActivitySearch;
import mars.nomad.com.a3_More.p8_version.ActivityVersion;
import mars.nomad.com.a3_More.p9_PointShop.ActivityPointShop;
import mars.nomad.com.b0_generaltemplate.NsAddPackage.ActivityAddPackage;
import mars.nomad.com.b0_generaltemplate.NsModule.ActivityNsModule;
import mars.nomad.com.b0_generaltemplate.NsPackage.ActivityNsPackage;
import mars.nomad.com.b0_generaltemplate.NsProject.ActivityNsProject;
import mars.nomad.com.b0_generaltemplate.SingleModule.ActivityGeneralTemplateSingleModule;
import mars.nomad.com.b3_commongallery.ActivityCommonGallery;
import mars.nomad.com.b4_commonwebview.ActivityCommonWebView;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.p1_BookmarkList.ActivityBookmarkList;
import nomad.com.a4_storage.p1_BookmarkList.ActivityBookmarkSearch;
import nomad.com.a4_storage.p2_sentence.ActivitySentenceList;
import nomad.com.a4_storage.p2_sentence.ActivitySentenceSearch;

public class ActivityRegister
{
    /**
     * Runs every addClass call inside one try block, so an exception from any single registration
     * skips all the registrations after it; the exception is only logged and register still
     * returns normally.
     */
    public static void register()
    {
        try
        {
            // Shared gallery and web view screens are registered first; no later call here depends
            // on their order.
            ActivityManager.addClass("ActivityCommonGallery", ActivityCommonGallery.class);
            ActivityManager.addClass("ActivityCommonWebView", ActivityCommonWebView.class);

            // General template screens (package, project, module and single module) share the same
            // name-equals-class-name rule as the app screens below.
            ActivityManager.addClass("ActivityAddPackage", ActivityAddPackage.class);
            ActivityManager.addClass("ActivityNsProject", ActivityNsProject.class);
            ActivityManager.addClass("ActivityNsModule", ActivityNsModule.class);
            ActivityManager.addClass("ActivityNsPackage", ActivityNsPackage.class);
            ActivityManager.addClass("ActivityGeneralTemplateSingleModule", ActivityGeneralTemplateSingleModule.class);

            ActivityManager.addClass("ActivityPush", ActivityPush.class);

            // a0_init
            ActivityManager.addClass("ActivityLoading", ActivityLoading.class);
            // ActivityLoading, registered on the line above, is the key ActivityStart passes to
            // goActivityWithoutExtra, so renaming that key here means changing that call too.
            ActivityManager.addClass("ActivityIntro", ActivityIntro.class);
            ActivityManager.addClass("ActivityLogin", ActivityLogin.class);
            ActivityManager.addClass("ActivityJoin", ActivityJoin.class);
            ActivityManager.addClass("ActivityPermission", ActivityPermission.class);
            ActivityManager.addClass("ActivityFindPassword", ActivityFindPassword.class);

            // a1_main
            ActivityManager.addClass("ActivityMain", ActivityMain.class);

            // a2_movieplayer
            ActivityManager.addClass("ActivityMoviePlayer2", ActivityMoviePlayer2.class);
            // The movie player group; ActivityMoviePlayer2 is registered just above under a key
            // that includes the trailing 2.
            ActivityManager.addClass("ActivityLanguageTest", ActivityLanguageTest.class);
            ActivityManager.addClass("ActivityLanguageTestResult", ActivityLanguageTestResult.class);
            ActivityManager.addClass("ActivitySecondTest", ActivitySecondTest.class);

            // a3_more
            ActivityManager.addClass("ActivitySetting", ActivitySetting.class);
            ActivityManager.addClass("ActivityAlarmSetting", ActivityAlarmSetting.class);
            ActivityManager.addClass("ActivityMyProfile", ActivityMyProfile.class);
            ActivityManager.addClass("ActivityChangePassword", ActivityChangePassword.class);
            ActivityManager.addClass("ActivityBuyList", ActivityBuyList.class);
            ActivityManager.addClass("ActivityPointList", ActivityPointList.class);
            // The key keeps the class name's own spelling, ActivityLectuerBuyList, and a caller
            // has to use that exact string.
            ActivityManager.addClass("ActivityLectuerBuyList", ActivityLectuerBuyList.class);
            ActivityManager.addClass("ActivitySearch", ActivitySearch.class);
            ActivityManager.addClass("ActivityVersion", ActivityVersion.class);
            ActivityManager.addClass("ActivityPointShop", ActivityPointShop.class);
            ActivityManager.addClass("ActivitySubscribe", ActivitySubscribe.class);
            ActivityManager.addClass("ActivityWithDraw", ActivityWithDraw.class);

            // These classes come from the nomad.com.a4_storage package, a different root from the
            // other imports, yet they are registered into the same ActivityManager table.
            ActivityManager.addClass("ActivityBookmarkList", ActivityBookmarkList.class);
            ActivityManager.addClass("ActivityBookmarkSearch", ActivityBookmarkSearch.class);

            ActivityManager.addClass("ActivitySentenceList", ActivitySentenceList.class);
            ActivityManager.addClass("ActivitySentenceSearch", ActivitySentenceSearch.class);
        }catch (Exception e)
        {
            // The exception is swallowed here, so the try/catch that BaseApplication wraps around
            // register never receives it.
            ErrorController.showError(e);
        }
    }

    /**
     * Answers by delegating to ActivityManager.isRegiDataExist and adds no check of its own.
     */
    public static boolean isRegiDataExist()
    {
        return ActivityManager.isRegiDataExist();
    }
}

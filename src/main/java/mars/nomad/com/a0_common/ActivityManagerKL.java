/*
 * Adds app-specific navigation helpers on top of ActivityManager. Each helper resolves its target
 * activity from a class-name string via getClassByName, packs its arguments as intent extras, and
 * starts it either plainly or for a result. The request code lets the caller's result handling
 * tell the screens apart. Every helper catches any exception, including a failed class lookup or a
 * null argument, and reports it through ErrorController instead of throwing.
 */
package mars.nomad.com.a0_common;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class ActivityManagerKL extends ActivityManager
{
    public static final int REQUEST_CODE_JOIN = 1301;
    public static final int REQUEST_CODE_SUBSCRIBE = 20152;
    /**
     * Derived codes run consecutively: SUBSCRIBE 20152, so BUY_LIST is 20153 and LECTURE_LIST is
     * 20154.
     */
    public static final int REQUEST_CODE_BUY_LIST = REQUEST_CODE_SUBSCRIBE + 1;
    public static final int REQUEST_CODE_LECTURE_LIST = REQUEST_CODE_BUY_LIST + 1;


    /**
     * Not final, and the two codes below are computed once at class initialization: 10223, 10224,
     * 10225. Reassigning REQUEST_CODE_MOVIE_PLAYER later does not shift the other two.
     */
    public static int REQUEST_CODE_MOVIE_PLAYER = 10223;
    public static int REQUEST_CODE_SETTING = REQUEST_CODE_MOVIE_PLAYER + 1;
    public static int REQUEST_CODE_SECOND_TEST = REQUEST_CODE_SETTING + 1;


    /**
     * Forwards the four strings under the keys joinType, userId, token and email. The result comes
     * back with REQUEST_CODE_JOIN.
     */
    public static void goActivityJoin(Activity activity, String joinType, String userId, String email, String token) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityJoin"));
            intent.putExtra("joinType", joinType);
            intent.putExtra("userId", userId);
            intent.putExtra("token", token);
            intent.putExtra("email", email);
            ActivityManager.startActivityForResult(activity, null, null, intent, REQUEST_CODE_JOIN);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * The only helper that forwards a fragment to ActivityManager.startActivityForResult. The
     * others pass null there.
     */
    public static void goActivityMoviePlayer(Activity activity, Fragment fragment, int episodeSeq) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityMoviePlayer2"));
            intent.putExtra("episodeSeq", episodeSeq);
            ActivityManager.startActivityForResult(activity, fragment, null, intent, REQUEST_CODE_MOVIE_PLAYER);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * Uses the same target and request code as goActivityMoviePlayer, so a result handler cannot
     * tell the two apart by code. The only difference is the extra subTitleSeq taken from the
     * KLSubTitle.
     */
    public static void goActivityMoviePlayerWithSubTitle(Activity activity, KLSubTitle episodeSubtitleDataModel) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityMoviePlayer2"));
            intent.putExtra("episodeSeq", episodeSubtitleDataModel.getEpisode_seq());
            intent.putExtra("subTitleSeq", episodeSubtitleDataModel.getSubtitle_seq());
            ActivityManager.startActivityForResult(activity, null, null, intent, REQUEST_CODE_MOVIE_PLAYER);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    public static void goActivitySetting(Activity activity) {
        try {
            ActivityManager.startActivityForResult(activity, null, null, new Intent(activity, getClassByName("ActivitySetting")), REQUEST_CODE_SETTING);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    public static void goActivityVideoStorage(Activity activity, String category) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityVideoStorage"));
            intent.putExtra("category", category);
            ActivityManager.startActivity(activity, intent, null);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * The list goes in through putExtra's Serializable overload, so its elements must serialize at
     * runtime or the launch fails into the catch block. The request code 1310 is a literal, not
     * one of the named constants.
     */
    public static void goActivityLanguageTest(Activity activity, boolean isTest, boolean isLevelTest, ArrayList<ContentsTestTotalDataModel> data, int index, boolean hasSecondTest) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityLanguageTest"));
            intent.putExtra("data", data);
            intent.putExtra("isTest", isTest);
            intent.putExtra("isLevelTest", isLevelTest);
            intent.putExtra("index", index);
            intent.putExtra("hasSecondTest", hasSecondTest);
            ActivityManager.startActivityForResult(activity, null, null, intent, 1310);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * Started without a request code, so no result comes back to the caller.
     */
    public static void goActivityLanguageTestResult(Activity activity, boolean isLevelTest, boolean isSecondTest, ArrayList<ContentsTestTotalDataModel> data) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityLanguageTestResult"));
            intent.putExtra("data", data);
            intent.putExtra("isLevelTest", isLevelTest);
            intent.putExtra("isSecondTest", isSecondTest);
            ActivityManager.startActivity(activity, intent, null);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    public static void goActivityBuyList(Activity activity) {
        try {
            ActivityManager.startActivityForResult(activity, null, null, new Intent(activity, getClassByName("ActivityBuyList")), REQUEST_CODE_BUY_LIST);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    public static void goActivityLectureList(Activity activity) {
        try {
            // The lookup uses this exact class-name string, so it has to match the activity's
            // class name as spelled here.
            ActivityManager.startActivityForResult(activity, null, null, new Intent(activity, getClassByName("ActivityLectuerBuyList")), REQUEST_CODE_LECTURE_LIST);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    public static void goActivityBookmarkList(Activity activity, boolean isContents) {
        try {
            // isContents true selects TYPE_CONTENTS, and false selects TYPE_LECTURE. The chosen
            // value travels as the "type" extra.
            String type = isContents ? KLConstants.TYPE_CONTENTS : KLConstants.TYPE_LECTURE;
            Intent intent = new Intent(activity, getClassByName("ActivityBookmarkList"));
            intent.putExtra("type", type);
            ActivityManager.startActivity(activity, intent, null);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * Unlike goActivityBookmarkList, the type string is passed through exactly as given.
     */
    public static void goActivityBookmarSearch(Activity activity, String type) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivityBookmarkSearch"));
            intent.putExtra("type", type);
            ActivityManager.startActivity(activity, intent, null);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

    /**
     * The result comes back with REQUEST_CODE_SECOND_TEST, which is 10225 unless
     * REQUEST_CODE_SETTING was changed before this class initialized.
     */
    public static void goActivitySecondTest(Activity activity, int episodeSeq) {
        try {
            Intent intent = new Intent(activity, getClassByName("ActivitySecondTest"));
            intent.putExtra("episodeSeq", episodeSeq);
            ActivityManager.startActivityForResult(activity, null, null, intent, REQUEST_CODE_SECOND_TEST);
        }
        catch (Exception exception) {
            ErrorController.showError(exception);
        }
    }

}

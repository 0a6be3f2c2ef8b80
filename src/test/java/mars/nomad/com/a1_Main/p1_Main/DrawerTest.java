/*
 * Drives ActivityMain's navigation drawer after the demo user logs in. Most items are checked only
 * by the Intent they start, read through started(), without creating the screen. The two web items
 * go further and launch ActivityCommonWebView to read the address its WebView loaded. The
 * level-test item is checked on both sides of a server call that records an answer.
 */
package mars.nomad.com.a1_Main.p1_Main;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;

import mars.nomad.com.a0_common.View.DialogShare;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.ActivityLanguageTest;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.ActivityLanguageTestResult;
import mars.nomad.com.a3_More.p1_Setting.ActivitySetting;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityMyProfile;
import mars.nomad.com.a3_More.p4_BuyList.ActivityBuyList;
import mars.nomad.com.a3_More.p9_PointShop.ActivityPointShop;
import mars.nomad.com.b4_commonwebview.ActivityCommonWebView;
import nomad.com.a4_storage.p1_BookmarkList.ActivityBookmarkList;
import nomad.com.a4_storage.p2_sentence.ActivitySentenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The navigation drawer's items, its web pages and share dialog; the level test from the drawer. */
public class DrawerTest extends MainTestBase {

    @Test
    public void everyDrawerItemOpensItsScreenThePagesInTheWebViewAndTheShareDialog() throws Exception {
        ActivityMain main = loginDemo();
        // Empties the queue of started screens left by the login, so each item call sees only the
        // Intent its own click started.
        started();
        assertEquals(ActivityBookmarkList.class.getName(), item(main, R.id.linearLayoutMenu1).getComponent().getClassName());
        assertEquals(ActivityBookmarkList.class.getName(), item(main, R.id.linearLayoutMenu2).getComponent().getClassName());
        assertEquals(ActivitySentenceList.class.getName(), item(main, R.id.linearLayoutMenu3).getComponent().getClassName());
        assertEquals(ActivityBuyList.class.getName(), item(main, R.id.linearLayoutMenu4).getComponent().getClassName());
        assertEquals(ActivityPointShop.class.getName(), item(main, R.id.linearLayoutPointShop).getComponent().getClassName());
        assertEquals(ActivityMyProfile.class.getName(), item(main, R.id.linearLayoutProfileSetting).getComponent().getClassName());
        assertEquals(ActivitySetting.class.getName(), item(main, R.id.imageButtonSetting).getComponent().getClassName());
        // Both pages come from the stub server on port 8731, the port AppTestBase starts it on.
        assertEquals("http://127.0.0.1:8731/m/faq_list", webPage(main, R.id.linearLayoutMenu8));
        assertEquals("http://127.0.0.1:8731/m/event_list", webPage(main, R.id.linearLayoutMenu7));

        // The share item opens a dialog fragment, not a screen, so item, which waits for a started
        // Intent, cannot be used here.
        main.findViewById(R.id.linearLayoutMenu9).performClick();
        pass();
        DialogShare share = (DialogShare) main.getSupportFragmentManager().findFragmentByTag("share");
        assertTrue(share.getDialog().isShowing());
    }

    @Test
    public void theLevelTestOpensTheTestUntilItIsTakenThenItsResult() throws Exception {
        ActivityMain main = loginDemo();
        started();
        Intent test = item(main, R.id.linearLayoutMenu5);
        assertEquals(ActivityLanguageTest.class.getName(), test.getComponent().getClassName());
        assertTrue(test.getBooleanExtra("isLevelTest", false));
        assertEquals(5, ((java.util.List<?>) test.getSerializableExtra("data")).size());

        // Records one answer, test 91 answered with 911, through the app's own token; the JSON
        // array is URL-encoded into the form body.
        serverCall("POST", "/api/contents/test", "episodeSeq=0&answerData=" + java.net.URLEncoder.encode("[{\"test_seq\":91,\"answer\":\"911\"}]", "UTF-8"));
        // The same item now starts the result screen, so its choice follows the server's state at
        // the time of the click.
        Intent result = item(main, R.id.linearLayoutMenu5);
        assertEquals(ActivityLanguageTestResult.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("isLevelTest", false));
    }

    /** Opens the drawer and clicks the item; returns the screen it started. */
    private Intent item(ActivityMain main, int id) {
        main.findViewById(R.id.imageButtonNav).performClick();
        // pass lets the drawer open and moves the clock past the click guard before the item is
        // clicked.
        pass();
        main.findViewById(id).performClick();
        Intent[] screen = new Intent[1];
        // The Intent may arrive only after a server reply, so until retries, storing it through
        // the one-slot array the lambda can write. It fails after ten seconds without one.
        until(() -> (screen[0] = started()) != null);
        return screen[0];
    }

    /** The address the page opened from the drawer item loads in ActivityCommonWebView. */
    private String webPage(ActivityMain main, int id) {
        Intent page = item(main, id);
        assertEquals(ActivityCommonWebView.class.getName(), page.getComponent().getClassName());
        // launch runs the screen through setup, so the page loaded on creation is already recorded
        // on the WebView's shadow.
        ActivityCommonWebView web = (ActivityCommonWebView) launch(ActivityCommonWebView.class, page);
        return shadowOf((WebView) web.findViewById(mars.nomad.com.b4_commonwebview.R.id.webView)).getLastLoadedUrl();
    }
}

/*
 * Tests the share dialog that ActivityMain's drawer opens for the demo user. One test recreates
 * the activity while the dialog is up, then checks that the fragment, found again by its tag
 * "share", still copies the link. The other test checks the clipboard text and then the content
 * object handed to KakaoLinkService. After each test, signOut clears the static Kakao state.
 */
package mars.nomad.com.a0_common.View;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.kakao.auth.Session;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.message.template.ContentObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share dialog copies the link with the user's recommend id; the Kakao button sends it through Kakao. */
public class ShareTest extends AppTestBase {

    /** The stand-ins keep their signed-in account and sent links in static fields. */
    @After
    public void signOut() {
        Session.StandIn.signOut();
        KakaoLinkService.StandIn.reset();
    }

    /** Waits out SingleClickListener's 600 ms guard, then clicks the view. */
    protected void tap(View v) {
        // In AppTestBase's paused looper mode the clock moves only when idled, so 700 ms puts each
        // tap 100 ms past the guard, even when taps follow one another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        v.performClick();
        // Runs the work the click posted, such as the drawer opening or the dialog transaction,
        // before the caller looks for its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the share dialog from the drawer as a user does. */
    protected View openShare(ActivityMain main) {
        tap(main.findViewById(mars.nomad.com.a1_Main.R.id.imageButtonNav));
        tap(main.findViewById(mars.nomad.com.a1_Main.R.id.linearLayoutMenu9));
        // A null lookup makes getView throw a NullPointerException when the tap opened nothing.
        return ((DialogShare) main.getSupportFragmentManager().findFragmentByTag("share")).getView();
    }

    @Test
    public void theShareDialogStaysOpenAcrossARotation() throws Exception {
        ActivityMain main = loginDemo();
        openShare(main);
        ActivityMain turned = recreate(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup must use the recreated activity's fragment manager, because the old one
        // belongs to the destroyed screen.
        tap(((DialogShare) turned.getSupportFragmentManager().findFragmentByTag("share")).getView().findViewById(R.id.relativeLayoutUrl));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("Recommend ID : demo@example.com"));
    }

    @Test
    public void copiesTheLinkWithTheRecommendIdAndSendsItThroughKakao() throws Exception {
        ActivityMain main = loginDemo();
        View share = openShare(main);

        tap(share.findViewById(R.id.relativeLayoutUrl));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        assertTrue(copied, copied.endsWith("Recommend ID : demo@example.com"));

        Session.StandIn.signIn(77L, "Demo", "demo@example.com");   // KakaoTalk with an account on this phone
        tap(share.findViewById(R.id.relativeLayoutKakao));
        // lastSent is the latest link the Kakao button sent; its content object holds the title,
        // description and link compared below.
        ContentObject sent = KakaoLinkService.StandIn.lastSent().getContentObject();
        assertEquals("Recommend ID : demo@example.com", sent.getDescription());
        assertEquals(main.getString(R.string.app_name), sent.getTitle());
        // The Kakao link carries the same store address as the copied text, as its Android
        // execution parameters.
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), sent.getLink().getAndroidExecutionParams());
    }
}

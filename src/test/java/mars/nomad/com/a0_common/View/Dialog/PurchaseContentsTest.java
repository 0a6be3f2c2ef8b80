/*
 * Tests buying a lecture with points from the Lectures tab of the main screen after the demo
 * login. The helpers reach views through nested ViewPagers: the main pager's current tab, its
 * level pager's current page, and that page's contents pager. Each page is read from its
 * FragmentStatePagerAdapter. until() polls a condition while running the main looper, and a lookup
 * on a page not built yet just counts as not ready. The test checks the points shown in the
 * purchase dialog, the server's balance afterwards and the contents-detail reply codes.
 */
package mars.nomad.com.a0_common.View.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mars.nomad.com.a0_common.R;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buying a lecture with points from the purchase dialog of the Lectures tab. */
public class PurchaseContentsTest extends MoreTestBase {

    @Test
    public void pointsBuyTheLectureAndTooFewPointsAreRefused() throws Exception {
        ActivityMain main = loginDemo();
        tap(main, mars.nomad.com.a1_Main.R.id.frameLayoutMenu3);            // Lectures: 4, 5 (1,500 pt), 6 (2,500 pt)
        // The right arrow moves the level page on; waiting for the expected title confirms that
        // the new page is shown.
        tap(levelPage(main).findViewById(mars.nomad.com.a1_Main.R.id.relativeLayoutRight));
        until(() -> "إتقان القواعد".equals(text(contentPage(main), mars.nomad.com.a1_Main.R.id.textViewTitle)));
        until(() -> contentPage(main).findViewById(mars.nomad.com.a1_Main.R.id.frameLayoutSubscribeLayer).getVisibility() == View.VISIBLE);
        assertEquals(493, api().getContentsDetail(501).execute().body().getCode());   // not open before the purchase

        Dialog d = openPurchaseDialog(main);
        // The dialog shows the user's 3,000 points and the 1,500 price, each after its label.
        assertEquals(main.getString(R.string.subscribe_my_point) + " : 3,000 point", text(d.getWindow().getDecorView(), R.id.textViewUserPoint));
        assertEquals(main.getString(R.string.subscribe_price) + " : 1,500 point", text(d.getWindow().getDecorView(), R.id.textViewContentPrice));
        tap(d.findViewById(R.id.relativeLayoutPurchase));
        until(() -> contentPage(main).findViewById(mars.nomad.com.a1_Main.R.id.frameLayoutSubscribeLayer).getVisibility() == View.GONE);
        // 3,000 minus 1,500 leaves 1,500 points on the server, and the subscribe layer hides once
        // the lecture is bought.
        assertEquals(1500, serverPoints());
        // After the purchase, the detail request for 502 is expected to answer 200.
        assertEquals(200, api().getContentsDetail(502).execute().body().getCode());

        // 2,500 points do not reach: refused, nothing charged
        tap(levelPage(main).findViewById(mars.nomad.com.a1_Main.R.id.relativeLayoutRight));
        until(() -> "الكورية للأعمال".equals(text(contentPage(main), mars.nomad.com.a1_Main.R.id.textViewTitle)));
        until(() -> contentPage(main).findViewById(mars.nomad.com.a1_Main.R.id.frameLayoutSubscribeLayer).getVisibility() == View.VISIBLE);
        // The next lecture costs 2,500, more than the 1,500 left, so the purchase is refused with
        // subscribe_error_01 and the balance stays at 1,500.
        tap(openPurchaseDialog(main).findViewById(R.id.relativeLayoutPurchase));
        waitForAlert(main.getString(mars.nomad.com.a3_More.R.string.subscribe_error_01));
        assertEquals(1500, serverPoints());
        assertEquals(493, api().getContentsDetail(601).execute().body().getCode());
    }

    private Dialog openPurchaseDialog(ActivityMain main) {
        tap(contentPage(main).findViewById(mars.nomad.com.a1_Main.R.id.frameLayoutSubscribeLayer));
        // Gives the dialog 100 ms of main-looper time to show before it is taken as the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(DialogPurchaseContents.class, d.getClass());
        return d;
    }

    /** Waits, the clock running meanwhile (pages are made on frames, replies arrive). */
    private void until(BooleanSupplier condition) {
        // The limit is 20 s of real time. Each pass advances the main looper 100 ms and calls
        // settle(10), so frames are drawn and replies handled between checks.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            try {
                // A RuntimeException from the condition, such as a lookup on a page without a
                // view, counts as not yet true.
                if (condition.getAsBoolean()) return;
            } catch (RuntimeException notYet) {
                // a page not made yet
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle(10);
        }
    }

    private static View shownPage(View root, int pagerId) {
        ViewPager pager = root.findViewById(pagerId);
        // Takes the fragment for the pager's current item from its adapter and returns its view,
        // which is null before the page is built.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView();
    }

    /** The Lectures tab's level page (arrows and the contents pager). */
    private static View levelPage(Activity main) {
        View tab = shownPage(main.findViewById(mars.nomad.com.a1_Main.R.id.drawerLayout), mars.nomad.com.a1_Main.R.id.viewPagerMain);
        return shownPage(tab, mars.nomad.com.a1_Main.R.id.viewPagerVideo);
    }

    /** The content the level page shows. */
    private static View contentPage(Activity main) {
        return shownPage(levelPage(main), mars.nomad.com.a1_Main.R.id.viewPagerVideoList);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}

/*
 * Drives the main screen's episode lists to check where a tap on an episode cell leads: to the
 * player, a subscription dialog, a purchase dialog or a mobile-data alert. Each test sets the
 * network type, logs in, opens a tab and waits for the list to arrive from the server before it
 * taps a cell. It then reads the intent started and the dialog shown. The last two tests buy from
 * those dialogs and check that the same cell then starts the player with that episode's number.
 */
package mars.nomad.com.a1_Main.p3_VideoTab;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a0_common.View.DialogSubscribe;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Opening an episode through the entitlement gate and the mobile-data check. */
public class OpenEpisodeTest extends MainTestBase {

    @Test
    public void firstEpisodeOpensThePlayer() throws Exception {
        // Wi-Fi, so the mobile-data setting plays no part in this test.
        network(ConnectivityManager.TYPE_WIFI);
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu2);
        until(() -> "دراما الحياة اليومية".equals(text(contentPage(main), R.id.textViewTitle)));
        RecyclerView episodes = contentPage(main).findViewById(R.id.recyclerViewVideoList);
        // The list is used only once the first content's three episodes have arrived from the
        // server.
        until(() -> count(episodes) == 3);
        // This result is discarded; the assertions below rely on the next call giving the intent
        // that the tap started.
        started();
        clickItem(episodes, 0, R.id.frameLayoutCell);
        Intent player = started();
        assertEquals(ActivityMoviePlayer2.class.getName(), player.getComponent().getClassName());
        // The first cell of the first content carries episode 101; the default 0 would mean the
        // extra was never set.
        assertEquals(101, player.getIntExtra("episodeSeq", 0));
    }

    @Test
    public void otherEpisodesAskForTheSubscriptionOrThePurchaseAndMobileDataNeedsTheSetting() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu2);
        until(() -> count(contentPage(main).findViewById(R.id.recyclerViewVideoList)) == 3);
        started();
        // Cell 1 is the content's second episode, which needs a subscription.
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 1, R.id.frameLayoutCell);
        assertTrue(shownDialog() instanceof DialogSubscribe);
        shownDialog().dismiss();

        // On menu3's level page the right arrow moves to the second content, whose two episodes
        // need a purchase.
        click(main, R.id.frameLayoutMenu3);
        levelPage(main).findViewById(R.id.relativeLayoutRight).performClick();
        until(() -> "إتقان القواعد".equals(text(contentPage(main), R.id.textViewTitle)));
        until(() -> count(contentPage(main).findViewById(R.id.recyclerViewVideoList)) == 2);
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 0, R.id.frameLayoutCell);
        assertTrue(shownDialog() instanceof DialogPurchaseContents);
        shownDialog().dismiss();
        // Neither locked cell started an activity since the read before the first tap.
        assertNull(started());

        // The network turns to mobile while the mobile-data setting is still off.
        network(ConnectivityManager.TYPE_MOBILE);
        levelPage(main).findViewById(R.id.relativeLayoutLeft).performClick();
        until(() -> "أساسيات الهانغول".equals(text(contentPage(main), R.id.textViewTitle)));
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 0, R.id.frameLayoutCell);
        // The refusal is a plain AlertDialog whose message is the main_mobile_date_not_use string,
        // and no player starts.
        assertTrue(shownDialog() instanceof AlertDialog);
        assertEquals(main.getString(mars.nomad.com.a0_common.R.string.main_mobile_date_not_use),
                ((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(started());
        shownDialog().dismiss();

        NsPreference.setMobileData(main, true);    // the settings' "play over mobile data" switch
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 0, R.id.frameLayoutCell);
        // With the setting on, the same cell starts episode 401, the first episode of menu3's
        // first content.
        assertEquals(401, started().getIntExtra("episodeSeq", 0));
    }

    @Test
    public void aSubscriptionBoughtFromTheDialogOpensTheOtherEpisodes() throws Exception {
        BillingClient.StandIn.reset();
        // One monthly subscription product is offered to the purchase flow.
        BillingClient.StandIn.setProducts(new SkuDetails("{\"productId\":\"subscribe_test01\",\"type\":\"subs\",\"price\":\"$9.99\","
                + "\"price_amount_micros\":9990000,\"title\":\"Monthly subscription\"}"));
        // The purchase started from the dialog will succeed.
        BillingClient.StandIn.approveNextPurchase();
        network(ConnectivityManager.TYPE_WIFI);
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu2);
        until(() -> count(contentPage(main).findViewById(R.id.recyclerViewVideoList)) == 3);
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 1, R.id.frameLayoutCell);
        // Tapping the subscribe area of the dialog that cell 1 opened starts the purchase.
        shownDialog().findViewById(mars.nomad.com.a0_common.R.id.relativeLayoutSubscribe).performClick();
        // The purchase is complete once MyInfoDb records the subscription.
        until(() -> MyInfoDb.getInstance().getIsSubscribe() == 1);
        pass();

        started();
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 1, R.id.frameLayoutCell);
        // Cell 1 now plays: episode 102, the first content's second episode.
        assertEquals(102, started().getIntExtra("episodeSeq", 0));
        // Clears the offered product and the approval so they do not carry into other tests.
        BillingClient.StandIn.reset();
    }

    @Test
    public void aLectureBoughtFromTheDialogOpensItsEpisodes() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu3);
        levelPage(main).findViewById(R.id.relativeLayoutRight).performClick();
        until(() -> "إتقان القواعد".equals(text(contentPage(main), R.id.textViewTitle)));
        until(() -> count(contentPage(main).findViewById(R.id.recyclerViewVideoList)) == 2);
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 1, R.id.frameLayoutCell);
        // The purchase area of the dialog opened by the lecture's second episode.
        shownDialog().findViewById(mars.nomad.com.a0_common.R.id.relativeLayoutPurchase).performClick();
        // The purchase has been applied once the content page hides its locking layer.
        until(() -> contentPage(main).findViewById(R.id.frameLayoutSubscribeLayer).getVisibility() == View.GONE);

        started();
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 1, R.id.frameLayoutCell);
        // Cell 1 of menu3's second content is episode 502.
        assertEquals(502, started().getIntExtra("episodeSeq", 0));
    }
}

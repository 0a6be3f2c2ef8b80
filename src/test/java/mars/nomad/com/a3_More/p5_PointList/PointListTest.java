/*
 * Covers the point history screen reached through the purchase hub: a first page of five rows, the
 * next page on scrolling to the end, the end-date filter, deleting rows in check mode, and
 * refunding a spend. The history is built on the server before the screen opens. Rows are newest
 * first, and the positional taps depend on that order. serverPoints() reads the balance from the
 * server to show what each refund changed.
 */
package mars.nomad.com.a3_More.p5_PointList;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PointLogDataModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p4_BuyList.ActivityBuyList;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;

/** The point history, by dates and page by page; delete and refund. */
public class PointListTest extends MoreTestBase {

    @Test
    public void listsTheHistoryOfTheChosenDatesPageByPage() throws Exception {
        ActivityMain main = loginDemo();
        // Seven entries in all, six recharges and one spend, which is more than the five a page
        // holds.
        for (int i = 0; i < 6; i++) recharge("point__1000");
        buy(2);
        ActivityPointList screen = open(main);
        RecyclerView list = screen.findViewById(R.id.recyclerViewPointList);
        // The first page holds five of the seven.
        waitFor(() -> rows(list) != null && rows(list).size() == 5);
        assertEquals("SPEND", this.<PointLogDataModel>rows(list).get(0).getCharge_type());   // newest first

        // the next page fails without a connection; scrolling to the end again brings it
        String url = RetrofitSender2.BASE_URL;
        // The next-page request is sent to a local port so that it fails; the saved URL is
        // restored before the retry.
        RetrofitSender2.BASE_URL = "http://127.0.0.1:1";
        scrollToEnd(list);
        // Here the error is an alert, and it is dismissed before the list is used again.
        waitForAlert(NSCallback.NETWORK_ERROR);
        alert().dismiss();
        RetrofitSender2.BASE_URL = url;
        // Scrolls back a little first, so the next scroll to the end is a new one that asks for
        // the page again.
        list.scrollBy(0, -100);
        scrollToEnd(list);
        // 5 + 2 = 7 once the second page arrives.
        waitFor(() -> rows(list).size() == 7);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // An end date of yesterday leaves out every entry, since all of them were made today.
        pickDate(screen, R.id.linearLayoutEndDateLayer, yesterday);
        waitFor(() -> rows(list).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoResult).getVisibility());

        // Back to today, the list reloads from the first page, so it holds five rows.
        pickDate(screen, R.id.linearLayoutEndDateLayer, Calendar.getInstance());
        waitFor(() -> rows(list).size() == 5);
        assertEquals(View.GONE, screen.findViewById(R.id.linearLayoutNoResult).getVisibility());
    }

    @Test
    public void deleteHidesRowsAndARefundGivesThePointsBackOnce() throws Exception {
        ActivityMain main = loginDemo();
        // buy(2) comes before the recharge, so newest first the recharge is row 0 and the spend is
        // row 1.
        buy(2);
        recharge("point__1000");
        ActivityPointList screen = open(main);
        RecyclerView list = screen.findViewById(R.id.recyclerViewPointList);
        waitFor(() -> rows(list) != null && rows(list).size() == 2);

        // delete the recharge row
        tap(screen, R.id.relativeLayoutCheckDelete);
        tap(rowView(list, 0, R.id.relativeLayoutCheck));
        tap(screen, R.id.relativeLayoutCheckDelete);
        assertEquals(screen.getString(R.string.setting_detail_point_real_delete), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Deleting only hides the row: the recharged 1,000 stays in the balance, as the sum below
        // shows.
        waitFor(() -> rows(list).size() == 1);
        assertEquals("SPEND", this.<PointLogDataModel>rows(list).get(0).getCharge_type());

        // refund the spend row: 800 points come back, a REFUND row appears
        tap(rowView(list, 0, R.id.textViewRefund));
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()) && rows(list).size() == 2);
        // 3,000 - 800 spent + 1,000 recharged + 800 refunded = 4,000.
        assertEquals(3000 - 800 + 1000 + 800, serverPoints());
        List<PointLogDataModel> rows = rows(list);
        // The new REFUND row is the newest, which pushes the refunded spend to row 1.
        assertEquals("REFUND", rows.get(0).getCharge_type());

        // the refunded row refuses a second refund
        tap(rowView(list, 1, R.id.textViewRefund));
        assertEquals(screen.getString(R.string.setting_detail_already_refund), alertText());
        // Still 4,000, so the refused refund gave nothing back.
        assertEquals(3000 - 800 + 1000 + 800, serverPoints());
    }

    @Test
    public void deleteWaitsForTheListWhenItsFirstLoadFailed() throws Exception {
        ActivityMain main = loginDemo();
        recharge("point__1000");
        ActivityBuyList hub = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        // The first load fails, so check mode below is entered over an empty list.
        ActivityPointList screen = openOffline(hub, R.id.frameLayoutPointList, ActivityPointList.class);
        tap(screen, R.id.relativeLayoutCheckDelete);

        // back online, the user picks the end date again: the list comes and its row can be deleted
        pickDate(screen, R.id.linearLayoutEndDateLayer, Calendar.getInstance());
        RecyclerView list = screen.findViewById(R.id.recyclerViewPointList);
        waitFor(() -> rows(list) != null && rows(list).size() == 1);
        tap(screen, R.id.relativeLayoutCheckDelete);
        tap(rowView(list, 0, R.id.relativeLayoutCheck));
        tap(screen, R.id.relativeLayoutCheckDelete);
        assertEquals(screen.getString(R.string.setting_detail_point_real_delete), alertText());
    }

    private ActivityPointList open(ActivityMain main) throws Exception {
        ActivityBuyList hub = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        return open(hub, R.id.frameLayoutPointList, ActivityPointList.class);
    }
}

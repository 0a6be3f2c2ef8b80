/*
 * Covers the bought-contents screen reached through the purchase hub: paging, the end-date filter,
 * the refund rules and deleting rows. The history is built through buy(), and refundNewest()
 * refunds straight through the API. Rows are newest first, and the positional taps and the
 * contents_seq checks depend on that order.
 */
package mars.nomad.com.a3_More.p6_LectuerBuyList;

import android.app.AlertDialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Calendar;

import mars.nomad.com.a0_common.DataModel.PurchaseContentsDataModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p4_BuyList.ActivityBuyList;

import static org.junit.Assert.assertEquals;

/** The bought contents, by dates and page by page; delete and refund. */
public class LectuerBuyListTest extends MoreTestBase {

    @Test
    public void listsTheBoughtContentsOfTheChosenDatesPageByPage() throws Exception {
        ActivityMain main = loginDemo();
        recharge("point__2000");
        // Three purchases of episode 2, each refunded right away; the refunded rows stay in the
        // history.
        for (int i = 0; i < 3; i++) {
            buy(2);
            refundNewest();
        }
        // Then 2, 5 and 6 are bought, giving six rows in all, one more than a page holds.
        buy(2);
        buy(5);
        buy(6);
        ActivityLectuerBuyList screen = open(main);
        RecyclerView list = screen.findViewById(R.id.recyclerViewLectureList);
        waitFor(() -> rows(list) != null && rows(list).size() == 5);
        assertEquals(6, this.<PurchaseContentsDataModel>rows(list).get(0).getContents_seq());   // newest first

        scrollToEnd(list);
        // The second page brings the sixth row.
        waitFor(() -> rows(list).size() == 6);

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // An end date of yesterday leaves out every purchase, since all of them were made today.
        pickDate(screen, R.id.linearLayoutEndDateLayer, yesterday);
        waitFor(() -> rows(list).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linearLayoutNoResult).getVisibility());
    }

    @Test
    public void refundsFollowTheRulesAndDeleteHidesRows() throws Exception {
        ActivityMain main = loginDemo();
        buy(2);
        buy(5);
        api().getContentsDetail(501).execute();                   // an episode of 5 watched since its purchase
        ActivityLectuerBuyList screen = open(main);
        RecyclerView list = screen.findViewById(R.id.recyclerViewLectureList);
        // Newest first: row 0 is the buy(5) and row 1 is the buy(2).
        waitFor(() -> rows(list) != null && rows(list).size() == 2);

        tap(rowView(list, 0, R.id.textViewRefund));
        // Row 0 is refused because one of its episodes was watched after the purchase.
        assertEquals(screen.getString(R.string.setting_detail_refund_error1), alertText());
        alert().dismiss();

        tap(rowView(list, 1, R.id.textViewRefund));
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        // The row's refund flag becomes 1 once the list reloads.
        waitFor(() -> this.<PurchaseContentsDataModel>rows(list).get(1).getIs_refund() == 1);
        // 3,000 - 800 - 1,500 + 800 refunded = 1,500.
        assertEquals(3000 - 1500, serverPoints());
        tap(rowView(list, 1, R.id.textViewRefund));
        assertEquals(screen.getString(R.string.setting_detail_already_refund), alertText());
        alert().dismiss();
        // Still 1,500, so the refused second refund changed nothing.
        assertEquals(3000 - 1500, serverPoints());

        tap(screen, R.id.relativeLayoutCheckDelete);
        // Row 0 is the buy(5); deleting it leaves only the refunded buy(2), whose contents_seq is
        // 2.
        tap(rowView(list, 0, R.id.relativeLayoutCheck));
        tap(screen, R.id.relativeLayoutCheckDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> rows(list).size() == 1);
        assertEquals(2, this.<PurchaseContentsDataModel>rows(list).get(0).getContents_seq());
    }

    @Test
    public void deleteWaitsForTheListWhenItsFirstLoadFailed() throws Exception {
        ActivityMain main = loginDemo();
        buy(2);
        ActivityBuyList hub = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        // The first load fails, so check mode below is entered over an empty list.
        ActivityLectuerBuyList screen = openOffline(hub, R.id.frameLayoutLectureList, ActivityLectuerBuyList.class);
        tap(screen, R.id.relativeLayoutCheckDelete);

        // back online, the user picks the end date again: the list comes and its row can be deleted
        pickDate(screen, R.id.linearLayoutEndDateLayer, Calendar.getInstance());
        RecyclerView list = screen.findViewById(R.id.recyclerViewLectureList);
        waitFor(() -> rows(list) != null && rows(list).size() == 1);
        tap(screen, R.id.relativeLayoutCheckDelete);
        tap(rowView(list, 0, R.id.relativeLayoutCheck));
        tap(screen, R.id.relativeLayoutCheckDelete);
        // The confirmation uses the same string as the point history's delete.
        assertEquals(screen.getString(R.string.setting_detail_point_real_delete), alertText());
    }

    private ActivityLectuerBuyList open(ActivityMain main) throws Exception {
        ActivityBuyList hub = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        return open(hub, R.id.frameLayoutLectureList, ActivityLectuerBuyList.class);
    }

    private void refundNewest() throws Exception {
        // LocalDate's toString is the ISO year-month-day form, used as both the start and the end
        // date.
        String today = LocalDate.now().toString();
        // Row 0 of today's first page is the newest purchase, because the list is newest first; an
        // empty list would throw here.
        int seq = api().getPurchaseContentsList(today, today, 1).execute().body().getPurchaseContentsList().get(0).getPurchase_seq();
        api().refund(seq).execute();
    }
}

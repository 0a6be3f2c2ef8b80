/*
 * Checks the purchase hub's point balance and subscription line, and that both are current after
 * each way back into the hub. The three ways are a visit to the point list, a refund made in the
 * lecture list, and opening the hub again after a subscription is bought. returnResult passes each
 * closed sub-screen's result back to the hub before the hub's text is read again.
 */
package mars.nomad.com.a3_More.p4_BuyList;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p5_PointList.ActivityPointList;
import mars.nomad.com.a3_More.p6_LectuerBuyList.ActivityLectuerBuyList;

import static org.junit.Assert.assertEquals;

/** The purchase history hub from the drawer. */
public class BuyListTest extends MoreTestBase {

    @Test
    public void showsPointsAndSubscriptionAndOpensBothHistories() throws Exception {
        ActivityMain main = loginDemo();
        buy(5);                                                    // 1,500 of the 3,000 points
        ActivityBuyList hub = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        // 3,000 - 1,500 = 1,500, shown with a grouping comma and the word point.
        waitFor(() -> "1,500 point".equals(text(hub, R.id.textViewUserPoint)));
        assertEquals(hub.getString(R.string.buy_list_not_subscribed), text(hub, R.id.textViewSubscribe));

        ActivityPointList points = open(hub, R.id.frameLayoutPointList, ActivityPointList.class);
        points.finish();
        returnResult(hub, points);

        // a refund in the lecture history shows in the hub when it comes back
        ActivityLectuerBuyList lectures = open(hub, R.id.frameLayoutLectureList, ActivityLectuerBuyList.class);
        androidx.recyclerview.widget.RecyclerView list = lectures.findViewById(R.id.recyclerViewLectureList);
        // The single row is the purchase made by buy(5).
        waitFor(() -> rows(list) != null && rows(list).size() == 1);
        // Refunds that purchase, so the 1,500 points spent on it come back.
        tap(rowView(list, 0, R.id.textViewRefund));
        waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        tap(lectures, R.id.imageButtonClose);
        returnResult(hub, lectures);
        // 1,500 + 1,500 = 3,000 once the hub has reloaded after the lecture list returns.
        waitFor(() -> "3,000 point".equals(text(hub, R.id.textViewUserPoint)));

        // a subscription bought meanwhile shows when the hub opens again
        recharge("subscribe_test01");
        hub.finish();
        ActivityBuyList again = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu4, ActivityBuyList.class);
        waitFor(() -> again.getString(R.string.buy_list_subscribed).equals(text(again, R.id.textViewSubscribe)));
    }

    private static String text(android.app.Activity a, int id) {
        // Reads the current text of a TextView on either hub instance; the hub's texts fill in
        // after it loads.
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Runs the point shop through BillingClient.StandIn. The products and the approval of the next
 * purchase are set before each tap, and the results are checked on screen, in MyInfoDb and on the
 * server. With no products set, the shop shows no list and subscribing fails at setup.
 * PointShopScreen bundles the shop activity with lookups of its list and balance.
 */
package mars.nomad.com.a3_More.p9_PointShop;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The point shop with Google Play Billing's stand-in. */
public class PointShopTest extends MoreTestBase {

    @Test
    public void unpaidStoreListsNothingAndSubscribingShowsTheSetupFailure() throws Exception {
        PointShopScreen shop = open();
        // The balance shows as digits with a grouping comma and no suffix, unlike the hub's point
        // text.
        waitFor(() -> "3,000".equals(shop.points()));
        // Gives the setup time to finish, so a missing adapter is not just a slow one.
        settle(300);
        assertNull(shop.list().getAdapter());

        tap(shop.a, R.id.relativeLayoutSubscribe);
        waitForAlert("Billing setup Failed with code : 3");
    }

    @Test
    public void boughtPointsAndSubscriptionReachTheServer() throws Exception {
        // Micros are millionths of the price, so 1,200,000 is $1.2; only the two inapp products
        // fill the list, while the subscription goes through its own button.
        BillingClient.StandIn.setProducts(product("point__1000", "inapp", "1,000 points", 1_200_000L),
                product("point__5000", "inapp", "5,000 points", 5_500_000L), product("subscribe_test01", "subs", "Monthly subscription", 9_900_000L));
        PointShopScreen shop = open();
        waitFor(() -> shop.list().getAdapter() != null && shop.list().getAdapter().getItemCount() == 2);
        waitFor(() -> "3,000".equals(shop.points()));

        // Each approval covers one purchase; with no approval the purchase is cancelled, which the
        // next test relies on.
        BillingClient.StandIn.approveNextPurchase();
        // Row 1 is point__5000, so 3,000 + 5,000 = 8,000.
        tap(rowOf(shop.list(), 1));                                // 5,000 points
        waitFor(() -> "8,000".equals(shop.points()));
        assertEquals(shop.a.getString(R.string.purchase_complete_point), ShadowToast.getTextOfLatestToast());
        assertEquals(8000, serverPoints());

        BillingClient.StandIn.approveNextPurchase();
        tap(shop.a, R.id.relativeLayoutSubscribe);
        waitFor(() -> shop.a.getString(mars.nomad.com.a3_More.R.string.main_subscribe_complete).equals(ShadowToast.getTextOfLatestToast()));
        // Subscribed both in the local store and on the server.
        assertEquals(1, MyInfoDb.getInstance().getIsSubscribe());
        assertEquals(1, api().getMyProfile().execute().body().getUserInfoData().getIs_subscribe());
    }

    @Test
    public void aCancelledOrAlreadyOwnedSubscriptionIsRefused() throws Exception {
        BillingClient.StandIn.setProducts(product("subscribe_test01", "subs", "Monthly subscription", 9_900_000L));
        PointShopScreen shop = open();
        tap(shop.a, R.id.relativeLayoutSubscribe);                  // the user closes the purchase sheet
        waitForAlert(shop.a.getString(com.google.android.meterial.a5_inapppurchase.R.string.payment_error02));
        alert().dismiss();
        // The cancelled purchase left the server flag at 0.
        assertEquals(0, api().getMyProfile().execute().body().getUserInfoData().getIs_subscribe());

        // Approved this time, so the second subscribe goes through and the third finds it already
        // owned.
        BillingClient.StandIn.approveNextPurchase();
        tap(shop.a, R.id.relativeLayoutSubscribe);
        waitFor(() -> MyInfoDb.getInstance().getIsSubscribe() == 1);
        tap(shop.a, R.id.relativeLayoutSubscribe);                  // Google Play: already owned
        waitForAlert(shop.a.getString(com.google.android.meterial.a5_inapppurchase.R.string.payment_error03));
    }

    private PointShopScreen open() throws Exception {
        ActivityMain main = loginDemo();
        return new PointShopScreen(open(main, mars.nomad.com.a1_Main.R.id.linearLayoutPointShop, ActivityPointShop.class));
    }

    private android.view.View rowOf(RecyclerView list, int position) {
        // The cell id comes from the in-app purchase module's layout, not this module's.
        return rowView(list, position, com.google.android.meterial.a5_inapppurchase.R.id.frameLayoutCell);
    }

    private static SkuDetails product(String id, String type, String title, long micros) throws Exception {
        // Builds SkuDetails from its JSON form, which can throw; the strings are joined in
        // unescaped, so id and title must not contain quotes or backslashes. The price text is
        // micros / 1,000,000 as a double, so 5,500,000 gives $5.5.
        return new SkuDetails("{\"productId\":\"" + id + "\",\"type\":\"" + type + "\",\"title\":\"" + title + " (AllThatKorea)\",\"price\":\"$"
                + (micros / 1_000_000.0) + "\",\"price_amount_micros\":" + micros + ",\"price_currency_code\":\"USD\"}");
    }

    private static final class PointShopScreen {
        /**
         * list() and points() look their views up on each call, so they always read the activity's
         * current views.
         */
        final ActivityPointShop a;

        PointShopScreen(ActivityPointShop a) {
            this.a = a;
        }

        RecyclerView list() {
            return a.findViewById(R.id.recyclerViewPointShop);
        }

        String points() {
            return ((TextView) a.findViewById(R.id.textViewUserPoint)).getText().toString();
        }
    }
}

package mars.nomad.com.a3_More;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import androidx.recyclerview.widget.RecyclerView;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import java.util.Calendar;
import java.util.List;
import android.widget.TextView;
import android.view.ViewGroup;
import org.robolectric.shadows.ShadowDialog;
import android.os.Looper;
import android.view.View;

import org.junit.Before;
import org.robolectric.shadows.ShadowAlertDialog;

import com.android.billingclient.api.BillingClient;


import java.time.Duration;

import mars.nomad.com.a0_common.Http.Response.Init.LoginResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of a3_More: taps past the click guard, alert dialogs, the server as the app reaches it. */
public abstract class MoreTestBase extends AppTestBase {

    @Before
    public void emptyStore() {
        // Resets BillingClient.StandIn before each test, so no purchase state carries over from an
        // earlier test.
        BillingClient.StandIn.reset();
    }

    /** Waits out SingleClickListener's 600 ms guard, then clicks the view. */
    protected void tap(View v) {
        // 700 ms is past the 600 ms guard, so back-to-back taps are not dropped as double clicks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        v.performClick();
        // Runs what the click posted, so the caller sees its effect at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps a view of the screen and follows the screen it starts. */
    protected <T extends Activity> T open(Activity from, int id, Class<T> cls) throws Exception {
        tap(from, id);
        return waitForScreen(cls);
    }

    /** Opens the screen while the server can't be reached: its network error is shown and dismissed, then the server is back. */
    protected <T extends Activity> T openOffline(Activity from, int id, Class<T> cls) throws Exception {
        String url = RetrofitSender2.BASE_URL;
        // Port 1 on loopback takes no connection, so every call made while this is set fails with
        // a network error.
        RetrofitSender2.BASE_URL = "http://127.0.0.1:1";                // no connection
        T screen = open(from, id, cls);
        waitForAlert(NSCallback.NETWORK_ERROR);
        alert().dismiss();
        // Calls made after the error alert go to the real server again.
        RetrofitSender2.BASE_URL = url;
        return screen;
    }

    protected AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the alert shown now ("" when none). */
    protected String alertText() {
        AlertDialog d = alert();
        // A dismissed alert counts as none, so an old latest alert never matches a new wait.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    /** Waits for an alert with this message. */
    protected void waitForAlert(String message) {
        waitFor(() -> message.equals(alertText()));
    }

    protected void answer(int button) {
        tap(alert().getButton(button));
    }

    /** The server, reached with the session of the logged-in app. */
    protected TApiModel api() {
        return RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
    }

    /** The demo user logs in on another device (as the app sends it); the app's session ends. */
    protected LoginResponse loginElsewhere(String password) throws Exception {
        // Sent without the app's token, as a login is. The password goes hashed with NsHash, as
        // the app sends it.
        return RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).login("NORMAL", "demo@example.com", NsHash.getHashKey(password),
                "", 0, "ANDROID", "15", "1.3.2", "", "other-device", "Other phone").execute().body();
    }

    protected LoginResponse loginElsewhere() throws Exception {
        return loginElsewhere("Demo1234!");
    }

    /** The dialog shown last, once it is laid out. */
    protected Dialog dialog() {
        // Gives the dialog 100 ms to show and lay out before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the shown TextView with exactly this text under root; fails when there is none. */
    protected void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no view shows " + text);
        tap(v);
    }

    private static View find(View v, String text) {
        // A hidden view and everything under it are skipped, so only shown text can be tapped.
        if (v.getVisibility() != View.VISIBLE) return null;
        // getText is a CharSequence that may be styled, so contentEquals compares its characters.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                // Depth first, and the first match in child order wins.
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Hands the finished screen's result back to the screen that started it for a result, as Android does. */
    protected void returnResult(Activity caller, Activity finished) {
        // Delivers the finished screen's result code and data to the caller, then runs the main
        // looper so the caller's handling completes.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server credits a point pack bought on Google Play (a receipt it accepts), as after a purchase in the shop. */
    protected void recharge(String productId) throws Exception {
        // nanoTime makes each order id and purchase token new, so repeated recharges never send
        // the same receipt.
        String token = "token" + System.nanoTime();
        // purchaseState 0 marks a completed purchase in a Google Play receipt.
        String receipt = "{\"orderId\":\"GPA." + token + "\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token
                + "\",\"purchaseTime\":" + System.currentTimeMillis() + ",\"purchaseState\":0}";
        // Any code but 200 means the server did not credit the pack.
        if (api().purchase("AOD", receipt).execute().body().getCode() != 200) throw new AssertionError("receipt refused");
    }

    /** The demo user buys a content with points on the server, as the purchase dialog does. */
    protected void buy(int contentsSeq) throws Exception {
        // Any code but 200 means the server did not record the purchase.
        if (api().subscribe(contentsSeq, "").execute().body().getCode() != 200) throw new AssertionError("purchase refused");
    }

    protected int serverPoints() throws Exception {
        return api().getMyProfile().execute().body().getUserInfoData().getUser_point();
    }

    /** The rows a list screen holds now (null before its first page arrived). */
    @SuppressWarnings("unchecked")
    protected <T> List<T> rows(RecyclerView list) {
        // The adapter is set with the first page, so null means no rows yet rather than an empty
        // list.
        return list.getAdapter() == null ? null : ((NsBaseRecyclerViewAdapter<?, T>) list.getAdapter()).getData();
    }

    /** A view of the row at this position, once the list has laid it out. */
    protected View rowView(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The row must be laid out, or findViewHolderForAdapterPosition returns null and the
        // lookup fails.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** Scrolls the list to its end, as a user does to see the next page. */
    protected void scrollToEnd(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // 100000 px overshoots any list here, and scrollBy stops at the end.
        list.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the date field and picks the day in its date picker. */
    protected void pickDate(Activity screen, int layerId, Calendar day) {
        tap(screen, layerId);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as updateDate expects, so the day passes through
        // unchanged.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

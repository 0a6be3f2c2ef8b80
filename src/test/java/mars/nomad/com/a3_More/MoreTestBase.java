package mars.nomad.com.a3_More;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import mars.nomad.com.a0_common.Http.Response.Init.LoginResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens of a3_More: taps past the click guard, alert dialogs, the server as the app reaches it. */
public abstract class MoreTestBase extends AppTestBase {

    /** Waits out SingleClickListener's 600 ms guard, then clicks the view. */
    protected void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        v.performClick();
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

    protected AlertDialog alert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The message of the alert shown now ("" when none). */
    protected String alertText() {
        AlertDialog d = alert();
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
        return RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).login("NORMAL", "demo@example.com", NsHash.getHashKey(password),
                "", 0, "ANDROID", "15", "1.3.2", "", "other-device", "Other phone").execute().body();
    }

    protected LoginResponse loginElsewhere() throws Exception {
        return loginElsewhere("Demo1234!");
    }
}

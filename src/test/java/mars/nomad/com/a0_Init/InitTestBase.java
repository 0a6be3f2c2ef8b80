package mars.nomad.com.a0_Init;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Start and account tests: each test starts as a fresh install, and can read the mail the stub server prints. */
public abstract class InitTestBase extends AppTestBase {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void freshInstall() throws Exception {
        // the stub server prints its mail on the System.out it was started with: start it again with a copy kept here
        server.stop();
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                // Server threads write while mail() reads, so both sides lock on printed.
                synchronized (printed) { printed.write(b); }
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                synchronized (printed) { printed.write(b, off, len); }
            }
        }, true));
        try {
            // This port must match the one request() connects to.
            server = StubServer.start(8731);
        } finally {
            // Only the restarted server keeps the copying stream. Everything else prints to the
            // real System.out again.
            System.setOut(out);
        }
    }

    /** The value of the last mail of this type the stub server printed to this address (null when none). */
    protected String mail(String to, String type) {
        String all;
        synchronized (printed) { all = printed.toString(StandardCharsets.UTF_8); }
        // type goes into the pattern unquoted. The value is the text up to the next whitespace.
        Matcher m = Pattern.compile("MAIL to=" + Pattern.quote(to) + " type=" + type + " value=(\\S+)").matcher(all);
        String value = null;
        while (m.find()) value = m.group(1);
        return value;
    }

    /** Clicks a view again later than the app's double-click guard (600 ms) allows. */
    protected void clickLater(Activity activity, int id) {
        // Advances the main looper by 1 s, more than the 600 ms guard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(activity, id);
    }

    /** Asks the join screen for an e-mail code; returns the code the stub server mailed. */
    protected String requestCode(Activity join, String email) {
        clickLater(join, R.id.relativeLayoutSendAuthCode);
        TextView timer = join.findViewById(R.id.textViewAuthTimer);
        waitFor(() -> timer.getText().length() > 0);   // the 3-minute countdown runs
        return mail(email, "EMAIL");
    }

    /** Types the code on the join screen and checks it; waits until the screen says the e-mail is verified. */
    protected void verify(Activity join, String code) {
        type(join, R.id.editTextAuthCode, code);
        clickLater(join, R.id.relativeLayoutAuthCheck);
        TextView timer = join.findViewById(R.id.textViewAuthTimer);
        waitFor(() -> string(R.string.join_auth_complete).contentEquals(timer.getText()));
    }

    /** Waits for a shown alert with this message and returns it. */
    protected AlertDialog waitForAlert(String message) {
        AlertDialog[] found = new AlertDialog[1];
        // The one-element array carries the match out of the lambda.
        waitFor(() -> (found[0] = shownAlert(message)) != null);
        return found[0];
    }

    protected static AlertDialog shownAlert(String message) {
        return shownAlert(null, message);
    }

    /** The shown alert with this message on this screen (any screen when null). */
    protected static AlertDialog shownAlert(Activity owner, String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing() && (owner == null || screenOf(d) == owner)
                    && message.contentEquals(shadowOf((AlertDialog) d).getMessage())) return (AlertDialog) d;
        }
        return null;
    }

    private static Activity screenOf(Dialog d) {
        Context c = d.getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Waits for a shown dialog of this class and returns it. */
    protected <T extends Dialog> T waitForDialog(Class<T> cls) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            // When several dialogs match, the last shown one wins.
            for (Dialog d : ShadowDialog.getShownDialogs()) if (cls.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** The latest request this screen made for a result with this code (startActivity is recorded too, with -1). */
    protected static ShadowActivity.IntentForResult startedForResult(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult r;
        // Each call takes entries off the recorded queue and drops the non-matching ones, so a
        // later call never sees them again.
        while ((r = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            if (r.requestCode == requestCode) return r;
        }
        throw new AssertionError("nothing was started for result " + requestCode);
    }

    protected String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** waitFor with a longer limit, for the app's own timers. */
    protected void waitFor(long millis, BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            settle(50);
        }
    }

    /** A plain form POST to the stub server, as another device or client would send it; returns the JSON reply. */
    protected String post(String path, String... form) throws Exception {
        return request("POST", path, null, form);
    }

    protected String request(String method, String path, String token, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // form holds name, value pairs. Only the values are URL-encoded, and an odd count throws.
        for (int i = 0; i < form.length; i += 2) {
            if (body.length() > 0) body.append('&');
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8731" + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", token);
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // For an error status, getInputStream throws IOException, so only successful replies come
        // back as text.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The demo user logging in from another device; returns its session token. */
    protected String loginDemoElsewhere(String deviceId) throws Exception {
        // The password goes through NsHash.getHashKey before it is posted. Each deviceId counts as
        // one device of the demo user.
        String reply = post("/api/user/login", "joinType", "NORMAL", "loginId", "demo@example.com",
                "password", mars.nomad.com.l12_applicationutil.Hash.NsHash.getHashKey("Demo1234!"), "deviceId", deviceId, "osType", "ANDROID");
        Matcher m = Pattern.compile("\"token\":\"(\\w+)\"").matcher(reply);
        // Returns null when the reply carries no token, for example when the login is refused.
        return m.find() ? m.group(1) : null;
    }
}

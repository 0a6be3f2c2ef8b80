package mars.nomad.com.a0_korean_language_2019;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.a0_Init.p3_Login.ActivityLogin;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Runs the app as Android would, against a fresh stub server: screens are followed as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTestBase {

    protected StubServer server;
    protected final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // Every test gets a new server on port 8731, the port the app's addresses use; serverWith
        // restarts on the same port.
        server = StubServer.start(8731);
        // the app's database outlives a test in this JVM: empty it, as on a new install (Room refuses the main thread)
        Thread clear = new Thread(() -> NsDataBase.getInstance(RuntimeEnvironment.getApplication()).clearAllTables());
        clear.start();
        // Joined before any screen starts, so the app never sees the previous test's rows.
        clear.join();
        // so do the stored settings' static caches
        NsPreference.setLoginIdSaved(RuntimeEnvironment.getApplication(), false);
        NsPreference.setMobileData(RuntimeEnvironment.getApplication(), false);
        NsPreference.setPushPermssion(RuntimeEnvironment.getApplication(), false);
        CommonConstants.networkStatus = "";
    }

    @After
    public void stopServer() throws Exception {
        // Teardown walks screens in start order; each step is tried on its own so one failure does
        // not leave later screens running.
        for (ActivityController<?> c : controllers) {
            try { c.pause().stop(); } catch (Exception ignored) { }   // a screen below another is paused already
            try { c.destroy(); } catch (Exception ignored) { }
        }
        // Stopped here so the next test's startServer can bind the same port.
        server.stop();
        forgetDatabase();
    }

    /** The Room database is a static singleton: the next test's application must open its own (else it sees this test's login). */
    private void forgetDatabase() throws Exception {
        // Reads the private static field "instance" by name; renaming it in NsDataBase breaks
        // every test's teardown.
        Field f = NsDataBase.class.getDeclaredField("instance");
        f.setAccessible(true);
        NsDataBase db = (NsDataBase) f.get(null);
        if (db != null) db.close();
        f.set(null, null);
    }

    /** Restarts the (fresh) stub server from a copy of its data with one piece of it replaced. */
    protected void serverWith(String from, String to) throws Exception {
        // A relative path resolves against the working directory, so tests must run from the
        // module root.
        String data = new String(Files.readAllBytes(Path.of("stubs/stubserver/data.json")), StandardCharsets.UTF_8);
        // Fails fast, because a `from` that does not match would otherwise restart the server with
        // unchanged data.
        if (!data.contains(from)) throw new AssertionError("not in the data: " + from);
        File f = File.createTempFile("data", ".json");
        f.deleteOnExit();
        // String.replace changes every occurrence of `from`, not just the first.
        Files.write(f.toPath(), data.replace(from, to).getBytes(StandardCharsets.UTF_8));
        server.stop();
        System.setProperty("stubserver.data", f.getPath());
        try {
            server = StubServer.start(8731);
        } finally {
            // Cleared even when start fails, so later servers, including the next test's, load the
            // default data file.
            System.clearProperty("stubserver.data");
        }
    }

    /** Makes the screen again as Android does on a configuration change, from its saved state. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T recreate(T screen) {
        for (ActivityController<?> c : controllers) {
            // Only screens started through launch are found. The same controller keeps the new
            // instance, so teardown destroys the new screen.
            if (c.get() == screen) return (T) c.recreate().get();
        }
        throw new AssertionError("not started");
    }

    /** Idles the main looper until the condition holds (network and database replies arrive on it). */
    protected void waitFor(BooleanSupplier condition) {
        // 30 s of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            // With the looper paused, posted work (replies from network and Room threads among it)
            // runs only when idled here.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            // The pause gives background threads time to post their replies.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        throw new AssertionError("timed out");
    }

    /**
     * Idles for a fixed wall-clock time with no condition, for waits that have nothing to check.
     */
    protected void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() runs create, start, postCreate, resume and makes the screen visible. Recording
        // the controller lets teardown stop it and recreate find it.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** The next screen any activity started, created as Android would; null when none was started. */
    @SuppressWarnings("unchecked")
    protected Activity next() throws Exception {
        // Each call takes the intent off the queue, so every started screen is launched once.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent with no component ends the chain and is consumed unlaunched.
        if (intent == null || intent.getComponent() == null) return null;
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Waits until a screen of the given class is started, following the screens in between. */
    protected <T extends Activity> T waitForScreen(Class<T> cls) throws Exception {
        Activity[] found = new Activity[1];
        waitFor(() -> {
            try {
                Activity a;
                // Screens of other classes are created too, so any of them that start further
                // screens keep the flow moving.
                while ((a = next()) != null) {
                    if (cls.isInstance(a)) { found[0] = a; return true; }
                }
                return false;
            } catch (Exception e) { throw new RuntimeException(e); }
        });
        // Set only when the condition held; waitFor throws on timeout before this line.
        return cls.cast(found[0]);
    }

    /** Clicks a view of the screen by its id. */
    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Logs a user in as a user would: launcher, intro, login screen; returns the main screen. */
    protected ActivityMain login(String email, String password) throws Exception {
        // Granted before the launcher runs, so it finds the permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        ActivityIntro intro = waitForScreen(ActivityIntro.class);
        click(intro, mars.nomad.com.a0_Init.R.id.relativeLayoutLogin);
        ActivityLogin loginScreen = waitForScreen(ActivityLogin.class);
        type(loginScreen, mars.nomad.com.a0_Init.R.id.editTextUserId, email);
        type(loginScreen, mars.nomad.com.a0_Init.R.id.editTextUserPassword, password);
        click(loginScreen, mars.nomad.com.a0_Init.R.id.relativeLayoutLogin);
        return waitForScreen(ActivityMain.class);
    }

    /** The seed user of the stub server's data file. */
    protected ActivityMain loginDemo() throws Exception {
        return login("demo@example.com", "Demo1234!");
    }

    /** The text of every shown TextView of the screen. */
    public static String visibleText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Hidden views end the walk, including their children, and empty texts are skipped.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}

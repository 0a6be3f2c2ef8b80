/*
 * Tests where a launch of ActivityStart leads: the loading screen, then the permission screen on a
 * fresh install, the intro without a stored account, or the main screen with one. It also checks
 * that the popups sent by the server are stored in PopupDataRepository and that a choice saved on
 * one survives a restart. E-mail login must refuse empty, wrong, unknown and withdrawn input. A
 * stored account that the server no longer accepts must fall back to the intro. Server state is
 * changed directly through request(), with a token from loginDemoElsewhere, before the app is
 * launched.
 */
package mars.nomad.com.a0_Init;



import android.Manifest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_Init.p1_Loading.ActivityLoading;
import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p3_Login.ActivityLogin;
import mars.nomad.com.a0_Init.p6_Permission.ActivityPermission;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.l12_applicationutil.Date.NSDate;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher opens the loading screen, which decides where a user starts (and stores the popups); e-mail login. */
public class StartTest extends InitTestBase {

    /**
     * Static, so every test of the class shares it; the handler set in systemCrashHandler fills
     * it.
     */
    private static final List<Throwable> crashes = new ArrayList<>();

    /** The handler the system has set before the app starts (on a device, its crash report). */
    @BeforeClass
    public static void systemCrashHandler() {
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    @Test
    public void aCrashGoesOnToTheSystemsHandler() throws Exception {
        // The app starts first so that any handler it installs is in place. An uncaught exception
        // from a worker thread must still reach the handler set before it, which records it in
        // crashes.
        launch(ActivityStart.class, null);
        Thread worker = new Thread(() -> { throw new IllegalStateException("crash"); });
        worker.start();
        worker.join();
        assertEquals("crash", crashes.get(0).getMessage());
    }

    @Test
    public void freshInstallReachesThePermissionScreenWithThePopupsStored() throws Exception {
        launch(ActivityStart.class, null);
        assertNotNull(waitForScreen(ActivityLoading.class));
        assertNotNull(waitForScreen(ActivityPermission.class));

        List<String> titles = new ArrayList<>();
        // findAll answers through a callback. The "." appended after the titles marks that the
        // callback has run, so the wait ends only once the list is complete.
        PopupDataRepository.getInstance().findAll(list -> { for (PopupData p : list) titles.add(p.getTitle()); titles.add("."); });
        waitFor(() -> titles.contains("."));
        // the server's shown popups; the ended and switched-off ones are not sent
        assertEquals(List.of("Welcome", "New paid lecture", "Ramadan event", "."), titles);
    }

    @Test
    public void withoutAnAccountTheIntroWithAStoredOneTheMainScreen() throws Exception {
        loginDemo();    // the start opens the intro: no account yet
        // Launching again with the account stored must go straight to the main screen.
        launch(ActivityStart.class, null);
        assertNotNull(waitForScreen(ActivityMain.class));
    }

    @Test
    public void emailLoginRefusesAnEmptyFieldAndAWrongPasswordThenOpensTheMainScreen() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        click(waitForScreen(ActivityIntro.class), R.id.relativeLayoutLogin);
        ActivityLogin login = waitForScreen(ActivityLogin.class);

        click(login, R.id.relativeLayoutLogin);
        waitForAlert(string(R.string.login_input_email)).dismiss();

        type(login, R.id.editTextUserId, "demo@example.com");
        type(login, R.id.editTextUserPassword, "Wrong1234!");
        clickLater(login, R.id.relativeLayoutLogin);
        waitForAlert(string(R.string.login_not_same_pwd)).dismiss();

        type(login, R.id.editTextUserPassword, "Demo1234!");
        clickLater(login, R.id.relativeLayoutLogin);
        ActivityMain main = waitForScreen(ActivityMain.class);
        waitFor(() -> visibleText(main).contains("Welcome, Demo"));
        assertTrue(visibleText(main).contains("3,000pt"));
    }

    @Test
    public void aStoredAccountWhosePasswordChangedElsewhereFallsBackToTheIntro() throws Exception {
        loginDemo();
        String token = loginDemoElsewhere("phone-1");
        // Changes the password on the server with the other login's token. Both passwords are sent
        // hashed with NsHash, the old one as beforePw.
        request("PUT", "/api/user/pw", token, "beforePw", NsHash.getHashKey("Demo1234!"), "afterPw", NsHash.getHashKey("Changed12!"));

        launch(ActivityStart.class, null);
        assertNotNull(waitForScreen(ActivityIntro.class));
        // The start finds the stored password refused, shows login_not_same_pwd as a toast and
        // opens the intro.
        assertEquals(string(R.string.login_not_same_pwd), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDontShowTodayChoiceSurvivesTheNextStart() throws Exception {
        launch(ActivityStart.class, null);
        waitForScreen(ActivityPermission.class);
        // One-element arrays hold what the findAll callbacks deliver, since a lambda can only
        // write into a holder that is effectively final.
        PopupData[] welcome = new PopupData[1];
        PopupDataRepository.getInstance().findAll(list -> welcome[0] = list.get(0));
        waitFor(() -> welcome[0] != null);
        // Marks the first popup, Welcome, as hidden for today, stamping today's date in
        // NSDate.dateFormatDate form.
        welcome[0].setToday(NSDate.dateFormatDate.format(new Date()));
        welcome[0].setNeverShowAgain(true);
        PopupDataRepository.getInstance().save(welcome[0]);

        // The second start receives the popups from the server again, yet the title, the flag and
        // the stored date must all be kept.
        launch(ActivityStart.class, null);
        waitForScreen(ActivityPermission.class);
        PopupData[] again = new PopupData[1];
        PopupDataRepository.getInstance().findAll(list -> again[0] = list.get(0));
        waitFor(() -> again[0] != null);
        assertEquals("Welcome", again[0].getTitle());
        assertTrue(again[0].isNeverShowAgain());
        assertEquals(welcome[0].getToday(), again[0].getToday());
    }

    @Test
    public void loginRefusesAnUnknownAndAWithdrawnUser() throws Exception {
        // The demo user is withdrawn on the server beforehand, using the token of a login
        // elsewhere.
        request("DELETE", "/api/user/withdraw", loginDemoElsewhere("phone-1"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        click(waitForScreen(ActivityIntro.class), R.id.relativeLayoutLogin);
        ActivityLogin login = waitForScreen(ActivityLogin.class);

        type(login, R.id.editTextUserId, "nobody@example.com");
        type(login, R.id.editTextUserPassword, "Demo1234!");
        // An unknown e-mail is refused with login_no_user, and the withdrawn demo account
        // afterwards with login_withdraw_user.
        click(login, R.id.relativeLayoutLogin);
        waitForAlert(string(R.string.login_no_user)).dismiss();

        type(login, R.id.editTextUserId, "demo@example.com");
        clickLater(login, R.id.relativeLayoutLogin);
        waitForAlert(string(R.string.login_withdraw_user));
    }
}

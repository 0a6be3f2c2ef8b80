package mars.nomad.com.a0_Init;

import android.app.AlertDialog;

import org.junit.Test;

import mars.nomad.com.a0_Init.p1_Loading.ActivityLoading;
import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityMyProfile;

import static org.junit.Assert.assertNotNull;

/** A login elsewhere ends this session (ActivityMain checks it every 10 s); logout ends at the intro. */
public class SessionTest extends InitTestBase {

    @Test
    public void aLoginElsewhereIsNoticedAndLogoutEndsAtTheIntro() throws Exception {
        ActivityMain first = loginDemo();
        // Logging the same account in from "phone-1" ends this session on the server.
        loginDemoElsewhere("phone-1");

        String notice = string(R.string.login_another_device_session);
        // 20 s covers the first check at 5 s and the next one at 15 s.
        waitFor(20000, () -> shownAlert(first, notice) != null);   // checked 5 s after the start, then every 10 s
        shownAlert(first, notice).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the notice restarts from the loading screen.
        assertNotNull(waitForScreen(ActivityLoading.class));

        ActivityMain main = waitForScreen(ActivityMain.class);   // the stored account logs in again
        click(main, R.id.imageViewProfile);
        ActivityMyProfile profile = waitForScreen(ActivityMyProfile.class);
        click(profile, R.id.relativeLayoutLogout);
        // Logout asks for confirmation before it returns to the intro.
        waitForAlert(string(R.string.setting_real_logout)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertNotNull(waitForScreen(ActivityIntro.class));
    }
}

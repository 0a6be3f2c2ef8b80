/*
 * A single Robolectric scenario on the find-password screen, reached from the login form. It first
 * submits an unknown address and expects the no-user alert. It then submits a known one and
 * expects the sent alert; confirming that alert closes the screen. Last, it reads the temporary
 * password the stub server mailed and logs in with it on the login form.
 */
package mars.nomad.com.a0_Init;

import android.Manifest;
import android.app.AlertDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p3_Login.ActivityLogin;
import mars.nomad.com.a0_Init.p5_FindPassword.ActivityFindPassword;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Reset the password by e-mail from the login screen. */
public class FindPasswordTest extends InitTestBase {

    @Test
    public void anUnknownEmailIsRefusedAKnownOneGetsATemporaryPasswordThatLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        click(waitForScreen(ActivityIntro.class), R.id.relativeLayoutLogin);
        ActivityLogin login = waitForScreen(ActivityLogin.class);
        click(login, R.id.linearLayoutFindPwd);
        ActivityFindPassword find = waitForScreen(ActivityFindPassword.class);

        type(find, R.id.editTextUserEmail, "nobody@example.com");
        click(find, R.id.relativeLayoutFindPwdButton);
        waitForAlert(string(R.string.login_no_user)).dismiss();

        type(find, R.id.editTextUserEmail, "demo@example.com");
        // clickLater idles past the double-click guard, since the same button was pressed moments
        // earlier.
        clickLater(find, R.id.relativeLayoutFindPwdButton);
        waitForAlert(string(R.string.join_send_pwd_complete)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(find::isFinishing);

        type(login, R.id.editTextUserId, "demo@example.com");
        // mail returns the latest TEMP_PASSWORD value printed for this address, so an older mail
        // does not interfere.
        type(login, R.id.editTextUserPassword, mail("demo@example.com", "TEMP_PASSWORD"));
        click(login, R.id.relativeLayoutLogin);
        assertNotNull(waitForScreen(ActivityMain.class));
    }
}

/*
 * Robolectric tests of the app's behaviour when the demo account is already logged in on two other
 * devices. loginPastTheLimit registers those two logins directly against the stub server. It then
 * walks the app from the start screen through the intro to the login form and submits the demo
 * credentials. It returns the DialogSession that appears. One test deletes a listed device and
 * expects the main screen. The other cancels the list and expects the device-exceeded alert with
 * the dialog closed.
 */
package mars.nomad.com.a0_Init;

import android.Manifest;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p3_Login.ActivityLogin;
import mars.nomad.com.a0_common.View.Dialog.DialogSession;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A login past the device limit (2) lists the devices; removing one lets the login go on. */
public class DeviceLimitTest extends InitTestBase {

    @Test
    public void removingADeviceLetsTheLoginGoOn() throws Exception {
        DialogSession dialog = loginPastTheLimit();
        RecyclerView devices = dialog.findViewById(R.id.recyclerViewUserList);
        // The rows appear only after the list is filled, so the test waits until both other
        // devices are shown before clicking.
        waitFor(() -> devices.getChildCount() == 2);
        devices.getChildAt(0).findViewById(R.id.relativeLayoutDelete).performClick();
        assertNotNull(waitForScreen(ActivityMain.class));
    }

    @Test
    public void closingTheDeviceListRefusesTheLogin() throws Exception {
        DialogSession dialog = loginPastTheLimit();
        dialog.findViewById(R.id.relativeLayoutCancel).performClick();
        waitForAlert(string(R.string.login_device_exceeded));
        assertFalse(dialog.isShowing());
    }

    /** Two other devices hold the account; this one logs in from the login screen. */
    private DialogSession loginPastTheLimit() throws Exception {
        // A fixed ANDROID_ID is stored for the emulated device, so this install reports a known id
        // that differs from the two device ids used below.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");   // as every device has
        loginDemoElsewhere("phone-1");
        loginDemoElsewhere("tablet-2");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        click(waitForScreen(ActivityIntro.class), R.id.relativeLayoutLogin);
        ActivityLogin login = waitForScreen(ActivityLogin.class);
        type(login, R.id.editTextUserId, "demo@example.com");
        type(login, R.id.editTextUserPassword, "Demo1234!");
        click(login, R.id.relativeLayoutLogin);
        return waitForDialog(DialogSession.class);
    }
}

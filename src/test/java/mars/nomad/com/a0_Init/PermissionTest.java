/*
 * Tests the permission screen that the start opens when READ_PHONE_STATE is not granted. Confirm
 * works only once the required row is ticked, and it then hands over to TedPermissionActivity.
 * answerAndroid answers both its rationale alert and Android's own request. A grant leads to the
 * intro and stores the optional push choice in shared preferences. A refusal shows the denied
 * message and finishes the screen.
 */
package mars.nomad.com.a0_Init;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.gun0912.tedpermission.TedPermissionActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p6_Permission.ActivityPermission;
import mars.nomad.com.a0_common.DataBase.SharedPreference.SharedObject;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first-run permission screen. */
public class PermissionTest extends InitTestBase {

    @Test
    public void confirmNeedsTheRequiredRowThenTheGrantStoresThePushChoiceAndOpensTheIntro() throws Exception {
        launch(ActivityStart.class, null);
        ActivityPermission permission = waitForScreen(ActivityPermission.class);

        // Confirm with nothing ticked is refused with the permission_check alert.
        click(permission, R.id.relativeLayoutConfirm);
        waitForAlert(string(R.string.permission_check)).dismiss();

        // The required row must be ticked for confirm to go on; the push row is optional, and its
        // choice is checked in the preferences at the end.
        click(permission, R.id.linearLayoutNeedPermission);
        click(permission, R.id.linearLayoutSelectPermission01);   // push
        clickLater(permission, R.id.relativeLayoutConfirm);
        answerAndroid(waitForScreen(TedPermissionActivity.class), true);

        assertNotNull(waitForScreen(ActivityIntro.class));
        // The push row ticked above is saved under the "push" key; it is read with false as the
        // default, so a missing entry fails the assertion.
        assertTrue(SharedObject.getProperty_boolean(RuntimeEnvironment.getApplication(), "push", false));
    }

    @Test
    public void aRefusalFinishesThePermissionScreen() throws Exception {
        launch(ActivityStart.class, null);
        ActivityPermission permission = waitForScreen(ActivityPermission.class);
        click(permission, R.id.linearLayoutNeedPermission);
        clickLater(permission, R.id.relativeLayoutConfirm);
        answerAndroid(waitForScreen(TedPermissionActivity.class), false);

        waitForAlert(string(R.string.permission_03)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // the denied message
        waitFor(permission::isFinishing);
    }

    /** Past the rationale, answers Android's permission request as the user would. */
    private void answerAndroid(TedPermissionActivity ted, boolean grant) {
        // Accepts the rationale, then runs the main looper so TedPermissionActivity issues the
        // request that the shadow records.
        waitForAlert(string(R.string.permission_02)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(ted).getLastRequestedPermission();
        // Answers every requested permission the same way. On a grant the application is also
        // granted them, so later permission checks agree with the reported results. The result is
        // then delivered by calling onRequestPermissionsResult directly.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        ted.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }
}

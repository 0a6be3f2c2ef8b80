/*
 * Opens app info through the settings screen and checks how the app's version compares with the
 * server's android version. When the server's version is older, the screen shows that the app is
 * up to date and hides the install button. When it is newer, the screen offers the install button,
 * which asks first and then opens the store page for the app's package and closes the info screen.
 */
package mars.nomad.com.a3_More.p8_version;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p1_Setting.ActivitySetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** App info compares the app (1.3.2) with the server's android version. */
public class VersionTest extends MoreTestBase {

    @Test
    public void anOlderServerVersionMeansUpToDate() throws Exception {
        // 1.3.2 against 1.0.5: the second parts differ, 3 > 0, so the app is the newer one.
        ActivityVersion version = open(loginDemo());                    // the server has 1.0.5
        // The button text fills in only after the server answers.
        waitFor(() -> text(version, R.id.textViewFunctionBtn).length() > 0);
        assertEquals("1.3.2 / " + version.getString(R.string.setting_detail_version01), text(version, R.id.textViewFunctionBtn));
        assertEquals(View.GONE, version.findViewById(R.id.relativeLayoutInstall).getVisibility());
    }

    @Test
    public void aNewerServerVersionOffersTheStore() throws Exception {
        // serverWith is given the stored android entry and its replacement; 1.4 is newer than
        // 1.3.2 at the second part, since 4 > 3.
        serverWith("\"version_type\": \"android\", \"version_name\": \"1.0.5\"", "\"version_type\": \"android\", \"version_name\": \"1.4\"");   // newer than 1.3.2
        ActivityVersion version = open(loginDemo());
        waitFor(() -> version.findViewById(R.id.relativeLayoutInstall).getVisibility() == View.VISIBLE);
        assertEquals(version.getString(R.string.setting_detail_version03), text(version, R.id.textViewUpdateVersion));

        tap(version, R.id.relativeLayoutInstall);
        assertEquals(version.getString(R.string.setting_detail_version04), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        // The store intent is read from the application's record of started activities.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market: URI naming the app's package.
        assertEquals("market://details?id=mars.nomad.com.a0_korean_language_2019", store.getDataString());
        // The info screen finishes once it has sent the user to the store.
        assertTrue(version.isFinishing());
    }

    private ActivityVersion open(ActivityMain main) throws Exception {
        ActivitySetting setting = open(main, mars.nomad.com.a1_Main.R.id.imageButtonSetting, ActivitySetting.class);
        return open(setting, R.id.frameLayoutAppInfo, ActivityVersion.class);
    }

    private static String text(ActivityVersion a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

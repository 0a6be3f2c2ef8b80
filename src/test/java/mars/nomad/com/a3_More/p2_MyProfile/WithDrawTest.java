/*
 * Withdraws the demo account through the profile and withdraw screens, confirms the prompt, and
 * checks that the account is gone by logging in again from outside the app.
 */
package mars.nomad.com.a3_More.p2_MyProfile;

import android.app.AlertDialog;

import org.junit.Test;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Withdrawing from the profile screen. */
public class WithDrawTest extends MoreTestBase {

    @Test
    public void withdrawAsksDeletesTheUserAndReturnsToTheIntro() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMyProfile profile = open(main, mars.nomad.com.a1_Main.R.id.linearLayoutProfileSetting, ActivityMyProfile.class);
        // The withdraw screen is opened from a profile row whose id the withdraw screen also uses
        // for its own button.
        ActivityWithDraw withDraw = open(profile, R.id.relativeLayoutWithDraw, ActivityWithDraw.class);

        // Looked up in the withdraw screen's layout this time, so this taps that screen's own
        // button.
        tap(withDraw, R.id.relativeLayoutWithDraw);
        assertEquals(withDraw.getString(R.string.setting_detail_06), alertText());
        answer(AlertDialog.BUTTON_POSITIVE);
        // Landing on the intro screen shows that the app ended the session.
        assertNotNull(waitForScreen(ActivityIntro.class));
        assertEquals(404, loginElsewhere().getCode());      // 04: withdrawn
    }
}

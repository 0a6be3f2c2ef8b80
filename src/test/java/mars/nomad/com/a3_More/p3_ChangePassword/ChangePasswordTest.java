/*
 * Changes the demo account's password through the profile screen and checks both the app's
 * refusals and the server's. submit() fills the three fields and returns the alert that the tap
 * raised, and change() runs one successful change and waits for the screen to close. The rule test
 * reuses one screen for many submits, so it depends on each refusal leaving the screen open.
 */
package mars.nomad.com.a3_More.p3_ChangePassword;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a3_More.MoreTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityMyProfile;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Changing the password from the profile screen. */
public class ChangePasswordTest extends MoreTestBase {

    @Test
    public void theNewPasswordIsKeptForTheNextLoginAndTheNextChange() throws Exception {
        ActivityMyProfile profile = profile();
        // Two changes in a row: the second must be checked against the first new password, so the
        // app has to keep that password as the current one.
        change(profile, "Demo1234!", "Second5%x");
        change(profile, "Second5%x", "Third7#yz");

        launch(ActivityStart.class, null);                        // the next start logs in with the stored account
        assertNotNull(waitForScreen(ActivityMain.class));
        // The middle password no longer works; only the last one does.
        assertEquals(402, loginElsewhere("Second5%x").getCode());
        assertEquals(200, loginElsewhere("Third7#yz").getCode());
    }

    @Test
    public void eachRuleRefusesWithItsMessage() throws Exception {
        ActivityMyProfile profile = profile();
        ActivityChangePassword screen = open(profile, R.id.relativeLayoutChangePassword, ActivityChangePassword.class);

        assertEquals(screen.getString(R.string.find_pwd_input_current_pwd), submit(screen, "", "New5678!x", "New5678!x"));
        assertEquals(screen.getString(R.string.find_pwd_input_new_pwd), submit(screen, "Demo1234!", "", "New5678!x"));
        // An empty confirmation gets the same message as an empty new password.
        assertEquals(screen.getString(R.string.find_pwd_input_new_pwd), submit(screen, "Demo1234!", "New5678!x", ""));
        assertEquals(screen.getString(R.string.find_pwd_not_same_current_pwd), submit(screen, "Wrong123!", "New5678!x", "New5678!x"));
        assertEquals(screen.getString(R.string.find_pwd_not_same_new_pwd), submit(screen, "Demo1234!", "New5678!x", "New5678!y"));
        // short1! has seven characters and NoDigits!! has no digit; both get the join rule
        // message.
        assertEquals(screen.getString(R.string.join_check_pwd), submit(screen, "Demo1234!", "short1!", "short1!"));
        assertEquals(screen.getString(R.string.join_check_pwd), submit(screen, "Demo1234!", "NoDigits!!", "NoDigits!!"));

        // changed elsewhere meanwhile: the server refuses the current password
        api().chagePwd(NsHash.getHashKey("Demo1234!"), NsHash.getHashKey("Other999!")).execute();
        // These are the values that would have succeeded, but the direct call above has already
        // changed the server's password to Other999!.
        submit(screen, "Demo1234!", "New5678!x", "New5678!x");
        // Waited for, because the server's answer arrives after the tap returns.
        waitForAlert(screen.getString(R.string.find_pwd_not_same_current_pwd));
        // The screen stays open after the refusal.
        assertFalse(screen.isFinishing());
    }

    private ActivityMyProfile profile() throws Exception {
        ActivityMain main = loginDemo();
        return open(main, mars.nomad.com.a1_Main.R.id.linearLayoutProfileSetting, ActivityMyProfile.class);
    }

    private void change(ActivityMyProfile profile, String current, String next) throws Exception {
        // A fresh change screen is opened for each change, since a successful change closes the
        // screen.
        ActivityChangePassword screen = open(profile, R.id.relativeLayoutChangePassword, ActivityChangePassword.class);
        submit(screen, current, next, next);
        // The screen finishing is the sign of success, and the complete toast is read only after
        // it.
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.find_pwd_chage_complete), ShadowToast.getTextOfLatestToast());
    }

    /** Types the three fields, taps change; the alert shown then ("" when none). */
    private String submit(ActivityChangePassword screen, String current, String next, String confirm) {
        // A leftover alert from an earlier submit is dismissed first, so alertText() reads the one
        // this tap raises.
        if (alert() != null) alert().dismiss();
        type(screen, R.id.editTextCurrentPw, current);
        type(screen, R.id.editTextNewPw, next);
        type(screen, R.id.editTextNewPwConfirm, confirm);
        // The submit button shares the relativeLayoutChangePassword id with the profile row that
        // opened this screen.
        tap(screen, R.id.relativeLayoutChangePassword);
        return alertText();
    }
}

/*
 * Drives the e-mail join flow through the real screens: start, intro, join, then the main screen.
 * Each test grants READ_PHONE_STATE before launching, which leads the start to the intro instead
 * of the permission screen. It then opens the join screen from the intro's sign-up row. The base
 * class's requestCode and verify get the mailed code and enter it. The first test follows a
 * successful join until the intro finishes. The second walks through the join screen's refusals in
 * order, dismissing each alert before the next step.
 */
package mars.nomad.com.a0_Init;

import android.Manifest;
import android.app.Activity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p4_Join.ActivityJoin;
import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Join with e-mail from the intro. */
public class JoinTest extends InitTestBase {

    @Test
    public void theMailedCodeVerifiesTheJoinLogsInAndTheIntroCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        ActivityIntro intro = waitForScreen(ActivityIntro.class);
        click(intro, R.id.linearLayoutSignUp);
        ActivityJoin join = waitForScreen(ActivityJoin.class);

        type(join, R.id.editTextEmail, "new@example.com");
        String code = requestCode(join, "new@example.com");
        // Types a code of the same length that can never equal the real one: drop the first digit
        // and append '2' if it was '1', else '1'. For example 123456 becomes 234562, and even
        // 111111 becomes 111112, so the mismatch alert is certain.
        type(join, R.id.editTextAuthCode, code.substring(1) + (code.charAt(0) == '1' ? '2' : '1'));
        click(join, R.id.relativeLayoutAuthCheck);
        waitForAlert(string(R.string.join_not_same_auth_code)).dismiss();
        // Once the wrong code is refused, the real code still verifies the e-mail for the rest of
        // the join.
        verify(join, code);

        type(join, R.id.editTextName, "Newcomer");
        type(join, R.id.editTextPassword, "Newpass12!");
        type(join, R.id.editTextPasswordConfirm, "Newpass12!");
        click(join, R.id.linearLayoutAgree);
        click(join, R.id.relativeLayoutJoin);
        ActivityMain main = waitForScreen(ActivityMain.class);
        waitFor(() -> visibleText(main).contains("Welcome, Newcomer"));
        assertEquals("new@example.com", MyInfoDb.getInstance().getMe().getRecEmail());   // the stored account keeps the user's own e-mail

        // The join screen must finish with RESULT_OK. Robolectric does not route results between
        // activities, so the test finds the intro's pending REQUEST_CODE_JOIN request and hands it
        // the result with receiveResult, after which the intro must finish too.
        assertEquals(Activity.RESULT_OK, shadowOf(join).getResultCode());
        ShadowActivity.IntentForResult request = startedForResult(intro, ActivityManagerKL.REQUEST_CODE_JOIN);
        shadowOf(intro).receiveResult(request.intent, shadowOf(join).getResultCode(), shadowOf(join).getResultIntent());
        waitFor(intro::isFinishing);
    }

    @Test
    public void joinRefusesAKnownEmailMismatchedPasswordsAnUnverifiedEmailAndAnUnknownRecommender() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        click(waitForScreen(ActivityIntro.class), R.id.linearLayoutSignUp);
        ActivityJoin join = waitForScreen(ActivityJoin.class);

        type(join, R.id.editTextEmail, "demo@example.com");
        // Asking for a code for an e-mail that already has an account is refused at once.
        click(join, R.id.relativeLayoutSendAuthCode);
        waitForAlert(string(R.string.join_already_user)).dismiss();

        type(join, R.id.editTextEmail, "second@example.com");
        type(join, R.id.editTextName, "Second");
        type(join, R.id.editTextPassword, "Newpass12!");
        // The confirmation differs by one character, and this is reported even though the e-mail
        // is not verified yet.
        type(join, R.id.editTextPasswordConfirm, "Newpass12?");
        click(join, R.id.linearLayoutAgree);
        click(join, R.id.relativeLayoutJoin);
        waitForAlert(string(R.string.join_not_same_pwd)).dismiss();

        // With matching passwords, the unverified e-mail is the next refusal.
        type(join, R.id.editTextPasswordConfirm, "Newpass12!");
        clickLater(join, R.id.relativeLayoutJoin);
        waitForAlert(string(R.string.join_permission_auth_please)).dismiss();

        verify(join, requestCode(join, "second@example.com"));
        // Even after verifying, an unknown recommender e-mail is refused.
        type(join, R.id.editTextRecommender, "nobody@example.com");
        clickLater(join, R.id.relativeLayoutJoin);
        waitForAlert(string(R.string.join_fail_no_recommend_user));
    }
}

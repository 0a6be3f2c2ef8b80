/*
 * Tests social login from the intro with Kakao, Google and Naver, set up through their StandIn
 * controls. An SNS ID that the server does not know opens the join screen, carrying joinType,
 * userId, email and a token as extras. An ID already joined logs straight in to the main screen.
 * The SNS join screen hides the password fields and takes the e-mail from the SNS account; once
 * the mailed code is verified, it joins and logs in.
 */
package mars.nomad.com.a0_Init;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.kakao.auth.Session;
import com.nhn.android.naverlogin.OAuthLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mars.nomad.com.a0_Init.p2_Intro.ActivityIntro;
import mars.nomad.com.a0_Init.p4_Join.ActivityJoin;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.l9_sociallogin.Google.GoogleLoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in or join with Kakao, Google or Naver from the intro. */
public class SnsLoginTest extends InitTestBase {

    /**
     * Runs before and after each test so that no SNS sign-in carries from one test into the next.
     */
    @Before
    @After
    public void noSnsAccounts() {
        Session.StandIn.signOut();
        GoogleSignIn.StandIn.reset();
        OAuthLogin.StandIn.reset();
    }

    @Test
    public void aNewSnsIdOpensTheJoinScreenAKnownOneLogsIn() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        ActivityIntro intro = waitForScreen(ActivityIntro.class);

        // A new Kakao ID, 7001: tapping Kakao must open the join screen with the Kakao values as
        // extras.
        Session.StandIn.signIn(7001L, "Kim", "kim@example.com");
        click(intro, R.id.relativeLayoutKakao);
        assertJoin(waitForScreen(ActivityJoin.class), "KAKAOTALK", "7001", "kim@example.com");

        GoogleSignIn.StandIn.setAccount("g-8001", "lee@example.com", "Lee");
        click(intro, R.id.relativeLayoutGoogle);
        // Google sign-in goes through an activity started for result with RC_SIGN_IN. The test
        // answers it with RESULT_OK and the result intent that GoogleSignIn.StandIn builds for
        // that request.
        ShadowActivity.IntentForResult signIn = startedForResult(intro, GoogleLoginHelper.RC_SIGN_IN);
        shadowOf(intro).receiveResult(signIn.intent, Activity.RESULT_OK, GoogleSignIn.StandIn.resultFor(signIn.intent));
        assertJoin(waitForScreen(ActivityJoin.class), "GOOGLE", "g-8001", "lee@example.com");

        // The Naver ID is registered on the server first, so this sign-in finds an existing user
        // and opens the main screen instead of the join screen.
        joinOnServer("NAVER", "n-9001", "park@example.com");
        OAuthLogin.StandIn.setAccount("n-9001", "park@example.com", "Park");
        click(intro, R.id.relativeLayoutNaver);
        assertNotNull(waitForScreen(ActivityMain.class));
    }

    @Test
    public void anSnsJoinTakesNoPasswordAndLogsInWithTheSnsAccount() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        launch(ActivityStart.class, null);
        Session.StandIn.signIn(7002L, "Choi", "choi@example.com");
        click(waitForScreen(ActivityIntro.class), R.id.relativeLayoutKakao);
        ActivityJoin join = waitForScreen(ActivityJoin.class);
        // An SNS join has no password layout, and the e-mail field is filled from the Kakao
        // account.
        assertEquals(View.GONE, join.findViewById(R.id.linearLayoutPassword).getVisibility());
        assertEquals("choi@example.com", ((TextView) join.findViewById(R.id.editTextEmail)).getText().toString());

        // Only the e-mail code, the name and the agreement are needed before the join.
        verify(join, requestCode(join, "choi@example.com"));
        type(join, R.id.editTextName, "Choi");
        click(join, R.id.linearLayoutAgree);
        click(join, R.id.relativeLayoutJoin);
        ActivityMain main = waitForScreen(ActivityMain.class);
        waitFor(() -> visibleText(main).contains("Welcome, Choi"));
    }

    private static void assertJoin(ActivityJoin join, String joinType, String userId, String email) {
        Intent extras = join.getIntent();
        assertEquals(joinType, extras.getStringExtra("joinType"));
        assertEquals(userId, extras.getStringExtra("userId"));
        assertEquals(email, extras.getStringExtra("email"));
        // The token extra must be present and non-empty; a missing one makes getStringExtra return
        // null, so this line throws instead of failing the assertion.
        assertFalse(extras.getStringExtra("token").isEmpty());
    }

    /** An SNS user who joined earlier (from another device). */
    private void joinOnServer(String joinType, String loginId, String email) throws Exception {
        // Creates the SNS user through the server API in join order: request an e-mail code, check
        // it with the code mail() reads for that address, then join with the SNS type and login
        // ID.
        post("/api/user/auth", "authType", "EMAIL", "authKey", email, "position", "USER_JOIN");
        post("/api/user/auth_check", "authType", "EMAIL", "authKey", email, "authCode", mail(email, "EMAIL"), "position", "USER_JOIN");
        post("/api/user/join", "joinType", joinType, "loginId", loginId, "email", email, "name", "Park", "password", "earlier-token");
    }
}

package mars.nomad.com.a1_Main.p1_Main;

import org.junit.Test;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;

import static org.junit.Assert.assertEquals;

/** The push choice is sent at start; the subscription is checked again when the user returns to the app. */
public class PushAndSubscriptionTest extends MainTestBase {

    @Test
    public void thePushChoiceOfTheFirstStartReachesTheServer() throws Exception {
        // a new install whose permission screen left push off; the server still has the seed user's all-on setting
        loginDemo();
        // Still the value from the first login's reply.
        assertEquals(7, MyInfoDb.getInstance().getPushSet());

        // the next start logs in with the stored account: the server's reply carries the setting the first start sent
        launch(ActivityStart.class, null);
        waitForScreen(ActivityMain.class);
        assertEquals(0, MyInfoDb.getInstance().getPushSet());
    }

    @Test
    public void returningToTheAppChecksTheSubscriptionAndMyInfoFollowsTheServer() throws Exception {
        ActivityMain main = loginDemo();
        pass();
        // Changed locally only, so only the server's reply on return can bring it back to 0.
        MyInfoDb.getInstance().updateIsSubscribe(1);   // what the app believed when the user left: subscribed
        leaveAndReturn(main);
        until(() -> MyInfoDb.getInstance().getIsSubscribe() == 0);   // the server has no subscription for the seed user
    }
}

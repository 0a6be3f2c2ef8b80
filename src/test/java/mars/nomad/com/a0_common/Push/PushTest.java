/*
 * Tests push messages from delivery to the screen that a tap opens. deliver() builds a
 * RemoteMessage from key-value pairs and hands it straight to the FirebaseMessagingService that
 * the manifest declares. tapNotification() waits for the single posted notification and sends its
 * content intent. The tests then follow ActivityPush to the screen it routes to: the event web
 * page, or the loading screen for a removed device. Without a stored account nothing is posted,
 * and a push tapped while the app is not running goes through the loading screen first.
 */
package mars.nomad.com.a0_common.Push;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

import java.time.Duration;

import mars.nomad.com.a0_Init.p1_Loading.ActivityLoading;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.b4_commonwebview.ActivityCommonWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A push posts a notification while an account is stored; its tap opens ActivityPush, which routes it. */
public class PushTest extends AppTestBase {

    private NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Firebase hands a push with this data to the service the manifest declares for MESSAGING_EVENT. */
    protected void deliver(String... keyValues) throws Exception {
        RemoteMessage.Builder message = new RemoteMessage.Builder("1234567890@fcm.googleapis.com");
        // Arguments are read as key, value pairs, so their count must be even; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) message.addData(keyValues[i], keyValues[i + 1]);
        Context app = RuntimeEnvironment.getApplication();
        // The service class is looked up from this package's manifest entry for MESSAGING_EVENT,
        // not named. It is then created through Robolectric so its create step runs before
        // onMessageReceived.
        ResolveInfo declared = app.getPackageManager().resolveService(new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.buildService(
                Class.forName(declared.serviceInfo.name).asSubclass(FirebaseMessagingService.class)).create().get();
        service.onMessageReceived(message.build());
    }

    /** Waits for the app's notification and taps it. */
    protected Notification tapNotification() throws Exception {
        // Waits until exactly one notification is posted, then taps it by sending its content
        // intent.
        waitFor(() -> shadowOf(notifications()).getAllNotifications().size() == 1);
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        n.contentIntent.send();
        return n;
    }

    @Test
    public void eventPushOpensTheEventPage() throws Exception {
        loginDemo();
        deliver("type", "EVENT", "message", "Double%20points%20this%20week", "badge", "1");
        Notification n = tapNotification();
        // The message data is URL-encoded, and the notification shows it decoded, with each %20
        // becoming a space.
        assertEquals("Double points this week", shadowOf(n).getContentText().toString());
        waitForScreen(ActivityPush.class);
        ActivityCommonWebView page = waitForScreen(ActivityCommonWebView.class);
        assertTrue(page.getIntent().getStringExtra("fullUrl").endsWith("/m/event_list"));
    }

    @Test
    public void noNotificationWithoutAStoredAccount() throws Exception {
        deliver("type", "EVENT", "message", "Double%20points");
        // Lets background work run for 1500 ms before checking that nothing was posted.
        settle(1500);
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
        // the push kept the device awake for a while only
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void deviceRemovedPushReopensTheLoadingScreen() throws Exception {
        loginDemo();
        deliver("type", "DELETE_DEVICE");
        Notification n = tapNotification();
        // A DELETE_DEVICE push is delivered here without a message; its notification text is the
        // app's login_another_device_session string.
        assertEquals(RuntimeEnvironment.getApplication().getString(mars.nomad.com.a0_common.R.string.login_another_device_session),
                shadowOf(n).getContentText().toString());
        waitForScreen(ActivityPush.class);
        assertNotNull(waitForScreen(ActivityLoading.class));
    }

    @Test
    public void pushTappedWhenTheAppWasNotRunningIsKeptForTheStart() throws Exception {
        loginDemo();
        CommonConstants.isApplicationRunning = false;   // a new process: the account is stored, no screen has run
        deliver("type", "EVENT", "message", "Double%20points");
        tapNotification();
        waitForScreen(ActivityPush.class);
        waitForScreen(ActivityLoading.class);
        ActivityCommonWebView page = waitForScreen(ActivityCommonWebView.class);   // started last, over the main screen
        assertTrue(page.getIntent().getStringExtra("fullUrl").endsWith("/m/event_list"));
        // The main screen opens as well, beneath the event page.
        assertNotNull(waitForScreen(ActivityMain.class));
    }
}

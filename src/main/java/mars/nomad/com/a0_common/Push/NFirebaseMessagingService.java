/*
 * Receives Firebase data messages and turns each one into a single system notification that opens
 * ActivityPush when tapped. onMessageReceived wakes the CPU briefly, reads the known keys from the
 * data map, fills in defaults, and swaps in a localized text for delete-device pushes.
 * sendNotification then queries the stored login users and builds the notification only when at
 * least one exists. The tap intent carries the parsed fields as extras for ActivityPush to read.
 * Every push uses the same tag and id, so a new one replaces the previous notification.
 */
package mars.nomad.com.a0_common.Push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.l8_room.RDBCallback;

public class NFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();

        ErrorController.showMessage("onCreate NFirebaseMessagingService");
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            // Each message creates a new partial wake lock. It is released only by the 10-second
            // timeout passed to acquire, not explicitly.
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Ns:KL");
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire(10 * 1000L);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        try {
            ErrorController.showMessage("From : " + remoteMessage.getFrom() + ", " + remoteMessage.getData().size());

            Map<String, String> pushData = remoteMessage.getData();
            // Defaults are kept for keys that are absent: message and type stay null, badge stays
            // "0", and the rest stay empty.
            String message = null;
            String badge = "0";
            String type = null;
            String position = "";
            String key = "";
            String opt1 = "";
            String opt2 = "";
            String opt1_copy = "";
            String opt2_copy = "";
            String add1 = "";
            String add2 = "";
            String add3 = "";
            Iterator<String> it = pushData.keySet().iterator();
            while (it.hasNext()) {
                String arg = it.next();
                ErrorController.showMessage("[onMessageReceived Key] key : " + arg + ", value : " + pushData.get(arg));

                // "msg" must match exactly, while every other key, including "message", is matched
                // ignoring case. If a map holds both msg and message, whichever the iterator
                // reaches last wins.
                if(arg.equals("msg") || arg.equalsIgnoreCase("message")){
                    message = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("badge")) {
                    badge = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("type")) {
                    type = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("position")) {
                    position = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("key")) {
                    key = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("opt1")) {
                    opt1_copy = pushData.get(arg);
                    opt1 = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("opt2")) {
                    opt2_copy = pushData.get(arg);
                    opt2 = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("add1")) {
                    add1 = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("add2")) {
                    add2 = pushData.get(arg);
                } else if (arg.equalsIgnoreCase("add3")) {
                    add3 = pushData.get(arg);
                }
            }

            // A null or empty position becomes "CHAT", so ActivityPush always receives a non-empty
            // position.
            if(!StringChecker.isStringNotNull(position)){
                position="CHAT";
            }

            String finalMessage = "";

            // A message with no type key leaves type null, and this call throws. The catch logs
            // it, and no notification is posted.
            if(type.equalsIgnoreCase(PushSetDataModel.DELETE_DEVICE)){
                // For a delete-device push, the server's message is replaced with the app's own
                // string resource.
                finalMessage = getResources().getString(R.string.login_another_device_session);
            } else {
                finalMessage = message;
            }

            sendNotification(finalMessage, type, position, key, opt1, opt2, badge, opt1_copy, opt2_copy, add1, add2, add3);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void sendNotification(final String message, final String type, final String position, final String key, final String opt1, final String opt2, final String badge, final String opt1_copy, final String opt2_copy, final String add1, final String add2, final String add3) {
        try {
            if (!StringChecker.isStringNotNull(type)) {
                return;
            }

            // A notification is posted only when the login-user table has at least one row.
            // Otherwise the push is dropped after a debug message.
            LoginUserRepository.getInstance().findAll(new RDBCallback.QueryCallback<List<LoginUser>>() {
                @Override
                public void onSuccess(List<LoginUser> result) {
                    try {
                        if (result.size() > 0) {
                            // 최상위 액티비티가 이미 ActivityPush 라면 새로 만들지 않고 그대로 사용
                            Intent intent = new Intent(ActivityManager.getContext(), ActivityPush.class).setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                            intent.setAction("com.nomad.mars.push.received");
                            intent.putExtra("type", type);
                            intent.putExtra("key", key);
                            intent.putExtra("position", position);
                            intent.putExtra("message", message);
                            intent.putExtra("opt1", opt1);
                            intent.putExtra("opt2", opt2);
                            intent.putExtra("badge", badge);

                            intent.putExtra("add1", add1);
                            intent.putExtra("add2", add2);
                            intent.putExtra("add3", add3);

                            PendingIntent pendingIntent = null;
                            if (CommonConstants.isApplicationRunning) {
                                if (type.equalsIgnoreCase(PushSetDataModel.DELETE_DEVICE)) {
                                }
                            }

                            // The time is cast to int, which wraps around but still changes from
                            // push to push. Using it as the request code keeps an earlier pending
                            // intent from being matched and reused with stale extras.
                            int requestID = (int) System.currentTimeMillis();
                            // With FLAG_ONE_SHOT, the pending intent can be sent only once, so
                            // only the first tap launches ActivityPush.
                            pendingIntent = PendingIntent.getActivity(ActivityManager.getContext(), requestID, intent, PendingIntent.FLAG_ONE_SHOT);

                            String channelId = getApplicationContext().getPackageName();

                            // Create notificationManager
                            NotificationManager mNotifyMgr = (NotificationManager) ActivityManager.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                            // notificationBuilder
                            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ActivityManager.getContext(), "LINNO");
                            mBuilder.setSmallIcon(R.drawable.app_icon);
                            mBuilder.setLargeIcon(BitmapFactory.decodeResource(ActivityManager.getContext().getResources(), R.drawable.app_icon));

                            String messageStr = "";
                            try {
                                if (StringChecker.isStringNotNull(message)) {
                                    // The message is URL-decoded as UTF-8; for example,
                                    // "Hello%20there" and "Hello+there" both become "Hello there".
                                    // If decoding throws, the text stays empty but the
                                    // notification is still posted.
                                    messageStr = URLDecoder.decode(message,"utf-8");
                                }
                            } catch (Exception ex) {
                                ErrorController.showError(ex);
                            }

                            mBuilder.setTicker(getApplicationContext().getResources().getString(R.string.app_name));
                            mBuilder.setWhen(System.currentTimeMillis());
                            mBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
                            mBuilder.setContentText(messageStr);
                            mBuilder.setContentIntent(pendingIntent);
                            mBuilder.setAutoCancel(true);
                            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(messageStr));
                            mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

                            // 중요도 설정  : 상단에 값을 펼쳐놓아야 보임. 안해주면 아예 안 나옴
                            mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

                            try {
                                // The badge must be a decimal integer; for example, "3" sets the
                                // count to 3. Any other text throws NumberFormatException, which
                                // is logged, and no count is set.
                                mBuilder.setNumber(Integer.valueOf(badge));
                            } catch (Exception ex) {
                                ErrorController.showError(ex);
                            }

                            // On Android O and later, sound and vibration follow the channel's
                            // settings rather than these defaults.
                            mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE);

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                                // IMPORTANCE_HIGH lets the notification appear as a heads-up on
                                // Android O and later.
                                NotificationChannel channel = new NotificationChannel(
                                        "LINNO",
                                        "NS_SWay",
                                        NotificationManager.IMPORTANCE_HIGH);

                                AudioAttributes att = new AudioAttributes.Builder()
                                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                                        .build();


                                // Creating a channel that already exists with the same id does not
                                // reset its importance, so the user's changes to it are kept.
                                mNotifyMgr.createNotificationChannel(channel);
                            }

                            // The tag and id are fixed, so each new push replaces the notification
                            // currently shown instead of adding another.
                            mNotifyMgr.notify("LINNO", 234, mBuilder.build());
                        } else {
                            ErrorController.showMessage("[DEBUG] 로그인 된적이 없음");
                        }

                        ErrorController.showMessage("[show noti firebase]");
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch(Exception e) {
            ErrorController.showError(e);
        }
    }
}

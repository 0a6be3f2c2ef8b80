package mars.nomad.com.b0_generaltemplate.NsModule;

import android.app.Activity;

/**
 * Registered with ActivityManager by ActivityRegister; nothing in the app starts it.
 */
public class ActivityNsModule extends Activity {
}

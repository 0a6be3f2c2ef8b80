package mars.nomad.com.b0_generaltemplate.NsPackage;

import android.app.Activity;

/**
 * Registered with ActivityManager by ActivityRegister; nothing in the app starts it.
 */
public class ActivityNsPackage extends Activity {
}

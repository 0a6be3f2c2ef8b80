package mars.nomad.com.b0_generaltemplate.NsAddPackage;

import android.app.Activity;

/**
 * Registered with ActivityManager by ActivityRegister; nothing in the app starts it.
 */
public class ActivityAddPackage extends Activity {
}

package mars.nomad.com.b0_generaltemplate.NsProject;

import android.app.Activity;

/**
 * Registered with ActivityManager by ActivityRegister; nothing in the app starts it.
 */
public class ActivityNsProject extends Activity {
}

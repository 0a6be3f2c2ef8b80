package mars.nomad.com.b0_generaltemplate.SingleModule;

import android.app.Activity;

/**
 * Registered with ActivityManager by ActivityRegister; nothing in the app starts it.
 */
public class ActivityGeneralTemplateSingleModule extends Activity {
}

// Stand-in for the old support library's Fragment (not served by any registry; facebook-login 5.15.3 is built against it): lets
// javac resolve LoginManager's overloads (logInWithReadPermissions(Activity, ...) has a Fragment twin). Nothing makes one.
package android.support.v4.app;

public class Fragment {
}

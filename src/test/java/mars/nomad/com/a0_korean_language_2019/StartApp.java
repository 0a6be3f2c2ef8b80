package mars.nomad.com.a0_korean_language_2019;

import android.app.Activity;

import org.junit.Test;

/**
 * The README's start command: the stub server, then the app as Android would start it under Robolectric
 * (BaseApplication from the manifest, the launcher ActivityStart, then each screen it opens), printing each
 * screen's class and visible text. Not one of the tests: surefire runs it only when named with -Dtest=StartApp.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity screen = launch(ActivityStart.class, null);
        print(screen);
        // Runs until 3 s pass with no new screen; each new screen restarts that window.
        long idleUntil = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < idleUntil) {
            settle(50);
            Activity next;
            while ((next = next()) != null) {
                // Gives a new screen 300 ms for its replies before its text is printed.
                settle(300);
                print(next);
                idleUntil = System.currentTimeMillis() + 3000;
            }
        }
    }

    private static void print(Activity screen) {
        System.out.println("=== " + screen.getClass().getName());
        String text = visibleText(screen);
        if (!text.isEmpty()) System.out.println(text);
    }
}

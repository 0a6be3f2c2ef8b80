package mars.nomad.com.a0_Init;



import org.junit.Test;

import mars.nomad.com.a0_Init.p1_Loading.ActivityLoading;
import mars.nomad.com.a0_Init.p6_Permission.ActivityPermission;
import mars.nomad.com.a0_korean_language_2019.ActivityStart;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;

import static org.junit.Assert.assertNotNull;

/** Job 1: the launcher opens the loading screen, which decides where a user starts. */
public class StartTest extends AppTestBase {

    @Test
    public void freshInstallReachesThePermissionScreen() throws Exception {
        launch(ActivityStart.class, null);
        assertNotNull(waitForScreen(ActivityLoading.class));
        assertNotNull(waitForScreen(ActivityPermission.class));
    }

    @Test
    public void loginOpensTheMainScreen() throws Exception {
        assertNotNull(loginDemo());
    }
}

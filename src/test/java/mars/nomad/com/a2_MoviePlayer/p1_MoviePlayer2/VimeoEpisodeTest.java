/*
 * Logs into the demo account, buys the lecture that holds episode 601 through the same view-model
 * call the purchase dialogs use, then opens the episode. Robolectric's web view shadow is used to
 * check that the player loads a page embedding the Vimeo player into a visible web view with
 * JavaScript enabled.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.view.View;
import android.webkit.WebView;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A Vimeo episode opens in the player's web view. */
public class VimeoEpisodeTest extends PlayerTestBase {

    @Test
    public void vimeoEpisodeOpensInTheWebView() throws Exception {
        ActivityMain main = loginDemo();
        // episode 601 (Vimeo) belongs to a lecture sold for 2,500 points: bought as the purchase dialogs buy it
        AtomicBoolean bought = new AtomicBoolean();
        new SubscribeViewModel().purchaseContent(main, 6, new CommonCallback.SingleObjectCallback<Boolean>() {
            @Override public void onSuccess(Boolean ok) { bought.set(ok); }
            @Override public void onFailed(String message) { throw new AssertionError(message); }
        });
        // purchaseContent answers through its callback, so the test polls until onSuccess has set
        // the flag; onFailed raises an AssertionError carrying the returned message.
        waitFor(bought::get);

        ActivityMoviePlayer2 p = openEpisode(main, 601);
        WebView web = p.findViewById(R.id.webView);
        // The page is loaded after the screen opens, so the test waits until the shadow has
        // recorded a loadDataWithBaseURL call before reading its data.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("https://player.vimeo.com/video/148751763"));
        assertTrue(web.getSettings().getJavaScriptEnabled());
    }
}

package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter.AdapterSubTitlePager;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.ActivitySecondTest;
import mars.nomad.com.a2_MoviePlayer.sentence.dialog.DialogStoreSentenceCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Episode 201 (30 to 40 s, no test, one key line): leaving saves the view percent; the end saves the episode
 * as watched and the dialog offers the second test; reopened, the watched episode goes on to that pending second test.
 */
public class ViewProgressTest extends PlayerTestBase {

    @Test
    public void leavingSavesTheViewPercentAndTheEndOffersTheSecondTest() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMoviePlayer2 p = openEpisode(main, 201);
        Tube yt = tube(p, R.id.youtubeView);
        AdapterSubTitlePager lines = (AdapterSubTitlePager) pager(p, R.id.viewPagerSentence).getAdapter();
        waitFor(() -> lines.getCurrentItem(0).getIs_stored() == 1);   // first watch: the key line (30-35 s) is stored before the player is ready, so it does not repeat
        yt.ready();
        // The episode runs from 30 to 40 s, so stopping at 35 s is (35 - 30) / (40 - 30) = 50 %.
        // That percent is what leaving saves.
        yt.playTo(35f);
        p.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(p::isFinishing);

        // 50 % was saved: opened again, the player goes on from 35 s
        ActivityMoviePlayer2 again = openEpisode(main, 201);
        Tube yt2 = tube(again, R.id.youtubeView);
        yt2.ready();
        // The saved 50 % maps back to 30 + 0.5 × 10 = 35 s.
        assertTrue(yt2.calls.contains("seek 35.0"));

        yt2.playTo(40f);
        // Reaching 40 s, the episode's end, saves it as watched and shows the end dialog.
        waitFor(() -> shownDialog() instanceof DialogStoreSentenceCheck);
        TextView next = shownDialog().findViewById(R.id.textViewGoNext);
        assertEquals(again.getString(R.string.dialog_sentence_list_05), next.getText().toString());
        tap(shownDialog().findViewById(R.id.imageViewClose));
        // Closing the end dialog also finishes the player.
        assertTrue(again.isFinishing());

        // saved as watched, its second test not done: opening it goes to the second test
        ActivityMoviePlayer2 watched = openEpisode(main, 201);
        // A watched episode with its second test pending opens that test and finishes the player.
        assertNotNull(waitForScreen(ActivitySecondTest.class));
        assertTrue(watched.isFinishing());
    }
}

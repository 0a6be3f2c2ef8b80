package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.content.DialogInterface;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import org.junit.Test;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.ActivityLanguageTest;
import mars.nomad.com.a2_MoviePlayer.sentence.dialog.DialogStoreSentenceCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The end of an episode routes by the episode's type, its test and the user's stored lines. */
public class EpisodeEndTest extends PlayerTestBase {

    /** A lecture (401, 0 to 12 s) offers only to close. */
    @Test
    public void lectureEndCloses() throws Exception {
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 401);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        // 12 s is the end of lecture 401.
        yt.playTo(12f);
        TextView next = endDialogButton();
        // A lecture's end dialog offers only to close.
        assertEquals(p.getString(R.string.dialog_sentence_list_09), next.getText().toString());
        next.performClick();
        assertTrue(p.isFinishing());
    }

    /** Without a test and with no stored line (201's key line removed), the end offers to watch again from the start. */
    @Test
    public void withNothingStoredTheEndOffersToWatchAgain() throws Exception {
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 201);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        // The key line stored on the first watch selects the heart; the tap below removes it,
        // leaving nothing stored.
        waitFor(() -> p.findViewById(R.id.linearLayoutStore).isSelected());
        tap(p, R.id.linearLayoutStore);
        waitFor(() -> !p.findViewById(R.id.linearLayoutStore).isSelected());
        // 40 s is the end of 201.
        yt.playTo(40f);
        endDialogButton().performClick();
        assertEquals(p.getString(R.string.secend_test_repeat_show), shadowOf(shownAlert()).getMessage().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Watching again seeks the player to 30 s and plays.
        assertEquals(30f, yt.second, 0.001);
        assertEquals(PlayerConstants.PlayerState.PLAYING, yt.state);
        assertFalse(p.isFinishing());
    }

    /** Watched to the end but its test not taken (101): opened again, the episode goes to its test. */
    @Test
    public void watchedEpisodeWithItsTestPendingOpensTheTest() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMoviePlayer2 p = openEpisode(main, 101);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        yt.playTo(20f);
        endDialogButton();
        // Closing the end dialog leaves the test pending and finishes the player.
        tap(shownDialog().findViewById(R.id.imageViewClose));
        assertNull(shownDialog());
        assertTrue(p.isFinishing());

        ActivityMoviePlayer2 again = openEpisode(main, 101);
        // Opened again, the player forwards to the language test and finishes itself.
        assertNotNull(waitForScreen(ActivityLanguageTest.class));
        assertTrue(again.isFinishing());
    }

    private TextView endDialogButton() {
        waitFor(() -> shownDialog() instanceof DialogStoreSentenceCheck);
        return shownDialog().findViewById(R.id.textViewGoNext);
    }
}

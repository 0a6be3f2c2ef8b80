package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.content.DialogInterface;
import android.widget.TextView;

import org.junit.Test;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.ActivityLanguageTest;
import mars.nomad.com.a2_MoviePlayer.sentence.dialog.DialogStoreSentenceCheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 20: leaving saves the view percent; the end of the episode saves it as complete and offers the next step. */
public class ViewProgressTest extends PlayerTestBase {

    @Test
    public void leavingSavesTheViewPercentAndTheEndOffersTheTest() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMoviePlayer2 p = openEpisode(main, 101);   // 0 to 20 s
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        yt.playTo(10f);
        p.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(p::isFinishing);

        // 50 % was saved: opened again, the player goes on from 10 s
        ActivityMoviePlayer2 again = openEpisode(main, 101);
        Tube yt2 = tube(again, R.id.youtubeView);
        yt2.ready();
        assertTrue(yt2.calls.contains("seek 10.0"));

        // the end: the episode is saved as watched and, its test not taken yet, the dialog offers the test
        yt2.playTo(20f);
        waitFor(() -> shownDialog() instanceof DialogStoreSentenceCheck);
        TextView next = shownDialog().findViewById(R.id.textViewGoNext);
        assertEquals(again.getString(R.string.dialog_sentence_list_04), next.getText().toString());
        next.performClick();
        assertNotNull(waitForScreen(ActivityLanguageTest.class));
        assertTrue(again.isFinishing());
    }
}

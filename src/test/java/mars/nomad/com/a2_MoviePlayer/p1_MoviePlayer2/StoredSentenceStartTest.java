package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.content.DialogInterface;

import org.junit.Test;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Opened from a stored sentence, the player starts at that line. */
public class StoredSentenceStartTest extends PlayerTestBase {

    @Test
    public void storedSentenceOpensThePlayerAtItsLine() throws Exception {
        ActivityMain main = loginDemo();
        ActivityMoviePlayer2 first = openEpisode(main, 101);   // the first watch stores the key lines 1002 and 1004
        waitFor(() -> { try { return storedSentences().size() == 2; } catch (Exception e) { throw new RuntimeException(e); } });
        first.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(first::isFinishing);

        // the stored sentence list's call, with the sentence as the list gives it (line 4: 12 to 16 s)
        KLSubTitle stored = storedSentences().get(1);
        assertEquals(1004, stored.getSubtitle_seq());
        ActivityManagerKL.goActivityMoviePlayerWithSubTitle(main, stored);
        ActivityMoviePlayer2 p = playerOpenedFrom(main);
        assertEquals(3, pager(p, R.id.viewPagerSentence).getCurrentItem());

        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        // Once ready, the player seeks to the line's start, 12 s. The seek must not move the pager
        // off that line.
        assertTrue(yt.calls.contains("seek 12.0"));
        assertEquals(3, pager(p, R.id.viewPagerSentence).getCurrentItem());
    }
}

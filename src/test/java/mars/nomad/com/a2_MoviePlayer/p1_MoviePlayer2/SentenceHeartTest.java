package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter.AdapterSubTitlePager;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The heart stores the current line on the server and removes it; a first watch stores the key lines. */
public class SentenceHeartTest extends PlayerTestBase {

    @Test
    public void heartStoresAndRemovesTheCurrentLine() throws Exception {
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 101);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        // first watch of episode 101: its key lines 1002 and 1004 are stored
        AdapterSubTitlePager lines = (AdapterSubTitlePager) pager(p, R.id.viewPagerSentence).getAdapter();
        waitFor(() -> lines.getCurrentItem(1).getIs_stored() == 1 && lines.getCurrentItem(3).getIs_stored() == 1);
        // storedSentenceSeqs is sorted, so the order checked does not depend on the server's.
        assertEquals(Arrays.asList(1002, 1004), storedSentenceSeqs());

        View heart = p.findViewById(R.id.linearLayoutStore);
        yt.playTo(1f);     // a key line's reply may have set the heart meanwhile: the line playing sets it again
        assertFalse(heart.isSelected());
        tap(heart);
        waitFor(heart::isSelected);
        // At 1 s the current line is 1001, so the tap stores 1001.
        assertEquals(Arrays.asList(1001, 1002, 1004), storedSentenceSeqs());

        tap(heart);
        waitFor(() -> !heart.isSelected());
        // The second tap removes only 1001; the key lines stay.
        assertEquals(Arrays.asList(1002, 1004), storedSentenceSeqs());

        yt.playTo(4.5f);   // the next line is a stored key line
        assertTrue(heart.isSelected());
    }

    /** A line removed meanwhile elsewhere (the stored sentence list of another device) cannot be removed again: refused, the heart stays. */
    @Test
    public void removingALineRemovedElsewhereIsRefused() throws Exception {
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 101);
        tube(p, R.id.youtubeView).ready();
        View heart = p.findViewById(R.id.linearLayoutStore);
        tap(heart);
        waitFor(heart::isSelected);
        // Removed straight on the server, as another device would, while the heart still shows it
        // stored.
        RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).deleteSentence("1001", "").execute();

        tap(heart);
        // The refusal shows as the detail_no_seq toast.
        waitFor(() -> p.getString(R.string.detail_no_seq).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(heart.isSelected());
    }

    /** A stored line that ends between whole seconds (1002: 4 to 8.5 s, the next line starting at 8.5 s) plays to its end before it goes back to its start. */
    @Test
    public void storedLinePlaysToItsEndBeforeItRepeats() throws Exception {
        serverWith("\"subtitle_seq\": 1003, \"episode_seq\": 101, \"start_time\": 8000", "\"subtitle_seq\": 1003, \"episode_seq\": 101, \"start_time\": 8500");
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 101);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        AdapterSubTitlePager lines = (AdapterSubTitlePager) pager(p, R.id.viewPagerSentence).getAdapter();
        waitFor(() -> lines.getCurrentItem(1).getIs_stored() == 1);
        yt.playTo(4.5f);   // the stored key line: it goes back to its start once, at its end
        yt.playTo(8.2f);
        assertEquals(8.2f, yt.second, 0.001);
        yt.playTo(8.45f);
        // At 8.45 s, just short of the 8.5 s end, the line goes back to its 4 s start.
        assertEquals(4f, yt.second, 0.001);
    }
}

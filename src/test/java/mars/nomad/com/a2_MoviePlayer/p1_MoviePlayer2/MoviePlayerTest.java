package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.content.pm.ActivityInfo;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter.AdapterSubTitlePager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Watching an episode with its subtitles and comments (episode 101: lines at 0,4,8,12,16 s; comments at 2,9,15 s). */
public class MoviePlayerTest extends PlayerTestBase {

    @Test
    public void subtitlesAndCommentsFollowThePlayer() throws Exception {
        ActivityMoviePlayer2 p = openEpisode(loginDemo(), 101);
        Tube yt = tube(p, R.id.youtubeView);
        yt.ready();
        assertEquals("kTJczUoc26U", yt.videoId);
        // Ready loads the video, which plays at once.
        assertEquals(PlayerConstants.PlayerState.PLAYING, yt.state);

        ViewPager lines = pager(p, R.id.viewPagerSentence), comments = pager(p, R.id.viewPagerComment);
        assertEquals(0, lines.getCurrentItem());
        assertEquals(0, comments.getCurrentItem());   // before the first comment: not the last one
        // At 9.5 s the line is index 2 (lines at 0, 4, 8 s) and the comment index 1 (comments at
        // 2, 9 s).
        yt.playTo(9.5f);
        assertEquals(2, lines.getCurrentItem());
        assertEquals(1, comments.getCurrentItem());

        // next and previous line seek the player to the line
        tap(p, R.id.imageButtonNext);
        assertEquals(3, lines.getCurrentItem());
        assertEquals(12f, yt.second, 0.001);
        tap(p, R.id.imageButtonPrev);
        assertEquals(2, lines.getCurrentItem());
        assertEquals(8f, yt.second, 0.001);

        // repeat holds the line: at its end the player goes back to its start
        tap(p, R.id.imageButtonRepeat);
        yt.playTo(12f);
        assertEquals(8f, yt.second, 0.001);
        assertEquals(2, lines.getCurrentItem());
        tap(p, R.id.imageButtonRepeat);
        yt.playTo(16.5f);
        assertEquals(4, lines.getCurrentItem());
        assertEquals(2, comments.getCurrentItem());   // the last comment shows once reached

        // subtitle modes: Korean only, Arabic only, none, both
        View line = ((AdapterSubTitlePager) lines.getAdapter()).getItem(4).getView();
        // Each pair is the (Korean, Arabic) visibility after one more tap; from both shown, the
        // fourth tap brings both back.
        int[][] modes = {{View.VISIBLE, View.GONE}, {View.GONE, View.VISIBLE}, {View.GONE, View.GONE}, {View.VISIBLE, View.VISIBLE}};
        for (int[] mode : modes) {
            tap(p, R.id.imageButtonKorArab);
            assertEquals(mode[0], line.findViewById(R.id.textViewKorean).getVisibility());
            assertEquals(mode[1], line.findViewById(R.id.textViewArab).getVisibility());
        }

        // full screen from the player's own button; back leaves it without closing the screen
        YouTubePlayerView view = p.findViewById(R.id.youtubeView);
        tap(p, R.id.relativeLayoutFullScreen);
        assertTrue(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        assertEquals(View.GONE, p.findViewById(R.id.linearLayoutButtonArea).getVisibility());
        // Back only leaves full screen.
        p.onBackPressed();
        assertFalse(view.isFullScreen());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, p.getRequestedOrientation());
        assertEquals(View.VISIBLE, p.findViewById(R.id.linearLayoutButtonArea).getVisibility());
        // No alert asks whether to leave.
        assertNull(shownAlert());
        assertFalse(p.isFinishing());
    }

    /** An episode the user may not watch (102: second episode, no subscription) is refused by the server: the player says so and closes. */
    @Test
    public void episodeNeedingASubscriptionIsRefused() throws Exception {
        // Not openEpisode: it waits for subtitles in the pager, and this player closes instead.
        ActivityManagerKL.goActivityMoviePlayer(loginDemo(), null, 102);
        ActivityMoviePlayer2 p = waitForScreen(ActivityMoviePlayer2.class);
        waitFor(p::isFinishing);
        assertEquals(p.getString(R.string.main_subscribe), ShadowToast.getTextOfLatestToast());
    }

    /** Turned (the screen made again, its line pages restored from its saved state): the subtitle button still changes the line shown. */
    @Test
    public void turnedPlayerStillChangesTheSubtitleMode() throws Exception {
        ActivityMoviePlayer2 first = openEpisode(loginDemo(), 101);
        // Lets the line pages be made, so the new screen restores them from its saved state.
        later(100);
        ActivityMoviePlayer2 p = recreate(first);
        ViewPager lines = pager(p, R.id.viewPagerSentence);
        waitFor(() -> lines.getAdapter() != null);
        later(100);
        tap(p, R.id.imageButtonKorArab);
        View line = ((AdapterSubTitlePager) lines.getAdapter()).getItem(0).getView();
        // One tap from both shown gives Korean only, as in the first mode above.
        assertEquals(View.GONE, line.findViewById(R.id.textViewArab).getVisibility());
    }
}

/*
 * Checks the My tab that viewPagerMain shows after the demo user logs in. It covers the profile
 * card, the five recommended episodes from the server and the recent list, which stays empty until
 * the server records a watched episode. It also covers the shortcuts, compared by class name and
 * "type" extra. The second test makes the server record a view and brings the app back so the tab
 * reloads. It then opens the recent episode and a recommended one.
 */
package mars.nomad.com.a1_Main.p2_MyTab;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import mars.nomad.com.a0_common.View.DialogSubscribe;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;
import mars.nomad.com.a3_More.p2_MyProfile.ActivityMyProfile;
import nomad.com.a4_storage.p1_BookmarkList.ActivityBookmarkList;
import nomad.com.a4_storage.p2_sentence.ActivitySentenceList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The My tab (profile card from MyInfoDb, recent and recommended episodes from the server, shortcuts). */
public class MyTabTest extends MainTestBase {

    @Test
    public void myTabShowsTheProfileAndTheServersEpisodesAndItsShortcutsOpenTheirScreens() throws Exception {
        ActivityMain main = loginDemo();
        View my = tab(main);
        RecyclerView recommended = my.findViewById(R.id.recyclerViewRecommendList);
        // The recommended list fills from a server reply, so its count is awaited before anything
        // on the tab is compared.
        until(() -> count(recommended) == 5);
        assertEquals("Welcome, Demo", text(my, R.id.textViewUserName));
        assertEquals("demo@example.com", text(my, R.id.textViewEmail));
        assertEquals("Seed user", text(my, R.id.textViewIntro));
        assertEquals("Level 1 / ", text(my, R.id.textViewLevel));
        assertEquals("3,000pt", text(my, R.id.textViewPoint));
        assertEquals(View.VISIBLE, my.findViewById(R.id.relativeLayoutNoRecentVideo).getVisibility());
        // the user's level first, the most viewed first: Hangul's consonants
        recommended.scrollToPosition(0);
        // findViewHolderForAdapterPosition returns null for a position not laid out, so the list
        // is scrolled and given time first.
        pass();
        assertEquals("الحروف الساكنة", text(recommended.findViewHolderForAdapterPosition(0).itemView, R.id.textViewLectureTitle));

        // Empties the queue of started screens so that each shortcut reads the Intent its own
        // click started.
        started();
        assertEquals(ActivityBookmarkList.class.getName() + " CONTENTS", shortcut(my, R.id.linearLayoutMyClass));
        assertEquals(ActivityBookmarkList.class.getName() + " LECTURE", shortcut(my, R.id.linearLayoutMyVideo));
        // String concatenation prints "null" when the screen gets no "type" extra.
        assertEquals(ActivitySentenceList.class.getName() + " null", shortcut(my, R.id.linearLayoutMySentence));
        assertEquals(ActivityMyProfile.class.getName() + " null", shortcut(my, R.id.imageViewProfile));
    }

    @Test
    public void watchedEpisodesShowOnReturnAndOpenThroughTheSameGate() throws Exception {
        network(ConnectivityManager.TYPE_WIFI);
        ActivityMain main = loginDemo();
        View my = tab(main);
        until(() -> count(my.findViewById(R.id.recyclerViewRecommendList)) == 5);
        // The stub server takes this detail request as a watch of episode 101.
        serverCall("GET", "/api/contents/detail/101", null);    // the user watched an episode (the player asks for it so)
        // The tab keeps its view objects, since the activity is only stopped and restarted, not
        // recreated.
        leaveAndReturn(main);
        RecyclerView recent = my.findViewById(R.id.recyclerViewRecentVideo);
        until(() -> count(recent) == 1);
        assertEquals(View.GONE, my.findViewById(R.id.relativeLayoutNoRecentVideo).getVisibility());

        started();
        clickItem(recent, 0, R.id.linearLayoutCell);
        Intent player = started();
        assertEquals(ActivityMoviePlayer2.class.getName(), player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("episodeSeq", 0));

        RecyclerView recommended = my.findViewById(R.id.recyclerViewRecommendList);
        clickItem(recommended, 1, R.id.linearLayoutCell);      // Hangul's vowels, second episode
        // The second recommended episode shows the subscribe dialog instead of starting the
        // player; shownDialog gives null unless the latest dialog is showing.
        assertTrue(shownDialog() instanceof DialogSubscribe);
    }

    private String shortcut(View my, int id) {
        my.findViewById(id).performClick();
        pass();
        Intent i = started();
        // If no Intent was started, this line throws a NullPointerException.
        return i.getComponent().getClassName() + " " + i.getStringExtra("type");
    }
}

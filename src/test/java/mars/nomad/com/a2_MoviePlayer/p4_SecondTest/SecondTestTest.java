package mars.nomad.com.a2_MoviePlayer.p4_SecondTest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter.AdapterSecondTestPager;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter.AdapterSelectableArab;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.datamodel.SecondTestWordDataModel;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The second test of episode 201 (30-40 s): its key line "너를 ##사랑해##" (30-35 s, only the marked word to place)
 * and the line the user stored, "영원히 함께해" (35-40 s, every word to place).
 */
public class SecondTestTest extends PlayerTestBase {

    @Test
    public void wordsOfEachStoredLineArePutInOrder() throws Exception {
        ActivityMoviePlayer2 player = openEpisode(loginDemo(), 201);
        Tube yt = tube(player, R.id.youtubeView);
        yt.ready();
        tap(player, R.id.imageButtonNext);
        tap(player, R.id.linearLayoutStore);   // stores the second line (the first is a key line, stored on this first watch)
        waitFor(() -> player.findViewById(R.id.linearLayoutStore).isSelected());
        // Resumes playback so the episode can reach its end at 40 s.
        tap(player, R.id.imageButtonPlayOrPause);
        yt.playTo(40f);
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.textViewGoNext) != null);
        TextView next = shownDialog().findViewById(R.id.textViewGoNext);
        // With stored lines, the end dialog's button leads to the second test.
        assertEquals(player.getString(R.string.dialog_sentence_list_05), next.getText().toString());
        next.performClick();

        ActivitySecondTest test = waitForScreen(ActivitySecondTest.class);
        stopBelow(player);
        ViewPager lines = test.findViewById(R.id.viewPagerTest);
        // Two pages are expected: the key line and the line just stored.
        waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 2);
        Tube clip = tube(test, R.id.youtubeView);
        clip.ready();
        later(400);
        assertEquals(30f, clip.second, 0.001);

        // line 1: a wrong word is refused, the right one completes the line; its end moves on to line 2
        View line = line(lines, 0);
        tap(word(line, "너를"));
        later(1500);
        assertEquals(View.INVISIBLE, slot(line, 1).findViewById(R.id.textViewArab).getVisibility());
        assertEquals(View.INVISIBLE, test.findViewById(R.id.frameLayoutCorrectAnswer).getVisibility());
        tap(word(line, "사랑해"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.frameLayoutCorrectAnswer).getVisibility());
        // Waits out the correct mark before the clip runs on.
        later(1100);
        clip.playTo(35f);
        assertEquals(1, lines.getCurrentItem());

        // line 2: every word in order
        line = line(lines, 1);
        tap(word(line, "함께해"));
        later(1500);
        assertEquals(View.INVISIBLE, slot(line, 0).findViewById(R.id.textViewArab).getVisibility());
        tap(word(line, "영원히"));
        tap(word(line, "함께해"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.frameLayoutCorrectAnswer).getVisibility());
        later(1100);
        clip.playTo(40f);

        // the finish is sent; the closing dialog ends the test
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.textViewGoNext) != null);
        // Once the last line ends, the server records the second test as done (complete_test 1).
        assertEquals(1, RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getContentsDetail(201).execute().body().getCompleteData().getComplete_test());
        shownDialog().findViewById(R.id.textViewGoNext).performClick();
        assertTrue(test.isFinishing());
    }

    /** Turned (the screen made again, its line pages restored from its saved state): the right word still completes the line. */
    @Test
    public void turnedScreenStillTakesTheAnswer() throws Exception {
        ActivitySecondTest first = secondTestOf(1031);   // "너를 ##사랑해##"
        // The rebuilt screen's pages come from its saved state and must still accept the answer.
        ActivitySecondTest test = recreate(first);
        ViewPager lines = test.findViewById(R.id.viewPagerTest);
        waitFor(() -> lines.getAdapter() != null);
        later(100);
        tap(word(line(lines, 0), "사랑해"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.frameLayoutCorrectAnswer).getVisibility());
    }

    /** A line with a word twice ("네 네 알겠어요"): once the line is done, both are greyed out and off, whichever was placed first. */
    @Test
    public void repeatedWordPlacedIsGreyedOut() throws Exception {
        // The stored line's text is swapped on the server for one with a repeated word.
        serverWith("\"korean\": \"영원히 함께해\"", "\"korean\": \"네 네 알겠어요\"");
        ActivitySecondTest test = secondTestOf(1032);
        View line = line(test.findViewById(R.id.viewPagerTest), 0);
        tap(wordAt(line, 1));   // the second 네 in the first place
        tap(wordAt(line, 0));
        tap(wordAt(line, 2));
        assertEquals(View.VISIBLE, test.findViewById(R.id.frameLayoutCorrectAnswer).getVisibility());
        later(100);
        // Both copies end disabled, even though the cell of place 1 filled place 0.
        assertFalse(wordAt(line, 0).isEnabled());
        assertFalse(wordAt(line, 1).isEnabled());
    }

    /** The second test of episode 201 as the player opens it, with this line of it stored. */
    private ActivitySecondTest secondTestOf(int subtitleSeq) throws Exception {
        ActivityMain main = loginDemo();
        // The line is stored on the server before the screen opens, so the test has it to ask.
        RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).saveSentence(subtitleSeq).execute();
        ActivityManagerKL.goActivitySecondTest(main, 201);
        ActivitySecondTest test = waitForScreen(ActivitySecondTest.class);
        stopBelow(main);
        ViewPager lines = test.findViewById(R.id.viewPagerTest);
        waitFor(() -> lines.getAdapter() != null);
        later(100);
        return test;
    }

    /** The cell, among the words to choose from, of the word at this place of the line. */
    private View wordAt(View line, int place) {
        RecyclerView words = line.findViewById(R.id.recyclerViewSelectableArab);
        // The choices are shuffled. getIndex gives each word's place in the line, so the cell is
        // found by that and not by list position.
        List<SecondTestWordDataModel> shuffled = ((AdapterSelectableArab) words.getAdapter()).getData();
        for (int i = 0; i < shuffled.size(); i++) {
            if (shuffled.get(i).getIndex() == place) return cell(words, i).findViewById(R.id.linearLayoutCell);
        }
        throw new AssertionError("no word at " + place);
    }

    private View line(ViewPager lines, int i) {
        // A line page is the view of the adapter's fragment at that index.
        return ((AdapterSecondTestPager) lines.getAdapter()).getItem(i).getView();
    }

    /** The word's cell in the line's words to choose from. */
    private View word(View line, String word) {
        // Lets the choices lay out. Only cells already laid out as children are searched.
        later(100);
        RecyclerView words = line.findViewById(R.id.recyclerViewSelectableArab);
        // Matches by text, so with a repeated word the first laid-out cell wins.
        for (int i = 0; i < words.getChildCount(); i++) {
            View cell = words.getChildAt(i);
            if (word.contentEquals(((TextView) cell.findViewById(R.id.textViewArab)).getText())) return cell.findViewById(R.id.linearLayoutCell);
        }
        throw new AssertionError("no word " + word);
    }

    /** The line's place for its word at this position. */
    private View slot(View line, int position) {
        RecyclerView places = line.findViewById(R.id.recyclerViewSelectedArab);
        View found = null;
        for (int i = 0; i < places.getChildCount(); i++) {
            // Child order need not match adapter position, so each child is mapped back. The
            // result is null when that position is not laid out.
            if (places.getChildAdapterPosition(places.getChildAt(i)) == position) found = places.getChildAt(i);
        }
        return found;
    }
}

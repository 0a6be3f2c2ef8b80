/*
 * Two tests drive the episode test screen reached from the dialog at the end of episode 101, and
 * both start through testAtTheEndOf101. That helper plays the player to its end, taps the dialog's
 * go-next button and returns the test activity. The first test answers all four questions through
 * the pager and checks each listening clip through its page's Tube. It then compares the result
 * screen with the server's graded record, opens the review for one question and retakes the test.
 * The second test recreates the activity after two answers and checks that the restored pages
 * still start the next clip.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;

import org.junit.Test;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.UserTestDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.ActivityLanguageTestResult;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Episode 101's test from the end of the episode: SHORT, ESSAY, LISTEN_SHORT (clip 12-16 s), LISTEN_ESSAY (clip 8-12 s);
 * graded on the server, the result screen scores and marks each question, review shows one question, the test is taken again.
 */
public class LanguageTestFlowTest extends PlayerTestBase {

    @Test
    public void episodeTestIsAnsweredGradedReviewedAndRetaken() throws Exception {
        ActivityLanguageTest test = testAtTheEndOf101();
        ViewPager pages = test.findViewById(R.id.viewPagerTest);

        // an empty answer is refused
        tap(test, R.id.textViewNext);
        // Tapping next with nothing chosen on question 1 shows an alert carrying the select-item
        // message; once it is dismissed, the pager must still be on page 0.
        assertEquals(test.getString(R.string.common_select_item), shadowOf(shownAlert()).getMessage().toString());
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, pages.getCurrentItem());

        // Q1 SHORT: "مرحبا"; Q2 ESSAY: "반가워요"
        choose(page(pages, 0), 0);
        // Each next tap advances the pager one page, so the essay text typed next lands on page 1.
        tap(test, R.id.textViewNext);
        ((TextView) page(pages, 1).findViewById(R.id.editTextInput)).setText("반가워요");
        tap(test, R.id.textViewNext);

        // Q3 LISTEN_SHORT: its clip plays through the page's player, stops at its end and starts again on play
        assertEquals(test.getString(R.string.test_type_listen_choose_hint), hint(page(pages, 2)));
        // Each listening page owns its Tube. ready() fires the player's ready callback, and after
        // 600 ms the clip must be playing from its start at 12 s.
        Tube clip = tube(page(pages, 2), R.id.youtubeView);
        clip.ready();
        later(600);
        assertEquals(PlayerConstants.PlayerState.PLAYING, clip.state);
        assertEquals(12f, clip.second, 0.001);
        // Reaching the clip's end at 16 s must pause it and seek it back to its start, so the
        // position reads 12 again rather than 16.
        clip.playTo(16f);
        assertEquals(PlayerConstants.PlayerState.PAUSED, clip.state);
        assertEquals(12f, clip.second, 0.001);
        // The play button starts the paused clip again.
        tap(page(pages, 2).findViewById(R.id.relativeLayoutPlayButtonForListenQuiz));
        assertEquals(PlayerConstants.PlayerState.PLAYING, clip.state);
        choose(page(pages, 2), 1);   // "قهوة"
        tap(test, R.id.textViewNext);

        // Q4 LISTEN_ESSAY (clip 8-12 s), answered wrong
        assertEquals(test.getString(R.string.test_type_listen_write_hint), hint(page(pages, 3)));
        Tube clip4 = tube(page(pages, 3), R.id.youtubeView);
        clip4.ready();
        later(600);
        // Question 4's clip starts at 8 s, not at question 3's 12 s, which shows that each page
        // seeks to its own range.
        assertEquals(8f, clip4.second, 0.001);
        ((TextView) page(pages, 3).findViewById(R.id.editTextInput)).setText("날시");
        // On the last page the next button's label turns into the done text, and tapping it
        // submits the answers.
        assertEquals(test.getString(R.string.test_done), ((TextView) test.findViewById(R.id.textViewNext)).getText().toString());
        tap(test, R.id.textViewNext);

        // graded on the server: 3 of 4
        ActivityLanguageTestResult result = waitForScreen(ActivityLanguageTestResult.class);
        // The graded record is fetched from the server API for contents 101, so the on-screen
        // score is checked against what the server stored.
        UserTestDataModel graded = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getContentsTestList(101).execute().body().getUserTest();
        assertEquals(3, graded.getCorrect_cnt());
        assertEquals("3", ((TextView) result.findViewById(R.id.textViewAnswerCount)).getText().toString());
        assertEquals("4", ((TextView) result.findViewById(R.id.textViewQuestionTotalCount)).getText().toString());
        RecyclerView marks = result.findViewById(R.id.recyclerViewAnswer);
        // The expected marks follow question order: the first three right and the fourth wrong.
        // Each ImageView's drawable is compared by the resource id it was created from.
        int[] expected = {R.drawable.icon_right_34_android, R.drawable.icon_right_34_android, R.drawable.icon_right_34_android, R.drawable.icon_wrong_34_android};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("question " + (i + 1), expected[i], shadowOf(((ImageView) cell(marks, i).findViewById(R.id.imageViewAnswerResult)).getDrawable()).getCreatedFromResId());
        }

        // review: the question tapped, alone
        tap(cell(marks, 3).findViewById(R.id.linearLayoutCell));
        // Tapping the fourth result row opens a review screen on pager item 3, whose page counter
        // shows the 1-based number 4.
        ActivityLanguageTest review = waitForScreen(ActivityLanguageTest.class);
        later(600);
        assertEquals(3, ((ViewPager) review.findViewById(R.id.viewPagerTest)).getCurrentItem());
        assertEquals("4", ((TextView) review.findViewById(R.id.textViewCurrentPage)).getText().toString());
        review.finish();

        // take it again from the result screen
        tap(result, R.id.relativeLayoutReviewTest);
        ActivityLanguageTest again = waitForScreen(ActivityLanguageTest.class);
        // A retake starts at page 0 with the ordinary next label rather than the done label.
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewPagerTest)).getCurrentItem());
        assertEquals(test.getString(R.string.test_next), ((TextView) again.findViewById(R.id.textViewNext)).getText().toString());
        assertNotNull(again);
    }

    /** Turned on the first listening question (the screen made again, its pages restored from its saved state), the next question still plays its clip. */
    @Test
    public void turnedTestStillPlaysTheNextClip() throws Exception {
        ActivityLanguageTest test = testAtTheEndOf101();
        ViewPager pages = test.findViewById(R.id.viewPagerTest);
        choose(page(pages, 0), 0);
        tap(test, R.id.textViewNext);
        ((TextView) page(pages, 1).findViewById(R.id.editTextInput)).setText("반가워요");
        tap(test, R.id.textViewNext);

        // recreate rebuilds the activity as a rotation would, so the pager is looked up again in
        // the new instance's views.
        test = recreate(test);
        pages = test.findViewById(R.id.viewPagerTest);
        later(600);
        choose(page(pages, 2), 1);
        tap(test, R.id.textViewNext);
        Tube clip = tube(page(pages, 3), R.id.youtubeView);
        clip.ready();
        later(600);
        // After recreation, question 4's clip must still play and start at 8 s.
        assertEquals(PlayerConstants.PlayerState.PLAYING, clip.state);
        assertEquals(8f, clip.second, 0.001);
    }

    /** The episode's test, opened from the dialog at the end of episode 101. */
    private ActivityLanguageTest testAtTheEndOf101() throws Exception {
        ActivityMoviePlayer2 player = openEpisode(loginDemo(), 101);
        Tube yt = tube(player, R.id.youtubeView);
        yt.ready();
        yt.playTo(20f);
        waitFor(() -> shownDialog() != null && shownDialog().findViewById(R.id.textViewGoNext) != null);
        shownDialog().findViewById(R.id.textViewGoNext).performClick();
        // waitForScreen returns the test activity that the go-next click started.
        ActivityLanguageTest test = waitForScreen(ActivityLanguageTest.class);
        stopBelow(player);
        later(600);
        return test;
    }

    /**
     * Reads the hint text of a listening page; the first test compares it with the choose and
     * write hint strings.
     */
    private static String hint(View page) {
        return ((TextView) page.findViewById(R.id.textViewQuestionNumberForListenQuizHint)).getText().toString();
    }
}

/*
 * Opens the level test from the drawer and answers its five questions with the last one wrong. It
 * then checks that the result screen shows 4 of 5 and the level the server returned. Finally it
 * opens the same drawer entry again and expects the stored result screen instead of a new test.
 */
package mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a2_MoviePlayer.PlayerTestBase;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.ActivityLanguageTest;

import static org.junit.Assert.assertEquals;

/**
 * The level test's result (episode 0, which the main screen builds without a contents type): the result screen shows the
 * score and the level the server gave; taken once, the drawer opens the result instead of the test.
 */
public class LevelTestResultTest extends PlayerTestBase {

    @Test
    public void levelTestResultShowsTheScoreAndTheNewLevel() throws Exception {
        ActivityMain main = loginDemo();
        // Before any attempt, this drawer entry opens ActivityLanguageTest.
        tap(main, R.id.linearLayoutMenu5);
        ActivityLanguageTest test = waitForScreen(ActivityLanguageTest.class);
        stopBelow(main);
        ViewPager pages = test.findViewById(R.id.viewPagerTest);
        later(600);
        choose(page(pages, 0), 0);                                                      // شكرا
        tap(test, R.id.textViewNext);
        ((TextView) page(pages, 1).findViewById(R.id.editTextInput)).setText("학생");
        tap(test, R.id.textViewNext);
        choose(page(pages, 2), 1);                                                      // 드세요
        tap(test, R.id.textViewNext);
        choose(page(pages, 3), 0);                                                      // يمين
        tap(test, R.id.textViewNext);
        ((TextView) page(pages, 4).findViewById(R.id.editTextInput)).setText("깍아");   // wrong
        tap(test, R.id.textViewNext);

        ActivityLanguageTestResult result = waitForScreen(ActivityLanguageTestResult.class);
        // The level panel is waited for before the counts are read, because the score and level
        // follow the server's grading.
        waitFor(() -> result.findViewById(R.id.linearLayoutLevelLayer).getVisibility() == View.VISIBLE);
        assertEquals("4", text(result, R.id.textViewAnswerCount));
        assertEquals("5", text(result, R.id.textViewQuestionTotalCount));
        // The level text comes from the server's grading of 4 right answers out of 5.
        assertEquals("Level 4", text(result, R.id.textViewLevel));   // 80 %
        // The next-step button stays invisible on this level-test result.
        assertEquals(View.INVISIBLE, result.findViewById(R.id.textViewGoNextStep).getVisibility());

        // taken once: the drawer shows the stored result
        result.finish();
        tap(main, R.id.linearLayoutMenu5);
        ActivityLanguageTestResult stored = waitForScreen(ActivityLanguageTestResult.class);
        // The stored result loads after the screen opens, so the test waits for the count before
        // checking the level.
        waitFor(() -> "4".equals(text(stored, R.id.textViewAnswerCount)));
        assertEquals("Level 4", text(stored, R.id.textViewLevel));
    }

    /**
     * Reads a TextView's text by id from any activity.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

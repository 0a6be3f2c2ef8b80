/*
 * Checks the level pager of the video tabs against the server's contents. It covers the page count
 * and the title shown as the arrows and level tabs are used, the lecture filter, menu4's list of
 * bought lectures, and the arrows' limits at the first and last page. Each step waits for the
 * texts the server's data produces before it asserts.
 */
package mars.nomad.com.a1_Main.p3_VideoTab;

import android.view.View;

import org.junit.Test;

import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;

import static org.junit.Assert.assertEquals;

/** The video tabs page through the server's contents by level (FragmentVideoTab -> FragmentVideoListPager -> FragmentVideoList). */
public class VideoTabTest extends MainTestBase {

    @Test
    public void contentsTabPagesThroughTheContentsOfEachLevel() throws Exception {
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu2);
        // Menu2's first level holds three contents; the first is shown on page 1.
        until(() -> "3".equals(text(levelPage(main), R.id.textViewTotalPage)));
        until(() -> "دراما الحياة اليومية".equals(text(contentPage(main), R.id.textViewTitle)));
        assertEquals("1", text(levelPage(main), R.id.textViewPage));

        levelPage(main).findViewById(R.id.relativeLayoutRight).performClick();
        until(() -> "كلمات أغاني الكيبوب".equals(text(contentPage(main), R.id.textViewTitle)));
        assertEquals("2", text(levelPage(main), R.id.textViewPage));

        // Level 4 holds a single content, so the total page falls to 1.
        clickText(tab(main), "Level 4");
        until(() -> "1".equals(text(levelPage(main), R.id.textViewTotalPage)));
        until(() -> "مقابلات الشارع".equals(text(contentPage(main), R.id.textViewTitle)));
    }

    @Test
    public void lectureFilterKeepsMustPurchaseContentsAndMyLecturesHoldOnlyBoughtOnes() throws Exception {
        ActivityMain main = loginDemo();
        // The purchase is on the server before menu3 loads, so menu4 lists content 6.
        serverCall("POST", "/api/purchase/contents", "contentsSeqs=6");   // the user bought the business lecture earlier
        click(main, R.id.frameLayoutMenu3);
        until(() -> "3".equals(text(levelPage(main), R.id.textViewTotalPage)));
        until(() -> "أساسيات الهانغول".equals(text(contentPage(main), R.id.textViewTitle)));

        // The filter cuts menu3's 3 contents to 2, and the first shown becomes the title that was
        // second before.
        tab(main).findViewById(R.id.imageViewContentFilter).performClick();
        pass();
        until(() -> "2".equals(text(levelPage(main), R.id.textViewTotalPage)));
        until(() -> "إتقان القواعد".equals(text(contentPage(main), R.id.textViewTitle)));

        click(main, R.id.frameLayoutMenu4);
        until(() -> "الكورية للأعمال".equals(text(contentPage(main), R.id.textViewTitle)));
        // Only the bought content is listed, on a single page.
        assertEquals("1", text(levelPage(main), R.id.textViewTotalPage));
        clickText(tab(main), "Level 2");
        // Level 2 has no bought lecture, so the level page shows its empty view.
        until(() -> levelPage(main).findViewById(R.id.linearLayoutNoContents).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theArrowsStopAtTheFirstAndTheLastContent() throws Exception {
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu2);
        until(() -> "3".equals(text(levelPage(main), R.id.textViewTotalPage)));
        // From page 1 the left arrow stays on 1, and relativeLayoutRight5 goes to 3, the last of 3
        // pages.
        assertEquals("1", arrow(main, R.id.relativeLayoutLeft));
        assertEquals("3", arrow(main, R.id.relativeLayoutRight5));
        until(() -> "مقابلات الشارع".equals(text(contentPage(main), R.id.textViewTitle)));
        // On page 3 the right arrow stays on 3, and relativeLayoutLeft5 goes back to 1.
        assertEquals("3", arrow(main, R.id.relativeLayoutRight));
        assertEquals("1", arrow(main, R.id.relativeLayoutLeft5));
        until(() -> "دراما الحياة اليومية".equals(text(contentPage(main), R.id.textViewTitle)));
    }

    /** Presses an arrow of the level page; returns the page number it shows. */
    private String arrow(ActivityMain main, int id) {
        levelPage(main).findViewById(id).performClick();
        pass();
        return text(levelPage(main), R.id.textViewPage);
    }
}

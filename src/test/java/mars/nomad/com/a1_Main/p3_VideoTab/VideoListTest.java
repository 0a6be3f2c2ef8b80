/*
 * Checks against the server that a content's episode list loads more cells when scrolled to its
 * end. It also checks that the content's favourite and an episode's bookmark, once toggled,
 * survive a reload. reopen forces that reload by paging away and back. bookmark reads a cell's
 * bookmark button after scrolling to it.
 */
package mars.nomad.com.a1_Main.p3_VideoTab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A content's episodes page by page; the content's heart (favourite) and the episodes' hearts (bookmarks), kept by the server. */
public class VideoListTest extends MainTestBase {

    @Test
    public void episodesPageAndTheHeartsAreKeptByTheServer() throws Exception {
        ActivityMain main = loginDemo();
        click(main, R.id.frameLayoutMenu3);
        until(() -> "أساسيات الهانغول".equals(text(contentPage(main), R.id.textViewTitle)));
        RecyclerView episodes = contentPage(main).findViewById(R.id.recyclerViewVideoList);
        // The first load holds 5 episodes; scrolling to the end loads the sixth.
        until(() -> count(episodes) == 5);
        scrollToEnd(episodes);
        until(() -> count(episodes) == 6);

        contentPage(main).findViewById(R.id.imageViewContentFavorite).performClick();
        // Each toggle's selected state is awaited before reopen, so the reload comes after the
        // toggle.
        until(() -> contentPage(main).findViewById(R.id.imageViewContentFavorite).isSelected());
        clickItem(episodes, 0, R.id.imageButtonBookmark);
        until(() -> bookmark(main, 0).isSelected());
        reopen(main);
        assertTrue(contentPage(main).findViewById(R.id.imageViewContentFavorite).isSelected());
        assertTrue(bookmark(main, 0).isSelected());

        // The same taps turn both hearts off again, checked after another reload.
        contentPage(main).findViewById(R.id.imageViewContentFavorite).performClick();
        until(() -> !contentPage(main).findViewById(R.id.imageViewContentFavorite).isSelected());
        clickItem(contentPage(main).findViewById(R.id.recyclerViewVideoList), 0, R.id.imageButtonBookmark);
        until(() -> !bookmark(main, 0).isSelected());
        reopen(main);
        assertFalse(contentPage(main).findViewById(R.id.imageViewContentFavorite).isSelected());
        assertFalse(bookmark(main, 0).isSelected());
    }

    /** Pages to the next content and back: the content is loaded again from the server. */
    private void reopen(ActivityMain main) {
        // The wait below needs a different adapter as well as the title, so the old list under the
        // same title does not count as reloaded.
        Object shown = ((RecyclerView) contentPage(main).findViewById(R.id.recyclerViewVideoList)).getAdapter();
        levelPage(main).findViewById(R.id.relativeLayoutRight).performClick();
        until(() -> "إتقان القواعد".equals(text(contentPage(main), R.id.textViewTitle)));
        levelPage(main).findViewById(R.id.relativeLayoutLeft).performClick();
        until(() -> "أساسيات الهانغول".equals(text(contentPage(main), R.id.textViewTitle))
                && ((RecyclerView) contentPage(main).findViewById(R.id.recyclerViewVideoList)).getAdapter() != shown);
    }

    private View bookmark(ActivityMain main, int position) {
        RecyclerView episodes = contentPage(main).findViewById(R.id.recyclerViewVideoList);
        // The cell needs a view holder before it is read, and findViewHolderForAdapterPosition
        // returns null for a position without one.
        episodes.scrollToPosition(position);
        pass();
        return episodes.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.imageButtonBookmark);
    }
}

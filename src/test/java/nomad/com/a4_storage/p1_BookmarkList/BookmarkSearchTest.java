package nomad.com.a4_storage.p1_BookmarkList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 37: bookmarked episodes found by keyword; the heart takes a bookmark away. */
public class BookmarkSearchTest extends StorageTestBase {

    private static final int HEART = mars.nomad.com.a0_common.R.id.imageButtonBookmark;

    @Test
    public void findsByKeywordAndTheHeartTakesTheBookmarkAway() throws Exception {
        ActivityMain main = loginDemo();
        bookmark(101, 102, 401);
        tap(main, mars.nomad.com.a1_Main.R.id.imageButtonNav);
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMenu1);        // drawer: my contents
        ActivityBookmarkList list = waitForScreen(ActivityBookmarkList.class);
        tap(list, R.id.imageButtonSearch);
        ActivityBookmarkSearch search = waitForScreen(ActivityBookmarkSearch.class);

        type(search, R.id.editTextInput, "시장");
        tap(search, R.id.imageButtonSearch);
        List<EpisodeDataModel> found = rows(search, R.id.recyclerViewSearchResult, 1);
        assertEquals(102, found.get(0).getEpisode_seq());

        View heart = row(search.findViewById(R.id.recyclerViewSearchResult), 0).findViewById(HEART);
        assertTrue(heart.isSelected());
        tap(heart);
        waitFor(() -> found.get(0).getIs_bookmark() == 0);
        assertFalse(row(search.findViewById(R.id.recyclerViewSearchResult), 0).findViewById(HEART).isSelected());

        tap(search, R.id.imageButtonSearch);   // searched again: the bookmark is gone
        waitFor(() -> search.findViewById(R.id.linearLayoutNoResult).getVisibility() == View.VISIBLE);
    }
}

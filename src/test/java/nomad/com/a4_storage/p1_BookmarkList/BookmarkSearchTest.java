/*
 * Tests the bookmark search screen (ActivityBookmarkSearch), opened from a bookmark list's search
 * button. A Korean keyword is typed and the search button tapped, and the result rows are read
 * from the adapter or the no-result notice is waited for. The tests check that only bookmarked
 * episodes of the list's own type are found, that the heart in a result row removes its bookmark,
 * and that an empty next page leaves the results in place.
 */
package nomad.com.a4_storage.p1_BookmarkList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bookmarked episodes found by keyword; the heart takes a bookmark away. */
public class BookmarkSearchTest extends StorageTestBase {

    /**
     * The heart id comes from the common module's R, because it lives in the shared row layout.
     */
    private static final int HEART = mars.nomad.com.a0_common.R.id.imageButtonBookmark;

    @Test
    public void findsByKeywordAndTheHeartTakesTheBookmarkAway() throws Exception {
        ActivityMain main = loginDemo();
        // Only 102 of these matches the keyword typed below, so exactly one row is expected.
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
        // The heart's selected state follows the episode's is_bookmark flag, so a bookmarked
        // result shows it selected.
        assertTrue(heart.isSelected());
        tap(heart);
        // rows copies the list but keeps the same episode objects the adapter holds, so waiting on
        // found.get(0) sees the flag the heart's callback changes.
        waitFor(() -> found.get(0).getIs_bookmark() == 0);
        // The row view is fetched again because laying the list out can rebind it. The heart must
        // now show unselected.
        assertFalse(row(search.findViewById(R.id.recyclerViewSearchResult), 0).findViewById(HEART).isSelected());

        tap(search, R.id.imageButtonSearch);   // searched again: the bookmark is gone
        // A fresh search reaches the bookmark store again, so a bookmark still kept would come
        // back as a row.
        waitForNoResult(search);
    }

    @Test
    @Config(qualifiers = "h200dp")   // a short screen: five rows run past its end
    public void anEmptyNextPageKeepsTheResults() throws Exception {
        ActivityMain main = loginDemo();
        // Five matching episodes fill exactly one page, so the request for page two returns
        // nothing.
        bookmark(401, 402, 403, 404, 405);   // one page of 한글 기초 episodes
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyVideo);
        tap(waitForScreen(ActivityBookmarkList.class), R.id.imageButtonSearch);
        ActivityBookmarkSearch search = waitForScreen(ActivityBookmarkSearch.class);
        type(search, R.id.editTextInput, "한글");
        tap(search, R.id.imageButtonSearch);
        RecyclerView list = search.findViewById(R.id.recyclerViewSearchResult);
        rows(search, R.id.recyclerViewSearchResult, 5);

        SwipyRefreshLayout spinner = search.findViewById(R.id.swipyRefreshList);
        list.scrollBy(0, 100000);   // the end of the list asks for the next page, which is empty
        // Checked before the main looper is idled, so the spinner must already be on for the
        // pending page request.
        assertTrue(spinner.isRefreshing());
        waitFor(() -> !spinner.isRefreshing());
        // The empty page must neither clear nor duplicate the five rows, and it must not bring up
        // the no-result notice.
        assertEquals(5, shown(list).size());
        assertEquals(View.GONE, search.findViewById(R.id.linearLayoutNoResult).getVisibility());
    }

    @Test
    public void searchKeepsToTheTypeOfItsList() throws Exception {
        ActivityMain main = loginDemo();
        bookmark(101, 401);   // 첫 만남 (CONTENTS), 자음 (LECTURE)
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMyVideo);   // the LECTURE list
        tap(waitForScreen(ActivityBookmarkList.class), R.id.imageButtonSearch);
        ActivityBookmarkSearch search = waitForScreen(ActivityBookmarkSearch.class);

        // 101 is bookmarked but is a CONTENTS episode, so the LECTURE list's search finds nothing
        // for its title.
        type(search, R.id.editTextInput, "첫 만남");
        tap(search, R.id.imageButtonSearch);
        waitForNoResult(search);
        type(search, R.id.editTextInput, "자음");
        tap(search, R.id.imageButtonSearch);
        // The cast fixes rows' type parameter, which would otherwise be inferred as Object here.
        assertEquals(401, ((EpisodeDataModel) rows(search, R.id.recyclerViewSearchResult, 1).get(0)).getEpisode_seq());
    }
}

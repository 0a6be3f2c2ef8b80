/*
 * Searches episodes from the main screen's search button, pages the results as the list scrolls,
 * and shows the no-keyword and no-result layers. It builds on MainTestBase and uses its click,
 * until and pass helpers. Unlike in the point history, a failed next page shows up here as a
 * toast, so nothing needs dismissing before the retry.
 */
package mars.nomad.com.a3_More.p7_Search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import mars.nomad.com.a1_Main.p1_Main.MainTestBase;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Searching episodes from the main screen. */
public class SearchTest extends MainTestBase {

    /** On a phone whose screen shows fewer results than a page holds, so that the list scrolls. */
    @Test
    @Config(qualifiers = "h320dp")
    public void aKeywordListsTheMatchingEpisodesPageByPage() throws Exception {
        ActivitySearch search = openSearch();
        // The keyword in matches seven episodes, two more than the five on the first page.
        type(search, R.id.editTextInput, "in");
        click(search, R.id.imageButtonSearch);
        RecyclerView results = search.findViewById(R.id.recyclerViewSearchResult);
        until(() -> count(results) == 5);

        // the next page fails without a connection; scrolling to the end again brings it
        String url = RetrofitSender2.BASE_URL;
        // The next-page request is sent to a local port so that it fails; the saved URL is
        // restored before the retry.
        RetrofitSender2.BASE_URL = "http://127.0.0.1:1";
        scrollToEnd(results);
        until(() -> NSCallback.NETWORK_ERROR.equals(ShadowToast.getTextOfLatestToast()));
        RetrofitSender2.BASE_URL = url;
        // Scrolls back a little first, so the next scroll to the end is a new one that asks for
        // the page again.
        results.scrollBy(0, -100);
        scrollToEnd(results);
        until(() -> count(results) == 7);
        // The no-keyword layer stays hidden once there are results.
        assertEquals(View.GONE, search.findViewById(R.id.linearLayoutNoKeyword).getVisibility());
    }

    @Test
    public void anEmptyKeywordSendsNothingAndAKeywordWithoutMatchShowsNoResult() throws Exception {
        ActivitySearch search = openSearch();
        click(search, R.id.imageButtonSearch);
        pass();
        // With nothing typed, no adapter is set and the list stays empty.
        assertNull(((RecyclerView) search.findViewById(R.id.recyclerViewSearchResult)).getAdapter());
        assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayoutNoKeyword).getVisibility());

        type(search, R.id.editTextInput, "zzz");
        pass();
        click(search, R.id.imageButtonSearch);
        // The no-keyword layer going away marks that the search ran, and only then is the
        // no-result layer checked.
        until(() -> search.findViewById(R.id.linearLayoutNoKeyword).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, search.findViewById(R.id.linearLayoutNoResult).getVisibility());
        // Still no adapter, since a search with no match sets none.
        assertNull(((RecyclerView) search.findViewById(R.id.recyclerViewSearchResult)).getAdapter());
    }

    private ActivitySearch openSearch() throws Exception {
        ActivityMain main = loginDemo();
        click(main, mars.nomad.com.a1_Main.R.id.imageButtonSearch);
        return waitForScreen(ActivitySearch.class);
    }
}

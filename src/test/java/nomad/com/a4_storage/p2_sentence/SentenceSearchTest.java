/*
 * Tests the stored-sentence search screen (ActivitySentenceSearch), opened from the sentence
 * list's search button. Results come as episode rows, each with a pager of that episode's matching
 * stored sentences. The sentences helper lays the row out and reads the list on the pager's
 * current page. Tapping a sentence must ask for the player with both the episode and the subtitle
 * sequence numbers.
 */
package nomad.com.a4_storage.p2_sentence;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.a1_Main.p1_Main.ActivityMain;
import nomad.com.a4_storage.R;
import nomad.com.a4_storage.StorageTestBase;

import static org.junit.Assert.assertEquals;

/** Stored sentences found by keyword; a found sentence opens the player at it. */
public class SentenceSearchTest extends StorageTestBase {

    @Test
    public void findsByKeywordAndOpensThePlayer() throws Exception {
        ActivityMain main = loginDemo();
        // Two episodes' sentences are stored, two of them from 101, so the keyword must select
        // both the episode and the single sentence within it.
        storeSentences(1001, 1003, 1011, 1041);
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMySentence);
        ActivitySentenceList list = waitForScreen(ActivitySentenceList.class);
        tap(list, R.id.imageButtonSearch);
        ActivitySentenceSearch search = waitForScreen(ActivitySentenceSearch.class);

        type(search, R.id.editTextInput, "날씨");
        tap(search, R.id.imageButtonSearch);
        // Only one episode row is expected, so 1041's episode must not match the keyword.
        List<KLSentenceWrapperData> found = rows(search, R.id.recyclerViewSearchResult, 1);
        assertEquals(101, found.get(0).getEpisode().getEpisode_seq());
        RecyclerView sentences = sentences(search.findViewById(R.id.recyclerViewSearchResult), 0);
        // Of 101's two stored sentences (1001 and 1003), only one is in the row, so the row holds
        // just the matches, not every stored sentence of the episode.
        assertEquals(1, sentences.getAdapter().getItemCount());

        Intent player = startedBy(() -> clickIn(row(sentences, 0), R.id.frameLayoutCell));
        assertEquals("mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2", player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("episodeSeq", 0));
        // The subtitle extra names the found sentence, 1003, so the player opens at it.
        assertEquals(1003, player.getIntExtra("subTitleSeq", 0));
    }

    @Test
    public void onlyStoredSentencesAreFound() throws Exception {
        ActivityMain main = loginDemo();
        storeSentences(1001);   // 101's first line; its second (만나서 반가워요) is not stored
        tap(main, mars.nomad.com.a1_Main.R.id.linearLayoutMySentence);
        tap(waitForScreen(ActivitySentenceList.class), R.id.imageButtonSearch);
        ActivitySentenceSearch search = waitForScreen(ActivitySentenceSearch.class);
        type(search, R.id.editTextInput, "민수");
        tap(search, R.id.imageButtonSearch);
        // The first search matches the stored line, which proves the screen works before the
        // negative check.
        rows(search, R.id.recyclerViewSearchResult, 1);

        type(search, R.id.editTextInput, "반가워요");
        tap(search, R.id.imageButtonSearch);
        // The keyword matches only the unstored line, so no row may appear.
        waitForNoResult(search);
        assertEquals(0, shown(search.findViewById(R.id.recyclerViewSearchResult)).size());   // the last search's rows went
    }
}

package mars.nomad.com.a2_MoviePlayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;
import java.util.List;
import java.util.function.Consumer;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.Http.Response.Storage.SentenceResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_korean_language_2019.AppTestBase;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.ActivityMoviePlayer2;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Adapter.AdapterTestPager;
import mars.nomad.com.m0_http.RetrofitSender2;

import static org.robolectric.Shadows.shadowOf;

/**
 * Player screens against the stub server. YouTube's iframe cannot play under Robolectric, so {@link Tube} stands in
 * for it: it implements the library's own YouTubePlayer interface and calls the listeners the app registered on the
 * library's player view (onReady, onStateChange, onCurrentSecond), as the iframe bridge does.
 */
public abstract class PlayerTestBase extends AppTestBase {

    /** Opens an episode with the call the episode lists make, and waits until its subtitles are in the pager. */
    protected ActivityMoviePlayer2 openEpisode(Activity from, int episodeSeq) throws Exception {
        // Passes null as the second argument, like the episode lists.
        ActivityManagerKL.goActivityMoviePlayer(from, null, episodeSeq);
        return playerOpenedFrom(from);
    }

    /** The player a screen started, once its subtitles are in the pager; the screen below is stopped, as Android does. */
    protected ActivityMoviePlayer2 playerOpenedFrom(Activity from) throws Exception {
        ActivityMoviePlayer2 player = waitForScreen(ActivityMoviePlayer2.class);
        stopBelow(from);
        // The pager gets its adapter only once the subtitles are loaded.
        waitFor(() -> pager(player, R.id.viewPagerSentence).getAdapter() != null);
        return player;
    }

    /** Pauses and stops a screen another one covers (its window then lays nothing out), as Android does. */
    protected void stopBelow(Activity below) {
        for (ActivityController<?> c : controllers) {
            // A screen covered twice is paused and stopped only once.
            if (c.get() == below && !stopped.contains(below)) {
                c.pause().stop();
                stopped.add(below);
            }
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so this set starts empty in each test.
     */
    private final Set<Activity> stopped = new HashSet<>();

    /** A user's tap: more than SingleClickListener's 600 ms after the last one. */
    protected void tap(View view) {
        // The clock moves 700 ms first, past the 600 ms window, so a tap right after another is
        // not dropped.
        later(700);
        view.performClick();
        // Runs what the click posted, so its effects are visible when tap returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** The user's stored sentences on the server, as the app's sentence list reads them. */
    protected List<KLSubTitle> storedSentences() throws Exception {
        // The list comes grouped in nested lists; it is flattened and sorted by subtitle_seq so
        // results do not depend on the server's grouping or order.
        SentenceResponse r = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).getMySentenceList("0", "", 1).execute().body();
        List<KLSubTitle> all = new ArrayList<>();
        for (List<KLSubTitle> l : r.getSubtitleList()) all.addAll(l);
        all.sort(Comparator.comparingInt(KLSubTitle::getSubtitle_seq));
        return all;
    }

    protected List<Integer> storedSentenceSeqs() throws Exception {
        List<Integer> seqs = new ArrayList<>();
        for (KLSubTitle s : storedSentences()) seqs.add(s.getSubtitle_seq());
        return seqs;
    }

    protected ViewPager pager(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Runs the main looper's delayed tasks of the next millis (the app's postDelayed steps). */
    protected void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog shown last, if it is still showing. */
    protected Dialog shownDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog gives null, so tests can assert that nothing is showing.
        return d != null && d.isShowing() ? d : null;
    }

    /** The alert (BaseActivity.showSimpleAlertDialog) shown last, if it is still showing. */
    protected AlertDialog shownAlert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Presses a button of the alert shown last (DialogInterface.BUTTON_POSITIVE / NEGATIVE). */
    protected void press(int which) {
        // Needs an alert showing: with none, shownAlert() is null and this throws.
        shownAlert().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A question page of a test screen's pager. */
    protected View page(ViewPager pages, int i) {
        return ((AdapterTestPager) pages.getAdapter()).getItem(i).getView();
    }

    /** Taps the answer at this position of a question's list. */
    protected void choose(View page, int position) {
        tap(cell(page.findViewById(R.id.recyclerViewAnswer), position).findViewById(R.id.linearLayoutCell));
    }

    /** The item view at this position of a list, scrolled into view. */
    protected View cell(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Gives the scroll its layout pass, since the holder is null for a row that is not laid
        // out.
        later(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The stand-in for the iframe of the YouTube player view with the given id. */
    protected Tube tube(Activity activity, int id) {
        return tube((YouTubePlayerView) activity.findViewById(id));
    }

    protected Tube tube(View root, int id) {
        return tube((YouTubePlayerView) root.findViewById(id));
    }

    protected Tube tube(YouTubePlayerView view) {
        return new Tube(find(view));
    }

    /**
     * Depth-first search of the player view for the library's bridge callbacks; null if none,
     * which Tube's constructor turns into an AssertionError.
     */
    private static YouTubePlayerBridge.YouTubePlayerBridgeCallbacks find(View v) {
        if (v instanceof YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) return (YouTubePlayerBridge.YouTubePlayerBridgeCallbacks) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                YouTubePlayerBridge.YouTubePlayerBridgeCallbacks f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Plays the part of the iframe: reports to the listeners of the library's player (those the app added to the
     * view, and those the app adds to the player it is given), and answers the app's calls as the iframe would:
     * loadVideo starts playing, cueVideo waits, play/pause change the state (only when it changes), seekTo reports
     * the new second.
     */
    public static class Tube implements YouTubePlayer {
        private final YouTubePlayerBridge.YouTubePlayerBridgeCallbacks owner;
        /**
         * Answers are posted to the main looper, so they reach the listeners after the app's call
         * returns and only when the looper runs.
         */
        private final Handler main = new Handler(Looper.getMainLooper());
        /**
         * The app's calls in the order made, for assertions.
         */
        public final List<String> calls = new ArrayList<>();
        public String videoId;
        public float second;
        public PlayerConstants.PlayerState state = PlayerConstants.PlayerState.UNSTARTED;

        Tube(YouTubePlayerBridge.YouTubePlayerBridgeCallbacks owner) {
            if (owner == null) throw new AssertionError("no YouTube player view");
            this.owner = owner;
        }

        private void each(Consumer<YouTubePlayerListener> event) {
            // Iterates a copy, so a listener that adds or removes listeners during the event does
            // not change the loop.
            for (YouTubePlayerListener l : new ArrayList<>(owner.getListeners())) event.accept(l);
        }

        /** The iframe API is ready. */
        public void ready() {
            each(l -> l.onReady(this));
            // Runs what the app posted from onReady, including the state change its loadVideo
            // posts, so state reads PLAYING when ready returns.
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** The video has played to this second. */
        public void playTo(float s) {
            report(s);
            // Runs what the app posted in reply, such as a seek back to a line's start.
            shadowOf(Looper.getMainLooper()).idle();
        }

        private void report(float s) {
            second = s;
            each(l -> l.onCurrentSecond(this, s));
        }

        private void to(PlayerConstants.PlayerState s) {
            // Only a real change is reported: a second play() while PLAYING calls no listener.
            if (state == s) return;
            state = s;
            each(l -> l.onStateChange(this, s));
        }

        /**
         * The video starts playing, but only once the posted step runs.
         */
        @Override public void loadVideo(String id, float start) { calls.add("load " + id); videoId = id; second = start; main.post(() -> to(PlayerConstants.PlayerState.PLAYING)); }
        /**
         * A cued video waits in VIDEO_CUED until play().
         */
        @Override public void cueVideo(String id, float start) { calls.add("cue " + id); videoId = id; second = start; main.post(() -> to(PlayerConstants.PlayerState.VIDEO_CUED)); }
        @Override public void play() { calls.add("play"); main.post(() -> to(PlayerConstants.PlayerState.PLAYING)); }
        @Override public void pause() { calls.add("pause"); main.post(() -> to(PlayerConstants.PlayerState.PAUSED)); }
        /**
         * second changes at once; listeners hear the new second only when the posted report runs.
         */
        @Override public void seekTo(float s) { calls.add("seek " + s); second = s; main.post(() -> report(s)); }
        /**
         * Volume and rate calls are accepted and ignored.
         */
        @Override public void mute() { }
        @Override public void unMute() { }
        @Override public void setVolume(int volume) { }
        @Override public void setPlaybackRate(PlayerConstants.PlaybackRate rate) { }
        /**
         * Listeners go to the view's own player, so those the app adds here also hear Tube's
         * events; the found callbacks must also be the library's YouTubePlayer, or the cast
         * throws.
         */
        @Override public boolean addListener(YouTubePlayerListener listener) { return ((YouTubePlayer) owner).addListener(listener); }
        @Override public boolean removeListener(YouTubePlayerListener listener) { return ((YouTubePlayer) owner).removeListener(listener); }
    }
}

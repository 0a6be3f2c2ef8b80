/*
 * Drives a custom overlay inflated into a YouTube player view. It listens to player events to keep
 * the play/pause icon, the elapsed and total time labels and the seek bar in step, and it turns
 * taps on overlay controls into player calls or ICallback notifications. The overlay starts hidden
 * and fades in when the panel is tapped. A main-thread handler then fades it out after five
 * seconds unless it is tapped first. Fullscreen is switched through the helper, the activity
 * orientation and the player view together, and the flag set there decides which extra controls
 * show and whether subtitle rows get their visibility updated.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.View;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerTracker;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.View.LayoutCustomSeekbar;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Util.FullScreenHelper;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;

/**
 * Acts both as a player listener for ready, state, time and duration events and as a fullscreen
 * listener that resizes the inflated UI. Most methods catch exceptions and report them through
 * ErrorController instead of rethrowing.
 */
public class CustomYtPlayerUiController extends AbstractYouTubePlayerListener implements YouTubePlayerFullScreenListener {

    /**
     * Held as an Activity rather than a plain Context because setRequestedOrientation is called on
     * it; it is also used to load the fade animations.
     */
    private Activity context;

    /**
     * Root of the layout inflated into the player view. Every view field is looked up from it, and
     * the fullscreen listener methods resize it.
     */
    private View playerUi;
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerView youTubePlayerView;

    private FullScreenHelper mFullScreenHelper;
    /**
     * Hooks the host implements. The controller only calls them and never changes sentences or
     * stores anything itself.
     */
    public interface ICallback {
        void onSaveSentence();
        void onPrevSentence();
        void onNextSentence();
        void onRepeat();
    }
    private ICallback mCallback;

    private RelativeLayout    relativeLayoutBack, relativeLayoutRepeat, relativeLayoutTitleBar;
    private LinearLayout      linearLayoutPrevSentence, linearLayoutNextSentence, linearLayoutHeart, linearLayoutSentence;
    private FrameLayout       frameLayoutOverlay;
    private TextView          textViewStartTime, textViewEndTime, textViewKorean, textViewArab, textViewTitle;
    private ImageButton       imageButtonPlay;
    private View              panel;
    private LayoutCustomSeekbar layoutCustomSeekbar;
    private RelativeLayout       relativeLayoutFullScreen;

    private FrameLayout       frameLayoutCell;

    /**
     * Changed only by enterFullScreen and exitFullScreen, so the fullscreen button toggles
     * according to the last of those calls made here, not the player view's own state.
     */
    private boolean fullscreen = false;

    /**
     * Gives the last state the player reported; displayPlayBtn uses it when it is called with
     * null, and the play button uses it to choose between pause and play.
     */
    private final YouTubePlayerTracker playerTracker;

    /**
     * Bound to the main looper so the delayed hide runs on the UI thread, where view changes must
     * be made.
     */
    private Handler mFadeOutHandler = new Handler(Looper.getMainLooper());

    /**
     * Posted with a five-second delay. It skips the fade when the overlay is already GONE, so an
     * overlay that is already hidden is not animated again.
     */
    private Runnable mFadeOutRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                if(frameLayoutOverlay.getVisibility() != View.GONE) {fadeoutAndHide(context, frameLayoutOverlay);}
            } catch (Exception e) {
                ErrorController.showError(e);
            }
        }
    };

    /**
     * Constructor
     * @param youTubePlayerView
     */
    public CustomYtPlayerUiController(Activity context, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView, FullScreenHelper fullScreenHelper, ICallback callback) {
        this.context           = context;
        this.youTubePlayer     = youTubePlayer;
        this.youTubePlayerView = youTubePlayerView;
        // Must come before initViews, because every view field is found under this root.
        this.playerUi          = youTubePlayerView.inflateCustomPlayerUi(R.layout.layout_custom_yt_overlay);

        this.mFullScreenHelper = fullScreenHelper;
        this.mCallback         = callback;

        // Added to the player before the views are wired, so state reports reach the tracker from
        // this point on.
        playerTracker          = new YouTubePlayerTracker();
        youTubePlayer.addListener(playerTracker);

        // initViews must run before setEvent, since setEvent attaches listeners to fields that
        // stay null until initViews fills them.
        initViews(playerUi);
        setEvent();
    }

    /**
     * Init Views
     *
     * @param playerUi {@link View}
     */
    private void initViews(View playerUi) {
        try {
            frameLayoutOverlay               = playerUi.findViewById(R.id.frameLayoutOverlay);
            panel                            = playerUi.findViewById(R.id.panel);
            imageButtonPlay                  = playerUi.findViewById(R.id.imageButtonPlay);
            linearLayoutPrevSentence         = playerUi.findViewById(R.id.linearLayoutPrevSentence);
            linearLayoutNextSentence         = playerUi.findViewById(R.id.linearLayoutNextSentence);
            textViewStartTime                = playerUi.findViewById(R.id.textViewStartTime);
            textViewEndTime                  = playerUi.findViewById(R.id.textViewEndTime);
            textViewKorean                   = playerUi.findViewById(R.id.textViewKorean);
            textViewArab                     = playerUi.findViewById(R.id.textViewArab);
            textViewTitle                    = playerUi.findViewById(R.id.textViewTitle);
            layoutCustomSeekbar              = playerUi.findViewById(R.id.layoutCustomSeekbar);
            linearLayoutHeart                = playerUi.findViewById(R.id.linearLayoutHeart);
            linearLayoutSentence             = playerUi.findViewById(R.id.linearLayoutSentence);
            relativeLayoutRepeat             = playerUi.findViewById(R.id.relativeLayoutRepeat);
            relativeLayoutFullScreen         = playerUi.findViewById(R.id.relativeLayoutFullScreen);
            relativeLayoutTitleBar           = playerUi.findViewById(R.id.relativeLayoutTitleBar);
            relativeLayoutBack               = playerUi.findViewById(R.id.relativeLayoutBack);
            frameLayoutCell                  = playerUi.findViewById(R.id.frameLayoutCell);

            // A position chosen on the seek bar is passed straight to seekTo as a float.
            layoutCustomSeekbar.setCallback(new CommonCallback.SingleObjectActionCallback<Float>() {
                @Override
                public void onAction(Float aFloat) {
                    try{
                        youTubePlayer.seekTo(aFloat);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });

            // The overlay starts hidden. Visibility becomes GONE as soon as the fade-out animation
            // starts.
            fadeoutAndHide(context, frameLayoutOverlay);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Set Event
     */
    private void setEvent() {
        try {
            imageButtonPlay.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    try {
                        // Only PLAYING counts as playing here, so a tap during BUFFERING calls
                        // play. displayPlayBtn, by contrast, shows the stop icon for BUFFERING
                        // too.
                        if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING) {
                            youTubePlayer.pause();
                        } else {
                            youTubePlayer.play();
                        }
                    }  catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }));

            relativeLayoutFullScreen.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    try {
                        if (fullscreen) {
                            exitFullScreen();
                        } else {
                            enterFullScreen();
                        }
                    }  catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }));

            relativeLayoutRepeat.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Flips the selected state before notifying the host, so the button shows the
                    // new repeat mode at once. setRepeat can set it again from outside.
                    relativeLayoutRepeat.setSelected(!relativeLayoutRepeat.isSelected());
                    mCallback.onRepeat();
                }
            }));

            linearLayoutHeart.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onSaveSentence();
                }
            }));

            relativeLayoutBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Reuses the fullscreen button's handler, so this tap toggles fullscreen in
                    // the same way, flag check included.
                    relativeLayoutFullScreen.performClick();
                }
            }));

            linearLayoutPrevSentence.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onNextSentence();
                }
            }));

            linearLayoutNextSentence.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mCallback.onPrevSentence();
                }
            }));

            frameLayoutOverlay.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Cancels the pending auto-hide before hiding now, so a runnable left over
                    // from earlier cannot fire on an overlay that has been shown again.
                    mFadeOutHandler.removeCallbacks(mFadeOutRunnable);
                    fadeoutAndHide(context, frameLayoutOverlay);
                }
            }));

            panel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    displayOverlay();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Display Overlay
     */
    private void displayOverlay() {
        try {
            // Acts only when the overlay is not visible. Taps or state changes while it is shown
            // neither restart the animation nor push back the timer.
            if (frameLayoutOverlay.getVisibility() != View.VISIBLE) {
                fadeInAndShow(context, frameLayoutOverlay);

                // Removing first keeps at most one hide pending. For example, if the overlay is
                // shown at 0 s, it fades out at 5 s.
                mFadeOutHandler.removeCallbacks(mFadeOutRunnable);
                mFadeOutHandler.postDelayed(mFadeOutRunnable, 5000);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Change View by condition
     *
     * @param state
     */
    private void displayPlayBtn(@Nullable PlayerConstants.PlayerState state) {
        try {
            // Every call reshows a hidden overlay and starts its five-second timer, so each player
            // state change briefly brings the controls back.
            displayOverlay();

            // A state passed in is used directly; null falls back to the tracker. PLAYING or
            // BUFFERING gives the stop icon, and any other state, such as PAUSED or ENDED, gives
            // the play icon.
            if (state != null) {
                if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
                    imageButtonPlay.setImageResource(R.drawable.btn_stop_19);
                } else {
                    imageButtonPlay.setImageResource(R.drawable.btn_play_19);
                }
            } else {
                if (playerTracker.getState() == PlayerConstants.PlayerState.PLAYING || playerTracker.getState() == PlayerConstants.PlayerState.BUFFERING) {
                    imageButtonPlay.setImageResource(R.drawable.btn_stop_19);
                } else {
                    imageButtonPlay.setImageResource(R.drawable.btn_play_19);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * On Ready
     *
     * @param youTubePlayer {@link YouTubePlayer}
     */
    @Override
    public void onReady(YouTubePlayer youTubePlayer) {
        try {
            ErrorController.showMessage("[CHANGE onReady] : stop");
            // Shows the stop icon and schedules a hide without showing the overlay first. The
            // runnable does nothing if the overlay is already GONE.
            imageButtonPlay.setImageResource(R.drawable.btn_stop_19);
            mFadeOutHandler.removeCallbacks(mFadeOutRunnable);
            mFadeOutHandler.postDelayed(mFadeOutRunnable, 5000);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * On State Change
     *
     * @param youTubePlayer
     * @param state
     */
    @Override
    public void onStateChange(YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
        displayPlayBtn(state);

        // On ENDED the overlay is forced visible without animation. A fade-out already scheduled
        // by an earlier displayPlayBtn is not cancelled here and can still hide it.
        if(state == PlayerConstants.PlayerState.ENDED) {
            frameLayoutOverlay.setVisibility(View.VISIBLE);
            imageButtonPlay.setImageResource(R.drawable.btn_play_19);
        }
    }

    /**
     * On Current Second
     *
     * @param youTubePlayer {@link YouTubePlayer}
     * @param second        Second
     */
    @Override
    public void onCurrentSecond(YouTubePlayer youTubePlayer, float second) {
        // Example: second = 125.7 gives minutes 2 and seconds (int)5.7 = 5, so the label is 2
        // followed by the padded 5. Minutes are not wrapped into hours.
        int minutes = (int)   (second / 60);
        int seconds = (int)   (second % 60);
        try {
            textViewStartTime.setText(minutes + ":" +  StringProcesser.datePadding(seconds)); // 초 갱신
            layoutCustomSeekbar.updateDuration(second); // 초에 따라서 View 갱신

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * On Video Duration
     *
     * @param youTubePlayer
     * @param duration
     */
    @Override
    public void onVideoDuration(YouTubePlayer youTubePlayer, float duration) {
        try {
            ErrorController.showMessage("Duration : " + duration);
            // Uses the same minutes and seconds split as onCurrentSecond. For example, 3600.4
            // gives 60 and 0. The seek bar's maximum is set from the same value, so updateDuration
            // positions are measured against it.
            textViewEndTime.setText((int) (duration / 60) + ":" + StringProcesser.datePadding((int) (duration % 60))); // 총 시간 갱신
            layoutCustomSeekbar.setMaxDuration(duration); // 초에 따라서 최대 시간 갱시
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Makes the custom UI fill its parent in both directions while the player view is fullscreen.
     */
    @Override
    public void onYouTubePlayerEnterFullScreen() {
        try {
            final ViewGroup.LayoutParams layoutParams = playerUi.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            playerUi.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Restores the non-fullscreen size: full width, and height wrapped to content.
     */
    @Override
    public void onYouTubePlayerExitFullScreen() {
        try {
            final ViewGroup.LayoutParams layoutParams = playerUi.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
            playerUi.setLayoutParams(layoutParams);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Reflects only this class's flag, set by enterFullScreen and exitFullScreen.
     */
    public boolean isFullscreen() {
        return this.fullscreen;
    }

    /**
     * Set Repeat
     *
     * @param repeat
     */
    public void setRepeat(boolean repeat) {
        // Sets the visual state only; it does not call onRepeat.
        relativeLayoutRepeat.setSelected(repeat);
    }

    /**
     * Order: helper, landscape orientation, then the player view. If any of these throws, the flag
     * stays false and the extra controls stay hidden, so the next button tap tries entering again.
     */
    public void enterFullScreen() {
        try {
            mFullScreenHelper.enterFullScreen();
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            youTubePlayerView.enterFullScreen();

            fullscreen = true;
            linearLayoutHeart.setVisibility(View.VISIBLE);
            linearLayoutSentence.setVisibility(View.VISIBLE);
            relativeLayoutRepeat.setVisibility(View.VISIBLE);
            relativeLayoutTitleBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void exitFullScreen() {
        try {
            mFullScreenHelper.exitFullScreen();
            // SENSOR_PORTRAIT allows either portrait direction, depending on the sensor.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            youTubePlayerView.exitFullScreen();

            fullscreen = false;
            // Hides the same four groups that enterFullScreen shows, so the small player shows
            // only the basic controls.
            linearLayoutHeart.setVisibility(View.GONE);
            linearLayoutSentence.setVisibility(View.GONE);
            relativeLayoutRepeat.setVisibility(View.GONE);
            relativeLayoutTitleBar.setVisibility(View.GONE);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setTitle(String title) {
        try {
            textViewTitle.setText(title);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Texts and the heart are always updated, but row visibility only in fullscreen. Outside
     * fullscreen the sentence container keeps the GONE that exitFullScreen gave it.
     */
    public void setSentence(KLSubTitle sub) {
        try {
            textViewKorean.setText(sub.getKorean());
            textViewArab.setText(sub.getArabic());
            // Only a stored value of exactly 1 selects the heart; any other value clears it.
            linearLayoutHeart.setSelected(sub.getIs_stored() == 1);
            if(fullscreen) {
                // Example: empty Korean text and non-empty Arabic text show the container and the
                // Arabic row, and the checks below hide the Korean row. The container is hidden
                // only when neither text passes StringChecker.isStringNotNull.
                if(StringChecker.isStringNotNull(textViewKorean.getText().toString()) || StringChecker.isStringNotNull(textViewArab.getText().toString())) {
                    linearLayoutSentence.setVisibility(View.VISIBLE);
                    textViewKorean.setVisibility(View.VISIBLE);
                    textViewArab.setVisibility(View.VISIBLE);

                    // Both rows are first set VISIBLE above, so these checks are what hide a row
                    // left over from an earlier sentence that had that text.
                    if(textViewKorean.getText().length() == 0){
                        textViewKorean.setVisibility(View.GONE);
                    }
                    if(textViewArab.getText().length() == 0){
                        textViewArab.setVisibility(View.GONE);
                    }
                } else {
                    linearLayoutSentence.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Changes only the icon state; unlike the heart tap, it does not call onSaveSentence.
     */
    public void setHeart(boolean selected) {
        try {
            linearLayoutHeart.setSelected(selected);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setStart(boolean start) {
        try {
            ErrorController.showMessage("[CHANGE setStart] :" + start);
            // The icon set here is provisional. displayPlayBtn(null) below replaces it based on
            // the tracker's last reported state, and onStateChange updates it again when the
            // player reports the new state.
            if (start) {
                youTubePlayer.play();
                imageButtonPlay.setImageResource(R.drawable.btn_stop_19);
            } else {
                youTubePlayer.pause();
                imageButtonPlay.setImageResource(R.drawable.btn_play_19);
            }
            // Also reshows a hidden overlay and starts its five-second timer.
            displayPlayBtn(null); // 열 때 새로고침
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void setVisible(Boolean visible) {
        // Hides frameLayoutCell only. Passing true leaves its visibility as it is, so this method
        // cannot show it again.
        if(!visible) {
            frameLayoutCell.setVisibility(View.GONE);
        }
    }

    /**
     * Fade in And Shown View
     *
     * @param context {@link Context}
     * @param view    {@link View}
     */
    protected void fadeInAndShow(Context context, View view) {
        // Loads a new animation on each call. clearAnimation cancels any fade still running on the
        // view so two fades do not overlap.
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in) ;
        animation.reset() ;
        view.clearAnimation() ;
        view.startAnimation(animation) ;
        // Visibility changes at once, so getVisibility checks in displayOverlay and the hide
        // runnable see the new state right away.
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Fade out And Hide View
     *
     * @param context {@link Context}
     * @param view    {@link View}
     */
    protected void fadeoutAndHide(Context context, View view){
        Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out) ;
        animation.reset() ;
        view.clearAnimation() ;
        view.startAnimation(animation) ;
        // GONE is set as soon as the animation starts, not when it ends, so displayOverlay treats
        // the overlay as hidden from this moment.
        view.setVisibility(View.GONE);
    }
}

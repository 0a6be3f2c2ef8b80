/*
 * Hosts the video lesson player: it plays an episode through an embedded YouTube player or, for
 * other links, a Vimeo iframe in a WebView, and keeps a sentence pager and a comment pager in step
 * with the playback position. onCreate binds views and listeners, reads the launch Intent into
 * MoviePlayerViewModel, then loadData fills both pagers and starts initPlayer once the episode
 * arrives. While a YouTube video plays, onCurrentSecond drives setSentence, per-sentence repeat
 * and the stop at the episode end time, and the arrow buttons seek the other way, from page to
 * player time. Saving or deleting a sentence goes through the view model, and when playback
 * reaches the end the screen sends progress and offers the next step.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeTestCompleteDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter.AdapterCommentPager;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter.AdapterSubTitlePager;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Fragment.FragmentSubtitle;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Util.FullScreenHelper;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Util.VimeoHelper;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.View.CustomYtPlayerUiController;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.mvvm.MoviePlayerViewModel;
import mars.nomad.com.a2_MoviePlayer.sentence.dialog.DialogStoreSentenceCheck;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c2_customview.RelativeLayout.RelativeLayoutLoading;
import mars.nomad.com.c2_customview.ViewPager.LockableViewPager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractPageChangeListener;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.Size.SizeUtil;

/**
 * All player, pager and dialog work happens on the main thread through the listener callbacks;
 * most methods catch every Exception and hand it to ErrorController, so a failure in one step logs
 * and leaves the screen open rather than crashing.
 */
public class ActivityMoviePlayer2 extends BaseActivity {
    private boolean isEdit = false;
    /**
     * 0 until playback reaches the episode end time, then 1; onBackPressed sends this value with
     * the last second to setContentsView as the completion flag.
     */
    private int isComplete = 0;
    private int isStoredNow = 0;
    private TextView textViewTitle, textViewLink;
    private YouTubePlayerView youtubeView;
    private VimeoPlayerView vimeoPlayerView;
    private ImageButton imageButtonClose;
    private ImageButton imageButtonKorArab;
    private ImageButton imageButtonPrev;
    private ImageButton imageButtonNext;
    private ImageButton imageButtonSubLeft, imageButtonSubRight;
    private ImageButton imageButtonRepeat, imageButtonPlayOrPause;
    private LinearLayout linearLayoutButtonArea;

    private LinearLayout nestedScrollView;

    // 자막 표시 언어 타입 (0 ~ 3)
    private int currentSentenceType = 0;
    private LockableViewPager viewPagerSentence, viewPagerComment;

    private LinearLayout linearLayoutStore;
    private AdapterSubTitlePager mAdapterSubTitlePager;
    private AdapterCommentPager mAdapterComment;
    private YouTubePlayer mPlayer;
    private CustomYtPlayerUiController controller;
    private FullScreenHelper mFullScreenHelper;
    private FrameLayout frameLayoutTopBar, frameLayoutBottomBar;

    // 로딩
    private RelativeLayoutLoading relativeLayoutLoading;

    // 뷰모델
    private MoviePlayerViewModel mViewModel;
    private KLViewModel klViewModel;
    private InAppModel2021 inAppModel;

    // 다음 스텝 버튼
    private TextView textViewGoNextStep, textViewGoTest;
    private LoadingDialog loadingDialog;
    /**
     * Last state reported by the YouTube listener; it stays null until the first onStateChange,
     * and the play/pause button, the store button and onCurrentSecond all read it to decide
     * whether the video is playing.
     */
    private PlayerConstants.PlayerState currentState;

    // for vimeo
    private WebView webView;
    private VimeoHelper vimeoHelper;

    private SoundPool soundPool;
    /**
     * Sound id returned by SoundPool.load in initSound; it is passed to soundPool.play both when a
     * sentence is stored and when a stored sentence is replayed.
     */
    private int soundPlay;

    private TextView textViewAlarm;

    /**
     * True from each initPlayer call until the first PLAYING state, so the resume seek (to a
     * chosen subtitle or to the watched percentage) happens once per player setup and not on every
     * resume.
     */
    private Boolean isFirstLoaded = true;
    /**
     * Set by the sentence pager's touch listener and cleared by onPageSelected, so only a page
     * change that follows a touch seeks the video; page changes made by code (setSentence,
     * moveSubToLeft/Right) leave it false.
     */
    private boolean isUser = false;

    /**
     * The order matters: initView must bind the views and create the view models before setEvent
     * attaches listeners to them, and getData must read the Intent into the view model before
     * loadData asks it for the episode. initSound runs before loadData so soundPool exists before
     * any store callback can fire.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setLanguage(getContext());

        initView();
        setEvent();
        setDarkStatusBar(getWindow().getDecorView(), ActivityMoviePlayer2.this);
        setStatusBarColor(R.color.colorBlack);


        initSound();
        getData();
        loadData();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_movie_player2);

            imageButtonClose = findViewById(R.id.imageButtonClose);
            textViewTitle = findViewById(R.id.textViewTitle);
            youtubeView = findViewById(R.id.youtubeView);
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
            nestedScrollView = findViewById(R.id.nestedScrollView);
            imageButtonRepeat = findViewById(R.id.imageButtonRepeat);
            imageButtonPlayOrPause = findViewById(R.id.imageButtonPlayOrPause);
            imageButtonKorArab = findViewById(R.id.imageButtonKorArab);
            linearLayoutStore = findViewById(R.id.linearLayoutStore);
            viewPagerSentence = findViewById(R.id.viewPagerSentence);
            viewPagerComment = findViewById(R.id.viewPagerComment);
            vimeoPlayerView = findViewById(R.id.vimeoPlayerView);
            webView = findViewById(R.id.webView);
            textViewGoNextStep = findViewById(R.id.textViewGoNextStep);
            textViewGoTest = findViewById(R.id.textViewGoTest);
            linearLayoutButtonArea = findViewById(R.id.linearLayoutButtonArea);

            // mContext is assigned here because the delete branch of the store listener passes it
            // to deleteSentence.
            mContext = this;
            mViewModel = ViewModelProviders.of(ActivityMoviePlayer2.this).get(MoviePlayerViewModel.class);
            klViewModel = ViewModelProviders.of(this).get(KLViewModel.class);
            // InAppModel2021 is only created here; nothing else in this class reads inAppModel.
            inAppModel = new InAppModel2021();
            loadingDialog = new LoadingDialog(getContext());
            nestedScrollView.setNestedScrollingEnabled(false);

            frameLayoutBottomBar = findViewById(R.id.frameLayoutBottomBar);

            textViewAlarm = findViewById(R.id.textViewAlarm);
            textViewLink = findViewById(R.id.textViewLink);

            viewPagerSentence.setSwipeLocked(true);
            viewPagerComment.setSwipeLocked(true);

            // The flavor decides how the previous/next buttons map to views: the "arab" flavor
            // binds each field to the view with the matching id and lays the button row out
            // right-to-left; every other flavor uses the left-to-right branch.
            if (FlavorUtil.getInstance().getFlavor().equals("arab")) {
                imageButtonNext = findViewById(R.id.imageButtonNext);
                imageButtonPrev = findViewById(R.id.imageButtonPrev);

                imageButtonNext.setImageResource(R.drawable.btn_next_bar_31_android);
                imageButtonPrev.setImageResource(R.drawable.btn_back_bar_31_android);

                linearLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                // Here the fields are bound crosswise, imageButtonNext to the view with id
                // imageButtonPrev and the other way round, while each field still gets the same
                // icon as in the arab branch; so the icon and the click handler follow the field,
                // not the view id.
                imageButtonNext = findViewById(R.id.imageButtonPrev);
                imageButtonPrev = findViewById(R.id.imageButtonNext);

                imageButtonNext.setImageResource(R.drawable.btn_next_bar_31_android);
                imageButtonPrev.setImageResource(R.drawable.btn_back_bar_31_android);

                linearLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    @Override
    protected void setEvent() {

        try {

            // url is assigned only in the YouTube onReady callback; the intent targets the YouTube
            // app package so the link opens the same video there.
            textViewLink.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(ActivityMoviePlayer2.this.url)).setPackage("com.google.android.youtube"));
                }
            }));

            // 화면 닫기
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    onBackPressed();
                }
            }));

            // 현재 자막 문장 반복 설정 / 해제
            imageButtonRepeat.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Toggles the button's selected state and tells the controller, then flips the
                    // view model's repeat subtitle between null and the subtitle on the current
                    // sentence page; while it is set, onCurrentSecond seeks back to that
                    // subtitle's start each time playback passes its end instead of following the
                    // video with setSentence.
                    try {
                        imageButtonRepeat.setSelected(!imageButtonRepeat.isSelected());
                        controller.setRepeat(imageButtonRepeat.isSelected());
                        if (mViewModel.getRepeatSubTitle() != null) {
                            mViewModel.setRepeatSubTitle(null);
                        } else {
                            mViewModel.setRepeatSubTitle((mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem())));
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }));

            // 자막 왼쪽 이동
            imageButtonPrev.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    moveSubToLeft();

                }
            }));

            // 자막 오른쪽으로 이동
            imageButtonNext.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    moveSubToRight();
                }
            }));

            // 플레이 및 스톱버튼
            imageButtonPlayOrPause.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    // If playback has reached the episode end, the button first rewinds: the
                    // stored second and the player go back to the episode start (milliseconds
                    // divided by 1000 for seconds), both pagers return to page 0 and any sentence
                    // repeat is cleared, so the toggle below then starts a fresh run.
                    if (mViewModel.getSecond() >= mViewModel.getEpisode().getEnd_time() / 1000) {
                        mViewModel.setSecond(mViewModel.getEpisode().getStart_time() / 1000);
                        mPlayer.seekTo(mViewModel.getEpisode().getStart_time() / 1000);

                        viewPagerSentence.setCurrentItem(0);
                        viewPagerComment.setCurrentItem(0);
                        mViewModel.setRepeatSubTitle(null);
                    }

                    // BUFFERING counts as playing, so a tap during buffering pauses; every other
                    // state, including null before the first state change, ENDED and PAUSED, makes
                    // the tap call play.
                    if (currentState == PlayerConstants.PlayerState.PLAYING || currentState == PlayerConstants.PlayerState.BUFFERING) {
                        mPlayer.pause();
                        imageButtonPlayOrPause.setImageResource(R.drawable.btn_play_bar_31_android);
                        controller.setStart(false);
                    } else {
                        mPlayer.play();
                        imageButtonPlayOrPause.setImageResource(R.drawable.btn_pause_bar_31_android);
                        controller.setStart(true);
                    }

                }
            }));

            // 문장 저장
            linearLayoutStore.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    // The store button's selected state mirrors whether the current sentence is
                    // stored (set by setHeart and setSentence), so an unselected button saves and
                    // a selected one deletes.
                    if (!linearLayoutStore.isSelected()) {// 저장하기
                        mViewModel.saveSentence(mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem()), new CommonCallback.SingleObjectCallback<KLSubTitle>() {
                            @Override
                            public void onSuccess(KLSubTitle klSubTitle) {
                                // On success a short sound plays, the returned subtitle is marked
                                // stored and setHeart refreshes the button, the controller heart
                                // and the page highlight.
                                soundPool.play(soundPlay, 1, 1, 0, 0, 1);
                                isStoredNow = 1;
                                klSubTitle.setIs_stored(1);
                                setHeart(klSubTitle, true);
                                // setHeart has just set the repeat flag to 1 for a stored
                                // sentence; resetting it to 0 here means a manual save does not
                                // trigger the one-time replay that onCurrentSecond runs for stored
                                // sentences with repeat 1.
                                klSubTitle.setRepeat(0);

                                // When a sentence is saved during playback, the video pauses and
                                // the view model indexes, the player-driven setSentence and both
                                // pagers are moved to the current page so that subtitle, comment
                                // and buttons all show the saved sentence.
                                if (currentState == PlayerConstants.PlayerState.PLAYING) {
                                    int pos = viewPagerSentence.getCurrentItem();
                                    KLSubTitle currKL = mAdapterSubTitlePager.getCurrentItem(pos);

                                    // Subtitle times are in milliseconds and the int division
                                    // truncates: a start of 12,345 ms gives 12, which setSentence
                                    // then receives as 12.0 seconds.
                                    int start = currKL.getStart_time() / 1000;
                                    int end = currKL.getEnd_time() / 1000;

                                    mPlayer.pause();
                                    mViewModel.setmCurrentSubTitleIndex(pos);
                                    mViewModel.setmCurrentCommentIndex(pos);

                                    setSentence(start);
                                    viewPagerComment.setCurrentItem(pos);
                                    viewPagerSentence.setCurrentItem(pos);

                                    klSubTitle.setRepeat(0);
                                }
                            }

                            @Override
                            public void onFailed(String message) {
                                ErrorController.showToast(getContext(), message);
                            }
                        });
                    } else { // 삭제하기
                        // Deleting only updates the returned subtitle's stored flag; setHeart then
                        // clears its repeat flag and unselects the store button.
                        mViewModel.deleteSentence(mContext, mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem()), new CommonCallback.SingleObjectCallback<KLSubTitle>() {
                            @Override
                            public void onSuccess(KLSubTitle klSubTitle) {
                                klSubTitle.setIs_stored(0);
                                setHeart(klSubTitle, true);
                            }

                            @Override
                            public void onFailed(String message) {
                                ErrorController.showToast(getContext(), message);
                            }
                        });
                    }
                }
            }));

            // 페이지 터치
            viewPagerSentence.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false lets the pager still handle the touch itself; the flag only
                    // marks that the next page selection came from the user.
                    isUser = true;

                    return false;
                }
            });

            // 자막 리스너
            viewPagerSentence.addOnPageChangeListener(new AbstractPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // 동영상 시간 이동

                    if (mPlayer == null) {
                        return;
                    }

                    // Only a page change that follows a touch seeks the video; the flag is cleared
                    // first so the following programmatic changes do not seek again.
                    if (isUser) {
                        isUser = false;
                        long subTitleTime = mViewModel.getSubTitleLocationByPos(position);
                        long targetTime = 0;

                        // The target time never falls before the episode start: with an episode
                        // starting at 30,000 ms and a subtitle at 12,000 ms, the player seeks to
                        // 30.0 s rather than 12.0 s.
                        if (mViewModel.getEpisode().getStart_time() >= subTitleTime) {
                            targetTime = mViewModel.getEpisode().getStart_time();
                        } else {
                            targetTime = subTitleTime;
                        }

                        // The millisecond value is divided by 1000.0f because YouTubePlayer.seekTo
                        // takes seconds as a float.
                        mPlayer.seekTo(targetTime / 1000.0f);

                        KLSubTitle currentKL = mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem());
                        controller.setSentence(currentKL);
                    }


                    // Runs for every page change, user or code, so the store button and heart
                    // always show the stored state of the sentence now on screen.
                    KLSubTitle currentKL = mAdapterSubTitlePager.getCurrentItem(position);
                    setHeart(currentKL, false);
                }
            });

            viewPagerComment.addOnPageChangeListener(new AbstractPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    mAdapterComment.getCurrentItem(position);
                }
            });

            // 언어 변경하기
            imageButtonKorArab.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The display type cycles 0 → 1 → 2 → 3 → 0 on each tap, and each step sets
                    // the icon for the type it switches to; any other value leaves both the icon
                    // and the type unchanged.
                    switch (currentSentenceType) {
                        case 0:
                            imageButtonKorArab.setImageResource(R.drawable.btn_cc4_android);
                            currentSentenceType = 1;
                            break;

                        case 1:
                            imageButtonKorArab.setImageResource(R.drawable.btn_cc1_android);
                            currentSentenceType = 2;
                            break;

                        case 2:
                            imageButtonKorArab.setImageResource(R.drawable.btn_cc2_android);
                            currentSentenceType = 3;
                            break;

                        case 3:
                            imageButtonKorArab.setImageResource(R.drawable.btn_cc3_android);
                            currentSentenceType = 0;
                            break;
                    }

                    // The adapter receives the new type and applies it to its subtitle pages.
                    mAdapterSubTitlePager.changeLanguage(currentSentenceType);
                }
            }));

            // 문장 테스트하러가기
            textViewGoNextStep.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second test opens only when the view model holds at least one stored
                    // (hearted) sentence; otherwise an alert whose first action replays the
                    // episode from its start and whose second closes the screen.
                    if (mViewModel.getHeartSentenceList().size() > 0) {
                        ActivityManagerKL.goActivitySecondTest(getActivity(), mViewModel.getEpisode().getEpisode_seq());
                        finish();
                    } else {
                        showSimpleAlertDialog(getResources().getString(R.string.secend_test_repeat_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                currentVideoPlay();
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        });
                    }
                }
            });

            // 언어테스트 하러가기
            textViewGoTest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Shares goTestPage with the automatic redirect in onEpisodeCompleteData and
                    // with choice 1 of the end-of-episode dialog.
                    goTestPage();
                }
            });


        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    String url;


    /**
     * Creates the pool that plays the short store sound; soundPool is read by the store callbacks,
     * the stored-sentence replay in onCurrentSecond and onDestroy.
     */
    private void initSound() {
        try {
            // SoundPool.Builder exists only from API 21; older devices use the deprecated
            // constructor with one stream on STREAM_MUSIC.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                soundPool = new SoundPool.Builder().build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }

            // load returns an id at once while decoding continues in the background, so a play
            // call made before loading finishes plays nothing.
            soundPlay = soundPool.load(getContext(), R.raw.sentence_store_sound, 1);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Steps the sentence pager back one page and seeks the video to that sentence, clamped to the
     * episode start; it is called by the previous button and by the controller's onPrevSentence.
     */
    private void moveSubToLeft() {
        try {
            if (viewPagerSentence == null || viewPagerSentence.getAdapter() == null) {
                return;
            }

            // On the first page (current item 0) newPos is -1 and nothing happens.
            int newPos = viewPagerSentence.getCurrentItem() - 1;
            if (newPos < 0) {
                return;
            }

            ErrorController.showMessage("[DEBUG] moveSubToLeft newPos : " + newPos);

            viewPagerSentence.setCurrentItem(newPos);
            mViewModel.setmCurrentSubTitleIndex(newPos);

            long subTitleTime = mViewModel.getSubTitleLocationByPos(newPos);
            long targetTime = 0;

            // Same clamp as in onPageSelected: a subtitle before the episode start seeks to the
            // start instead.
            if (mViewModel.getEpisode().getStart_time() >= subTitleTime) {
                targetTime = mViewModel.getEpisode().getStart_time();
            } else {
                targetTime = subTitleTime;
            }

            mPlayer.seekTo(targetTime / 1000.0f);
            // setSentence runs with the target time so the comment pager and the controller text
            // follow the seek right away instead of waiting for the next onCurrentSecond tick.
            setSentence(targetTime / 1000.0f);

            KLSubTitle currentKL = mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem());
            controller.setSentence(currentKL);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Steps the sentence pager forward one page and seeks to that sentence, clamped to the episode
     * end; it is used by the next button and by the controller's onNextSentence.
     */
    private void moveSubToRight() {
        try {

            if (viewPagerSentence == null || viewPagerSentence.getAdapter() == null) {
                return;
            }

            int newPos = viewPagerSentence.getCurrentItem() + 1;
            // On the last page newPos equals getCount() and nothing happens; with 10 pages,
            // current item 9 gives 10 and returns.
            if (newPos >= viewPagerSentence.getAdapter().getCount()) {
                return;
            }

            viewPagerSentence.setCurrentItem(newPos);

            long subTitleTime = mViewModel.getSubTitleLocationByPos(newPos);
            long targetTime = 0;

            // The clamp runs the other way from moveSubToLeft: a subtitle at or after the episode
            // end time seeks to the end time instead.
            if (mViewModel.getEpisode().getEnd_time() <= subTitleTime) {
                targetTime = mViewModel.getEpisode().getEnd_time();
            } else {
                targetTime = subTitleTime;
            }

            mPlayer.seekTo(targetTime / 1000.0f);
            setSentence(targetTime / 1000.0f);

            KLSubTitle currentKL = mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem());
            controller.setSentence(currentKL);
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    /**
     * Lets the view model parse the launch Intent; a false result shows an alert whose button
     * closes the screen.
     */
    private void getData() {

        try {
            boolean result = mViewModel.getData(getIntent());

            if (!result) {
                showSimpleAlertDialog("Failed to retrieve contents data.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                });
            } else {
                // The title is set only when both the episode and its Arabic title are non-null,
                // so otherwise the layout's default text stays.
                if (mViewModel.getEpisode() != null && mViewModel.getEpisode().getArabic_title() != null) {
                    textViewTitle.setText(mViewModel.getEpisode().getArabic_title());
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Starts the view model's loading; each part of the content arrives in its own callback of
     * IContentsCallback. It runs again from onActivityResult after a subscription screen returns
     * OK.
     */
    private void loadData() {
        try {
            mViewModel.loadData(new MoviePlayerViewModel.IContentsCallback() {
                @Override
                public void onSubTitleList(List<KLSubTitle> resources) {
                    // 키워드 설정
                    setKeyPointSentence(resources);

                    // A new adapter replaces any earlier one, so a reload after subscribing
                    // rebuilds every subtitle page.
                    mAdapterSubTitlePager = new AdapterSubTitlePager(getSupportFragmentManager(), resources);
                    viewPagerSentence.setAdapter(mAdapterSubTitlePager);

                    // -1 means the view model has no subtitle index to start on, and the pager
                    // stays on page 0.
                    int index = mViewModel.getSubtitleIndex();
                    if(index != -1){
                        viewPagerSentence.setCurrentItem(index);
                    }
                }

                @Override
                public void onEpisodeCompleteData(EpisodeTestCompleteDataModel mCompleteData) {

                    try {
                        // The language-test button shows only for episodes with is_test == 1 whose
                        // complete_episode value is non-zero.
                        if (mViewModel.getEpisode().getIs_test() == 1 && mCompleteData.getComplete_episode() != 0) {
                            textViewGoTest.setVisibility(View.VISIBLE);
                        } else {
                            textViewGoTest.setVisibility(View.GONE);
                        }

                        // For lecture content the next-step button's visibility is left as it is;
                        // for other types it shows only when both complete_episode and
                        // complete_test are above zero.
                        if (!mViewModel.getEpisode().getContents_type().equals(KLConstants.TYPE_LECTURE)) {
                            if (mCompleteData.getComplete_episode() > 0 && mCompleteData.getComplete_test() > 0) {
                                textViewGoNextStep.setVisibility(View.VISIBLE);
                            } else {
                                textViewGoNextStep.setVisibility(View.GONE);
                            }
                        }

                        // The test button gets a -10 dp start margin when the next-step button is
                        // visible next to it, and 0 otherwise; the dp value goes through SizeUtil
                        // to become pixels.
                        ViewGroup.MarginLayoutParams textViewGoTestParams = (ViewGroup.MarginLayoutParams) textViewGoTest.getLayoutParams();
                        if (textViewGoNextStep.getVisibility() == View.VISIBLE) {
                            textViewGoTestParams.setMarginStart(SizeUtil.getDpToPixel(getContext(), -10));
                        } else {
                            textViewGoTestParams.setMarginStart(SizeUtil.getDpToPixel(getContext(), 0));
                        }

                        textViewGoTest.setLayoutParams(textViewGoTestParams);
                        // 완료된 컨텐츠 바로 언어테스트 or 문장테스트 페이지 이동
                        if (mViewModel.getEpisode().getIs_complete() > 0) {
                            // A test episode whose complete_episode is 0 goes straight to the
                            // language test; otherwise, for non-lecture content with complete_test
                            // 0 and at least one stored sentence, the screen jumps to the second
                            // test and closes.
                            if (mViewModel.getEpisode().getIs_test() == 1 && mCompleteData.getComplete_episode() == 0) {
                                goTestPage();
                            } else if (!mViewModel.getEpisode().getContents_type().equals(KLConstants.TYPE_LECTURE) && mCompleteData.getComplete_test() == 0 && mViewModel.getHeartSentenceList().size() > 0) {
                                ActivityManagerKL.goActivitySecondTest(getActivity(), mViewModel.getEpisode().getEpisode_seq());
                                finish();
                            }
                        }

                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }

                }

                @Override
                public void onCommentList(List<CommentDataModel> resources) {
                    mAdapterComment = new AdapterCommentPager(getSupportFragmentManager(), resources);
                    viewPagerComment.setAdapter(mAdapterComment);
                }

                @Override
                public void onEpisodeData(EpisodeDataModel resources) {
                    ErrorController.showMessage("[DEBUG] startTime : " + mViewModel.getEpisode().getStart_time() + " , endTime : "+ mViewModel.getEpisode().getEnd_time());

                    // The player type comes from the episode's external URL; initPlayer is reached
                    // only through this callback, so no player exists before episode data arrives.
                    initPlayer(mViewModel.getPlayType(resources.getExternal_url()));
                }

                @Override
                public void onFailed(String message) {
                    // Messages ending in "92" or "93" show the subscribe toast and close the
                    // screen; any other failure message shows a plain alert and leaves the screen
                    // open.
                    if (message.endsWith("92") || message.endsWith("93")) {
                        // 구독자가 아닐때
                        ErrorController.showToast(getContext(), getContext().getResources().getString(R.string.main_subscribe));
                        finish();
                    } else {
                        showSimpleAlertDialog(message);
                    }
                }

                @Override
                public void onRelatedEpisodeList(List<EpisodeDataModel> resources) {
                    // 안씌이는 메소드
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }


    }

    /**
     * The bottom bar shows at most one of its two texts: textViewAlarm for type 1, textViewLink
     * for any other non-zero type.
     */
    private void showMovieBottomFrameByType(int type) {
        try {

            // type == 0 --> none
            // type == 1 --> loading
            // type == 2 --> link
            if (type == 0) {
                frameLayoutBottomBar.setVisibility(View.GONE);
            } else {
                frameLayoutBottomBar.setVisibility(View.VISIBLE);

                if (type == 1) {
                    textViewAlarm.setVisibility(View.VISIBLE);
                    textViewLink.setVisibility(View.GONE);
                } else {
                    textViewLink.setVisibility(View.VISIBLE);
                    textViewAlarm.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    // 플레이어 초기화 (유튜브 / 비메오)
    private void initPlayer(KLViewModel.PLAYER_TYPE type) {
        // Each call shows the loading text and spinner and resets isFirstLoaded, so the first
        // PLAYING state of the new player runs the resume seek.
        try {

            showMovieBottomFrameByType(1);
            startLoading(relativeLayoutLoading);
            isFirstLoaded = true;

            // Any type other than YOUTUBE takes the Vimeo WebView branch.
            if (type == KLViewModel.PLAYER_TYPE.YOUTUBE) {
                // Adding the YouTubePlayerView as a lifecycle observer lets the library tie the
                // player to the activity lifecycle.
                getLifecycle().addObserver(youtubeView);
                AbstractYouTubePlayerListener youtubeListener = new AbstractYouTubePlayerListener() {
                    @Override
                    public void onError(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerError error) {
                        // Any player error stops the spinner and closes the screen.
                        super.onError(youTubePlayer, error);
                        stopLoading(relativeLayoutLoading);
                        finish();
                    }

                    @Override
                    public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                        try {
                            synchronized (isFirstLoaded) {
                                ErrorController.showMessage("[YouTube] state : " + state);

                                // The state is stored before any branch so that the button
                                // listeners and onCurrentSecond see the latest state.
                                currentState = state;

                                // PLAYING hides the bottom bar and the spinner and switches the
                                // button to the pause icon.
                                if (state == PlayerConstants.PlayerState.PLAYING) {

                                    showMovieBottomFrameByType(0);
                                    stopLoading(relativeLayoutLoading);
                                    imageButtonPlayOrPause.setImageResource(R.drawable.btn_pause_bar_31_android);

                                    if (mViewModel.getEpisode() != null) {
                                        if (isFirstLoaded) {
                                            isFirstLoaded = false;
                                            try {

                                                // A subtitle sequence other than -1 wins over the
                                                // saved progress and seeks to the subtitle's time.
                                                if (mViewModel.getSubTitleSeq() != -1) {
                                                    youTubePlayer.seekTo(mViewModel.getSubTitleSecond() / 1000);
                                                } else {
                                                    float viewPercent = mViewModel.getEpisode().getView_percent();
                                                    // view_percent 0 means nothing watched yet, so the
                                                    // video seeks to the episode start and the pagers
                                                    // are moved there at once.
                                                    if (viewPercent == 0.0f) {
                                                        ErrorController.showMessage("[DEBUG] target startTime : " + mViewModel.getEpisode().getStart_time());
                                                        youTubePlayer.seekTo(mViewModel.getEpisode().getStart_time() / 1000.0f);
                                                        setSentence(mViewModel.getEpisode().getStart_time() / 1000.0f);
                                                    } else {
                                                        float endTime = mViewModel.getEpisode().getEnd_time();
                                                        float startTime = mViewModel.getEpisode().getStart_time();
                                                        // The resume point is a share of the episode span:
                                                        // with start 10,000 ms, end 70,000 ms and
                                                        // view_percent 50, p = 10,000 + 60,000 × 0.5 =
                                                        // 40,000 ms, a seek to 40.0 s. At 100 percent p
                                                        // equals the end and falls back to the start.
                                                        int p = (int) (startTime + (endTime - startTime) * (viewPercent / 100.0f));
                                                        if (p >= endTime) {
                                                            p = (int) startTime;
                                                        }

                                                        ErrorController.showMessage("[DEBUG] target p : " + p);
                                                        youTubePlayer.seekTo(p / 1000.0f);
                                                    }
                                                }

                                            } catch (Exception e) {
                                                ErrorController.showError(e);
                                            }
                                        }
                                    }
                                } else {
                                    // Paused or ended shows the link text so the user can open the
                                    // video elsewhere; buffering and other states hide the bar.
                                    if (state == PlayerConstants.PlayerState.PAUSED || state == PlayerConstants.PlayerState.ENDED) {
                                        showMovieBottomFrameByType(2);
                                    } else {
                                        showMovieBottomFrameByType(0);
                                    }

                                    imageButtonPlayOrPause.setImageResource(R.drawable.btn_play_bar_31_android);
                                    // An end_time of 0 skips this check; otherwise, once the
                                    // stored second reaches the end time in whole seconds, the
                                    // view is reported with completion flag 1.
                                    if (mViewModel.getEpisode().getEnd_time() != 0 && mViewModel.getSecond() >= mViewModel.getEpisode().getEnd_time() / 1000) {
                                        mViewModel.setContentsView(mViewModel.getSecond(), 1, new CommonCallback.SingleObjectCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean aBoolean) {
                                                isComplete = 1;
                                                // After the completion is saved, the dialog receives
                                                // the content type, the stored sentences and three
                                                // flags (test episode, episode complete, test
                                                // complete) and returns the user's choice through
                                                // its callback.
                                                DialogStoreSentenceCheck check = new DialogStoreSentenceCheck(getContext(), mViewModel.getEpisode().getContents_type(), mViewModel.getHeartSentenceList(), mViewModel.getEpisode().getIs_test() == 1, mViewModel.getmCompleteData().getComplete_episode() == 1, mViewModel.getmCompleteData().getComplete_test() == 1, new CommonCallback.SingleObjectCallback<Integer>() {
                                                    @Override
                                                    public void onSuccess(Integer type) {

                                                        // Choice 1 opens the language test, 2 the second
                                                        // test, 3 closes the screen, and 4 asks whether to
                                                        // replay, with replay from the episode start or
                                                        // close as the two actions.
                                                        if (type == 1) {
                                                            goTestPage();
                                                        } else if (type == 2) {
                                                            ActivityManagerKL.goActivitySecondTest(getActivity(), mViewModel.getEpisode().getEpisode_seq());
                                                            finish();
                                                        } else if (type == 3) {
                                                            finish();
                                                        } else if (type == 4) {

                                                            showSimpleAlertDialog(getResources().getString(R.string.secend_test_repeat_show), new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    ErrorController.showMessage("[DEBUG] startTime : " + mViewModel.getEpisode().getStart_time() + " , endTime : "+ mViewModel.getEpisode().getEnd_time());
                                                                    currentVideoPlay();
                                                                }
                                                            }, new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                                    finish();
                                                                }
                                                            });
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailed(String message) {
                                                        ErrorController.showToast(getContext(), message);
                                                    }
                                                });

                                                check.show();
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                ErrorController.showToast(getContext(), message);
                                            }
                                        });
                                    }
                                }

                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onPlaybackRateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlaybackRate playbackRate) {
                        super.onPlaybackRateChange(youTubePlayer, playbackRate);
                    }

                    @Override
                    public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {
                        try {

                            // The cast truncates, so 12.8 s is stored as 12; the play/pause button
                            // and the end checks compare against this whole second.
                            mViewModel.setSecond((int) second);
                            if (currentState == PlayerConstants.PlayerState.PLAYING) {
                                int pos = viewPagerSentence.getCurrentItem();
                                KLSubTitle currKL = mAdapterSubTitlePager.getCurrentItem(pos);

                                // 동일 문장 반복하기
                                if (second >= currKL.getEnd_time() / 1000.0f - 0.1f) {
                                    // The check starts 0.1 s before the current sentence ends:
                                    // with an end of 5,200 ms it fires from 5.1 s. A stored
                                    // sentence with repeat 1 then plays the sound, rewinds to the
                                    // sentence start and pauses, and clearing repeat makes this
                                    // happen only once per arming by setHeart.
                                    if (currKL.getIs_stored() == 1 && currKL.getRepeat() == 1) {
                                        soundPool.play(soundPlay, 1, 1, 0, 0, 1);

                                        youTubePlayer.seekTo(currKL.getStart_time() / 1000.0f);
                                        youTubePlayer.pause();
                                        currKL.setRepeat(0);
                                    }
                                }
                            }


                            // 에피소드 종료 시간에 도달하면 일시정지
                            if (second >= mViewModel.getEpisode().getEnd_time() / 1000) {
                                // At the episode end time a playing video is paused and marked
                                // complete; the later non-PLAYING state change then runs the
                                // end-of-episode dialog in onStateChange.
                                if (currentState == PlayerConstants.PlayerState.PLAYING) {
                                    mPlayer.pause();
                                    imageButtonPlayOrPause.setImageResource(R.drawable.btn_play_bar_31_android);
                                    controller.setStart(false);
                                    ActivityMoviePlayer2.this.isComplete = 1;
                                }
                            }

                            // Without a repeat sentence the pagers follow the playback time; with
                            // one, only the loop check below runs, so the pages stay on the
                            // repeated sentence.
                            if (mViewModel.getRepeatSubTitle() == null) {
                                setSentence(second);
                            } else {

                                ErrorController.showMessage("second : " + second);
                                ErrorController.showMessage("Start : " + mViewModel.getRepeatSubTitle().getStart_time());
                                ErrorController.showMessage("End : " + mViewModel.getRepeatSubTitle().getEnd_time());


                                // As soon as the position reaches the repeat sentence's end,
                                // playback jumps back to its start, so the sentence loops until
                                // the repeat button clears it.
                                if (mViewModel.getRepeatSubTitle().getEnd_time() / 1000.0f <= second) {
                                    youTubePlayer.seekTo(mViewModel.getRepeatSubTitle().getStart_time() / 1000.0f);
                                }
                            }

                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                        super.onReady(youTubePlayer);

                        try {
                            // mPlayer is set only here; until then the play/pause button and other
                            // callers have no player, and several of them check for null.
                            mPlayer = youTubePlayer;

                            // The controller draws the custom player UI; its callbacks reuse the
                            // screen's own arrow methods and buttons so both sets of controls
                            // behave the same.
                            controller = new CustomYtPlayerUiController(ActivityMoviePlayer2.this.getActivity(), youTubePlayer, youtubeView, mFullScreenHelper, new CustomYtPlayerUiController.ICallback() {
                                @Override
                                public void onPrevSentence() {
                                    moveSubToLeft();
                                }

                                @Override
                                public void onNextSentence() {
                                    moveSubToRight();
                                }

                                @Override
                                public void onSaveSentence() {
                                    // performClick sends the tap through the store and repeat
                                    // buttons' own listeners, so save/delete and repeat logic live
                                    // in one place.
                                    linearLayoutStore.performClick();
                                }

                                @Override
                                public void onRepeat() {
                                    imageButtonRepeat.performClick();
                                }
                            });

                            controller.setTitle(mViewModel.getEpisode().getArabic_title());
                            youTubePlayer.addListener(controller);

                            // Keeps the episode URL for the link text's click handler.
                            url = mViewModel.getEpisode().getExternal_url();

                            String videoId = url.replace("https://youtu.be/", "");
                            ErrorController.showMessage("[DEBUG] Youtube url : " + videoId);

                            // Loading from 0 is followed by the one-time resume seek when the
                            // first PLAYING state arrives.
                            youTubePlayer.loadVideo(videoId, 0);
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    }
                };

                youtubeView.addYouTubePlayerListener(youtubeListener);

                // The helper receives the bars and content views that the fullscreen switch works
                // on.
                mFullScreenHelper = new FullScreenHelper(getActivity(), frameLayoutTopBar, nestedScrollView, linearLayoutStore, linearLayoutButtonArea, null);
                youtubeView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);

            } else {
                // For Vimeo the WebView shows the video; the loading spinner stays until the
                // helper reports success.
                webView.setVisibility(View.VISIBLE);

                getLifecycle().addObserver(vimeoPlayerView);
                vimeoHelper = new VimeoHelper();
                // The iframe is built only after the helper's init succeeds; a failure shows the
                // message in an alert.
                vimeoHelper.init(getContext(), new CommonCallback.SingleObjectCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        String vimeoId = mViewModel.getEpisode().getExternal_url().replace("https://vimeo.com/", "");
                        ErrorController.showMessage("[DEBUG] vimeo url : " + vimeoId);

                        Display display = getActivity().getWindowManager().getDefaultDisplay();
                        Point size = new Point();
                        display.getSize(size);

                        ErrorController.showMessage("[DEBUG] x : " + size.x + " , y : " + size.y);

                        // JavaScript and DOM storage are turned on because the embedded player
                        // page runs in the WebView.
                        webView.getSettings().setJavaScriptEnabled(true);
                        webView.getSettings().setDomStorageEnabled(true);
                        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

                        webView.setVisibility(View.VISIBLE);
                        webView.setWebChromeClient(new WebChromeClient());
                        webView.setWebViewClient(new WebViewClient());
                        // The id is HTML-escaped before going into the iframe's src attribute, and
                        // the frame has a fixed 370 × 195 size with autoplay allowed.
                        webView.loadDataWithBaseURL(null, "<iframe src=\"https://player.vimeo.com/video/" + TextUtils.htmlEncode(vimeoId) + "\" width=\""+"370"+"\" height=\""+"195"+"\" frameborder=\"0\" allow=\"autoplay; \"></iframe>", "text/html; charset=utf-8", "UTF-8", null);
                        stopLoading(relativeLayoutLoading);
                    }

                    @Override
                    public void onFailed(String message) {
                        showSimpleAlertDialog(message);
                    }
                });
            }

        } catch (Exception e) {
            ErrorController.showMessage(e.getMessage());
        }
    }

    /**
     * On an episode's first watch (watch_cnt 0) every subtitle with key_point 1 is saved
     * automatically, and each success marks it stored and refreshes the heart through setHeart.
     */
    private void setKeyPointSentence(List<KLSubTitle> resources) {
        try {
            if (mViewModel.getEpisode().getWatch_cnt() == 0) {
                for (KLSubTitle subTitle : resources) {
                    if (subTitle.getKey_point() == 1) {
                        mViewModel.saveSentence(subTitle, new CommonCallback.SingleObjectCallback<KLSubTitle>() {
                            @Override
                            public void onSuccess(KLSubTitle klSubTitle) {
                                klSubTitle.setIs_stored(1);
                                setHeart(klSubTitle, false);
                            }

                            @Override
                            public void onFailed(String message) {
                                ErrorController.showToast(getContext(), message);
                            }
                        });
                    }
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * In fullscreen the back key only leaves fullscreen; otherwise a confirm dialog asks whether
     * to stop playback.
     */
    @Override
    public void onBackPressed() {

        try {

            if (controller != null && controller.isFullscreen()) {
                controller.exitFullScreen();
                return;
            }

            showSimpleAlertDialog(getResources().getString(R.string.finish_play_content), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {


                    try {
                        // On confirm, the last second and the completion flag are sent, and the
                        // screen returns RESULT_OK and closes whether the call succeeds or fails.
                        mViewModel.setContentsView(mViewModel.getSecond(), isComplete, new CommonCallback.SingleObjectCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onFailed(String message) {
                                setResult(Activity.RESULT_OK);
                                finish();
                            }
                        });
                    } catch (Exception e) {
                        ErrorController.showError(e);
                        finish();
                    }
                }
            }, new DialogInterface.OnClickListener() {
                // The second action does nothing, so the screen stays open.
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });


        } catch (Exception e) {
            finish();
            ErrorController.showError(e);
        }
    }

    /**
     * Makes the store button, the controller heart and the current page's highlight match the
     * subtitle's stored flag, then sets the repeat flag from it: 1 for stored, 0 otherwise, which
     * arms or disarms the one-time replay in onCurrentSecond.
     */
    private void setHeart(KLSubTitle subTitle, boolean isManual) {
        try {

            linearLayoutStore.setSelected(subTitle.getIs_stored() == 1);
            controller.setHeart(subTitle.getIs_stored() == 1);
            ((FragmentSubtitle) mAdapterSubTitlePager.getItem(viewPagerSentence.getCurrentItem())).setHighlightSentenceForHeart();

            if (subTitle.getIs_stored() == 1) {
                subTitle.setRepeat(1);
            } else {
                subTitle.setRepeat(0);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    /**
     * Leaving the screen pauses a YouTube video and resets the controller, and the button shows
     * the play icon for either player type.
     */
    @Override
    protected void onPause() {
        try {
            if (mViewModel.getPlayType() == KLViewModel.PLAYER_TYPE.YOUTUBE && mPlayer != null) {
                mPlayer.pause();
                controller.setStart(false);
            }

            imageButtonPlayOrPause.setImageResource(R.drawable.btn_play_bar_31_android);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        super.onPause();
    }

    /**
     * A RESULT_OK from the subscribe screen reloads all content, so a user who has just subscribed
     * gets the episode without reopening it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ActivityManagerKL.REQUEST_CODE_SUBSCRIBE) {
                loadData();
            }

        }
    }

    /**
     * The language is set again on each resume, and a missing user info or "me" record clears the
     * task stack and opens the loading screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            LanguageUtil.setLanguage(getContext());

            if (MyInfoDb.getInstance().getUserInfoData() == null || MyInfoDb.getInstance().getMe() == null) {
                finishAffinity();
                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                return;
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Frees the pool's native sound resources once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    /**
     * Asks the view model which subtitle and which comment match the given second; each callback
     * moves its pager only when the view model calls it, so a second with no match changes nothing
     * here.
     */
    private void setSentence(float second) {
        try {
            mViewModel.checkForSubTitle2(second, new MoviePlayerViewModel.ISubtitleRedirectionCallback() {
                @Override
                public void onLoadSubTitle(int pos) {

                    try {

                        // This page change comes from code, so isUser stays false and
                        // onPageSelected does not seek again; it still refreshes the heart for the
                        // new page.
                        viewPagerSentence.setCurrentItem(pos);
                        KLSubTitle currentKL = mAdapterSubTitlePager.getCurrentItem(pos);
                        linearLayoutStore.setSelected(currentKL.getIs_stored() == 1);

                        currentKL = mAdapterSubTitlePager.getCurrentItem(viewPagerSentence.getCurrentItem());
                        controller.setSentence(currentKL);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });

            mViewModel.checkForComment2(second, new MoviePlayerViewModel.ISubtitleRedirectionCallback() {
                @Override
                public void onLoadSubTitle(int pos) {
                    try {
                        // The comment pager jumps without animation.
                        viewPagerComment.setCurrentItem(pos, false);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    /**
     * Loads the test list, then opens the result page when isDone is true or the test page
     * otherwise, telling either page whether any sentence is stored; both routes close this
     * screen, and a failure only shows an alert.
     */
    private void goTestPage() {
        try {
            mViewModel.loadTest(new CommonCallback.DoubleObjectCallback<ArrayList<ContentsTestTotalDataModel>, Boolean>() {
                @Override
                public void onSuccess(ArrayList<ContentsTestTotalDataModel> mTestList, Boolean isDone) {
                    if (isDone) {
                        ActivityManagerKL.goActivityLanguageTestResult(getActivity(), false, !mViewModel.getHeartSentenceList().isEmpty(), mTestList);
                        finish();
                    } else {
                        ActivityManagerKL.goActivityLanguageTest(getActivity(), true, false, mTestList, 0, !mViewModel.getHeartSentenceList().isEmpty());
                        finish();
                    }
                }

                @Override
                public void onFailed(String message) {
                    showSimpleAlertDialog(message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Resets the stored second and the video to the episode start and plays; without a player only
     * the stored second changes.
     */
    private void currentVideoPlay(){

        try {
            mViewModel.setSecond(mViewModel.getEpisode().getStart_time() / 1000);
            if (mPlayer != null) {
                mPlayer.seekTo(mViewModel.getEpisode().getStart_time() / 1000);
                mPlayer.play();
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * true shows the play icon and false the pause icon.
     */
    private void setPlayPauseButton(boolean b){
        try {
            if (b){
                imageButtonPlayOrPause.setImageResource(R.drawable.btn_play_bar_31_android);
            }else{
                imageButtonPlayOrPause.setImageResource(R.drawable.btn_pause_bar_31_android);
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }
}

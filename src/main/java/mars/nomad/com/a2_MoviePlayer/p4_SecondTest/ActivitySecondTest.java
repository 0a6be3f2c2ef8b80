/*
 * Runs a sentence test over a YouTube clip. Each page of a swipe-locked pager holds one subtitle
 * sentence, and the player is sought to that sentence's start and paused at its end. onCreate
 * builds the views, wires the listeners and reads the intent through the view model. loadData then
 * receives the episode, which starts the player, and the subtitle list, which builds the pager
 * adapter and the dot indicator. The player callbacks and the page listener share mPlayer,
 * currentState, isFirstLoaded and isComplete. A correct answer sets isComplete, so the next pause
 * at the sentence end moves to the next page, or finishes the test on the last page.
 */
package mars.nomad.com.a2_MoviePlayer.p4_SecondTest;

import android.app.Activity;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.DataModel.EpisodeTestCompleteDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.View.CustomYtPlayerUiController;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.mvvm.MoviePlayerViewModel;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.viewpager.LockableViewPager2;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter.AdapterSecondTestPager;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.callback.ISecondTestCallback;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.fragment.FragmentSecondTest;
import mars.nomad.com.a2_MoviePlayer.sentence.dialog.DialogStoreSentenceCheck;
import mars.nomad.com.c2_customview.RelativeLayout.RelativeLayoutLoading;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Size.SizeUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Drama Second Test
 */
public class ActivitySecondTest extends BaseActivity {

    // UI
    private AdapterSecondTestPager mAdapterSubSecondTestPager;
    /**
     * Set only in onReady, so it stays null until the video player is ready; currentVideoPlay
     * checks for that, the repeat click does not.
     */
    private YouTubePlayer mPlayer;
    /**
     * Holds the episode, the sentence list, the starting index and the last known playback second
     * that the pause logic compares with each sentence's end time.
     */
    private MoviePlayerViewModel mViewModel;

    /**
     * One indicator view per sentence, in pager order, so a list index equals a page position in
     * processDot.
     */
    private List<ImageView> mDotList;

    /**
     * Rebuilt by initSound, which releases any previous pool before creating a new one.
     */
    private SoundPool soundPool;
    /**
     * Sample id from the latest load call; after initSound(true) it refers to the done sound
     * rather than the answer sound.
     */
    private int soundPlay;

    /**
     * Zero until the current page is answered correctly, then 1; onPageSelected resets it, and the
     * end-of-sentence pause advances the pager only while it is positive.
     */
    private int isComplete = 0;

    private CustomYtPlayerUiController controller;

    // view
    private LockableViewPager2 viewPagerTest;
    private TextView textViewEpisodeTitle;
    private ImageButton imageButtonClose;
    private TextView textViewEpisodeViewCount;
    private RelativeLayoutLoading relativeLayoutLoading;
    private YouTubePlayerView youtubeView;
    private TextView textViewRepeat;
    private FrameLayout frameLayoutCorrectAnswer;
    private FrameLayout frameLayoutShowLanguage;
    private ImageView imageViewShowKorean;
    private TextView textViewKorean;
    private LinearLayout linearLayoutDot;


    /**
     * True while the user-language line is shown; pushed to the current fragment on every toggle
     * and on every page change.
     */
    private Boolean isShowUserLang = true;

    /**
     * Lets only the first PLAYING state after initPlayer hide the loading view and seek to the
     * starting sentence.
     */
    private Boolean isFirstLoaded = true;


    /**
     * Last state reported by the player, read by onCurrentSecond so it calls pause only while the
     * player is playing.
     */
    private PlayerConstants.PlayerState currentState;

    /**
     * The order matters: getData needs the view model created in initView, and the listeners need
     * the views found there. The sound pool must exist before a correct answer can play from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLightStatusBar(getWindow().getDecorView(), this);
        setStatusBarColor(R.color.colorBlack);

        LanguageUtil.setLanguage(getContext());

        this.mDotList = new ArrayList<>();

        initView();

        setEvent();

        getData();

        loadData();

        initSound(false);
    }

    @Override
    protected void initView() {

        // Any failure while inflating or finding views is reported, not thrown, so the later setup
        // steps run against whatever fields were assigned.
        try{
            // set view
            setContentView(R.layout.activity_second_test);

            // set viewModel
            mViewModel = ViewModelProviders.of(this).get(MoviePlayerViewModel.class);

            // initialize view
            this.viewPagerTest = findViewById(R.id.viewPagerTest);
            this.imageButtonClose = findViewById(R.id.imageButtonClose);
            this.textViewEpisodeTitle = findViewById(R.id.textViewEpisodeTitle);
            this.textViewEpisodeViewCount = findViewById(R.id.textViewEpisodeViewCount);
            this.relativeLayoutLoading = findViewById(R.id.relativeLayoutLoading);
            this.youtubeView = findViewById(R.id.youtubeView);
            this.textViewRepeat = findViewById(R.id.textViewRepeat);
            this.frameLayoutCorrectAnswer = findViewById(R.id.frameLayoutCorrectAnswer);
            this.frameLayoutShowLanguage = findViewById(R.id.frameLayoutShowLanguage);
            this.imageViewShowKorean = findViewById(R.id.imageViewShowKorean);
            this.textViewKorean = findViewById(R.id.textViewKorean);
            this.linearLayoutDot = findViewById(R.id.linearLayoutDot);

            // set ui
            viewPagerTest.setSwipeLocked(true);

        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {

        try{
            // click event : close
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    onBackPressed();
                }
            }));

            // listener : viewPager change event
            viewPagerTest.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
                // On a new page, the result overlays are cleared, the clip restarts at the new
                // sentence, the current language setting is applied to the new fragment and the
                // matching dot is highlighted.
                @Override
                public void onPageSelected(int position) {
                    isComplete = 0;

                    textViewRepeat.setVisibility(View.INVISIBLE);
                    frameLayoutCorrectAnswer.setVisibility(View.INVISIBLE);
                    currentVideoPlay();

                    FragmentSecondTest fg = (FragmentSecondTest)mAdapterSubSecondTestPager.getItem(position);
                    fg.showUserLanguage(isShowUserLang);

                    processDot(position);
                }
            });

            textViewRepeat.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Sentence times are divided by 1000 to turn them into the player's seconds;
                    // with a start of 12000 the player seeks to 12.
                    KLSubTitle target = mAdapterSubSecondTestPager.getCurrentItem(viewPagerTest.getCurrentItem());

                    ErrorController.showMessage("[DEBUG] target startTime : "+target.getStart_time());
                    // Storing the start second first means the state listener no longer sees the
                    // old end-of-sentence value when the seek briefly changes the player state.
                    mViewModel.setSecond(target.getStart_time()/1000);

                    mPlayer.seekTo(target.getStart_time()/1000);
                    mPlayer.play();
                }
            }));

            frameLayoutShowLanguage.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The selected state means the translation is hidden. Each click flips the
                    // flag, the selected state of both views and the ON/OFF label, then pushes the
                    // new flag to the visible fragment.
                    if(frameLayoutShowLanguage.isSelected()){   // show
                        isShowUserLang = true;
                        frameLayoutShowLanguage.setSelected(false);
                        imageViewShowKorean.setSelected(false);
                        textViewKorean.setText(getResources().getString(R.string.player_floating_korean) + " ON");
                    }else{  // not show
                        isShowUserLang = false;
                        frameLayoutShowLanguage.setSelected(true);
                        imageViewShowKorean.setSelected(true);
                        textViewKorean.setText(getResources().getString(R.string.player_floating_korean) + " OFF");
                    }

                    FragmentSecondTest fg = (FragmentSecondTest)mAdapterSubSecondTestPager.getItem(viewPagerTest.getCurrentItem());
                    fg.showUserLanguage(isShowUserLang);
                }
            }));
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundPool.release();
    }

    @Override
    public void onBackPressed() {
        try{
            // The positive button finishes with RESULT_OK and the negative one only closes the
            // dialog. If the dialog itself throws, the activity finishes directly, so back always
            // has a way out.
            showSimpleAlertDialog(getResources().getString(R.string.finish_two_step_content), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });
        }catch (Exception e){
            finish();

            ErrorController.showError(e);
        }
    }

    /**
     * 외부로 부터 받은 데이터를 가공 후 저장한다.
     */
    private void getData(){
        try{
            // get data

            if(!mViewModel.getData(getIntent())){
                showSimpleAlertDialog("Failed to retrieve contents data.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
            }else{
                // An episode that has a title starts with the repeat button hidden; it shows again
                // only when playback stops at a sentence end.
                if (mViewModel.getEpisode() != null){
                    if(mViewModel.getEpisode().getArabic_title() != null){
                        // non show
                        textViewRepeat.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }catch (Exception e){

            ErrorController.showError(e);
        }
    }

    /**
     * 게임을 시작하기 위해 필요한 데이터를 로드한다.
     */
    private void loadData(){

        try{
            // The view model reports through separate callbacks. Only the subtitle, episode and
            // failure callbacks act here, and the comment, related-episode and completion
            // callbacks are left empty.
            mViewModel.loadData(new MoviePlayerViewModel.IContentsCallback() {
                @Override
                public void onSubTitleList(List<KLSubTitle> core_subtitle_list) {
                    // The pages come from the view model's sentence list, not from the
                    // core_subtitle_list argument, and the dots are built from that same list, so
                    // they stay in step.
                    mAdapterSubSecondTestPager = new AdapterSecondTestPager(getSupportFragmentManager(), mViewModel.getHeartSentenceList(), new ISecondTestCallback() {
                        @Override
                        public void onCorrectAnswer(boolean success) {
                            // Marks the page answered, shows the correct overlay and plays the
                            // loaded sample. After one second it replays the sentence from its
                            // start, and reaching the end of that replay advances the pager.
                            isComplete =  1;
                            frameLayoutCorrectAnswer.setVisibility(View.VISIBLE);
                            soundPool.play(soundPlay, 1, 1, 0, 0, 1);

                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    textViewRepeat.setVisibility(View.INVISIBLE);
                                    currentVideoPlay();
                                }
                            },1000);
                        }

                        @Override
                        public void onClickedWrongAnswer() {
                            // A wrong answer does not advance; it only replays the current
                            // sentence from its start.
                            try{
                                textViewRepeat.setVisibility(View.INVISIBLE);
                                currentVideoPlay();
                            }catch (Exception e){
                                ErrorController.showError(e);
                            }
                        }
                    });

                    viewPagerTest.setAdapter(mAdapterSubSecondTestPager);

                    int subtitle_index = mViewModel.getSubtitleIndex();
                    // An index of -1 means no starting sentence was given, so the pager stays on
                    // its first page.
                    if(subtitle_index != -1){
                        viewPagerTest.setCurrentItem(subtitle_index);
                    }

                    initPageDot(mViewModel.getHeartSentenceList());

                }

                @Override
                public void onCommentList(List<CommentDataModel> comment_list) {}

                @Override
                public void onRelatedEpisodeList(List<EpisodeDataModel> related_episode_list) {}

                @Override
                public void onEpisodeCompleteData(EpisodeTestCompleteDataModel episodeTestCompleteData) {}

                @Override
                public void onEpisodeData(EpisodeDataModel episode) {

                    textViewEpisodeTitle.setText(episode.getArabic_title());
                    // The view count is grouped with English separators, so 12345 shows as "View
                    // 12,345".
                    textViewEpisodeViewCount.setText("View " + NumberFormat.getInstance(Locale.ENGLISH).format(episode.getView_cnt()));

                    // The toggle starts in the shown state, which matches the initial
                    // isShowUserLang of true.
                    textViewKorean.setText(getResources().getString(R.string.player_floating_korean) + " ON");

                    // initialize player
                    initPlayer(mViewModel.getPlayType(episode.getExternal_url()));
                }

                @Override
                public void onFailed(String message) {
                    // Failure messages ending in either of these two codes close the activity
                    // after a subscription toast; any other message is shown in an alert and the
                    // activity stays open.
                    if(message.endsWith("92") || message.endsWith("93")){
                        ErrorController.showToast(getContext(), getContext().getResources().getString(R.string.main_subscribe));
                        ActivitySecondTest.this.finish();
                    }else{
                        showSimpleAlertDialog(message);
                    }
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    private void initPlayer(KLViewModel.PLAYER_TYPE type){
        try{
            // The loading view stays up until the first PLAYING state or an error.
            startLoading(relativeLayoutLoading);

            isFirstLoaded = true;

            // Only the YOUTUBE type sets up a player here.
            if(type == KLViewModel.PLAYER_TYPE.YOUTUBE){
                // Registering the view as a lifecycle observer lets the library follow this
                // activity's lifecycle.
                getLifecycle().addObserver(youtubeView);

                youtubeView.setVisibility(View.VISIBLE);

                youtubeView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
                        super.onError(youTubePlayer, error);

                        stopLoading(relativeLayoutLoading);

                        ActivitySecondTest.this.finish();
                    }

                    @Override
                    public void onStateChange(@NotNull YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {
                        try{
                            synchronized (isFirstLoaded){
                                ErrorController.showMessage("[YouTube] state : "+ state);
                                currentState = state;

                                // PLAYING only hides the repeat button and handles the first load;
                                // every other state, such as paused, buffering or ended, goes to
                                // the end-of-sentence check below.
                                if(state == PlayerConstants.PlayerState.PLAYING){
                                    textViewRepeat.setVisibility(View.INVISIBLE);

                                    if(mViewModel.getEpisode() != null){
                                        if(isFirstLoaded){
                                            isFirstLoaded = false;

                                            stopLoading(relativeLayoutLoading);

                                            // The 300 ms delay runs the first seek after playback
                                            // has begun. The float cast keeps the fraction, so a
                                            // start of 12345 seeks to 12.345 rather than a whole
                                            // second.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    KLSubTitle target = mAdapterSubSecondTestPager.getCurrentItem(viewPagerTest.getCurrentItem());

                                                    ErrorController.showMessage("[DEBUG] target startTime : "+target.getStart_time());

                                                    youTubePlayer.seekTo((float)target.getStart_time()/1000);
                                                }
                                            },300);
                                        }
                                    }
                                }else{
                                    KLSubTitle target = mAdapterSubSecondTestPager.getCurrentItem(viewPagerTest.getCurrentItem());
                                    // Compares the last stored second with the sentence end. With
                                    // an end of 15000 and a stored second of 15, the player is
                                    // paused and the repeat button appears.
                                    if(mViewModel.getSecond() >= target.getEnd_time()/1000){
                                        mPlayer.pause();

                                        textViewRepeat.setVisibility(View.VISIBLE);

                                        // Once the current page has been answered correctly, the
                                        // last page starts the finish flow and any other page
                                        // advances; moving the pager fires onPageSelected, which
                                        // plays the next sentence.
                                        if(isComplete > 0){
                                            // complete second test
                                            if(viewPagerTest.getCurrentItem() == mAdapterSubSecondTestPager.getCount() - 1){
                                                // Reloads the pool so that soundPlay points at the
                                                // done sound before the finish popup plays it.
                                                initSound(true);

                                                // complete test and show finish second test popup
                                                showFinishSecondTestPopup();

                                            }else{
                                                viewPagerTest.setCurrentItem(viewPagerTest.getCurrentItem() + 1);
                                            }
                                        }
                                    }
                                }
                            }
                        }catch (Exception e){
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onCurrentSecond(@NotNull YouTubePlayer youTubePlayer, float second) {
                        try{
                            // The second is truncated to an int before it is stored, so 14.8 is
                            // stored as 14, and that stored value is what the state listener
                            // compares.
                            mViewModel.setSecond((int)second);

                            KLSubTitle target = mAdapterSubSecondTestPager.getCurrentItem(viewPagerTest.getCurrentItem());
                            // This comparison uses the raw float. Pausing here fires the PAUSED
                            // state, and the state listener then shows the repeat button and
                            // decides whether to advance.
                            if(second >= target.getEnd_time()/1000){

                                if(currentState == PlayerConstants.PlayerState.PLAYING){
                                    mPlayer.pause();
                                }
                            }
                        }catch (Exception e){
                            ErrorController.showError(e);
                        }
                    }

                    @Override
                    public void onReady(@NotNull YouTubePlayer youTubePlayer) {
                        super.onReady(youTubePlayer);

                        try{
                            mPlayer = youTubePlayer;


                            // Removes the short-link prefix from the episode's URL, so the rest is
                            // used as the video id.
                            String videoId = mViewModel.getEpisode().getExternal_url().replace("https://youtu.be/","");

                            ErrorController.showMessage("[DEBUG] Youtube url : "+videoId);

                            // Starts the video at 0; the first PLAYING state then moves it to the
                            // current sentence.
                            youTubePlayer.loadVideo(videoId, 0);
                        }catch (Exception e){
                            ErrorController.showError(e);
                        }
                    }
                });

            }
        }catch (Exception e){
            ErrorController.showError(e);
        }

    }

    /**
     * Restarts the current page's sentence. The stored second is reset to the sentence start
     * before seeking, so the end check does not fire again right away.
     */
    private void currentVideoPlay(){
        try{
            KLSubTitle target = mAdapterSubSecondTestPager.getCurrentItem(viewPagerTest.getCurrentItem());
            mViewModel.setSecond(target.getStart_time()/1000);

            if(mPlayer != null){
                mPlayer.seekTo(target.getStart_time()/1000);
                mPlayer.play();
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }


    /**
     * Releases any earlier pool and builds a new one, using the builder on Lollipop and later and
     * the legacy constructor otherwise. It always loads the answer sound, and when done is true it
     * also loads the done sound, so soundPlay ends up holding the done sound's id.
     */
    private void initSound(Boolean done) {
        try{
            if (soundPool != null) {
                soundPool.release();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.soundPool = new SoundPool.Builder().build();
            } else {
                soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            }

            soundPlay = this.soundPool.load(getContext(), R.raw.answer_sound, 1);

            if(done){
                soundPlay = this.soundPool.load(getContext(), R.raw.done_sound, 1);
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * indicator 생성
     */
    private void initPageDot(List<KLSubTitle> subtitleList){
        // Adds one 10 dp dot per sentence. The first dot has no left margin, and each later dot
        // gets 5 dp on both sides, so three dots take 10 + 20 + 20 = 50 dp.
        for(int i=0;i<subtitleList.size();i++) {
            ImageView imageView = new ImageView(mContext);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtil.getDpToPixel(getContext(),10), SizeUtil.getDpToPixel(getContext(),10));

            // set margin
            if(i == 0){
                params.leftMargin = 0;
            }else{
                params.leftMargin = SizeUtil.getDpToPixel(getContext(),5);
                params.rightMargin = SizeUtil.getDpToPixel(getContext(),5);
            }

            imageView.setLayoutParams(params);
            imageView.setImageResource(R.drawable.tap_pu_android);
            linearLayoutDot.addView(imageView);

            mDotList.add(imageView);
        }

        // After the dots are built, the highlight is placed on the first dot.
        processDot(0);
    }


    /**
     * indicator 처리
     */
    private void processDot(int position){
        try{
            // The dot whose list index equals the position gets the highlighted drawable and every
            // other dot gets the plain one; a position outside the list leaves every dot plain.
            if(mDotList.size() > 0){
                for(ImageView imageView : mDotList){
                    int index = mDotList.indexOf(imageView);
                    if(index == position){
                        imageView.setImageResource(R.drawable.btn_buy_nshd_android);
                    }else{
                        imageView.setImageResource(R.drawable.tap_pu_android);
                    }
                }
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * complete second test 이면 게임 완료 처리 및 단어 or 문장 저장
     */
    private void showFinishSecondTestPopup(){
        try{
            // Once the view model reports the test finished, the loaded sample plays and the
            // sentence dialog opens, using the episode's content type, the sentence list and
            // whether its test flag equals 1.
            mViewModel.finishSecondTest(new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    soundPool.play(soundPlay, 1, 1, 0, 0, 1);

                    DialogStoreSentenceCheck dialog = new DialogStoreSentenceCheck(getContext(), mViewModel.getEpisode().getContents_type(),
                            mViewModel.getHeartSentenceList(), (mViewModel.getEpisode().getIs_test() == 1), false, true, new CommonCallback.SingleObjectCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer completeClicked) {
                            // The activity closes only when the dialog reports 3; other values
                            // leave it open.
                            if(completeClicked == 3){
                                ActivitySecondTest.this.finish();
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            ErrorController.showToast(getContext(), message);
                        }
                    });
                    dialog.show();
                }

                @Override
                public void onFailed(String message) {
                    ErrorController.showToast(getContext(), message);
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }


}

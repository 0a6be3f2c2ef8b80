/*
 * Shows one language-test question, picked by position from a ViewModel shared across the
 * activity, and writes the user's answer back into that shared list. onCreateView runs initView,
 * setEvent and loadData in that order. loadData shows either a text layer (ESSAY and SHORT) or a
 * listening layer that plays a YouTube clip between the question's start and end times. Typed text
 * and tapped choices update the answer models for this index, and isSelected reports whether
 * anything was answered. Playback is driven by the host calling playCurrentVideo and stopMedia,
 * which toggle isShowing, and by the player listener, which stores the player, seeks to the start
 * and pauses at the end time.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestDataModel;
import mars.nomad.com.a0_common.mvvm.KLViewModel;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.mvvm.MoviePlayerViewModel;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Adapter.AdapterAnswer;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Callback.ILanguageTestCallback;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.mvvm.LanguageTestViewModel;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c2_customview.RelativeLayout.RelativeLayoutLoading;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Abstract.AbstractTextWatcher;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

/**
 * Overrides the BaseFragment hooks initView and setEvent and calls them itself from onCreateView,
 * so the views exist before any listener or data binding touches them.
 */
public class FragmentTest extends BaseFragment {
    private View scrollView;
    private ScrollView nestedScrollView;
    private EditText editTextInput;
    private RecyclerView recyclerViewAnswer;
    private AdapterAnswer adapterAnswer;
    /**
     * Position of this page's entry in mViewModel.getData(). It is read from the arguments in
     * onCreate and indexes both the question and its answer list everywhere below.
     */
    private int index;
    private TextView textViewQuestionNumber;
    private TextView textViewQuestionHint;
    private TextView textVIewTestContents;
    private LinearLayout linearLayoutTextQuizLayer;

    private LinearLayout linearLayoutListenQuizLayer;

    // for listen quiz
    private TextView textViewQuestionNumberForListenQuiz;
    private TextView textViewTestContentsForListenQuiz;
    private TextView textViewTimerForListenQuiz;
    private ImageView imageButtonPlayOrPause;
    private FrameLayout relativeLayoutPlayButtonForListenQuiz;
    /**
     * Stays null until the listener's onReady or first PLAYING callback assigns it. readyPlayer
     * builds a player only while it is null, and playCurrentVideo keeps polling until it is set.
     */
    private YouTubePlayer mPlayer;
    /**
     * Last state reported to onStateChange. onCurrentSecond reads it to decide between pausing and
     * resuming at the clip's end.
     */
    private PlayerConstants.PlayerState currentState;
    private AbstractYouTubePlayerListenerImpl listener = null;
    /**
     * Bound to the looper of the thread that constructs the fragment. It carries only the polling
     * retries of mPlayVideoRunnable, so stopMedia can cancel them with removeCallbacks.
     */
    private Handler handler = new Handler(Looper.myLooper());
    /**
     * Re-enters playCurrentVideo, so while mPlayer is null it reposts itself every 300 ms until
     * the player appears or stopMedia removes it.
     */
    private Runnable mPlayVideoRunnable = new Runnable() {
        @Override
        public void run() {
            playCurrentVideo();
        }
    };
    /**
     * True between playCurrentVideo and stopMedia. The delayed play in reallyPlayVideo checks it,
     * so a clip does not start after the page has been left.
     */
    private Boolean isShowing = false;
    /**
     * Becomes true once the input holds text or a choice is tapped, and false again when the text
     * is cleared. Callers read it through isSelected().
     */
    private boolean isSelected = false;
    private TextView textViewQuestionNumberForListenQuizHint;
    private MoviePlayerViewModel mViewModelPlayer;
    private YouTubePlayerView youtubeView;
    private ContentsTestDataModel data;
    private LanguageTestViewModel mViewModel;
    private ILanguageTestCallback callback;
    private LoadingDialog loadingDialog;
    private RelativeLayoutLoading relativeLayoutLoading;
    private int mPageIndex;
    /**
     * Reset to true by initPlayer and cleared on the first PLAYING state, so the initial seek to
     * the clip start happens only once per player.
     */
    private Boolean isFirstLoaded = true;

    public FragmentTest() {
    }

    /**
     * Packs the index and the callback into the argument bundle so that both survive fragment
     * recreation. The callback therefore has to be Parcelable. Any exception is logged, and the
     * fragment is still returned.
     */
    public static FragmentTest newInstance(int index, ILanguageTestCallback callback) {
        FragmentTest fragment = new FragmentTest();
        try {
            Bundle args = new Bundle();
            args.putInt("index", index);
            args.putParcelable("callback", callback);
            fragment.setArguments(args);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the arguments are missing, the exception is logged and index keeps its default of
            // 0.
            this.index = getArguments().getInt("index");
            this.callback = getArguments().getParcelable("callback");
            ErrorController.showMessage("[onCreate] : index" + this.index);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_test, container, false);

        // The order matters: setEvent and loadData dereference the views and mViewModel that
        // initView assigns. loadData also expects the shared ViewModel to be filled already.
        initView(v);
        setEvent();
        loadData();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the clip and cancels any pending play retry when the page leaves the foreground.
        // onStop and onDestroy repeat this, and repeating it is harmless.
        stopMedia();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopMedia();
    }

    @Override
    protected void initView(View v) {
        try {
            // view model
            mViewModel = ViewModelProviders.of(getActivity()).get(LanguageTestViewModel.class);
            mViewModelPlayer = ViewModelProviders.of(this).get(MoviePlayerViewModel.class);

            loadingDialog = new LoadingDialog(getContext());

            linearLayoutTextQuizLayer = v.findViewById(R.id.linearLayoutTextQuizLayer);
            textViewQuestionNumber = v.findViewById(R.id.textViewQuestionNumber);
            textViewQuestionHint = v.findViewById(R.id.textViewQuestionHint);
            textVIewTestContents = v.findViewById(R.id.textVIewTestContents);

            linearLayoutListenQuizLayer = v.findViewById(R.id.linearLayoutListenQuizLayer);
            // for listen quiz
            textViewQuestionNumberForListenQuiz = v.findViewById(R.id.textViewQuestionNumberForListenQuiz);
            textViewTestContentsForListenQuiz = v.findViewById(R.id.textViewTestContentsForListenQuiz);
            relativeLayoutPlayButtonForListenQuiz = v.findViewById(R.id.relativeLayoutPlayButtonForListenQuiz);
            textViewTimerForListenQuiz = v.findViewById(R.id.textViewTimerForListenQuiz);

            recyclerViewAnswer = v.findViewById(R.id.recyclerViewAnswer);
            editTextInput = v.findViewById(R.id.editTextInput);
            nestedScrollView = v.findViewById(R.id.nestedScrollView);
            imageButtonPlayOrPause = v.findViewById(R.id.imageButtonPlayOrPause);
            scrollView = v.findViewById(R.id.scrollView);
            textViewQuestionNumberForListenQuizHint = v.findViewById(R.id.textViewQuestionNumberForListenQuizHint);
            youtubeView = v.findViewById(R.id.youtubeView);
            relativeLayoutLoading = v.findViewById(R.id.relativeLayoutLoading);

            // recyclerview
            recyclerViewAnswer.setLayoutManager(new LinearLayoutManager(getContext()));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            editTextInput.addTextChangedListener(new AbstractTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any non-empty text counts as answered; deleting all the text marks the
                    // question unanswered again.
                    if (s.toString().length() > 0) {
                        isSelected = true;
                    } else {
                        isSelected = false;
                    }

                    // Typed text is stored only while taking the test. Every answer model of this
                    // question receives the same text, and the list is then set back on the entry.
                    if (mViewModel.isTest()) {
                        List<ContentsTestAnswerDataModel> list = new ArrayList<>();
                        for (ContentsTestAnswerDataModel model : mViewModel.getData().get(index).getAnswerList()) {
                            model.setUser_answer(editTextInput.getText().toString());
                            list.add(model);
                        }

                        mViewModel.getData().get(index).setAnswerList(list);
                    }
                }
            });

            editTextInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // On focus, reveals scrollView and scrolls nestedScrollView to the bottom;
                    // losing focus hides scrollView again.
                    if (b) {
                        scrollView.setVisibility(View.VISIBLE);
                        nestedScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    } else {
                        scrollView.setVisibility(View.GONE);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadData() {
        try {
            // Reads the question for this index; an out-of-range index throws here and the whole
            // binding is skipped after logging.
            data = mViewModel.getData().get(index).getQuestion();
            ErrorController.showMessage("[LoadData][" + index + "]" + data.toString());
            // ESSAY and SHORT use the text layer. Every other type, including LISTEN_ESSAY and
            // LISTEN_SHORT, goes to the listening branch.
            if (
                    data.getTest_type().equalsIgnoreCase("ESSAY") ||
                    data.getTest_type().equalsIgnoreCase("SHORT")

            ) {
                linearLayoutTextQuizLayer.setVisibility(View.VISIBLE);
                linearLayoutListenQuizLayer.setVisibility(View.GONE);

                // For the "arab" flavor the dot goes before the label, so index 2 shows ".Q3";
                // other flavors show "Q3.".
                if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                    textViewQuestionNumber.setText(".Q" + (index + 1));
                } else {
                    textViewQuestionNumber.setText("Q" + (index + 1) + ".");
                }
                // Inside this branch the type is already ESSAY or SHORT, so only the first two
                // cases can match.
                if (data.getTest_type().equalsIgnoreCase("ESSAY")) {
                    textViewQuestionHint.setText(getResources().getString(R.string.test_type_write_hint));
                } else if (data.getTest_type().equalsIgnoreCase("SHORT")) {
                    textViewQuestionHint.setText(getResources().getString(R.string.test_type_choose_hint));
                } else if (data.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")) {
                    textViewQuestionHint.setText(getResources().getString(R.string.test_type_listen_choose_hint));
                } else if (data.getTest_type().equalsIgnoreCase("LISTEN_SHORT")) {
                    textViewQuestionHint.setText(getResources().getString(R.string.test_type_listen_write_hint));
                }
                // The "%{empty}%" marker becomes three spaces, leaving a visible gap where the
                // blank is.
                textVIewTestContents.setText(data.getQuestion().replace("%{empty}%", "   "));

            } else {
                // Builds the player only when the question has a non-empty external URL and no
                // player exists yet.
                readyPlayer();
                linearLayoutTextQuizLayer.setVisibility(View.GONE);
                linearLayoutListenQuizLayer.setVisibility(View.VISIBLE);

                //for listen quiz
                if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                    textViewQuestionNumberForListenQuiz.setText(".Q" + (index + 1));
                } else {
                    textViewQuestionNumberForListenQuiz.setText("Q" + (index + 1) + ".");
                }

                if (data.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")) {
                    textViewQuestionNumberForListenQuizHint.setText(getResources().getString(R.string.test_type_listen_write_hint));
                } else if (data.getTest_type().equalsIgnoreCase("LISTEN_SHORT")) {
                    textViewQuestionNumberForListenQuizHint.setText(getResources().getString(R.string.test_type_listen_choose_hint));
                }
                textViewTestContentsForListenQuiz.setText(data.getQuestion().replace("%{empty}%", "   "));

                // The button's selected state is flipped first and then decides between play and
                // pause, so icon and playback move together. SingleClickListener wraps the
                // callback.
                relativeLayoutPlayButtonForListenQuiz.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                    @Override
                    public void onAction() {
                        imageButtonPlayOrPause.setSelected(!imageButtonPlayOrPause.isSelected());
                        if (imageButtonPlayOrPause.isSelected()) {
                            mPlayer.play();
                        } else {
                            mPlayer.pause();
                        }
                    }
                }));
            }

            // edittext visibility
            if ((data.getTest_type().equalsIgnoreCase("ESSAY") ||
                    data.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")) &&
                    mViewModel.isTest()
            ) {
                editTextInput.setVisibility(View.VISIBLE);
                editTextInput.requestFocus();
            } else {
                // In review mode for essay types, this builds a display list rather than editing
                // the stored one.
                List<ContentsTestAnswerDataModel> list = new ArrayList<>();
                if (
                        data.getTest_type().equalsIgnoreCase("ESSAY") ||
                        data.getTest_type().equalsIgnoreCase("LISTEN_ESSAY")
                ) {
                    // Copies answer models until one matches the user's answer, ignoring case, and
                    // stops there. With answers "cat", "dog" and user answer "dog", both are added
                    // and isCorrect becomes true.
                    boolean isCorrect = false;
                    for (ContentsTestAnswerDataModel model : mViewModel.getData().get(index).getAnswerList()) {
                        list.add(model);
                        if (model.getAnswer().equalsIgnoreCase(model.getUser_answer())) {
                            isCorrect = true;
                            break;
                        }
                    }

                    // When nothing matched, a model marked is_correct 0 is put first, built from
                    // the first answer's fields, so the wrong entry heads the list.
                    if (!isCorrect) {
                        // 틀렸으면 정답 같이 보여줘 야 한다.
                        ContentsTestAnswerDataModel model = new ContentsTestAnswerDataModel();
                        model.setType(mViewModel.getData().get(index).getAnswerList().get(0).getType());
                        model.setUser_answer(mViewModel.getData().get(index).getAnswerList().get(0).getUser_answer());
                        model.setAnswer(mViewModel.getData().get(index).getAnswerList().get(0).getUser_answer());
                        model.setIs_correct(0);
                        model.setTest_seq(mViewModel.getData().get(index).getAnswerList().get(0).getTest_seq());
                        list.add(0, model);
                    }
                }

                // For choice types nothing was added above, so the stored answer list itself is
                // handed to the adapter. It is the same list object held by the ViewModel.
                if (list.size() == 0) {
                    list = mViewModel.getData().get(index).getAnswerList();
                }

// set checked item
                if ((data.getTest_type().equalsIgnoreCase("SHORT") ||
                        data.getTest_type().equalsIgnoreCase("LISTEN_SHORT")) && list.size() > 0) {
                    ContentsTestAnswerDataModel selectedModel = null;
                    for (ContentsTestAnswerDataModel model : list) {
                        if (model.isSelected()) {
                            selectedModel = model;
                        }
                    }

                    if (selectedModel != null) {
                        for (ContentsTestAnswerDataModel model : list) {
                            model.setUser_answer(selectedModel.getAnswer_seq() + "");
                        }
                    }
                }

                // A tap writes the tapped choice's answer_seq as user_answer on all answer models
                // of this question, replaces the stored list, and marks the page as answered.
                adapterAnswer = new AdapterAnswer(getContext(), mViewModel.isTest(), list, new RecyclerViewClickListener<ContentsTestAnswerDataModel>() {
                    @Override
                    public void onItemClick(ContentsTestAnswerDataModel model) {
                        List<ContentsTestAnswerDataModel> list = new ArrayList<>();
                        for (ContentsTestAnswerDataModel model1 : mViewModel.getData().get(index).getAnswerList()) {
                            model1.setUser_answer(model.getAnswer_seq() + "");
                            list.add(model1);
                        }
                        mViewModel.getData().get(index).setAnswerList(list);
                        isSelected = true;
                    }

                });
                recyclerViewAnswer.setAdapter(adapterAnswer);

                // Starts the list view at the top of the question.
                nestedScrollView.fullScroll(View.FOCUS_UP);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Delegates to initPlayer only under the null and URL checks, so repeated calls do not add a
     * second listener. The play type comes from the player ViewModel based on the URL.
     */
    public void readyPlayer() {
        try {
            if (mPlayer == null && data != null && data.getExternal_url() != null && data.getExternal_url().length() > 0) {
                ErrorController.showMessage("STATE [readyPlayer] "+index);
                initPlayer(mViewModelPlayer.getPlayType(data.getExternal_url()));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        stopMedia();
    }

    /**
     * Shows the loading overlay and re-arms the one-time seek. Only the YOUTUBE type registers a
     * listener; any other type is only logged.
     */
    private void initPlayer(KLViewModel.PLAYER_TYPE playType) {
        try {

            startLoading(relativeLayoutLoading);

            isFirstLoaded = true;
            // init player
            if (playType == KLViewModel.PLAYER_TYPE.YOUTUBE) {
                youtubeView.setVisibility(View.VISIBLE);
                listener = new AbstractYouTubePlayerListenerImpl();

                youtubeView.addYouTubePlayerListener(listener);
            } else {
                ErrorController.showMessage("[LoadData] INIT PLAYER FAILED");
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Marks the page as showing before anything else. Until the player exists, it retries every
     * 300 ms through mPlayVideoRunnable; after that it plays at once.
     */
    public void playCurrentVideo() { // showing
        try {
            setShowing(true);
            if (mPlayer == null) {
                handler.postDelayed(mPlayVideoRunnable, 300);
            } else {
                reallyPlayVideo();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Pauses first, then seeks and plays after a short delay. Times are stored in milliseconds:
     * 65500 ms becomes second 65 through integer division.
     */
    private void reallyPlayVideo() {
        try {
            ErrorController.showMessage("[reallyPlayVideo] index : " + index);
            if (mViewModel.getData() != null) {
                final int startTimeMs = mViewModel.getData().get(index).getQuestion().getStart_time();
                final int endTimeMs = mViewModel.getData().get(index).getQuestion().getEnd_time();

                mPlayer.pause();

                final int startSecond = startTimeMs / 1000;
                final int endSecond = endTimeMs / 1000;

                // 200 ms 이후에 재생
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (getShowing()) {
                                mPlayer.seekTo(startSecond);
                                mPlayer.play();
                            }
                        } catch (Exception e) {
                            ErrorController.showError(e);
                        }
                    }
                }, 200);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Clears the showing flag, pauses any existing player, and drops a pending retry. It is safe
     * to call before the player exists.
     */
    public void stopMedia() {
        try {
            setShowing(false);
            if (mPlayer != null) {
                ErrorController.showMessage("[LoadData][" + index + "] STOPMEDIA");
                mPlayer.pause();
            }
            handler.removeCallbacks(mPlayVideoRunnable);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Reads the flag under a lock and falls back to false if the read throws.
     */
    public Boolean getShowing() {
        Boolean returnType = false;
        try {
            synchronized (isShowing) {
                returnType = isShowing;
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return returnType;
    }

    public void setShowing(Boolean isShowing) {
        try {
            synchronized (this.isShowing) {
                this.isShowing = isShowing;
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * onReady cues the video and stores the player. The PLAYING and other state changes keep the
     * play button, the clip bounds and the loading overlay in step.
     */
    private class AbstractYouTubePlayerListenerImpl extends AbstractYouTubePlayerListener {

        @Override
        public void onError(YouTubePlayer youTubePlayer, PlayerConstants.PlayerError error) {
            super.onError(youTubePlayer, error);
            // Shows the error's text in a dialog and hides the loading overlay, because no PLAYING
            // state will come to hide it.
            showSimpleAlertDialog(error.toString());
            stopLoading(relativeLayoutLoading);
        }

        @Override
        public void onStateChange(@NonNull YouTubePlayer youTubePlayer, PlayerConstants.PlayerState state) {

            try {
                synchronized (isFirstLoaded) {
                    ErrorController.showMessage("[DEBUG]initPlayer onStateChange : " + state + ", [" + index + "]");

                    currentState = state;

                    // The first PLAYING state stores the player, records the start second in the
                    // player ViewModel and seeks there. Clearing isFirstLoaded keeps later PLAYING
                    // states from seeking again.
                    if (state == PlayerConstants.PlayerState.PLAYING) {

                        imageButtonPlayOrPause.setSelected(true);

                        // seekto
                        if (mViewModel.getData().get(index).getQuestion() != null && isFirstLoaded) {
                            isFirstLoaded = false;
                            mPlayer = youTubePlayer;
                            ErrorController.showMessage("STATE [onStateChange] "+index);

                            final int startSecond = mViewModel.getData().get(index).getQuestion().getStart_time() / 1000;
                            mViewModelPlayer.setSecond(startSecond);
                            youTubePlayer.seekTo(startSecond);

                        }

                        // Hides the overlay on every PLAYING state, including those after the
                        // first.
                        stopLoading(relativeLayoutLoading);

                    } else {

                        // Any state other than PLAYING, such as paused, buffering or cued,
                        // deselects the play button.
                        imageButtonPlayOrPause.setSelected(false);


                        final int startSecond = mViewModel.getData().get(index).getQuestion().getStart_time() / 1000;
                        final int endSecond = mViewModel.getData().get(index).getQuestion().getEnd_time() / 1000;
                        // Once the last recorded second has reached the end, this rewinds to the
                        // start so the next play replays the clip. For example, start 30000 and
                        // end 45000 give seconds 30 and 45; stopping at 45 seeks back to 30.
                        if (mViewModelPlayer.getSecond() >= endSecond) {
                            mViewModelPlayer.setSecond(startSecond);
                            youTubePlayer.seekTo(startSecond);

                            if (isFirstLoaded) {
                                youTubePlayer.play();
                            }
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

            ErrorController.showMessage("[" + index + "] onPlaybackRateChange");

        }

        /**
         * Runs on each progress tick. It stores the whole second and, at or past the end second,
         * pauses a playing clip or resumes a stopped one.
         */
        @Override
        public void onCurrentSecond(@NonNull YouTubePlayer youTubePlayer, float second) {

            try {

                final int now = (int) second;
                mViewModelPlayer.setSecond(now);

                // The end time is divided as an integer, so an end of 45900 ms is compared against
                // 45 while second keeps its fraction.
                if (second >= mViewModel.getData().get(index).getQuestion().getEnd_time() / 1000) {
                    if (currentState == PlayerConstants.PlayerState.PLAYING) {
                        mPlayer.pause();
                        youTubePlayer.pause();

                        imageButtonPlayOrPause.setSelected(false);
                    } else {
                        mPlayer.play();
                        youTubePlayer.play();
                        imageButtonPlayOrPause.setSelected(true);
                    }
                }
            } catch (Exception e) {
                ErrorController.showError(e);
            }
        }

        @Override
        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
            super.onReady(youTubePlayer);

            // Stores the player as soon as it is ready, so playCurrentVideo's polling can stop.
            try {
                mPlayer = youTubePlayer;

                // load data
                String videoId = mViewModel.getData().get(index).getQuestion().getExternal_url().replace("https://youtu.be/", "");
                mPlayer.cueVideo(videoId, 0);
                ErrorController.showMessage("STATE [onReady] "+index);

            } catch (Exception e) {
                ErrorController.showError(e);
            }
        }
    }
}

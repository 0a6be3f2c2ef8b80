/*
 * Shows the outcome of a finished language test: the score, the question total, optionally the
 * user's level, and a list of questions that reopens the test screen at a chosen item. onCreate
 * runs in a fixed order. initView gets the LanguageTestResultViewModel and binds views, setEvent
 * attaches click handlers, getData loads the launching Intent into the view model, and
 * loadContents fills the views from it. The view model is the shared state, and handlers read
 * data, isLevelTest and isSecondTest from it rather than keeping copies. onActivityResult passes
 * results to the view model, which can call back to rerun loadContents.
 */
package mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.Adapter.AdapterTestResult;
import mars.nomad.com.a2_MoviePlayer.p3_LanguageTestResult.mvvm.LanguageTestResultViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class ActivityLanguageTestResult extends BaseActivity {
    /****************************************************************************************************
     * global variable
     ****************************************************************************************************/

    private AdapterTestResult mAdapter;
    /**
     * Obtained through ViewModelProviders, so it is scoped to this activity and kept across
     * configuration changes.
     */
    private LanguageTestResultViewModel mViewModel;

    /****************************************************************************************************
     * view variable
     ****************************************************************************************************/

    private RelativeLayout relativeLayoutBack;
    private TextView textViewTitle;
    private TextView textViewAnswerCount;
    private TextView textViewQuestionTotalCount;
    private TextView textViewLevel;
    private TextView textViewGoNextStep;
    private RecyclerView recyclerViewAnswer;
    private RelativeLayout relativeLayoutReviewTest;
    private LinearLayout linearLayoutLevelLayer;
    private FrameLayout frameLayoutButtonArea;

    /****************************************************************************************************
     * life cycle
     ****************************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before initView, so it takes effect before the layout is inflated.
        LanguageUtil.setLanguage(getContext());
        initView();
        setEvent();
        // getData must follow initView, which creates mViewModel, and come before loadContents,
        // which reads the data it stores.
        getData();
        setLightStatusBar(getWindow().getDecorView(), ActivityLanguageTestResult.this);
        loadContents();
    }

    /****************************************************************************************************
     * view controller
     ****************************************************************************************************/

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_language_test_result);
            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(LanguageTestResultViewModel.class);
            relativeLayoutBack = findViewById(R.id.relativeLayoutBack);
            textViewTitle = findViewById(R.id.textViewTitle);
            recyclerViewAnswer = findViewById(R.id.recyclerViewAnswer);
            textViewQuestionTotalCount = findViewById(R.id.textViewQuestionTotalCount);
            textViewAnswerCount = findViewById(R.id.textViewAnswerCount);
            relativeLayoutReviewTest = findViewById(R.id.relativeLayoutReviewTest);
            linearLayoutLevelLayer = findViewById(R.id.linearLayoutLevelLayer);
            textViewLevel = findViewById(R.id.textViewLevel);
            textViewGoNextStep = findViewById(R.id.textViewGoNextStep);
            frameLayoutButtonArea = findViewById(R.id.frameLayoutButtonArea);

            // recycler view
            recyclerViewAnswer.setLayoutManager(new LinearLayoutManager(getContext()));
            disableRecyclerViewFlickering(recyclerViewAnswer);

            // set layout
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                // The "arab" flavor lays out the button area right to left and other flavors use
                // left to right, so the button order is mirrored.
                frameLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                frameLayoutButtonArea.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }  catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutBack.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            relativeLayoutReviewTest.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Reopens the test screen with the same data and flags, passing true and
                    // position 0, then finishes so this result screen isn't left behind it.
                    ActivityManagerKL.goActivityLanguageTest(getActivity(), true, mViewModel.isLevelTest(), mViewModel.getData(), 0, mViewModel.isSecondTest());
                    finish();
                }
            }));

            textViewGoNextStep.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Starts the second test for the first question's episode; the button is
                    // clickable only when loadContents made it visible.
                    ActivityManagerKL.goActivitySecondTest(getActivity(), mViewModel.getData().get(0).getEpisodeDataModel().getEpisode_seq());
                    finish();
                }
            }));
        }  catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /****************************************************************************************************
     * method
     ****************************************************************************************************/

    private void getData() {
        try {
            // finish() only schedules closing, so onCreate still goes on to loadContents, whose
            // own try/catch handles what fails there.
            if (!mViewModel.getData(getIntent())) {
                ErrorController.showToast(getContext(), "failed to load contents");
                finish();
            }
        }  catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadContents() {
        try {
            // go next step
            if (!KLConstants.TYPE_LECTURE.equals(mViewModel.getData().get(0).getEpisodeDataModel().getContents_type())) {
                if (mViewModel.isSecondTest()) {
                    textViewGoNextStep.setVisibility(View.VISIBLE);
                } else {
                    textViewGoNextStep.setVisibility(View.INVISIBLE);
                }
            } else {
                textViewGoNextStep.setVisibility(View.INVISIBLE);
            }

            // level
            if (mViewModel.isLevelTest()) {
                // For a level test the profile is fetched asynchronously. On success the level
                // panel replaces the next-step button and hides it, even if the check above showed
                // it.
                mViewModel.getUserProfile(new CommonCallback.SingleObjectCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean object) {
                        linearLayoutLevelLayer.setVisibility(View.VISIBLE);
                        textViewGoNextStep.setVisibility(View.INVISIBLE);

                        // Falls back to "LV 0" when the stored level fails the non-null check.
                        if (StringChecker.isStringNotNull(MyInfoDb.getInstance().getUserInfoData().getUser_level())) {
                            textViewLevel.setText(MyInfoDb.getInstance().getUserInfoData().getUser_level());
                        } else {
                            textViewLevel.setText("LV " + "0");
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        showSimpleAlertDialog(msg);
                    }
                });
            }

            // Uses the first question's episode, so data must be non-empty here; an empty list
            // throws into the catch before the adapter is set.
            textViewTitle.setText(mViewModel.getData().get(0).getEpisodeDataModel().getArabic_title());
            // The answer count arrives through a callback, and the total, the size of data, is set
            // at the same moment so both numbers appear together.
            mViewModel.getAnswerCount(new CommonCallback.SingleObjectCallback<Integer>() {
                @Override
                public void onSuccess(Integer object) {
                    textViewAnswerCount.setText(object + "");
                    textViewQuestionTotalCount.setText(mViewModel.getData().size() + "");
                }

                @Override
                public void onFailed(String msg) {
                    ErrorController.showToast(getContext(), msg);
                }
            });

            // set recycler view adapter
            mAdapter = new AdapterTestResult(getContext(), mViewModel.getData(), new CommonCallback.SingleObjectCallback<Integer>() {
                @Override
                public void onSuccess(Integer object) {
                    // The adapter's Integer is forwarded as the position argument, with false
                    // where the review button passes true.
                    ActivityManagerKL.goActivityLanguageTest(getActivity(), false, mViewModel.isLevelTest(), mViewModel.getData(), object, mViewModel.isSecondTest());
                }

                @Override
                public void onFailed(String msg) {
                    showSimpleAlertDialog(msg);
                }
            });
            // Each call builds a new adapter, so a rerun from onActivityResult replaces the
            // previous list contents.
            recyclerViewAnswer.setAdapter(mAdapter);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /****************************************************************************************************
     * activity listener
     ****************************************************************************************************/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The base call runs first; the view model then receives the result and, through the
        // callback, can rerun loadContents to redraw from its data.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            mViewModel.onActivityResult(requestCode, resultCode, data, new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    loadContents();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

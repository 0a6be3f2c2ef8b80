/*
 * Runs a paged language test: the question list is read from the launching Intent into
 * LanguageTestViewModel, each question becomes a FragmentTest page through AdapterTestPager, and
 * the progress bar, page counter and Next/Done label follow the pager. In test mode swiping stays
 * locked, so pages change only through the Next button or Back, and Next will not advance until
 * the current question's first answer holds a user answer. On the last test page Next saves
 * through the view model and opens the result screen. Outside test mode swiping is unlocked and
 * the last Next simply closes the screen. Every page change plays the selected page's video and
 * stops the rest.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestAnswerDataModel;
import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Adapter.AdapterTestPager;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Callback.ILanguageTestCallback;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.mvvm.LanguageTestViewModel;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.viewpager.LockableViewPager2;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractPageChangeListener;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;

public class ActivityLanguageTest extends BaseActivity {

    private LanguageTestViewModel mViewModel;

    private RelativeLayout relativeLayoutBack;
    private TextView textViewTitle;
    private ProgressBar progressPageNumber;
    private TextView textViewCurrentPage;
    private TextView textViewMax;
    private LockableViewPager2 viewPagerTest;
    private TextView textViewNext;

    /**
     * Built in loadViewPager, after setEvent has registered the page listener, so the listener
     * reads this field only when a page is selected.
     */
    private AdapterTestPager mAdapterPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtil.setLanguage(getContext());

        // initView must come first because setEvent and getData use the views and mViewModel it
        // assigns, and getData must fill the view model before loadViewPager sizes the pager from
        // its list.
        initView();
        setEvent();
        getData();

        setLightStatusBar(getWindow().getDecorView(), ActivityLanguageTest.this);

        loadViewPager();
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_language_test);

            mContext = ActivityLanguageTest.this;
            mViewModel = ViewModelProviders.of(ActivityLanguageTest.this).get(LanguageTestViewModel.class);

            relativeLayoutBack = findViewById(R.id.relativeLayoutBack);
            textViewTitle = findViewById(R.id.textViewTitle);
            progressPageNumber = findViewById(R.id.progressPageNumber);
            textViewCurrentPage = findViewById(R.id.textViewCurrentPage);
            textViewMax = findViewById(R.id.textViewMax);
            viewPagerTest = findViewById(R.id.viewPagerTest);
            textViewNext = findViewById(R.id.textViewNext);

            // Locked by default here; loadViewPager unlocks it only when the view model reports
            // non-test mode.
            viewPagerTest.setSwipeLocked(true);
        } catch (Exception e) {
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

            textViewNext.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    try {
                        int nextPosition = viewPagerTest.getCurrentItem() + 1;

                        BehaviorUtil.hideKeyboard(getCurrentFocus(), getContext());

                        // Test mode gates each step on an answer; the else branch below moves
                        // forward freely.
                        if (mViewModel.isTest()) {
                            // 테스트모드
                            if (StringChecker.isStringNotNull(mViewModel.getData().get(viewPagerTest.getCurrentItem()).getAnswerList().get(0).getUser_answer())) {
                                // The current index plus one is compared with the page count: with
                                // 5 pages, index 3 moves to 4 and relabels to Done, while index 4
                                // gives 5 < 5, false, so the test is saved.
                                if ((viewPagerTest.getCurrentItem() + 1) < viewPagerTest.getAdapter().getCount()) {
                                    viewPagerTest.setCurrentItem(nextPosition);
                                    displayNextText(nextPosition);
                                } else {

                                    // Done일 경우임.
                                    if (mViewModel.isTest()) {
                                        startLoading();

                                        // Saving is asynchronous; stopLoading runs in both
                                        // outcomes so the spinner is cleared either way. On
                                        // success the level-test flag, second-test flag and full
                                        // data go to the result screen and this screen finishes;
                                        // on failure the user stays on the last page and can press
                                        // Done again.
                                        mViewModel.saveTest(new NSCallback.SingleObjectCallback<Boolean>() {
                                            @Override
                                            public void onSuccess(Boolean data) {
                                                stopLoading();
                                                ActivityManagerKL.goActivityLanguageTestResult(getActivity(), mViewModel.isLevelTest(), mViewModel.hasSecondTest(), mViewModel.getData());
                                                finish();
                                            }

                                            @Override
                                            public void onFailed(String message) {
                                                stopLoading();
                                                showSimpleAlertDialog(message);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            } else {
                                // Shown when the current question's first answer has no user
                                // answer according to StringChecker; the page does not change.
                                showSimpleAlertDialog(getResources().getString(R.string.common_select_item));
                            }
                        } else {
                            if ((viewPagerTest.getCurrentItem() + 1) < viewPagerTest.getAdapter().getCount()) {
                                viewPagerTest.setCurrentItem(nextPosition);
                                displayNextText(nextPosition);
                            } else {
                                finish();
                            }
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }));

            final Handler mHandler = new Handler(Looper.myLooper());

            viewPagerTest.addOnPageChangeListener(new AbstractPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // position is zero-based while the bar and label count from one; the bar's
                    // maximum is the question count set in loadViewPager.
                    progressPageNumber.setProgress(position + 1);
                    textViewCurrentPage.setText((position + 1) + "");

                    // Plays the selected page's video and stops every other page's media.
                    mAdapterPager.playVideo(position);
                }

            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
        try {
            // When the view model cannot read its data from the Intent, the dialog closes the
            // screen once dismissed.
            if (!mViewModel.getData(getIntent())) {
                showSimpleAlertDialog("Failed to get data.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        finish();
                    }
                });
            } else {
                // The title comes from the first question's episode, so an empty list throws here
                // and is passed to ErrorController.
                textViewTitle.setText(mViewModel.getData().get(0).getEpisodeDataModel().getArabic_title());
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    private void loadViewPager() {
        try {
            // Focus changes reported by pages are received but ignored.
            mAdapterPager = new AdapterTestPager(getSupportFragmentManager(), mViewModel.getData(), new ILanguageTestCallback() {
                @Override
                public void onEditFocus(boolean isFocus) {
                }
            });

            viewPagerTest.setAdapter(mAdapterPager);

            // The start position is applied 500 ms later, after the adapter is attached.
            viewPagerTestPost();

            if (!mViewModel.isTest()) {
                viewPagerTest.setSwipeLocked(false);
            }

            progressPageNumber.setMax(mViewModel.getData().size());
            // getIndex is the zero-based starting question, shown one-based like onPageSelected
            // does.
            progressPageNumber.setProgress(mViewModel.getIndex() + 1);
            textViewCurrentPage.setText((mViewModel.getIndex() + 1) + "");

            textViewMax.setText(mViewModel.getData().size() + "");

            displayNextText(mViewModel.getIndex());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void viewPagerTestPost() {
        try {
            viewPagerTest.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // At index 0 the pager is already on that page, so no page change fires
                        // and the video must be started directly; any other index jumps there
                        // without animation, and the resulting onPageSelected plays its video.
                        if (mViewModel.getIndex() == 0) {
                            mAdapterPager.playVideo(0);
                        } else {
                            viewPagerTest.setCurrentItem(mViewModel.getIndex(), false);
                        }
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            }, 500);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void displayNextText(int position) {
        try {

            // Next unless position is the last page: with 5 pages, positions 0 to 3 show Next and
            // position 4 shows Done.
            if ((position + 1) < viewPagerTest.getAdapter().getCount()) {
                textViewNext.setText(getResources().getString(R.string.test_next));
            } else {
                textViewNext.setText(getResources().getString(R.string.test_done));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // In test mode Back steps one page back and leaves only from the first page;
        // setCurrentItem updates the current item before displayNextText reads it, so the label
        // turns back to Next. Outside test mode Back leaves from any page.
        if (mViewModel.isTest()) {
            if (viewPagerTest.getCurrentItem() == 0) {
                super.onBackPressed();
            } else {
                viewPagerTest.setCurrentItem(viewPagerTest.getCurrentItem() - 1);
                displayNextText(viewPagerTest.getCurrentItem());
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }
}

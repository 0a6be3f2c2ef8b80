/*
 * Supplies one FragmentTest page per entry in the test data list, creating all fragments in the
 * constructor and keeping them in mFragmentList so pages can be reached by position. Each fragment
 * is given only its index and the shared callback, not its data item. isAnswerSelected and
 * playVideo work on that list, which instantiateItem keeps aimed at the instances the pager really
 * shows.
 */
package mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsTestData.ContentsTestTotalDataModel;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Callback.ILanguageTestCallback;
import mars.nomad.com.a2_MoviePlayer.p2_LanguageTest.Fragment.FragmentTest;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterTestPager extends FragmentStatePagerAdapter {

    private List<FragmentTest> mFragmentList = new ArrayList<>();

    public AdapterTestPager(@NonNull FragmentManager fm, ArrayList<ContentsTestTotalDataModel> dataList, ILanguageTestCallback callback) {
        // With this behaviour only the current page reaches the resumed state; other pages stay no
        // further than started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        try {
            for (int i = 0; i < dataList.size(); i++) {
                // Each page gets its zero-based position, matching its index in the data list.
                mFragmentList.add(FragmentTest.newInstance(i, callback));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // a screen made again shows the fragments restored from its saved state: keep those
        FragmentTest fragment = (FragmentTest) super.instantiateItem(container, position);
        // After this swap, playVideo and isAnswerSelected reach the restored instance instead of
        // the one built in the constructor.
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // Equals the data list size, since exactly one fragment was added per entry.
        return mFragmentList.size();
    }

    /**
     * An out-of-range position is reported to ErrorController and read as not selected.
     */
    public boolean isAnswerSelected(int position) {
        boolean result = false;

        try {
            FragmentTest fragment = mFragmentList.get(position);

            result = fragment.isSelected();
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return result;
    }

    public void playVideo(int position) {
        try {
            // With 3 pages and position 1, pages 0 and 2 are stopped and page 1 plays; a position
            // outside the list stops every page.
            for (int i = 0; i < mFragmentList.size(); i++) {
                if (i == position) {
                    mFragmentList.get(i).playCurrentVideo();
                } else {
                    mFragmentList.get(i).stopMedia();
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

/*
 * Builds one FragmentSecondTest per subtitle entry in the constructor, so the pager's page count
 * is the size of that list and getItem only indexes prebuilt fragments. When the base adapter
 * hands back a page, possibly one restored from saved state, instantiateItem stores that instance
 * in place of the prebuilt one and gives it this adapter's callback. getCurrentItem reads the
 * subtitle list itself and returns null when the position cannot be read.
 */
package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.callback.ISecondTestCallback;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.fragment.FragmentSecondTest;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterSecondTestPager extends FragmentStatePagerAdapter {

    private List<FragmentSecondTest> mFragmentList = new ArrayList<>();
    private List<KLSubTitle> mList = new ArrayList<KLSubTitle>();
    private ISecondTestCallback mCallback;

    public AdapterSecondTestPager(@NonNull FragmentManager fm, List<KLSubTitle> param, ISecondTestCallback callback) {
        // With this behaviour only the page on screen is moved to the resumed state; the other
        // pages stay no further than started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        try {
            mList = param;
            mCallback = callback;
            for (int i = 0; i < param.size(); i++) {
                mFragmentList.add(FragmentSecondTest.newInstance(param.get(i), callback));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt fragment for the position, or the restored one that instantiateItem
        // has put in its slot.
        return mFragmentList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // a screen made again shows the fragments restored from its saved state, whose callback reaches no live screen:
        // keep those, with this screen's callback
        FragmentSecondTest fragment = (FragmentSecondTest) super.instantiateItem(container, position);
        fragment.setCallback(mCallback);
        // The list now points at the instance actually on screen, so later getItem calls for this
        // position return it.
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    /**
     * A position outside the list throws inside the try, is logged, and null is returned.
     */
    public KLSubTitle getCurrentItem(int position) {
        KLSubTitle kl = null;
        try {
            kl = mList.get(position);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return kl;
    }
}

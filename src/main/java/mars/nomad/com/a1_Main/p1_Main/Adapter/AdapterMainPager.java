/*
 * Builds the main screen's four pager pages and their tab titles, and relays refresh requests to
 * those pages. The constructor fills the page list and title array index by index, so page i is
 * shown under title i. The pager reads pages and titles through getItem, getCount and
 * getPageTitle, while update, updateAll-style refreshes and profile reloads are forwarded to the
 * stored fragments.
 */
package mars.nomad.com.a1_Main.p1_Main.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.Value.KLConstants;
import mars.nomad.com.a0_common.View.FragmentKLBase;
import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p2_MyTab.FragmentMyTab;
import mars.nomad.com.a1_Main.p3_VideoTab.FragmentVideoTab;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterMainPager extends FragmentStatePagerAdapter {
    /**
     * Holds one title per page, in the same order as mFragmentList; an entry stays null if the
     * constructor throws before reaching it.
     */
    private String[] title = new String[4];
    private List<FragmentKLBase> mFragmentList = new ArrayList<>();

    public AdapterMainPager(@NonNull FragmentManager fm, Context context) {
        super(fm);
        try {
            // Index 0 is the My tab, and updateProfile depends on it staying first; indexes 1 to 3
            // are video tabs that differ only by the type constant passed in.
            mFragmentList.add(FragmentMyTab.newInstance());
            mFragmentList.add(FragmentVideoTab.newInstance(KLConstants.TYPE_CONTENTS));
            mFragmentList.add(FragmentVideoTab.newInstance(KLConstants.TYPE_LECTURE));
            mFragmentList.add(FragmentVideoTab.newInstance(KLConstants.TYPE_MY_LECTURE));
            title[0] = context.getResources().getString(R.string.common_my);
            title[1] = context.getResources().getString(R.string.common_class);
            title[2] = context.getResources().getString(R.string.common_lecture);
            title[3] = context.getResources().getString(R.string.common_my_lecture);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the list, so if the constructor throws partway the pager shows only
        // the pages added before the failure.
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    /**
     * Refreshes only the page at position; an out-of-range position is caught and reported instead
     * of thrown.
     */
    public void update(int position) {
        try {
            mFragmentList.get(position).update();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void update() {
        try {
            for (int i = 0; i < mFragmentList.size(); i++) {
                // Calls updateAll on every page, not update, so each page gets its full refresh.
                mFragmentList.get(i).updateAll();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void updateProfile() {
        try {
            mFragmentList.get(0).updateProfile();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

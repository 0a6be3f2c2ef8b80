/*
 * Supplies the level pages of the contents tab to a ViewPager. The constructor builds seven
 * FragmentVideoListPager pages, one per lecture level string, all sharing the same type and
 * purchase flag. Page titles are the same level strings in the same order, kept in a parallel
 * array. update and updateAll forward refresh requests to the held fragments and report any
 * exception through ErrorController instead of throwing it.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a1_Main.R;
import mars.nomad.com.a1_Main.p3_VideoTab.SubFragment.FragmentVideoListPager;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterContentsListPager extends FragmentStatePagerAdapter {

    private List<FragmentVideoListPager> mFragmentList;
    /**
     * Parallel to mFragmentList: index i titles page i, so both must keep the same length and
     * order. getCount follows the list, while getPageTitle indexes this array.
     */
    private String[] title = new String[7];

    public AdapterContentsListPager(@NonNull FragmentManager fm, String type, Boolean isMustPurchase, Context context) {
        super(fm);
        mFragmentList = new ArrayList<>();
        // Each page is given its level as the localized string itself, which is the same text used
        // as its title below.
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_ALL), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_0), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_1), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_2), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_3), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_4), type, isMustPurchase));
        mFragmentList.add(FragmentVideoListPager.newInstance(context.getResources().getString(R.string.LECTURE_LEVEL_5), type, isMustPurchase));

        title[0] = context.getResources().getString(R.string.LECTURE_LEVEL_ALL);
        title[1] = context.getResources().getString(R.string.LECTURE_LEVEL_0);
        title[2] = context.getResources().getString(R.string.LECTURE_LEVEL_1);
        title[3] = context.getResources().getString(R.string.LECTURE_LEVEL_2);
        title[4] = context.getResources().getString(R.string.LECTURE_LEVEL_3);
        title[5] = context.getResources().getString(R.string.LECTURE_LEVEL_4);
        title[6] = context.getResources().getString(R.string.LECTURE_LEVEL_5);

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in the constructor rather than a fresh one, so the list holds
        // the same objects that update and updateAll call.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }


    public void update(int position) {
        try {
            // A position outside 0 to 6 throws inside the try and is only reported.
            mFragmentList.get(position).update();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void updateAll() {
        try {
            // The try wraps the whole loop, so an exception from one page stops every page after
            // it from being updated.
            for (int i = 0; i < mFragmentList.size(); i++) {
                mFragmentList.get(i).updateAll();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

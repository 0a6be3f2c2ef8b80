/*
 * Builds one FragmentVideoList page for each level, all sharing the same type and subType. Each
 * page gets a callback that refreshes every page when fired, so a change made on one level shows
 * on the others too.
 */
package mars.nomad.com.a1_Main.p3_VideoTab.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a1_Main.p3_VideoTab.Callback.ISubscribeCallback;
import mars.nomad.com.a1_Main.p3_VideoTab.SubFragment.FragmentVideoList;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterVideoListPager extends FragmentStatePagerAdapter {

    private List<FragmentVideoList> mFragmentList;

    public AdapterVideoListPager(@NonNull FragmentManager fm, String type, String subType, List<String> levels) {
        super(fm);
        mFragmentList = new ArrayList<>();
        for (String level : levels) {
            // The callback reads mFragmentList when it runs, not when it is created, so it reaches
            // all pages, including the one that fired it.
            mFragmentList.add(FragmentVideoList.newInstance(type, subType, level, new ISubscribeCallback() {
                @Override
                public void onUpdate() {
                    for (FragmentVideoList fragment : mFragmentList) {
                        fragment.update();
                    }
                }
            }));
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void update(int position) {
        try {
            // An invalid position throws inside the try and is only reported.
            mFragmentList.get(position).update();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

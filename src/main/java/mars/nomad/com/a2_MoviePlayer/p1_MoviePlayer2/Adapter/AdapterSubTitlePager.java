/*
 * feeds a pager with one FragmentSubtitle per subtitle entry, each built up front in the
 * constructor. instantiateItem swaps each list entry for the fragment the pager really shows, so
 * changeLanguage, which pushes a language index to every fragment in the list, reaches the pages
 * on screen even after they are restored. getCurrentItem gives the subtitle model behind a page.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Fragment.FragmentSubtitle;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterSubTitlePager extends FragmentStatePagerAdapter {

    private List<FragmentSubtitle> mFragmentList;
    private List<KLSubTitle> mList;
    /**
     * last index passed to changeLanguage
     */
    private int type;

    public AdapterSubTitlePager(@NonNull FragmentManager fm, List<KLSubTitle> list) {
        super(fm);
        try {
            mFragmentList = new ArrayList<>();
            mList = new ArrayList<>();
            mList = list;

            for (int i = 0; i < list.size(); i++) {
                mFragmentList.add(FragmentSubtitle.newInstance(list.get(i)));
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
        FragmentSubtitle fragment = (FragmentSubtitle) super.instantiateItem(container, position);
        // without this the list could hold the fresh fragments while the restored ones are
        // displayed, and setType in changeLanguage would miss the visible pages
        mFragmentList.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    public void changeLanguage(int position) {
        try {
            type = position;
            for (FragmentSubtitle f : mFragmentList) {
                f.setType(position);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public KLSubTitle getCurrentItem(int position) {
        KLSubTitle item = null;
        try {
            // an index outside the list is caught and logged, and null is returned
            item = mList.get(position);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return item;
    }
}

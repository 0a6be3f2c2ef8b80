package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter;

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

    public AdapterSecondTestPager(@NonNull FragmentManager fm, List<KLSubTitle> param, ISecondTestCallback callback) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        try {
            mList = param;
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
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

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

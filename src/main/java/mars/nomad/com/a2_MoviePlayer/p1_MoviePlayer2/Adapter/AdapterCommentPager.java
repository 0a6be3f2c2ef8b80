/*
 * feeds a pager with one FragmentComment per comment: every fragment is built up front in the
 * constructor, getItem hands back the prebuilt one, and the page count is the number built.
 * getCurrentItem gives the comment model behind a page.
 */
package mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.CommentDataModel;
import mars.nomad.com.a2_MoviePlayer.p1_MoviePlayer2.Fragment.FragmentComment;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterCommentPager extends FragmentStatePagerAdapter {

    private List<FragmentComment> mFragmentList;
    private List<CommentDataModel> mList;

    public AdapterCommentPager(@NonNull FragmentManager fm, List<CommentDataModel> list) {
        super(fm);
        try {
            mFragmentList = new ArrayList<>();
            mList = new ArrayList<>();
            // keeps the caller's list itself, replacing the empty list made just above; a null
            // list makes the loop throw, which is logged and leaves zero pages
            mList = list;

            for (int i = 0; i < list.size(); i++) {
                mFragmentList.add(FragmentComment.newInstance(list.get(i)));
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

    public CommentDataModel getCurrentItem(int position) {
        CommentDataModel item = null;
        try {
            // an index outside the list is caught and logged, and null is returned
            item = mList.get(position);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return item;
    }
}

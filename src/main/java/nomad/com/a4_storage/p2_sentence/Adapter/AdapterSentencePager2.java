/*
 * Cuts a subtitle list into runs of five in order and builds one FragmentSentencePager2 for each
 * run up front in the constructor. The pager reads pages and their number straight from that list.
 * getListCount returns the subtitle count of one page by asking its fragment for its data.
 */
package nomad.com.a4_storage.p2_sentence.Adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.p2_sentence.Fragment.FragmentSentencePager2;

public class AdapterSentencePager2 extends FragmentStatePagerAdapter {

    private List<FragmentSentencePager2> mFragmentList = new ArrayList<>();

    public AdapterSentencePager2(@NonNull FragmentManager fm, List<KLSubTitle> list) {
        super(fm);
        try {

            /*
             * viewPager 정의
             * --------------------------------------
             * 한 페이지에 보여지는 서브타이틀 개수는 5개
             * 따라서 5개씩 서브타이틀 리스트를 정의하여, fragment 를 만들어준다.
             */

            ArrayList<KLSubTitle> resultList = new ArrayList<>();
            // Example: 7 subtitles make two pages holding 5 and 2 items; with no subtitles there
            // are no pages and getCount returns 0.
            for (int i = 0; i < list.size(); ++i) {
                if (resultList.size() < 5) {

                    resultList.add(list.get(i));
                } else {

                    // When the current run already holds five, it becomes a page and the item at i
                    // opens a new run.
                    mFragmentList.add(FragmentSentencePager2.newInstance(resultList));
                    resultList = new ArrayList<>();
                    resultList.add(list.get(i));
                }
            }

            // The unfinished last run is kept as the final page, so no subtitle is dropped.
            if (resultList.size() > 0) {
                mFragmentList.add(FragmentSentencePager2.newInstance(resultList));
            }

        } catch (Exception ex) {
            ErrorController.showError(ex);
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

    /**
     * pager 안의 리스트 카운트
     */
    public int getListCount(int position){

        int result = 0;

        try {
            // The fragment's list is only set in its onCreate; until then, or for a page index out
            // of range, the error is logged and the count is 0.
            result = mFragmentList.get(position).getData().size();
        }catch (Exception ex){
            ErrorController.showError(ex);
        }

        return result;
    }
}

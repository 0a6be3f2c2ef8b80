/*
 * Shows one page of subtitles as a vertical list, and a tap on a subtitle opens the movie player
 * for it. newInstance stores the page's list in the fragment arguments under "list", and onCreate
 * reads it back into the list field. The field must be set before onCreateView runs, which then
 * inflates the layout, finds the RecyclerView and binds an AdapterSentenceItem over the list.
 * getData exposes the same list so the pager adapter can count a page's subtitles.
 */
package nomad.com.a4_storage.p2_sentence.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p2_sentence.Adapter.AdapterSentenceItem;

public class FragmentSentencePager extends BaseFragment {

    // ============================================================================================
    // Variable =========================================================================== START
    // ============================================================================================

    private ArrayList<KLSubTitle> list;

    // 레이아웃
    private FrameLayout frameLayoutCell;
    /**
     * Given its vertical layout manager in initView and its adapter in loadData.
     */
    private RecyclerView recyclerViewSentenceList;

    // 로딩
    private LoadingDialog loading;


    // ============================================================================================
    // Variable =============================================================================== END
    // ============================================================================================


    // ============================================================================================
    // Base =============================================================================== START
    // ============================================================================================


    /**
     * 생성자
     */
    public static FragmentSentencePager newInstance(ArrayList<KLSubTitle> list) {

        // The list goes into the arguments instead of a field, so it comes back when the system
        // recreates the fragment; taking an ArrayList is what lets it be stored as a Serializable.
        FragmentSentencePager fragment = new FragmentSentencePager();

        try {

            Bundle args = new Bundle();
            // This key must match the one read back in onCreate.
            args.putSerializable("list", list);
            fragment.setArguments(args);

        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // Unchecked cast back to the stored list; if the arguments are missing, the exception
            // is logged, list stays null, and loadData later fails and logs too, leaving the page
            // empty.
            list = (ArrayList<KLSubTitle>) getArguments().getSerializable("list");
            ErrorController.showMessage("[DEBUG] list size : " + list.size());

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sentence_pager, container, false);

        // initView has to run before loadData, because loadData sets the adapter on the
        // RecyclerView that initView looks up.
        initView(v);    // 뷰 초기화
        setEvent();     // 이벤트 설정
        loadData();     // 데이터 로드

        return v;
    }

    @Override
    protected void initView(View rootView) {

        try {
            // 로딩 초기화
            loading = new LoadingDialog(getContext());

            // 레이아웃
            frameLayoutCell = rootView.findViewById(R.id.frameLayoutCell);
            recyclerViewSentenceList = rootView.findViewById(R.id.recyclerViewSentenceList);

            // A default LinearLayoutManager stacks the subtitles vertically, one per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerViewSentenceList.setLayoutManager(layoutManager);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Left empty because the only interaction, tapping an item, is wired through the adapter in
     * loadData.
     */
    @Override
    protected void setEvent() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }


    // ============================================================================================
    // Base =================================================================================== END
    // ============================================================================================


    // ============================================================================================
    // Control ============================================================================ START
    // ============================================================================================


    /**
     * 데이터 로드
     */
    private void loadData() {
        try {

            // Logs the whole list; a null list throws here, so no adapter is set.
            ErrorController.showMessage("[DEBUG] list : " + list.toString());
            AdapterSentenceItem adapterSentenceItem = new AdapterSentenceItem(getContext()
                    , list
                    , new RecyclerViewClickListener<KLSubTitle>() {
                // Passes the tapped subtitle to the movie player screen, started from the activity
                // this fragment is attached to.
                @Override
                public void onItemClick(KLSubTitle item) {
                    // 동영상 화면으로 전환
                    ActivityManagerKL.goActivityMoviePlayerWithSubTitle(getActivity(), item);
                }
            });

            recyclerViewSentenceList.setAdapter(adapterSentenceItem);

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    /**
     * 데이터 반환
     */
    public List<KLSubTitle> getData() {
        // Returns the field filled in onCreate, or null before it runs; the pager adapter's
        // getListCount reads its size.
        return list;
    }

    // ============================================================================================
    // Control ============================================================================== END
    // ============================================================================================

}

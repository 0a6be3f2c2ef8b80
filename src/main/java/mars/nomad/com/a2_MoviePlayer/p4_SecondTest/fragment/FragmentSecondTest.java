/*
 * Builds a word-ordering test from one subtitle sentence. The Arabic text is shown as the prompt,
 * and the sentence from getKorean(true) is split on spaces into word models that fill two flexbox
 * lists: one in the original order and one shuffled. Taps in the shuffled list go to the selected
 * adapter's checkAnswerWord, and taps in the selected list go back to the selectable adapter's
 * updateWordState, so each adapter's listener drives the other. The sentence and callback travel
 * in the argument bundle, so the fragment is built with newInstance, and onCreate reads them
 * before onCreateView fills the views.
 */
package mars.nomad.com.a2_MoviePlayer.p4_SecondTest.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a2_MoviePlayer.R;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter.AdapterSelectableArab;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.adapter.AdapterSelectedArab;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.callback.ISecondTestCallback;
import mars.nomad.com.a2_MoviePlayer.p4_SecondTest.datamodel.SecondTestWordDataModel;
import mars.nomad.com.c3_baseaf.BaseFragment;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class FragmentSecondTest extends BaseFragment {

    private RecyclerView recyclerViewSelectedArab, recyclerViewSelectableArab;
    private ISecondTestCallback callback;
    private AdapterSelectedArab mAdapterSelectedArab;
    private AdapterSelectableArab mAdapterSelectableArab;
    private KLSubTitle data;
    private TextView textViewUserLanguage;

    Boolean isPartTest = false;

    /**
     * 생성자
     */
    public static FragmentSecondTest newInstance(Parcelable parcelable, ISecondTestCallback i_callback) {
        FragmentSecondTest fragment = new FragmentSecondTest();
        try {

            Bundle args = new Bundle();
            args.putParcelable("data",parcelable);
            // The callback is stored as a Parcelable, so the ISecondTestCallback given here has to
            // be Parcelable; onCreate reads it back under the same key.
            args.putParcelable("callback",i_callback);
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
            // Both reads use the keys written in newInstance. If the arguments are missing, the
            // exception is caught and reported, and data and callback stay null.
            data =  getArguments().getParcelable("data");
            callback = getArguments().getParcelable("callback");
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_second_test, container, false);

        initView(view);
        setEvent();
        loadData();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void initView(View view) {
        try {
            textViewUserLanguage = view.findViewById(R.id.textViewUserLanguage);
            recyclerViewSelectedArab = view.findViewById(R.id.recyclerViewSelectedArab);
            recyclerViewSelectableArab = view.findViewById(R.id.recyclerViewSelectableArab);

            recyclerViewSelectedArab.setLayoutManager(new FlexboxLayoutManager(getContext()));
            recyclerViewSelectableArab.setLayoutManager(new FlexboxLayoutManager(getContext()));

            // Only the arab, korean and japanese flavors change direction: arab gives a
            // right-to-left prompt and a left-to-right selected list, korean the reverse, and
            // japanese left-to-right for both. Any other flavor keeps the layout defaults.
            if (FlavorUtil.getInstance().getFlavor().equals("arab")) {
                textViewUserLanguage.setTextDirection(View.TEXT_DIRECTION_RTL);
                recyclerViewSelectedArab.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            } else if(FlavorUtil.getInstance().getFlavor().equals("korean")) {
                textViewUserLanguage.setTextDirection(View.TEXT_DIRECTION_LTR);
                recyclerViewSelectedArab.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else if(FlavorUtil.getInstance().getFlavor().equals("japanese")) {
                textViewUserLanguage.setTextDirection(View.TEXT_DIRECTION_LTR);
                recyclerViewSelectedArab.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }


        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    @Override
    protected void setEvent() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Replaces the callback taken from the arguments; the answer listeners read this field each
     * time they fire, so the latest value is used.
     */
    public void setCallback(ISecondTestCallback callback) {
        this.callback = callback;
    }

    private void loadData(){
        try {
            textViewUserLanguage.setText(data.getArabic());
            // split(" ") turns double spaces into empty words and drops trailing empty ones; for
            // example "a  b" gives ["a", "", "b"].
            List<String> selItems = Arrays.asList(data.getKorean(true).split(" "));
            ArrayList<SecondTestWordDataModel> selectedItems = new ArrayList<>();
            ArrayList<SecondTestWordDataModel> selectableArabItems = new ArrayList<>();

            /** 문장데이터로 데이터 모델 생성 **/
            for(int i=0; i<selItems.size(); i++) {
                SecondTestWordDataModel model2 = new SecondTestWordDataModel();
                model2.setWord(selItems.get(i));
                // The index records the word's position in the original sentence, so it still
                // identifies the word after the right-hand list is shuffled.
                model2.setIndex(i);

                if(model2.getWord().contains("##")){
                    // One word holding "##" is enough to switch the whole sentence to a partial
                    // test. The flag is a field and is never set back to false here.
                    isPartTest = true;
                }

                //좌우측 RecyclerView에서 데이터 모델 리스트 동기화를 위해 좌우측 RecyclerView에 들어갈
                //데이터를 각각 만듬
                selectedItems.add(model2);
                // The same model object goes into both lists, so a state change made through one
                // adapter is seen by the other.
                selectableArabItems.add(model2);
            }

            //부분터치 테스트 세팅
            if(this.isPartTest){
                // In a partial test, only words containing "##" remain questions (isTest true,
                // selWord null). Every other word is pre-filled, with selWord equal to its word
                // and isTest false. For "a ##b c", only index 1 is asked. Without "##", every
                // model keeps the defaults: isTest true and selWord null.
                for(SecondTestWordDataModel model : selectedItems){
                    if(model.getWord().contains("##")){
                        model.setSelWord(null);
                        model.setIsTest(true);
                    }else{
                        model.setSelWord(model.getWord());
                        model.setIsTest(false);
                    }
                }
            }

            //Selected Adapter(좌측 아랍어 채울 리스트)
            mAdapterSelectedArab = new AdapterSelectedArab(getContext(), selectedItems,
                    new CommonCallback.SingleObjectActionCallback<Boolean>() {
                        @Override
                        public void onAction(Boolean i_b) {
                            // A true result is forwarded as a correct answer. A false result first
                            // pauses the selectable words, and the wrong answer is reported only
                            // when that pause calls back.
                            if(i_b){
                                callback.onCorrectAnswer(i_b);
                            }else{
                                // mAdapterSelectableArab is read when this listener runs, not when
                                // it is created, and it is assigned further down in this method.
                                mAdapterSelectableArab.pauseWords(new CommonCallback.SingleObjectActionCallback() {
                                    @Override
                                    public void onAction(Object o) {
                                        callback.onClickedWrongAnswer();
                                    }
                                });
                            }
                        }
                    }
                    , new RecyclerViewClickListener<SecondTestWordDataModel>() {
                        @Override
                        public void onItemClick(SecondTestWordDataModel model) {
                            //오른쪽 리스트의 모델 업데이트 위해 callback으로 반환 받은 model의 selected가 true일 경우 단어 삭제 로직
                            mAdapterSelectableArab.updateWordState(model);
                        }
                    });
            recyclerViewSelectedArab.setAdapter(mAdapterSelectedArab);

            //오른쪽 리스트 단어 셔플
            long seed = System.nanoTime();
            // Only the right-hand list is shuffled; the left list keeps sentence order because it
            // is a separate ArrayList. The nanoTime seed gives a different order on each run.
            Collections.shuffle(selectableArabItems, new Random(seed));

            //Selectable Adapter(우측 아랍어 리스트)
            mAdapterSelectableArab = new AdapterSelectableArab(getContext(), selectableArabItems,
                    new RecyclerViewClickListener<SecondTestWordDataModel>() {
                        @Override
                        public void onItemClick(SecondTestWordDataModel model) {
                            //좌측 리스트 모델 업데이트 위해 callback으로 반환 받은 model의 selected가 false일 경우
                            //단어 추가 or 정답임을 판단하는 callback생성
                            mAdapterSelectedArab.checkAnswerWord(model);
                        }
                    });
            recyclerViewSelectableArab.setAdapter(mAdapterSelectableArab);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 사용자 언어 텍스트를 보여 주거나 숨긴다.
     *
     * @param visible Boolean visible
     */
    public void showUserLanguage(Boolean visible) {
        try {

            // GONE removes the prompt from the layout rather than just hiding it. Called before
            // onCreateView, the view is still null, and the exception is caught and reported.
            if (visible) {
                textViewUserLanguage.setVisibility(View.VISIBLE);
            } else {
                textViewUserLanguage.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }
}

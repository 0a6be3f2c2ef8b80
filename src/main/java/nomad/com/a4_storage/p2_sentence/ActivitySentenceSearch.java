/*
 * Searches saved sentences by the typed keyword and shows the results in pages. The search button,
 * the Enter key and a top swipe call search(true), which asks SentenceSearchViewModel for the
 * first page and builds a new adapter. Scrolling or a bottom swipe calls search(false), which
 * appends later pages to that adapter. Three views take turns on screen: the no-keyword panel, the
 * no-result panel and the result list. The clear button returns to the no-keyword state, and
 * tapping a result opens the movie player at its episode.
 */
package nomad.com.a4_storage.p2_sentence;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractTextWatcher;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p2_sentence.Adapter.AdapterSentenceList2;
import nomad.com.a4_storage.p2_sentence.mvvm.SentenceSearchViewModel;

public class ActivitySentenceSearch extends BaseActivity {

    /**
     * Created in initView. Every search call passes it the current input text and the isFirst
     * flag.
     */
    private SentenceSearchViewModel mViewModel;

    private ImageButton imageButtonClose;
    private ImageButton imageButtonSearch;
    private EditText editTextInput;
    private ImageButton imageButtonDelete;

    private LinearLayout linearLayoutNoKeyword;
    private LinearLayout linearLayoutNoResult;
    private RecyclerView recyclerViewSearchResult;
    private SwipyRefreshLayout swipyRefreshList;

    private LinearLayout frameLayoutTopBar;

    /**
     * Replaced by each first-page search that returns a list, and appended to by later pages. The
     * clear button only detaches it from the list; it does not reset this field.
     */
    private AdapterSentenceList2 adapterSentenceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // setEvent relies on the views looked up in initView. Nothing is loaded until the user
        // searches.
        initView();
        setEvent();
        getData();

        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            // Reuses the bookmark search layout, so every view id looked up below must exist in
            // that layout.
            setContentView(R.layout.activity_bookmark_search);

            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(SentenceSearchViewModel.class);

            imageButtonClose = findViewById(R.id.imageButtonClose);
            imageButtonSearch = findViewById(R.id.imageButtonSearch);
            editTextInput = findViewById(R.id.editTextInput);
            imageButtonDelete = findViewById(R.id.imageButtonDelete);

            linearLayoutNoKeyword = findViewById(R.id.linearLayoutNoKeyword);
            linearLayoutNoResult = findViewById(R.id.linearLayoutNoResult);
            recyclerViewSearchResult = findViewById(R.id.recyclerViewSearchResult);
            swipyRefreshList = findViewById(R.id.swipyRefreshList);

            recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            // Only the bottom edge is enabled, so a swipe loads the next page for the current
            // keyword.
            swipyRefreshList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if(direction == SwipyRefreshLayoutDirection.TOP){
                        search(true);
                    }else{
                        search(false);
                    }
                }
            });

            PagingUtil.onRefreshSwipyRecycler(recyclerViewSearchResult, swipyRefreshList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    search(false);
                }
            });

            // 엔터키
            editTextInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter is routed through the search button's click so both paths share the
                    // same handling. Returning false lets the EditText also process the key.
                    if(keyCode == KeyEvent.KEYCODE_ENTER) {
                        imageButtonSearch.performClick();
                    }

                    return false;
                }
            });

            // 입력창 텍스트 변경
            editTextInput.addTextChangedListener(new AbstractTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is shown only while the input holds text.
                    if(s.toString().length() == 0) {
                        imageButtonDelete.setVisibility(View.GONE);
                    } else {
                        imageButtonDelete.setVisibility(View.VISIBLE);
                    }
                }
            });

            // 삭제버튼
            imageButtonDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Clearing hides the keyboard, empties the input and returns to the no-keyword
                    // panel, detaching the result list.
                    BehaviorUtil.hideKeyboard(getCurrentFocus(), getContext());

                    editTextInput.setText("");

                    linearLayoutNoKeyword.setVisibility(View.VISIBLE);
                    linearLayoutNoResult.setVisibility(View.GONE);
                    recyclerViewSearchResult.setAdapter(null);
                }
            }));

            // 검색버튼
            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    search(true);
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
    }

    private void search(boolean isFirst) {
        try {
            mViewModel.search(isFirst, editTextInput.getText().toString(), new CommonCallback.SingleObjectCallback<List<KLSentenceWrapperData>>() {
                @Override
                public void onSuccess(List<KLSentenceWrapperData> data) {
                    swipyRefreshList.setRefreshing(false);
                    // The keyboard is hidden as soon as results arrive, whichever action started
                    // the search.
                    BehaviorUtil.hideKeyboard(getCurrentFocus(), getContext());

                    // Later pages append to the existing adapter, and an empty later page changes
                    // nothing. If there is no adapter yet, a paging result is handled like a first
                    // page.
                    if(isFirst == false && adapterSentenceList != null) {
                        if (data != null && data.size() > 0) {
                            adapterSentenceList.addAll(data);
                        }
                    } else {
                        // A null result means there is no list at all: the no-result panel is
                        // shown and the method stops.
                        if(data == null) {
                            recyclerViewSearchResult.setAdapter(null);
                            linearLayoutNoKeyword.setVisibility(View.GONE);
                            linearLayoutNoResult.setVisibility(View.VISIBLE);
                            return;
                        }

                        // An empty but non-null list still gets a fresh adapter, so the old
                        // results are cleared. The no-result panel is then shown alongside the
                        // empty list.
                        adapterSentenceList = new AdapterSentenceList2(getContext(), getSupportFragmentManager(), data
                                , new RecyclerViewClickListener<KLSentenceWrapperData>() {
                            @Override
                            public void onItemClick(KLSentenceWrapperData data) {
                                ActivityManagerKL.goActivityMoviePlayer(getActivity(), null, data.getEpisode().getEpisode_seq());
                            }
                        });

                        recyclerViewSearchResult.setAdapter(adapterSentenceList);

                        linearLayoutNoKeyword.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(BehaviorUtil.booleanToVisibility(data == null || data.size() <= 0));
                    }
                }

                @Override
                public void onFailed(String message) {
                    swipyRefreshList.setRefreshing(false);
                    // Failures are shown in a dialog, and the results already on screen stay
                    // unchanged.
                    showSimpleAlertDialog(message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

}

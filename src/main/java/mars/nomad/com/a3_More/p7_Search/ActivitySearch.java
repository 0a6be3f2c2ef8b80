/*
 * Searches episodes by keyword and shows the results in a paged list, with placeholder panels for
 * no keyword and no results. The text box, buttons and pull gestures all funnel into search, which
 * asks SearchViewModel for either the first page or the next one and then replaces or appends to
 * the adapter. Tapping a result opens the movie player. A locked result leads either to a
 * per-content point purchase through SubscribeViewModel or to the subscription dialog of
 * InAppModel2021. initView must run before setEvent, because the listeners are attached to the
 * views it looks up.
 */
package mars.nomad.com.a3_More.p7_Search;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.Adapter.AdapterKlContentsBig;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.a3_More.p7_Search.mvvm.SearchViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractTextWatcher;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

public class ActivitySearch extends BaseActivity {

    private SearchViewModel mViewModel;
    private SubscribeViewModel mViewModelSubscribe;

    private LinearLayout frameLayoutTopBar;
    private ImageButton imageButtonClose, imageButtonSearch, imageButtonDelete;
    private EditText editTextInput;
    private LinearLayout linearLayoutNoKeyword, linearLayoutNoResult;
    private RecyclerView recyclerViewSearchResult;
    private SwipyRefreshLayout swipyRefreshLayoutSearchResult;

    private AdapterKlContentsBig adapterKlContentsBig;
    private int page = 1;

    /**
     * Created once in initView and used by both the point-purchase dialog and the subscription
     * dialog.
     */
    private InAppModel2021 inAppModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LanguageUtil.setLanguage(getContext());
        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_search);
            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(SearchViewModel.class);
            mViewModelSubscribe = ViewModelProviders.of(this).get(SubscribeViewModel.class);
            inAppModel = new InAppModel2021();

            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            imageButtonSearch = findViewById(R.id.imageButtonSearch);
            editTextInput = findViewById(R.id.editTextInput);
            imageButtonDelete = findViewById(R.id.imageButtonDelete);
            linearLayoutNoKeyword = findViewById(R.id.linearLayoutNoKeyword);
            linearLayoutNoResult = findViewById(R.id.linearLayoutNoResult);
            recyclerViewSearchResult = findViewById(R.id.recyclerViewSearchResult);
            swipyRefreshLayoutSearchResult = findViewById(R.id.swipyRefreshLayoutSearchResult);
            // Without a layout manager the RecyclerView lays out no rows, so this must be set
            // before any adapter is attached.
            recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));
        } catch (Exception ex) {
            ErrorController.showError(ex);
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

            imageButtonDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Clearing resets the screen to the no-keyword state and drops the adapter;
                    // the next first-page search builds a fresh one.
                    editTextInput.setText("");
                    imageButtonDelete.setVisibility(View.GONE);
                    linearLayoutNoResult.setVisibility(View.GONE);
                    linearLayoutNoKeyword.setVisibility(View.VISIBLE);
                    recyclerViewSearchResult.setAdapter(null);
                }
            }));

            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    search(true);
                }
            }));

            editTextInput.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Enter reuses the search button's click handler, so keyboard and button
                    // searches follow the same path. Returning false lets the EditText handle the
                    // key as well.
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        imageButtonSearch.performClick();
                    }
                    return false;
                }
            });

            editTextInput.addTextChangedListener(new AbstractTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The clear button is shown only while the box holds text.
                    if (s.toString().length() == 0) {
                        imageButtonDelete.setVisibility(View.GONE);
                    } else {
                        imageButtonDelete.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Pulls are taken from the bottom edge. A bottom pull loads the next page, while a top
            // pull would restart from the first page.
            swipyRefreshLayoutSearchResult.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshLayoutSearchResult.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        search(true);
                    } else {
                        search(false);
                    }
                }
            });

            // Each paging callback from PagingUtil loads the next page, the same as a bottom pull.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewSearchResult, swipyRefreshLayoutSearchResult, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    search(false);
                }
            });
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    private void search(final boolean isFirst) {
        try {
            // The keyword is read on every call, so a next-page request uses whatever is typed at
            // that moment, not the text of the first search.
            String keyword = editTextInput.getText().toString();
            BehaviorUtil.hideKeyboard(editTextInput, getContext());
            mViewModel.search(isFirst, keyword, new CommonCallback.DoubleObjectCallback<Integer, List<EpisodeDataModel>>() {
                @Override
                public void onSuccess(Integer totalCount, List<EpisodeDataModel> source) {
                    // The refresh spinner is stopped on both success and failure, so a pull never
                    // leaves it spinning.
                    swipyRefreshLayoutSearchResult.setRefreshing(false);
                    // Appending needs an existing adapter; a next-page result that arrives with no
                    // adapter is handled as a first page. A next page never switches to the
                    // no-result panel.
                    if (!isFirst && adapterKlContentsBig != null) {
                        adapterKlContentsBig.addAll(source);
                    } else {
                        // A first page replaces the adapter: with results it hides both
                        // placeholders, and with an empty or null list it shows the no-result
                        // panel and clears the list.
                        if (source != null && source.size() > 0) {
                            linearLayoutNoKeyword.setVisibility(View.GONE);
                            linearLayoutNoResult.setVisibility(View.GONE);

                            adapterKlContentsBig = new AdapterKlContentsBig(getContext(), source, false, false, new AdapterKlContentsBig.IClickListener() {
                                @Override
                                public void onClickItem(EpisodeDataModel episode) {
                                    // The player is opened with the episode_seq alone; the
                                    // bookmark callback below is empty, so bookmark taps do
                                    // nothing on this screen.
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), null, episode.getEpisode_seq());
                                }

                                @Override
                                public void onPlzSubscribe(EpisodeDataModel episode, int totalImageNum) {
                                    showOnPlzSubscribe(episode);
                                }

                                @Override
                                public void onClickBookmark(EpisodeDataModel episode) {

                                }

                            });
                            recyclerViewSearchResult.setAdapter(adapterKlContentsBig);
                        } else {
                            linearLayoutNoKeyword.setVisibility(View.GONE);
                            linearLayoutNoResult.setVisibility(View.VISIBLE);
                            recyclerViewSearchResult.setAdapter(null);
                        }
                    }
                }

                @Override
                public void onFailed(String errorMsg) {
                    swipyRefreshLayoutSearchResult.setRefreshing(false);
                    // A failure keeps the current list and panels unchanged and only shows the
                    // message.
                    ErrorController.showToast(getContext(), errorMsg);
                }
            });
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    private void showOnPlzSubscribe(EpisodeDataModel episode) {
        try {
            // must_purchase 1 means the content is bought singly with points, and any other value
            // goes to the subscription dialog. If the content is already purchased (is_purchase
            // not 0), nothing is shown.
            if (episode.getMust_purchase() == 1) {
                if (episode.getIs_purchase() == 0) {
                    try {
                        // The dialog is given the content's point price. Its three buttons either
                        // purchase, go to the point shop, or cancel with no action.
                        inAppModel.showDialogPurchase(getContext(), episode.getContents_point(), new DialogPurchaseContents.IPurchaseCallback() {

                            @Override
                            public void onClickPurchase() {
                                try {
                                    // The purchase is keyed by contents_seq, not the episode. On
                                    // success a toast is shown and setLanguage is applied again;
                                    // on failure the message is shown in an alert.
                                    mViewModelSubscribe.purchaseContent(getContext(), episode.getContents_seq(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a0_common.R.string.purchase_complete));
                                            LanguageUtil.setLanguage(getContext());
                                        }

                                        @Override
                                        public void onFailed(String msg) {
                                            showSimpleAlertDialog(msg);
                                        }
                                    });
                                } catch (Exception ex) {
                                    ErrorController.showError(ex);
                                }
                            }

                            @Override
                            public void onClickChargingPoint() {
                                try {
                                    // The point shop is opened by its activity name through
                                    // ActivityManager, with no extras and no callback.
                                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                                } catch (Exception ex) {
                                    ErrorController.showError(ex);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } catch (Exception ex) {
                        ErrorController.showError(ex);
                    }
                }
            } else {
                showSubsribeDialog();
            }
        }
        catch (Exception ex ) {
            ErrorController.showError(ex);
        }
    }

    private void showSubsribeDialog(){
        try {
            // Both outcomes apply setLanguage again: success shows the subscription-complete toast
            // and failure shows the message in an alert. The list, loading and connection
            // callbacks are empty.
            inAppModel.showDialogSubscribe(getContext(), getActivity(), new InAppModel2021.NsInAppCallback2021() {

                @Override
                public void onPurchaseSuccess(PurchaseHistoryRecord purchaseHistoryRecord) {
                    ErrorController.showToast(getContext(), getResources().getString(R.string.main_subscribe_complete));
                    LanguageUtil.setLanguage(getContext());
                }

                @Override
                public void onFailed(String msg) {
                    showSimpleAlertDialog(msg);
                    LanguageUtil.setLanguage(getContext());
                }

                @Override
                public void onLoadList(RecyclerView.Adapter adapter) {

                }

                @Override
                public void onStartLoading() {

                }

                @Override
                public void onConnection() {

                }
            });
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }
}

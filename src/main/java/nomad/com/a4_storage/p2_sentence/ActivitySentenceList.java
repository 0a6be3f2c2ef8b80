/*
 * Shows the user's saved sentences as a paged list that can be filtered by content category,
 * searched and bulk-deleted. onCreate looks up the views, then attaches listeners, then requests
 * the first page. loadData asks SentenceViewModel for a page and either rebuilds the adapter
 * (first page) or appends to it (later pages). The view model keeps the chosen category seq
 * between loads, and the adapter holds the delete-mode flag and the items ticked for deletion. The
 * delete button also toggles delete mode, and setDeleteMode swaps the category bar for the
 * select-all row.
 */
package nomad.com.a4_storage.p2_sentence;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.util.List;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p1_BookmarkList.Dialog.DialogContentsList;
import nomad.com.a4_storage.p2_sentence.Adapter.AdapterSentenceList;
import nomad.com.a4_storage.p2_sentence.mvvm.SentenceViewModel;

public class ActivitySentenceList extends BaseActivity {

    /**
     * Created in initView and scoped to this activity. It stores the selected category seq
     * (setSeq/getSeq), which every loadData call sends as the filter.
     */
    private SentenceViewModel mViewModel;

    private ImageButton imageButtonClose;
    private TextView textViewTitle;
    private ImageButton imageButtonSearch;

    /**
     * Delete button. Its selected state is the delete-mode flag: the click handler reads it, and
     * each newly built adapter is given it.
     */
    private RelativeLayout relativeLayoutDelete;
    private ImageView imageViewDelete;
    private LinearLayout linearLayoutCategory;

    /**
     * Select-all row, visible only while delete mode is on. Its own selected state is what gets
     * pushed to the adapter on each tap.
     */
    private LinearLayout linearLayoutSelectAllLayer;

    private SwipyRefreshLayout swipyRefreshList;
    private RecyclerView recyclerViewList;
    private LinearLayout linearLayoutNoList;

    private TextView textViewCategory;
    /**
     * Replaced on every first-page load and set to null when that load returns nothing, so it may
     * be null between loads.
     */
    private AdapterSentenceList adapterSentenceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters here. setEvent attaches listeners to views that initView looks up, and
        // loadData(true) needs the view model created in initView.
        initView();
        setEvent();
        getData();
        loadData(true);

        setLightStatusBar(getWindow().getDecorView(), this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_sentence_list);

            mContext = this;
            mViewModel = ViewModelProviders.of(this).get(SentenceViewModel.class);

            imageButtonClose = findViewById(R.id.imageButtonClose);
            textViewTitle = findViewById(R.id.textViewTitle);
            imageButtonSearch = findViewById(R.id.imageButtonSearch);

            relativeLayoutDelete = findViewById(R.id.relativeLayoutDelete);
            imageViewDelete = findViewById(R.id.imageViewDelete);

            linearLayoutCategory = findViewById(R.id.linearLayoutCategory);
            linearLayoutSelectAllLayer = findViewById(R.id.linearLayoutSelectAllLayer);

            swipyRefreshList = findViewById(R.id.swipyRefreshList);
            recyclerViewList = findViewById(R.id.recyclerViewList);
            linearLayoutNoList = findViewById(R.id.linearLayoutNoList);
            textViewCategory = findViewById(R.id.textViewCategory);

            recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));

            // Only the "arab" flavor lays out the select-all row right to left. All other flavors
            // get an explicit left-to-right direction.
            if(FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                linearLayoutSelectAllLayer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                linearLayoutSelectAllLayer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        } catch (Exception e) {
            // A failure while binding views is reported instead of crashing, which can leave the
            // later fields unset.
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            // Only the bottom edge is enabled, so the swipe acts as a load-more gesture. A TOP
            // event would restart from the first page.
            swipyRefreshList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        loadData(true);
                    } else {
                        loadData(false);
                    }
                }
            });

            // PagingUtil calls back onPaging for this recycler and swipe layout, and each call
            // appends the next page.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewList, swipyRefreshList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    loadData(false);
                }
            });

            // 닫기 클릭
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            // 검색 클릭
            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Opens the search screen by its class name, passing no extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivitySentenceSearch");
                }
            }));

            // 삭제 클릭
            relativeLayoutDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The first tap enters delete mode. In delete mode, a tap with nothing ticked
                    // just leaves the mode, and a tap with ticked items asks for confirmation
                    // first.
                    if(relativeLayoutDelete.isSelected()) {
                        if(adapterSentenceList.getDeleteList().size() > 0) {
                            showSimpleAlertDialog(getContext().getResources().getString(R.string.save_real_delete)
                                    , new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Sends the ticked items to the view model. Either way
                                            // delete mode is switched off, but only success
                                            // reloads from the first page, so after a failure the
                                            // old rows stay on screen.
                                            mViewModel.deleteSentenceList(getContext(), adapterSentenceList.getDeleteList(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean data) {
                                                    setDeleteMode(false);
                                                    loadData(true);
                                                }

                                                @Override
                                                public void onFailed(String message) {
                                                    setDeleteMode(false);
                                                    ErrorController.showToast(getContext(), message);
                                                }
                                            });
                                        }
                                    }
                                    , new DialogInterface.OnClickListener() {
                                // Cancelling does nothing, so delete mode and the ticked items
                                // stay as they were.
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                        } else {
                            setDeleteMode(false);
                        }
                    } else {
                        setDeleteMode(true);
                    }
                }
            }));

            // 카테고리 클릭
            linearLayoutCategory.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Does nothing until the view model has a non-empty content list to offer.
                    if(mViewModel == null || mViewModel.getContentsData() == null || mViewModel.getContentsData().size() <= 0) {
                        return;
                    }

                    DialogContentsList dialogContentsList = new DialogContentsList(getContext(), mViewModel.getContentsData(), new CommonCallback.SingleObjectCallback<ContentsData>() {
                        @Override
                        public void onSuccess(ContentsData data) {
                            // An entry titled "All" (in any letter case) shows the default
                            // category label. Any other entry shows its own title.
                            if(data.getArabic_title().equalsIgnoreCase("All")) {
                                textViewCategory.setText(getResources().getString(R.string.save_category));
                            } else {
                                textViewCategory.setText(data.getArabic_title());
                            }

                            // The seq is stored as a string and read by the next loadData. That
                            // load restarts from the first page, so rows from the old category are
                            // dropped.
                            mViewModel.setSeq("" + data.getContents_seq());

                            loadData(true);
                        }

                        @Override
                        public void onFailed(String message) {
                            ErrorController.showToast(getContext(), message);
                        }
                    });
                    dialogContentsList.show(getSupportFragmentManager(), "");
                }
            }));

            // 전체선택 클릭
            linearLayoutSelectAllLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Flips the row's own selected state and tells the adapter to select all or
                    // clear to match it.
                    linearLayoutSelectAllLayer.setSelected(!linearLayoutSelectAllLayer.isSelected());
                    adapterSentenceList.setSelectAll(linearLayoutSelectAllLayer.isSelected());
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
    }

    /**
     * isFirst true rebuilds the list from the first page for the current category. False appends
     * the next page to the current adapter.
     */
    private void loadData(boolean isFirst) {
        try {
            mViewModel.loadSentenceList(isFirst, mViewModel.getSeq(), "", new CommonCallback.SingleObjectCallback<List<KLSentenceWrapperData>>() {
                @Override
                public void onSuccess(List<KLSentenceWrapperData> data) {
                    // The spinner stops on every result, even an empty page.
                    swipyRefreshList.setRefreshing(false);

                    // Appends only when an adapter exists, and an empty next page changes nothing.
                    // If there is no adapter because the last first-page load was empty, even a
                    // paging result falls through and builds a new adapter.
                    if(isFirst == false && adapterSentenceList != null) {
                        if (data != null && data.size() > 0) {
                            linearLayoutNoList.setVisibility(View.GONE);
                            swipyRefreshList.setVisibility(View.VISIBLE);
                            linearLayoutCategory.setVisibility(View.VISIBLE);

                            adapterSentenceList.addAll(data);
                        }
                    } else {
                        if (data != null && data.size() > 0) {
                            // The new adapter starts in whatever delete mode the delete button
                            // currently shows.
                            adapterSentenceList = new AdapterSentenceList(getContext(), getSupportFragmentManager(), data, relativeLayoutDelete.isSelected()
                                    , new RecyclerViewClickListener<KLSentenceWrapperData>() {
                                @Override
                                public void onItemClick(KLSentenceWrapperData data) {
                                    // Tapping a row opens the movie player at that sentence's
                                    // episode.
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), null, data.getEpisode().getEpisode_seq());
                                }
                            });

                            recyclerViewList.setAdapter(adapterSentenceList);
                        } else {
                            // Dropping the adapter means the next paging result is handled like a
                            // first page.
                            adapterSentenceList = null;
                            recyclerViewList.setAdapter(null);
                        }

                        // Exactly one of the empty notice and the category bar is shown. For
                        // example, a null or 0-item result shows the notice and hides the bar,
                        // while a 3-item result does the reverse.
                        linearLayoutNoList.setVisibility(BehaviorUtil.booleanToVisibility(data == null || data.size() <= 0));
                        linearLayoutCategory.setVisibility(BehaviorUtil.booleanToVisibility(data != null && data.size() > 0));
                    }
                }

                @Override
                public void onFailed(String message) {
                    // On failure the spinner stops and the rows already shown stay unchanged.
                    swipyRefreshList.setRefreshing(false);
                    ErrorController.showToast(getContext(), message);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Keeps the adapter, the delete button and its icon in the same selected state. It shows
     * either the select-all row or the category bar, never both.
     */
    private void setDeleteMode(boolean isActive) {
        try {
            if(isActive) {
                adapterSentenceList.setDeleteMode(true);
                relativeLayoutDelete.setSelected(true);
                imageViewDelete.setSelected(true);

                linearLayoutSelectAllLayer.setVisibility(View.VISIBLE);
                linearLayoutCategory.setVisibility(View.GONE);
            } else {
                adapterSentenceList.setDeleteMode(false);
                relativeLayoutDelete.setSelected(false);
                imageViewDelete.setSelected(false);

                linearLayoutSelectAllLayer.setVisibility(View.GONE);
                linearLayoutCategory.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

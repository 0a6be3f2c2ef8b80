/*
 * Lists the user's bookmarked episodes for one bookmark type taken from the launching intent. The
 * list loads in pages through BookmarkListViewModel. It can be narrowed by a contents category
 * picked in a dialog, and it can switch into a delete mode where rows are selected and removed in
 * one request. onCreate runs its steps in a fixed order: initView binds views and view models,
 * setEvent wires the listeners, and getData validates the intent and starts the first load. Every
 * load goes through loadList. A first-page load rebuilds the adapter, and a later page appends to
 * it. Tapping a locked episode leads to a purchase or subscription dialog from InAppModel2021.
 */
package nomad.com.a4_storage.p1_BookmarkList;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p1_BookmarkList.Dialog.DialogContentsList;
import nomad.com.a4_storage.p1_BookmarkList.mvvm.BookmarkListViewModel;

/*
 *  Description : 내 강의/내 클래스 - 북마크 SAVE
 */
public class ActivityBookmarkList extends BaseActivity {

    private RecyclerView recyclerViewList;
    /**
     * Holds the intent data, the bookmark type, the selected category and the paging position that
     * loadList and the delete and category handlers rely on.
     */
    private BookmarkListViewModel mViewModel;
    private SubscribeViewModel mViewModelSubscribe;
    private ImageView imageViewDelete;
    /**
     * Only bottom pulls are enabled; its refresh indicator is cleared by loadList on both success
     * and failure.
     */
    private SwipyRefreshLayout swipyRefreshList;

    private ImageButton imageButtonClose, imageButtonSearch;
    /**
     * Its selected state is the delete-mode flag: setDeleteMode sets it, and the click handler
     * reads it to decide between entering delete mode and deleting.
     */
    private FrameLayout relativeLayoutDelete;
    private RelativeLayout linearLayoutCategory, relativeLayoutCategory;
    private LinearLayout linearLayoutSelectAllLayer, frameLayoutTopBar, linearLayoutNoList;
    /**
     * Rebuilt on each first-page load and set to null when that load returns no items; paging and
     * the delete and select-all handlers use whichever instance is current.
     */
    private AdapterKlContentsBig adapterKlContentsBig;
    private TextView textViewCategory, textViewTitle, textViewNoResultText;

    /**
     * Shows the purchase and subscription dialogs opened from showOnPlzSubscribe.
     */
    private InAppModel2021 inAppModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before setEvent and getData, since both use the views and view models
        // it assigns.
        initView();
        setEvent();
        getData();
        setLightStatusBar( getWindow().getDecorView() ,this);
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_bookmark_list);
            mContext = this;

            // Both view models are scoped to this activity, so they survive configuration changes
            // along with their loaded state.
            mViewModel = ViewModelProviders.of(this).get(BookmarkListViewModel.class);
            mViewModelSubscribe = ViewModelProviders.of(this).get(SubscribeViewModel.class);

            inAppModel = new InAppModel2021();

            imageViewDelete = findViewById(R.id.imageViewDelete);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            imageButtonSearch = findViewById(R.id.imageButtonSearch);
            relativeLayoutDelete = findViewById(R.id.relativeLayoutDelete);
            linearLayoutCategory = findViewById(R.id.linearLayoutCategory);
            relativeLayoutCategory = findViewById(R.id.relativeLayoutCategory);
            swipyRefreshList = findViewById(R.id.swipyRefreshList);
            recyclerViewList = findViewById(R.id.recyclerViewList);
            linearLayoutSelectAllLayer = findViewById(R.id.linearLayoutSelectAllLayer);
            linearLayoutNoList = findViewById(R.id.linearLayoutNoList);
            textViewCategory = findViewById(R.id.textViewCategory);
            textViewTitle = findViewById(R.id.textViewTitle);
            textViewNoResultText = findViewById(R.id.textViewNoResultText);

            recyclerViewList.setLayoutManager(new LinearLayoutManager(getContext()));

            // For the "arab" flavor the select-all row is laid out right to left; every other
            // flavor uses left to right.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                linearLayoutSelectAllLayer.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
                linearLayoutSelectAllLayer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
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

            swipyRefreshList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection direction) {
                    // A TOP refresh reloads from the first page; any other direction asks for the
                    // next page.
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        loadList(true);
                    } else {
                        loadList(false);
                    }
                }
            });
            //페이징 설정
            PagingUtil.onRefreshSwipyRecycler(recyclerViewList, swipyRefreshList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    // Paging triggered by the scroll helper appends the next page, the same as a
                    // bottom pull.
                    loadList(false);
                }
            });

            relativeLayoutDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The first tap enters delete mode. A later tap either asks for confirmation
                    // when rows are selected, or just leaves delete mode when none are.
                    if (relativeLayoutDelete.isSelected()) {
                        if (adapterKlContentsBig.getDeleteList().size() > 0) {
                            showSimpleAlertDialog(getContext().getResources().getString(R.string.save_real_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mViewModel.deleteBookmark(getContext(), adapterKlContentsBig.getDeleteList(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            // Delete mode is left first and then the list reloads
                                            // from the first page, so removed bookmarks drop out
                                            // of the list.
                                            setDeleteMode(false);
                                            loadList(true);
                                        }

                                        @Override
                                        public void onFailed(String errorMessage) {
                                            // On failure delete mode is still left, but there is
                                            // no reload, so the list keeps its previous rows.
                                            setDeleteMode(false);
                                        }
                                    });
                                }
                            }, new DialogInterface.OnClickListener() {
                                // Cancelling the confirmation keeps delete mode and the current
                                // selection unchanged.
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
            linearLayoutSelectAllLayer.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The row's selected state is flipped first and the new value is then passed
                    // to the adapter, so the row's look and the adapter's selection match.
                    linearLayoutSelectAllLayer.setSelected(!linearLayoutSelectAllLayer.isSelected());
                    adapterKlContentsBig.setSelectAll(linearLayoutSelectAllLayer.isSelected());
                }
            }));
            linearLayoutCategory.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The category dialog opens only when the view model already holds at least
                    // one contents entry; otherwise the tap does nothing.
                    if (mViewModel != null && mViewModel.getContentsList() != null && mViewModel.getContentsList().size() > 0) {
                        new DialogContentsList(getContext(), mViewModel.getContentsList(), new CommonCallback.SingleObjectCallback<ContentsData>() {
                            @Override
                            public void onSuccess(ContentsData object) {
                                // An entry titled "All" (any case) shows the generic category
                                // label, and any other entry shows its Arabic title. Either way
                                // its sequence number becomes the filter, and the list reloads
                                // from the first page.
                                if (object.getArabic_title().equalsIgnoreCase("All")) {
                                    textViewCategory.setText(getResources().getString(R.string.save_category));
                                } else {
                                    textViewCategory.setText(object.getArabic_title());
                                }
                                mViewModel.setContentsSeq("" + object.getContents_seq());
                                loadList(true);

                            }

                            @Override
                            public void onFailed(String errorMessage) {
                                ErrorController.showToast(getContext(), errorMessage);
                            }
                        }).show(getSupportFragmentManager(), "");
                    }
                }
            }));

            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The search screen is opened with the same bookmark type as this list.
                    ActivityManagerKL.goActivityBookmarSearch(getActivity(), mViewModel.getType());
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void getData() {
        try {
            // When the view model cannot read the intent, an error toast is shown and the activity
            // finishes without loading anything.
            if (!mViewModel.getData(getIntent())) {
                ErrorController.showToast(getContext(), "제대로 된 정보를 불러오지 못했습니다.");
                finish();
            } else {
                // The type "CONTENTS", in any case, selects the lecture title and lecture empty
                // message; every other type uses the class wording.
                if (mViewModel.getType().equalsIgnoreCase("CONTENTS")) {
                    textViewTitle.setText(getResources().getString(R.string.main_my_lecture));
                } else {
                    textViewTitle.setText(getResources().getString(R.string.main_my_class));
                }
                String msg = mViewModel.getType().equalsIgnoreCase("CONTENTS") ? getResources().getString(R.string.save_no_my_lecture) : getResources().getString(R.string.save_no_my_class);
                textViewNoResultText.setText(msg);
                loadList(true);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    /**
     * isFirst true requests the first page and replaces the adapter; false requests the next page
     * and appends to it.
     */
    private void loadList(boolean isFirst) {
        try {
            mViewModel.loadBookmarkList(isFirst, new CommonCallback.SingleObjectCallback<List<EpisodeDataModel>>() {
                @Override
                public void onSuccess(List<EpisodeDataModel> object) {
                    swipyRefreshList.setRefreshing(false);
                    if (object != null && object.size() > 0) {
                        for (EpisodeDataModel model : object) {
                            // Every returned item is marked as bookmarked, since the items come
                            // from the bookmark list itself.
                            model.setIs_bookmark(1);
                        }
                    }

                    // A rebuild also happens when there is no adapter yet. For example, if the
                    // first page was empty and a bottom pull then returns items, those items build
                    // a new adapter instead of being appended to a null one.
                    if (isFirst || adapterKlContentsBig == null) {

                        if (object != null && object.size() > 0) {
                            adapterKlContentsBig = new AdapterKlContentsBig(getContext(), object, false, true, new AdapterKlContentsBig.IClickListener() {
                                @Override
                                public void onClickItem(EpisodeDataModel model) {
                                    ActivityManagerKL.goActivityMoviePlayer(getActivity(), null, model.getEpisode_seq());
                                }

                                @Override
                                public void onPlzSubscribe(EpisodeDataModel model, int position) {
                                    showOnPlzSubscribe(model);
                                }

                                @Override
                                public void onClickBookmark(EpisodeDataModel model) {

                                }
                            });
                            recyclerViewList.setAdapter(adapterKlContentsBig);
                        } else {
                            // With an empty first page there is no adapter, the empty-list view is
                            // shown and the category row is hidden; with items the reverse
                            // applies.
                            adapterKlContentsBig = null;
                            recyclerViewList.setAdapter(null);
                        }
                        linearLayoutNoList.setVisibility(BehaviorUtil.booleanToVisibility(object == null || object.size() <= 0));
                        relativeLayoutCategory.setVisibility(BehaviorUtil.booleanToVisibility(!(object == null || object.size() <= 0)));
                        // Each rebuild hides the select-all row.
                        linearLayoutSelectAllLayer.setVisibility(View.GONE);
                    } else {
                        adapterKlContentsBig.addAll(object);
                    }
                }

                @Override
                public void onFailed(String errorMessage) {
                    swipyRefreshList.setRefreshing(false);
                    showSimpleAlertDialog(errorMessage);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Switches the delete icon, the adapter's selection mode and the delete button's selected flag
     * together. In delete mode it shows the select-all row and hides the category filter; leaving
     * delete mode does the reverse.
     */
    private void setDeleteMode(boolean isDelete) {
        try {
            if (isDelete) {
                imageViewDelete.setImageResource(R.drawable.icon_bin_9_2_android);
                adapterKlContentsBig.setDeleteMode(true);
                relativeLayoutDelete.setSelected(true);
                linearLayoutSelectAllLayer.setVisibility(View.VISIBLE);
                linearLayoutCategory.setVisibility(View.GONE);
            } else {
                imageViewDelete.setImageResource(R.drawable.icon_checked_s_android);
                adapterKlContentsBig.setDeleteMode(false);
                relativeLayoutDelete.setSelected(false);
                linearLayoutSelectAllLayer.setVisibility(View.GONE);
                linearLayoutCategory.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * An episode with must_purchase 1 and is_purchase 0 opens the per-contents purchase dialog
     * priced by contents_point. must_purchase 1 with any other is_purchase value does nothing. Any
     * other must_purchase value opens the subscription dialog.
     */
    private void showOnPlzSubscribe(EpisodeDataModel model) {
        try {
            if (model.getMust_purchase() == 1) {
                if (model.getIs_purchase() == 0) {
                    try {
                        inAppModel.showDialogPurchase(getContext(), model.getContents_point(), new DialogPurchaseContents.IPurchaseCallback() {
                            @Override
                            public void onClickChargingPoint() {
                                try {
                                    // Opens the point shop by activity name so the user can add
                                    // points before buying.
                                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                                } catch (Exception e) {
                                    ErrorController.showError(e);
                                }
                            }

                            @Override
                            public void onClickPurchase() {
                                try {
                                    // Buys the episode's contents through SubscribeViewModel.
                                    // Success shows a completion toast and reapplies the app
                                    // language; failure shows the error message.
                                    mViewModelSubscribe.purchaseContent(getContext(), model.getContents_seq(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean object) {
                                            ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a0_common.R.string.purchase_complete));
                                            LanguageUtil.setLanguage(getContext());
                                        }

                                        @Override
                                        public void onFailed(String errorMessage) {
                                            showSimpleAlertDialog(errorMessage);
                                        }
                                    });
                                } catch (Exception e) {
                                    ErrorController.showError(e);
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            } else {
                try {
                    // Only a purchase result or a failure is handled here; the connection, loading
                    // and list callbacks are left empty.
                    inAppModel.showDialogSubscribe(getContext(), getActivity(), new InAppModel2021.NsInAppCallback2021() {
                        @Override
                        public void onConnection() {

                        }

                        @Override
                        public void onStartLoading() {

                        }

                        @Override
                        public void onLoadList(RecyclerView.Adapter adapter) {

                        }

                        @Override
                        public void onPurchaseSuccess(PurchaseHistoryRecord purchase) {
                            // A completed subscription shows a toast and then reapplies the app
                            // language; the failure branch reapplies it as well.
                            ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a3_More.R.string.main_subscribe_complete));
                            LanguageUtil.setLanguage(getContext());
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            showSimpleAlertDialog(errorMessage);
                            LanguageUtil.setLanguage(getContext());
                        }
                    });
                } catch (Exception e) {
                    ErrorController.showError(e);
                }
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results returned with RESULT_OK are looked at.
        if (resultCode == Activity.RESULT_OK) {
            try {
                if (requestCode == ActivityManagerKL.REQUEST_CODE_MOVIE_PLAYER) {

                }
            } catch (Exception e) {
                ErrorController.showError(e);
            }

        }
    }
}

/*
 * Lets the user search by keyword and shows the matching EpisodeDataModel items in a paged list,
 * marking each result as bookmarked. onCreate finds the views, attaches the listeners, then reads
 * the launch intent through BookmarkSearchViewModel, whose type picks the empty-result text. Each
 * search goes through search(), which passes a first-page flag and the typed text to the view
 * model. Its callback either builds a new adapter or appends a page to the one in
 * adapterKlContentsBig. Tapping an item plays it when mobile data is usable. Locked items open a
 * one-off purchase dialog or a subscription dialog, based on the episode's flags.
 */
package nomad.com.a4_storage.p1_BookmarkList;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import mars.nomad.com.a0_common.Util.NetworkUtil;
import mars.nomad.com.a0_common.View.Dialog.DialogPurchaseContents;
import mars.nomad.com.a3_More.p10_Subscribe.mvvm.SubscribeViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c2_customview.RecyclerView.Util.PagingUtil;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Abstract.AbstractTextWatcher;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l11_hardwareutil.KeyBoard.BehaviorUtil;

import nomad.com.a4_storage.R;
import nomad.com.a4_storage.p1_BookmarkList.mvvm.BookmarkSearchViewModel;

public class ActivityBookmarkSearch extends BaseActivity {
    /**
     * Reads the search type from the intent and runs each search, taking the first-page flag that
     * search() passes in.
     */
    private BookmarkSearchViewModel mViewModel;

    private ImageButton imageButtonClose;
    private ImageButton imageButtonSearch;
    private EditText editTextInput;
    private ImageButton imageButtonDelete;
    private LinearLayout linearLayoutNoKeyword;
    private TextView textViewNoResultText;
    private LinearLayout linearLayoutNoResult;
    private RecyclerView recyclerViewSearchResult;
    private SwipyRefreshLayout swipyRefreshList;
    private LinearLayout frameLayoutTopBar;

    /**
     * Built on the first non-empty result and reused for later pages; while it is null, a later
     * page is handled like a first page.
     */
    private AdapterKlContentsBig adapterKlContentsBig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: setEvent attaches listeners to views found in initView, and getData
        // writes into textViewNoResultText, so both must run after initView.
        initView();
        setEvent();
        getData();
        setLightStatusBar(getWindow().getDecorView(), this);

    }

    @Override
    protected void initView() {
        // A failure here is only reported, so onCreate goes on; later steps then fail inside their
        // own try blocks and are reported the same way.
        try{
            setContentView(R.layout.activity_bookmark_search);
            mContext = this;

            // Both view models are scoped to this activity through ViewModelProviders, so they
            // outlive configuration changes; inAppModel is created anew with each initView.
            mViewModel = ViewModelProviders.of(this).get(BookmarkSearchViewModel.class);
            mViewModelSubscribe = ViewModelProviders.of(this).get(SubscribeViewModel.class);
            inAppModel = new InAppModel2021();

            imageButtonClose = findViewById(R.id.imageButtonClose);
            imageButtonSearch = findViewById(R.id.imageButtonSearch);
            editTextInput = findViewById(R.id.editTextInput);
            imageButtonDelete = findViewById(R.id.imageButtonDelete);
            linearLayoutNoKeyword = findViewById(R.id.linearLayoutNoKeyword);

            linearLayoutNoResult = findViewById(R.id.linearLayoutNoResult);
            recyclerViewSearchResult = findViewById(R.id.recyclerViewSearchResult);
            swipyRefreshList = findViewById(R.id.swipyRefreshList);
            textViewNoResultText = findViewById(R.id.textViewNoResultText);

            // The RecyclerView shows no items until a layout manager is set, so this is done
            // before any adapter arrives.
            recyclerViewSearchResult.setLayoutManager(new LinearLayoutManager(getContext()));

        }catch(Exception  e){
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try{
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));


            // The pull gesture is set to the bottom edge, so onRefresh loads the next page; the
            // TOP branch would restart at the first page.
            swipyRefreshList.setDirection(SwipyRefreshLayoutDirection.BOTTOM);
            swipyRefreshList.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh(SwipyRefreshLayoutDirection _direction) {
                    if(_direction == SwipyRefreshLayoutDirection.TOP) {
                        search(true);
                    }else {
                        search(false);
                    }
                }
            });

            // This paging hook calls the same next-page search as a bottom pull.
            PagingUtil.onRefreshSwipyRecycler(recyclerViewSearchResult,  swipyRefreshList, new PagingUtil.onPaging() {
                @Override
                public void onPaging() {
                    search(false);
                }
            });


            // Enter reuses the search button's handler, so both paths run one search. The event's
            // action is not checked, so both the key-down and key-up events reach performClick.
            editTextInput.setOnKeyListener(new View.OnKeyListener() {
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(keyCode == KeyEvent.KEYCODE_ENTER){
                        imageButtonSearch.performClick();
                    }
                    // Returning false leaves the key unconsumed, so the EditText still handles it
                    // as usual.
                    return false;
                }
            });


            editTextInput.addTextChangedListener(new AbstractTextWatcher() {
                @Override
                public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                    String inputText = text.toString();
                    // The delete button is shown only while the field holds text.
                    if(inputText.length() == 0){
                        imageButtonDelete.setVisibility(View.GONE);
                    }else{
                        imageButtonDelete.setVisibility(View.VISIBLE);
                    }

                }
            });

            imageButtonDelete.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Resets to the no-keyword state. Only the RecyclerView loses its adapter;
                    // adapterKlContentsBig keeps its old instance.
                    BehaviorUtil.hideKeyboard(getCurrentFocus(), getContext());
                    editTextInput.setText("");
                    linearLayoutNoKeyword.setVisibility(View.VISIBLE);
                    linearLayoutNoResult.setVisibility(View.GONE);
                    recyclerViewSearchResult.setAdapter(null);
                }
            }));

            imageButtonSearch.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // A search from the button always asks for the first page.
                    search(true);
                }
            }));
        }catch(Exception  e){
            ErrorController.showError(e);
        }
    }

    private void getData(){
        try{
                // A false result means the intent did not give usable data, so a toast is shown
                // and the screen closes.
                if(!mViewModel.getData(getIntent())){
                    ErrorController.showToast(getContext(), "제대로 된 정보를 불러오지 못했습니다.");
                    finish();

                }else{
                    String textResult;
                    // The type is compared ignoring case, so "contents" also matches. Any other
                    // type gets the lecture text. A null type throws here, and the error is
                    // reported.
                    if(mViewModel.getType().equalsIgnoreCase("CONTENTS")){
                        textResult = getResources().getString(R.string.save_no_my_class);
                    }else{
                        textResult = getResources().getString(R.string.save_no_my_lecture);
                    }
                    textViewNoResultText.setText(textResult);
                }


        }catch(Exception  e){
            ErrorController.showError(e);
        }
    }


    /**
     * _isFirst true replaces the list with a fresh adapter; false appends to the current adapter
     * when there is one.
     */
    private void search(boolean _isFirst){

        try{
            // The input text is read on every call, so a next-page request uses whatever is typed
            // now, not the text of the first search.
            mViewModel.search(_isFirst, editTextInput.getText().toString(), new CommonCallback.SingleObjectCallback<List<EpisodeDataModel>>() {
                @Override
                public void onSuccess(List<EpisodeDataModel> _list) {

                    // The spinner is stopped on success here and on failure in onFailed, so a pull
                    // never stays spinning.
                    swipyRefreshList.setRefreshing(false);

                    BehaviorUtil.hideKeyboard(getCurrentFocus(), getContext());

                    // A null or empty list with _isFirst false and an existing adapter returns
                    // early, so the shown pages stay. The same empty list with _isFirst true
                    // clears the list and shows the no-result view.
                    if(_list == null || _list.size() <= 0){
                        if(!_isFirst && adapterKlContentsBig != null){
                            return; // a later page with nothing more: the results shown stay
                        }
                        linearLayoutNoKeyword.setVisibility(View.GONE);
                        linearLayoutNoResult.setVisibility(View.VISIBLE);
                        recyclerViewSearchResult.setAdapter(null);
                    }else {


                        // Every result gets is_bookmark set to 1 before it reaches the adapter.
                        for (EpisodeDataModel data : _list) {
                            data.setIs_bookmark(1);
                        }

                        // A next page that arrives with no adapter yet is shown as a new list
                        // instead of being appended.
                        if (_isFirst || adapterKlContentsBig == null) {
                            adapterKlContentsBig = new AdapterKlContentsBig(getContext(), _list, new AdapterKlContentsBig.IClickListener() {
                                @Override
                                public void onClickItem(EpisodeDataModel data) {
                                    // When mobile data is not usable, an alert is shown and
                                    // playback does not start.
                                    if (!NetworkUtil.isMobileDataUseable(getContext())) {
                                        showSimpleAlertDialog(getContext().getResources().getString(mars.nomad.com.a0_common.R.string.main_mobile_date_not_use));
                                    } else {
                                        // Playback is started with the episode_seq of the tapped
                                        // item.
                                        ActivityManagerKL.goActivityMoviePlayer(getActivity(), null, data.getEpisode_seq());
                                    }
                                }

                                @Override
                                public void onPlzSubscribe(EpisodeDataModel data, int _position) {
                                    showOnPlzSubscribe(data);
                                }

                                @Override
                                public void onClickBookmark(EpisodeDataModel data) {

                                }
                            });

                            recyclerViewSearchResult.setAdapter(adapterKlContentsBig);

                            linearLayoutNoKeyword.setVisibility(View.GONE);
                            // This branch runs only for a non-null, non-empty list, so the
                            // condition passed here is always false.
                            linearLayoutNoResult.setVisibility(BehaviorUtil.booleanToVisibility( _list == null || _list.size() <= 0));
                        } else {
                            if(_list != null && _list.size() > 0){
                                // Appends the page to the existing adapter, after the rows already
                                // shown.
                                adapterKlContentsBig.addAll(_list);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(String _message) {
                    // On failure the current list and adapter stay as they are, and the message is
                    // shown in an alert.
                    swipyRefreshList.setRefreshing(false);
                    showSimpleAlertDialog(_message);
                }
            });
        }catch(Exception  e){
            ErrorController.showError(e);
        }
    }

    /**
     * Set in initView and used only by the purchase and subscription dialogs below.
     */
    private InAppModel2021 inAppModel;
    private SubscribeViewModel mViewModelSubscribe;

    // Contents that must be bought open the purchase dialog (if not bought yet); others open the subscription dialog.
    private void showOnPlzSubscribe(EpisodeDataModel _data){

        try {
            // Worked cases: must_purchase 1 with is_purchase 0 opens the purchase dialog, and
            // must_purchase 1 with is_purchase 1 does nothing. Any other must_purchase value opens
            // the subscription dialog.
            if(_data.getMust_purchase() == 1) {
                if( _data.getIs_purchase() == 0){
                    // The dialog is given the episode's contents_point value, and the callbacks
                    // below handle its three buttons.
                    inAppModel.showDialogPurchase(getContext(), _data.getContents_point(), new DialogPurchaseContents.IPurchaseCallback() {
                        @Override
                        public void onClickChargingPoint() {
                            try {
                                // The point shop screen is opened by the class name string, with
                                // no extras.
                                ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityPointShop");
                            } catch (Exception e) {
                                ErrorController.showError(e);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onClickPurchase() {

                            try {
                                // The content is bought by its contents_seq. On success a toast is
                                // shown, then the app language is set again; on failure the
                                // message is shown.
                                mViewModelSubscribe.purchaseContent(getContext(), _data.getContents_seq(), new CommonCallback.SingleObjectCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean _object) {
                                        ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a0_common.R.string.purchase_complete));
                                        LanguageUtil.setLanguage(getContext());
                                    }

                                    @Override
                                    public void onFailed(String _message) {
                                        showSimpleAlertDialog(_message);
                                    }
                                });
                            }catch(Exception e){
                                ErrorController.showError(e);

                            }

                        }
                    });
                }

            }else{
                showSubscribeDialog();
            }
        }catch(Exception e){
            ErrorController.showError(e);
        }
    }


    private void showSubscribeDialog(){
        try {

            // The loading, connection and list hooks of this callback are left empty; only the
            // success and failure hooks act, and both set the app language again.
            inAppModel.showDialogSubscribe(getContext(), getActivity(), new InAppModel2021.NsInAppCallback2021() {
                @Override
                public void onStartLoading() {

                }

                @Override
                public void onConnection() {

                }

                @Override
                public void onLoadList(RecyclerView.Adapter _adapter) {

                }

                @Override
                public void onPurchaseSuccess(PurchaseHistoryRecord purchases) {
                    ErrorController.showToast(getContext(), getResources().getString(mars.nomad.com.a3_More.R.string.main_subscribe_complete));
                    LanguageUtil.setLanguage(getContext());
                }
                @Override
                public void onFailed(String _message) {

                    showSimpleAlertDialog(_message);
                    LanguageUtil.setLanguage(getContext());
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

}

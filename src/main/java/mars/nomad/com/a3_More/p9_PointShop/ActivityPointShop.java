/*
 * Point shop screen that shows the user's current point balance and a list of point items supplied
 * by the in-app billing model, with buttons to email support and to start a subscription purchase.
 * onCreate applies the language, builds the views and wires the events. It then starts two
 * independent loads: the balance, through PointShopViewModel and the profile stored in MyInfoDb,
 * and the item list, through InAppModel2021. A completed point purchase refreshes the balance by
 * reloading the profile. The app language is applied again after subscription results and on back
 * press.
 */
package mars.nomad.com.a3_More.p9_PointShop;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.google.android.meterial.a5_inapppurchase.mvvm.InAppModel2021;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p9_PointShop.mvvm.PointShopViewModel;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Intent.NsIntentUtil;

public class ActivityPointShop extends BaseActivity
{
    private FrameLayout frameLayoutTopBar;
    private LinearLayout linearLayoutNoContents;
    private ImageButton imageButtonClose;

    private TextView textViewUserPoint;
    private RecyclerView recyclerViewPointShop;
    private RelativeLayout relativeLayoutCancel,relativeLayoutSubscribe;

    private PointShopViewModel mViewModel;

    /**
     * Shared by the list load and the subscribe button. Each call to initiateBillingClient passes
     * its own callback, with the flag set to false for the list and true for the subscribe flow.
     */
    private InAppModel2021 inAppModel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Runs before initView inflates the layout.
        LanguageUtil.setLanguage(getContext());

        initView();

        setEvent();

        setLightStatusBar(getWindow().getDecorView(), this);

        // The two loads run independently. The loading indicator is only started for the list
        // load.
        loadUserPoint();
        loadPointList();
    }

    @Override
    protected void initView()
    {
        try
        {
            setContentView(R.layout.activity_point_shop);

            mContext=this;

            // Obtained through ViewModelProviders, so it is scoped to this activity.
            mViewModel= ViewModelProviders.of(this).get(PointShopViewModel.class);

            inAppModel=new InAppModel2021();

            this.frameLayoutTopBar=findViewById(R.id.frameLayoutTopBar);
            this.imageButtonClose=findViewById(R.id.imageButtonClose);
            this.textViewUserPoint=findViewById(R.id.textViewUserPoint);

            this.recyclerViewPointShop=findViewById(R.id.recyclerViewPointShop);

            this.relativeLayoutCancel=findViewById(R.id.relativeLayoutCancel);
            this.relativeLayoutSubscribe=findViewById(R.id.relativeLayoutSubscribe);

            this.linearLayoutNoContents=findViewById(R.id.linearLayoutNoContents);

            recyclerViewPointShop.setLayoutManager(new LinearLayoutManager(getContext()));
            disableRecyclerViewFlickering(recyclerViewPointShop);

        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent()
    {
        try
        {
            imageButtonClose.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    finish();
                }
            }));

            relativeLayoutCancel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The support address comes from resources. NsIntentUtil builds the email
                    // intent, and if that fails its message is shown as a toast instead of
                    // launching anything.
                    String mRecipientEmail=getResources().getString(R.string.setting_qna_email);

                    NsIntentUtil.getEmailIntent(mRecipientEmail, new CommonCallback.SingleObjectCallback<Intent>() {
                        @Override
                        public void onSuccess(Intent object)
                        {
                            startActivity(object);
                        }

                        @Override
                        public void onFailed(String message)
                        {
                            ErrorController.showToast(getContext(),message);
                        }
                    });
                }
            }));

            relativeLayoutSubscribe.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Starts billing with the flag set to true. Only the purchase, failure and
                    // loading callbacks act here. Connection and list events are ignored, so this
                    // flow never touches the recycler view.
                    inAppModel.initiateBillingClient(getActivity(),true,new InAppModel2021.NsInAppCallback2021() {
                        @Override
                        public void onPurchaseSuccess(PurchaseHistoryRecord mCurrentPurchase)
                        {
                            stopLoading();
                            ErrorController.showToast(getContext(), getResources().getString(R.string.main_subscribe_complete));
                            LanguageUtil.setLanguage(getContext());
                        }

                        @Override
                        public void onFailed(String error) {
                            stopLoading();
                            // Subscription errors appear in an alert dialog, whereas the list flow
                            // only hides the loading indicator.
                            showSimpleAlertDialog(error);
                            LanguageUtil.setLanguage(getContext());
                        }

                        @Override
                        public void onStartLoading() {
                            startLoading();
                        }

                        @Override
                        public void onConnection() {
                            // Do Nothing.
                        }

                        @Override
                        public void onLoadList(RecyclerView.Adapter adapter) {
                            // Do Nothing.
                        }
                    });
                }
            }));

        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    private void loadUserPoint()
    {
        try
        {
            mViewModel.loadProfile(new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean object)
                {
                    // The balance is read from the MyInfoDb singleton rather than from the
                    // callback, and the Boolean result itself is never inspected. NumberUtil
                    // formats the point value for display.
                    textViewUserPoint.setText(NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point()));
                }

                @Override
                public void onFailed(String message) {
                    // When the profile cannot be loaded, an error toast is shown and the screen
                    // closes, so no balance is displayed.
                    ErrorController.showToast(getContext(),getResources().getString(R.string.error_no_user_data));
                    finish();
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    private void loadPointList()
    {
        try
        {
            // Loading stays visible until onLoadList, onPurchaseSuccess or onFailed hides it.
            startLoading();

            inAppModel.initiateBillingClient(getActivity(), false, new InAppModel2021.NsInAppCallback2021() {
                @Override
                public void onLoadList(RecyclerView.Adapter adapter)
                {
                    stopLoading();

                    // The adapter is built by the billing model. Each onLoadList call replaces
                    // whatever adapter was set before.
                    recyclerViewPointShop.setAdapter(adapter);
                }

                @Override
                public void onPurchaseSuccess(PurchaseHistoryRecord mCurrentPurchase)
                {
                    stopLoading();

                    try
                    {
                        ErrorController.showToast(getContext(),getResources().getString(R.string.purchase_complete_point));
                        // Fetches the profile again so the displayed balance includes the
                        // purchased points.
                        loadUserPoint();
                    }
                    catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }

                @Override
                public void onFailed(String error)
                {
                    // A list-flow failure only hides the loading indicator. No message is shown,
                    // and the list keeps its previous state.
                    stopLoading();
                }

                @Override
                public void onStartLoading()
                {
                    startLoading();
                }

                @Override
                public void onConnection() {
                    // Do Nothing.
                }
            });
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // Back applies the language again and then closes the screen directly with finish,
            // without calling super.onBackPressed.
            LanguageUtil.setLanguage(getContext());
            finish();
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

/*
 * Shows the user's point balance and subscription state, and links to the point history and the
 * lecture purchase list. onCreate builds the views and the BuyListViewModel, then loads the
 * profile only if the view model accepts the starting Intent. loadMyInfo asks the view model for
 * the profile, saves the returned user data in MyInfoDb and fills both texts. Returning from the
 * point list always reloads. A RESULT_OK under ActivityManagerKL.REQUEST_CODE_LECTURE_LIST also
 * reloads and sets isUpdate, so leaving this screen then hands RESULT_OK to its caller.
 */
package mars.nomad.com.a3_More.p4_BuyList;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import mars.nomad.com.a0_common.ActivityManagerKL;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataModel.SubscribeDataModel;
import mars.nomad.com.a0_common.Util.LanguageUtil;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.a3_More.p4_BuyList.mvvm.BuyListViewModel;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Purchase history: the user's points and subscription, and the way to the point history and the lecture purchases.
 */
public class ActivityBuyList extends BaseActivity {
    /**
     * Request code for the point history screen, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_POINT_LIST = 20160;

    private FrameLayout frameLayoutTopBar;
    private ImageButton imageButtonClose;
    private TextView textViewUserPoint, textViewSubscribe;
    private FrameLayout frameLayoutPointList, frameLayoutLectureList;

    private BuyListViewModel mViewModel;

    // a lecture was refunded: the main screen must reload
    private boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtil.setLanguage(getContext());

        initView();
        setEvent();
        setLightStatusBar(getWindow().getDecorView(), this);

        // mViewModel is created in initView, so initView must run before this call.
        if (mViewModel.getData(getIntent())) {
            loadMyInfo();
        }
    }

    @Override
    protected void initView() {
        try {
            setContentView(R.layout.activity_buy_list);
            frameLayoutTopBar = findViewById(R.id.frameLayoutTopBar);
            imageButtonClose = findViewById(R.id.imageButtonClose);
            textViewUserPoint = findViewById(R.id.textViewUserPoint);
            textViewSubscribe = findViewById(R.id.textViewSubscribe);
            frameLayoutPointList = findViewById(R.id.frameLayoutPointList);
            frameLayoutLectureList = findViewById(R.id.frameLayoutLectureList);

            mContext = this;
            // Obtained through ViewModelProviders, so the same view model instance survives
            // configuration changes of this activity.
            mViewModel = ViewModelProviders.of(this).get(BuyListViewModel.class);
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
                    // Goes through onBackPressed so that closing also returns the update result.
                    onBackPressed();
                }
            }));

            frameLayoutPointList.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The target is looked up by class name through ActivityManager, and its
                    // result comes back under REQUEST_CODE_POINT_LIST.
                    ActivityManager.startActivityForResult(getActivity(), null, null, new Intent(getActivity(), ActivityManager.getClassByName("ActivityPointList")), REQUEST_CODE_POINT_LIST);
                }
            }));

            frameLayoutLectureList.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    ActivityManagerKL.goActivityLectureList(getActivity());
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void loadMyInfo() {
        try {
            startLoading();
            mViewModel.getMyProfileInfo(new BuyListViewModel.IMyInfoCallback() {
                @Override
                public void onUserInfo(UserInfoData userInfoData) {
                    // Loading stops here; onSubscribe fills the subscription text separately and
                    // does not touch the loading state.
                    stopLoading();
                    MyInfoDb.getInstance().updateUserInfoData(userInfoData);
                    // NumberUtil.getNumber formats the balance, and " point" is appended to it.
                    textViewUserPoint.setText(NumberUtil.getNumber(userInfoData.getUser_point()) + " point");
                }

                @Override
                public void onSubscribe(SubscribeDataModel subscribeDataModel, UserInfoData mUserInfoData) {
                    // Reads the is_subscribe flag of the passed user data rather than
                    // subscribeDataModel: 1 shows subscribed, and any other value shows not
                    // subscribed.
                    textViewSubscribe.setText(getResources().getString(mUserInfoData.getIs_subscribe() == 1 ? R.string.buy_list_subscribed : R.string.buy_list_not_subscribed));
                }

                @Override
                public void onFaile(String msg) {
                    stopLoading();
                    showSimpleAlertDialog(msg);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // refunds change the points (and, for lectures, what the main screen shows)
            if (requestCode == ActivityManagerKL.REQUEST_CODE_LECTURE_LIST && resultCode == Activity.RESULT_OK) {
                // Remembered until the user leaves, when onBackPressed hands RESULT_OK back.
                isUpdate = true;
                loadMyInfo();
            } else if (requestCode == REQUEST_CODE_POINT_LIST) {
                loadMyInfo();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public void onBackPressed() {
        // Without a lecture refund the result is never set, so the caller receives the default
        // RESULT_CANCELED.
        if (isUpdate) {
            setResult(RESULT_OK);
        }
        finish();
    }
}

/*
 * Runs the action for a tapped push notification and then closes itself. onCreate calls initView,
 * which sets mContext, then processPush. processPush reads the extras that
 * NFirebaseMessagingService put on the intent, replaces the stored push record with one built from
 * them, and routes by type. The route depends on CommonConstants.isApplicationRunning: when the
 * app is running, the stored record is deleted again and only the event and delete-device types
 * navigate; otherwise every type goes to ActivityLoading. A private logout method clears the local
 * user and content data after a successful server logout.
 */
package mars.nomad.com.a0_common.Push;

import android.os.Bundle;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsRepository;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataBase.Room.Push.Push;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushRepository;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataRepository;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a0_common.Value.CommonConstants;
import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.c1_activitymanager.ActivityManagerCommon;
import mars.nomad.com.c3_baseaf.BaseActivity;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

/***************************************************************************
* @className     ActivityPush
* @description   Push 받았을 때 처리하는 Activity
***************************************************************************/
public class ActivityPush extends BaseActivity {
    /**
     * Intentionally empty. This screen has no widgets to bind, but onCreate still calls it to keep
     * the base-class order.
     */
    @Override
    protected void setEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run before processPush because it sets mContext, and the navigation
        // helpers receive getActivity().
        initView();
        setEvent();
        processPush();
    }

    @Override
    protected void initView() {
        try {
            mContext = ActivityPush.this;
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void processPush(){
        try {
            // Each extra is a String written by the notification's intent. A missing extra yields
            // null.
            String type = getIntent().getStringExtra("type");
            String key = getIntent().getStringExtra("key");
            String position = getIntent().getStringExtra("position");
            String message = getIntent().getStringExtra("message");
            String opt1 = getIntent().getStringExtra("opt1");
            String opt2 = getIntent().getStringExtra("opt2");
            String badge = getIntent().getStringExtra("badge");
            String add1 = getIntent().getStringExtra("add1");
            String add2 = getIntent().getStringExtra("add2");
            String add3 = getIntent().getStringExtra("add3");

            Push push = new Push();
            push.setType(type);
            push.setKey(key);
            push.setPosition(position);
            push.setMessage(message);
            push.setOpt1(opt1);
            push.setOpt2(opt2);
            push.setBadge(badge);
            // Clearing first leaves at most the one record that savePushFlag writes next.
            PushRepository.getInstance().deleteAllItems();

            // The two trailing arguments are empty strings, so add1, add2 and add3 are not
            // persisted.
            PushRepository.getInstance().savePushFlag(type, message, position, badge, key, opt1, opt2, "", "");

            ErrorController.showMessage("[DEBUG] push type : " + type + " , position : " + position);
            // When the app is already running, the push is handled right here, so the record just
            // saved is removed. When it is not running, the record stays in PushRepository after
            // ActivityLoading opens.
            if (CommonConstants.isApplicationRunning) {
                PushRepository.getInstance().deleteAllItems();

                // A null type throws NullPointerException on this comparison. The catch only logs
                // it, so finish() is skipped and this activity stays open. The EPISODE and APP
                // branches are empty, so those types do nothing except close this screen.
                if (type.equalsIgnoreCase(PushSetDataModel.TARGET_EPISODE)) {
                } else if (type.equalsIgnoreCase(PushSetDataModel.TARGET_EVENT)) {
                    // 이벤트로 이동
                    ActivityManagerCommon.goActivityCommonWebView(getActivity(), RetrofitSender2.BASE_URL + "/m/event_list", "Event", 0);
                } else if (type.equalsIgnoreCase(PushSetDataModel.TARGET_APP)) {
                }
                else if (type.equalsIgnoreCase(PushSetDataModel.DELETE_DEVICE)) {
                    // For DELETE_DEVICE, the app restarts at ActivityLoading without extras.
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                }
            } else {
                // Both branches open ActivityLoading, so when the app isn't running the type makes
                // no difference to navigation.
                if (type.equalsIgnoreCase(PushSetDataModel.DELETE_DEVICE)) {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                } else {
                    ActivityManager.goActivityWithoutExtra(getActivity(), null, null, false, "ActivityLoading");
                }
            }

            // The activity closes after any route it has started, so it never remains as a visible
            // screen.
            finish();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    /***************************************************************************
     * @method        logout
     * @description   로그아웃
     ***************************************************************************/
    private void logout(final CommonCallback.SingleObjectCallback callback) {
        // Calls the logout endpoint, then on success deletes the stored login user, contents and
        // user-info rows, nulls both cached user objects in MyInfoDb, and reports success with an
        // empty string. On failure, the error is shown in an alert and the callback is never
        // invoked.
        try {
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).logout().enqueue(new NSCallback<BaseResponseModel>(
                    new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel result) {
                            // DB 에서 유저 정보 및 콘텐츠 정보 삭제
                            LoginUserRepository.getInstance().deleteAllItems();
                            KLContentsRepository.getInstance().deleteAllItems();
                            UserInfoDataRepository.getInstance().deleteAllItems();

                            // The cached copies in MyInfoDb are cleared as well as the tables, so
                            // in-memory reads also see no user.
                            MyInfoDb.getInstance().updateUser(null);
                            MyInfoDb.getInstance().updateUserInfoData(null);

                            callback.onSuccess("");
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            showSimpleAlertDialog(errMsg);
                        }
                    }
            ));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

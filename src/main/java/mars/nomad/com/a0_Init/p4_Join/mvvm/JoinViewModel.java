/*
 * Holds the data and server calls behind the sign-up screen. It reads the join type, user id,
 * token and email from the launching Intent. It checks an email address with two calls: one asks
 * the server to send a code, and one confirms it. A successful confirm sets the isAuthEmail flag.
 * join then chains an email check, the registration call, a login through a separate InitViewModel
 * and an optional profile image upload, and reports one result to the caller's callback. Server
 * failures are turned into string resources by the last two characters of the failure text, and a
 * countdown shares the time field with a background Timer task.
 */
package mars.nomad.com.a0_Init.p4_Join.mvvm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Timer;
import java.util.TimerTask;

import mars.nomad.com.a0_Init.R;
import mars.nomad.com.a0_Init.p1_Loading.mvvm.InitViewModel;
import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.b5_fileupload.Upload.NsFileUploadPresenter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.DataModel.NullCheckerObject;
import mars.nomad.com.l12_applicationutil.Hash.NsHash;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.l12_applicationutil.String.StringProcesser;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import retrofit2.Call;

/**
 * Registration uses the inherited InitViewModel type, but the login after it runs on a new
 * InitViewModel instance rather than on this one.
 */
public class JoinViewModel extends InitViewModel {

    /**
     * Becomes true when an auth call succeeds, or through setAuthEmail; join checks its own
     * isAuthEmail parameter, which shadows this field, so the caller chooses which value is
     * tested.
     */
    private boolean isAuthEmail = false;
    /**
     * Filled by getData from Intent extras; any of these may be null, and token stands in for the
     * password when the join type is not NORMAL.
     */
    private String userId,email,token;
    /**
     * Seconds left in the countdown; startTimer resets it and the TimerTask decrements it on the
     * Timer's thread.
     */
    private int time;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Compared case-insensitively with "NORMAL" by isNormalJoin, which decides whether a hashed
     * password or the token is sent.
     */
    private String joinType;

    /**
     * Returns true only when the joinType extra passes StringChecker.isStringNotNull; the other
     * three extras are copied even if absent. A null Intent throws inside the try, so the result
     * stays false.
     */
    public boolean getData(Intent i) {
        boolean isValued = false;
        try {
            this.joinType = i.getStringExtra("joinType");
            this.userId = i.getStringExtra("userId");
            this.token = i.getStringExtra("token");
            this.email = i.getStringExtra("email");

            if(StringChecker.isStringNotNull(this.joinType)){
                isValued = true;
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return isValued;
    }


    /**
     * Pairs each field value with the prompt shown when it is empty. The password and its
     * confirmation share the join_input_pwd prompt. If reading a resource throws, the later slots
     * stay null and the partly filled array is still returned.
     */
    public NullCheckerObject[] createNullStringCheckerArray(Context mContext,String email, String name,String password, String passwordConfirm) {
        NullCheckerObject[] strings = new NullCheckerObject[4];
        try {
            strings[0] = new NullCheckerObject(email, mContext.getResources().getString(R.string.join_input_email));
            strings[1] = new NullCheckerObject(name, mContext.getResources().getString(R.string.join_input_name));
            strings[2] = new NullCheckerObject(password, mContext.getResources().getString(R.string.join_input_pwd));
            strings[3] = new NullCheckerObject(passwordConfirm, mContext.getResources().getString(R.string.join_input_pwd));
        }catch (Exception e){
            ErrorController.showError(e);
        }

        return strings;
    }

    /**
     * Runs three requests in sequence, each inside the previous one's success callback, and then a
     * login and an optional upload. The callback gets true only after every step succeeds. An
     * exception thrown before the first request is sent is only logged, and then the callback is
     * never called.
     */
    public void join(Activity activity, String userId, String email, String name, String password, String recEmail, String info, boolean isAuthEmail, boolean isAgreePersonalInfo, CommonGalleryDataModel profileImageDataModel, CommonCallback.SingleObjectCallback<Boolean> callback){
        try{
            if(!isAuthEmail){
                callback.onFailed(activity.getResources().getString(R.string.join_permission_auth_please));
                return;
            }

            // For NORMAL joins the password is sent through NsHash.getHashKey; for other types the
            // token from the Intent is sent instead of any typed password.
            String newPwd = isNormalJoin() ? NsHash.getHashKey(password) : token;

            ErrorController.showMessage("[JOIN] userId : "+userId + " email : "+email+" name : "+name + " joinType : "+this.joinType+" agreeUse_ : "+1+" recEmail : "+recEmail+" intro : "+info);

            // The email check runs first, and only its success leads to the registration call.
            Call<BaseResponseModel> requestNsBaseResponseModelCall = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).checkJoinEmail(email);
            NSCallback.SingleObjectCallback<BaseResponseModel> joinCallback = new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel requestNsBaseResponseModel) {

                    // joinType is read from the field when this callback runs, not when join was
                    // called, so a later getData call in between would change the type that is
                    // sent.
                    Call<BaseResponseModel> joinCall = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).join(userId, email, name, newPwd, joinType, 1, 1, "", recEmail, info, "ANDROID");

                    joinCall.enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel joinBaseResponseModel) {

                            InitViewModel loginViewModel = new InitViewModel();
                            // The login receives the plain password for NORMAL joins, while the
                            // registration call above was given its hashed form.
                            String loginPwd = password;
                            if(!isNormalJoin()){
                                loginPwd = token;
                            }
                            // Uses a separate InitViewModel, so nothing the login stores on that
                            // instance is visible through this view model.
                            loginViewModel.login(activity, joinType,userId, email, loginPwd,0, new CommonCallback.SingleObjectCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    // Without an image, the result is reported as soon as the
                                    // login succeeds.
                                    if(profileImageDataModel==null){
                                        callback.onSuccess(true);
                                    }else{
                                        // Runs only after login succeeds; uploadProfile reads the
                                        // user id from MyInfoDb at that moment, not the userId
                                        // passed to join.
                                        uploadProfile(activity, profileImageDataModel, new CommonCallback.SingleObjectCallback<String>() {
                                            @Override
                                            public void onSuccess(String s) {
                                                callback.onSuccess(true);
                                            }

                                            @Override
                                            public void onFailed(String s) {
                                                callback.onFailed(s);
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFailed(String s) {
                                    // A login failure ending in "01" becomes the duplicate-id
                                    // message; any other text is passed on unchanged.
                                    if (s.endsWith("01")) {
                                        callback.onFailed(activity.getResources().getString(R.string.join_fail_duplicate_id));
                                    }else{
                                        callback.onFailed(s);
                                    }
                                }
                            });
                        }

                        @Override
                        public void onFailed(String s) {
                            // Maps the registration failure by its last two characters. For
                            // example, text ending in "05" becomes join_fail_no_recommend_user,
                            // "91" becomes login_db_error, and unmatched text is forwarded as is.
                            if (s.endsWith("01")) {
                                callback.onFailed(activity.getResources().getString(R.string.join_permission_auth_please));
                            } else if (s.endsWith("02")) {
                                callback.onFailed(activity.getResources().getString(R.string.join_fail_duplicate_id));
                            } else if (s.endsWith("03")) {
                                callback.onFailed(activity.getResources().getString(R.string.login_fail_sns_token));
                            } else if (s.endsWith("04")) {
                                callback.onFailed(activity.getResources().getString(R.string.login_no_join));
                            } else if (s.endsWith("05")) {
                                callback.onFailed(activity.getResources().getString(R.string.join_fail_no_recommend_user));
                            } else if (s.endsWith("06")) {
                                callback.onFailed(activity.getResources().getString(R.string.join_fail_email_auth));
                            } else if (s.endsWith("91")) {
                                callback.onFailed(activity.getResources().getString(R.string.login_db_error));
                            } else {
                                callback.onFailed(s);
                            }
                        }
                    }));
                }

                @Override
                public void onFailed(String s) {
                    // A failed email check ending in "01" is reported with the duplicate-id
                    // message.
                    if (s.endsWith("01")) {
                        callback.onFailed(activity.getResources().getString(R.string.join_fail_duplicate_id));
                    }else{
                        callback.onFailed(s);
                    }
                }
            };

            // Sends the request asynchronously, so join returns before any callback runs.
            requestNsBaseResponseModelCall.enqueue(new NSCallback<>(joinCallback));


        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Uploads the chosen image under the logged-in user's id from MyInfoDb, passed both as owner
     * and target with category "USER", and forwards the returned string. A null data model throws
     * inside the try, which is logged, and the callback is not called.
     */
    public void uploadProfile(Context mContext, CommonGalleryDataModel commonGalleryDataModel, CommonCallback.SingleObjectCallback<String> callback){
        try{
            NsFileUploadPresenter nsFileUploadPresenter = new NsFileUploadPresenter();

            nsFileUploadPresenter.createThumbAndUploadImage(mContext, MyInfoDb.getInstance().getUserId(), commonGalleryDataModel.getFullPath(), "USER", MyInfoDb.getInstance().getUserId(), new CommonCallback.SingleObjectCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    callback.onSuccess(s);
                }

                @Override
                public void onFailed(String s) {
                    callback.onFailed(s);
                }
            });
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public void requestEmailAuthCode(Context mContext, String email, CommonCallback.SingleObjectCallback<Boolean> callback){
        try{
            // A null email throws here, which is logged, and no callback is made. A blank email
            // gets the input prompt, a malformed one gets the check message, and neither sends a
            // request.
            if (email.trim().length() == 0) {
                            callback.onFailed(mContext.getResources().getString(R.string.join_input_email));
            } else if (!StringChecker.isEmailChack(email)) {
                            callback.onFailed(mContext.getResources().getString(R.string.join_check_email));
            } else {
                                // The ("EMAIL", "USER_JOIN") pair is the same one the auth call
                                // sends with the code.
                                Call<BaseResponseModel> requestAuthCode = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).requestEmailAuth("EMAIL", email, "USER_JOIN");
                requestAuthCode.enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                    @Override
                    public void onSuccess(BaseResponseModel baseResponseModel) {
                            callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(String s) {
                           // Turns failure codes 01, 02 and 03 into messages about sending the
                           // code or an existing user; other text passes through.
                           if(s.endsWith("01")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_fail_sns_code_send));
                        }else if(s.endsWith("02")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_fail_email_code_send));
                        }else if(s.endsWith("03")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_already_user));
                        }else{
                            callback.onFailed(s);
                        }
                    }
                }));
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public void auth(Context mContext,String email, String authCode, CommonCallback.SingleObjectCallback<Boolean> callback){
        try{
            // An empty code is rejected locally with a prompt, and no request is sent.
            if (!StringChecker.isStringNotNull(authCode)) {
                callback.onFailed(mContext.getResources().getString(R.string.join_input_auth_code));
            } else {
                Call<BaseResponseModel> authCall = RetrofitSender2.initAndGetBaseEndPointNoToken(TApiModel.class).authEmail("EMAIL", email, authCode, "USER_JOIN");
                authCall.enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                    @Override
                    public void onSuccess(BaseResponseModel baseResponseModel) {
                        // The flag is set before the callback so that the callback can already see
                        // isAuthEmail() as true.
                        isAuthEmail = true;
                        callback.onSuccess(true);
                    }

                    @Override
                    public void onFailed(String s) {

                        // Codes 01 to 04 are mapped to invalid code, mismatched code, send failure
                        // and database error; other text passes through.
                        if(s.endsWith("01")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_not_vaild_auth_code));
                        }else if(s.endsWith("02")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_not_same_auth_code));
                        }else if(s.endsWith("03")){
                            callback.onFailed(mContext.getResources().getString(R.string.join_fail_email_code_send));
                        }else if(s.endsWith("04")){
                            callback.onFailed(mContext.getResources().getString(R.string.login_db_error));
                        }else{
                            callback.onFailed(s);
                        }
                    }
                }));
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public boolean isAuthEmail() {
        return isAuthEmail;
    }

    public void setAuthEmail(boolean authEmail) {
        isAuthEmail = authEmail;
    }

    /**
     * Counts down from 3 * 60 = 180 seconds and reports each second to the callback on the Timer's
     * background thread.
     */
    public void startTimer(ITimerCallback iTimerCallback){
        try{
            time = 3 * 60;
            // Cancelling the old Timer drops its task, so only one countdown ticks on this view
            // model.
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
                this.timer = new Timer();

            } else {
                this.timer = new Timer();
            }

            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Trace: the first tick runs at once, giving 179, which is min 2 and sec 59,
                    // sent as the two padded parts joined by " : ". The 180th tick brings time to
                    // 0, and onTImerFinish is called instead of onTime.
                    time = time - 1;
                    int min = time / 60;
                    int sec = time % 60;
                    if (time <=0) {
                        iTimerCallback.onTImerFinish();
                    } else {
                        iTimerCallback.onTime(StringProcesser.datePadding(min) + " : " + StringProcesser.datePadding(sec));
                    }
                }
            };

            // No initial delay, then one tick every 1000 ms.
            timer.schedule(timerTask, 0, 1000);
        }catch (Exception e){
            // The message passed on may be null if the exception carries none.
            iTimerCallback.onFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    /**
     * Stops the ticking but leaves time as it is; startTimer resets it on the next run.
     */
    public void stopTimer(){
        try{
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }


    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Callers receive these calls on the Timer thread, or on the calling thread for onFailed.
     */
    public interface ITimerCallback {
        void onTime(String time);
        void onTImerFinish();
        void onFailed(String s);
    }

    /**
     * A null joinType throws inside the try, so the method falls back to true and treats the join
     * as NORMAL.
     */
    public boolean isNormalJoin(){
        boolean retVal = true;

        try{
            retVal = joinType.equalsIgnoreCase("NORMAL");
        }catch (Exception e){
            ErrorController.showError(e);
        }

        return retVal;
    }

    public String getJoinType() {
        return joinType;
    }
}

/*
 * Profile-screen operations that call the server through TApiModel endpoints built by
 * RetrofitSender2 and report results through CommonCallback callbacks. Every request is enqueued
 * asynchronously, so results arrive later in NSCallback's onSuccess/onFailed and are forwarded to
 * the caller unchanged. Local session data lives in three Room repositories plus MyInfoDb. Logging
 * out clears it only after the server confirms, while withdrawing clears it before contacting the
 * server. If an exception is thrown while a request is being set up, it is shown through
 * ErrorController and the caller's callback is never invoked.
 */
package mars.nomad.com.a3_More.p2_MyProfile.mvvm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.facebook.login.LoginManager;
import com.kakao.usermgmt.UserManagement;
import com.kakao.usermgmt.callback.LogoutResponseCallback;
import com.nhn.android.naverlogin.OAuthLogin;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsRepository;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserRepository;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataRepository;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.b5_fileupload.Upload.NsFileUploadPresenter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l9_sociallogin.Google.GoogleLoginHelper;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class MyProfileViewModel extends ViewModel {
    public boolean getData(Intent intent) {
        return true;
    }

    /**
     * The local stores are wiped only when the server reports success. On failure the session
     * stays intact and the server message is forwarded. Success always delivers Boolean true.
     */
    public void logout(CommonCallback.SingleObjectCallback callback) {
        try {
            TApiModel tApiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            tApiModel.logout().enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel responseData) {
                    // All four stores are cleared before the callback, so the caller sees an empty
                    // session when it reacts.
                    LoginUserRepository.getInstance().deleteAllItems();
                    KLContentsRepository.getInstance().deleteAllItems();
                    UserInfoDataRepository.getInstance().deleteAllItems();
                    MyInfoDb.getInstance().deleteAll();
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            })
            );
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Runs in three steps: log out of the social provider used to join, delete all local session
     * data, then ask the server to withdraw the account.
     */
    public void withdraw(Activity activity, CommonCallback.SingleObjectCallback callback) {
        try {
            // SNS 로그아웃
            if (MyInfoDb.getInstance().getMe().getJoinType().equalsIgnoreCase("FACEBOOK")) {
                LoginManager.getInstance().logOut();
            } else if (MyInfoDb.getInstance().getMe().getJoinType().equalsIgnoreCase("KAKAOTALK")) {
                // The completion callback is empty and is not awaited, so the method moves on to
                // local cleanup immediately.
                UserManagement.getInstance().requestLogout(new LogoutResponseCallback() {
                    @Override
                    public void onCompleteLogout() {
                    }
                });
            } else if (MyInfoDb.getInstance().getMe().getJoinType().equalsIgnoreCase("GOOGLE")) {
                GoogleLoginHelper login = new GoogleLoginHelper();
                login.logout(activity);
            } else if (MyInfoDb.getInstance().getMe().getJoinType().equalsIgnoreCase("NAVER")) {
                OAuthLogin.getInstance().logout(activity);
            }

            // SNS 로그아웃 이후 sessiondb 제거
            LoginUserRepository.getInstance().deleteAllItems();
            KLContentsRepository.getInstance().deleteAllItems();
            UserInfoDataRepository.getInstance().deleteAllItems();
            MyInfoDb.getInstance().deleteAll();

            // 서버 탈퇴
            TApiModel tApiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            // By the time this request runs, local data is already deleted. So onFailed here
            // reports a failed server withdrawal while the user is already signed out locally.
            tApiModel.withdraw().enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel responseData) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            })
            );

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * A two-step chain on the file endpoint. It first deletes the existing files stored for target
     * "USER" under the current user id, and only after that succeeds creates a thumbnail and
     * uploads the new image. If the delete fails, no upload is attempted and its message goes to
     * onFailed.
     */
    public void updateProfilePicture(Context context, String fullPath, CommonCallback.SingleObjectCallback callback) {
        try {
            TApiModel tApiModel = RetrofitSender2.initAndGetFileEndPoint(TApiModel.class);

            tApiModel.deleteFileOfTarget("USER",
                    MyInfoDb.getInstance().getUserId()

            ).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel responseData) {

                    new NsFileUploadPresenter().createThumbAndUploadImage(context, MyInfoDb.getInstance().getUserId(), fullPath, "USER", MyInfoDb.getInstance().getUserId(), new CommonCallback.SingleObjectCallback<String>() {
                        @Override
                        public void onSuccess(String object) {
                            // Called before forwarding the result, so its effect is already in
                            // place when the caller reacts to the upload.
                            ImageLoader.updateSigString();
                            callback.onSuccess(object);
                        }

                        @Override
                        public void onFailed(String msg) {
                            callback.onFailed(msg);
                        }
                    });

                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            })
            );


        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * The changeIntro endpoint takes name and intro together. This sends the stored user name
     * unchanged with the new intro. The locally stored UserInfoData is not updated here.
     */
    public void updateIntro(String introText, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel tApiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            tApiModel.changeIntro(MyInfoDb.getInstance().getUserInfoData().getUser_name(), introText).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel responseData) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Reuses the same name-plus-intro endpoint with the stored intro. For example, with stored
     * intro "hello", updateName("lee") sends ("lee", "hello"), so only the name changes on the
     * server.
     */
    public void updateName(String nameText, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            TApiModel tApiModel = RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            tApiModel.changeIntro(nameText, MyInfoDb.getInstance().getUserInfoData().getIntro()).enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                @Override
                public void onSuccess(BaseResponseModel responseData) {
                    callback.onSuccess(true);
                }

                @Override
                public void onFailed(String msg) {
                    callback.onFailed(msg);
                }
            }));

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

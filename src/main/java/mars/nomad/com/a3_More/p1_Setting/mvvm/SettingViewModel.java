/*
 * Settings actions that the activity calls. Each network action builds a request on the TApiModel
 * endpoint from RetrofitSender2, enqueues it asynchronously, and forwards the outcome to the
 * caller's callback as true or as the error message. Local state changes only after the server
 * accepts the request: the marketing preference in NsPreference and the push set in MyInfoDb.
 * clearApplicationData works synchronously and locally, recursively deleting every entry in the
 * parent directory of the cache directory.
 */
package mars.nomad.com.a3_More.p1_Setting.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.io.File;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.DataBase.SharedPreference.NsPreference;
import mars.nomad.com.a0_common.DataModel.PushSetDataModel;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class SettingViewModel extends ViewModel {

    /*
     *  마케팅 동의
     */
    public void setMarketingAgree(final Context context, final boolean isAgree, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        // If building or enqueueing the request throws, the error is only logged and the callback
        // is not called.
        try {
            if (isAgree) {
                RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                        .agreeMarketingAlarm()
                        .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                            @Override
                            public void onSuccess(BaseResponseModel baseResponseModel) {
                                callback.onSuccess(true);
                                // Only this line and its counterpart in the disagree branch write
                                // the preference, so it holds the last value the server accepted.
                                NsPreference.setIsMarketingAlarm(context, true);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                callback.onFailed(errorMsg);
                            }
                        }));

            } else {
                RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                        .disAgreeMarketingAlarm()
                        .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                            @Override
                            public void onSuccess(BaseResponseModel baseResponseModel) {
                                callback.onSuccess(true);
                                NsPreference.setIsMarketingAlarm(context, false);
                            }

                            @Override
                            public void onFailed(String errorMsg) {
                                callback.onFailed(errorMsg);
                            }
                        }));
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /*
     *  활동 기록 초기화
     */
    public void initRecord(final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            // Nothing is changed locally, and success or failure is passed straight through to the
            // caller.
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .resetSetup()
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel baseResponseModel) {
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            callback.onFailed(errorMsg);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /*
     *  푸시셋 변경 (비트 플래그: 1, 2, 4 / 전체 7)
     */
    public void setPushSet(boolean isAll, boolean isNewEpisode, boolean isEvent, boolean isNotice, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        int pushSet = 0;

        // When isAll is true, the value is 7 and the other three flags are ignored. Otherwise the
        // selected constants are added together, so isNewEpisode plus isNotice gives
        // PUSHSET_EPISODE + PUSHSET_APP, and all three false gives 0.
        if (isAll) {
            pushSet = 7;

        } else {
            if (isNewEpisode) {
                pushSet += PushSetDataModel.PUSHSET_EPISODE;
            }

            if (isEvent) {
                pushSet += PushSetDataModel.PUSHSET_EVENT;
            }

            if (isNotice) {
                pushSet += PushSetDataModel.PUSHSET_APP;
            }
        }

        try {
            ErrorController.showMessage("[setPushSet 3] : " + pushSet);
            // A final copy is needed because pushSet is reassigned above and the anonymous
            // callback must capture an effectively final value.
            final int finalPushSet = pushSet;
            RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
                    .setPushset(pushSet)
                    .enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
                        @Override
                        public void onSuccess(BaseResponseModel baseResponseModel) {
                            // The local record is updated before the caller is notified, so
                            // callers that read MyInfoDb in onSuccess see the new value.
                            MyInfoDb.getInstance().updatePushset(finalPushSet);
                            callback.onSuccess(true);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            callback.onFailed(errorMsg);
                        }
                    }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * 앱 데이터 디렉터리의 모든 파일 삭제
     * @param context
     */
    public void clearApplicationData(Context context, final CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            File cacheDirectory = context.getCacheDir();
            // The parent of the cache directory is the app's data directory, so its entries,
            // including the cache directory itself, are all deleted.
            File applicationDirectory = new File(cacheDirectory.getParent());
            if (applicationDirectory.exists()) {
                // File.list returns null if the directory cannot be read. Iterating over null
                // would then throw, and that exception is reported through onFailed with its
                // message.
                String[] fileNames = applicationDirectory.list();
                for (String fileName : fileNames) {
                    deleteDir(new File(applicationDirectory, fileName));
                    ErrorController.showMessage("File /data/data/" + context.getPackageName() + "/" + fileName + " DELETED");
                }
            }

            // deleteDir's return value is not checked, so success is reported even when some
            // entries could not be deleted.
            callback.onSuccess(true);

        } catch (Exception e) {
            callback.onFailed(e.getMessage());
            ErrorController.showError(e);
        }
    }

    /**
     * Works depth-first, deleting the children before the directory itself, because File.delete
     * fails on a non-empty directory. It stops at the first child that fails and returns false,
     * leaving the remaining entries in place. For a plain file the loop is skipped, and the result
     * is that of a single delete.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {

            String[] children = dir.list();

            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return dir.delete();
    }
}

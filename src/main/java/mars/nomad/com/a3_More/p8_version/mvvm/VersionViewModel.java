/*
 * Fetches version records from the server and tells the caller whether the installed version is
 * current. It picks the record whose type is "android" and compares the dotted version strings
 * numerically, part by part. It reports true when the store version is not newer than the device
 * version and false when it is. When no records come back, it fails with a localized message
 * instead.
 */
package mars.nomad.com.a3_More.p8_version.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.VersionDataModel;
import mars.nomad.com.a0_common.Http.Response.Init.AppDataResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;
import retrofit2.Call;

public class VersionViewModel extends ViewModel
{
    public void getVersion(Context context, String currentVersion, CommonCallback.SingleObjectCallback<Boolean> callback)
    {
        try
        {
            TApiModel appDataModel= RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class);
            Call<AppDataResponse> loadInitDataResponseCall=appDataModel.getVersionInfo();

            loadInitDataResponseCall.enqueue(new NSCallback<>(new NSCallback.SingleObjectCallback<AppDataResponse>() {
                @Override
                public void onSuccess(AppDataResponse object) {
                    if(object.getVersionData()!=null && object.getVersionData().size()>0)
                    {
                        VersionDataModel data = new VersionDataModel();
                        List<VersionDataModel> listData = object.getVersionData();
                        // Each record whose type is "android" replaces data, so the last such
                        // record in the list wins.
                        for(VersionDataModel tempData : listData)
                        {
                            if(tempData.getVersion_type().equals("android"))
                                data = tempData;
                        }

                        // Splits on literal dots. The backslashes are needed because a bare "." in
                        // a regex matches any character.
                        String[] storeVersion = data.getVersion_name().split("\\.");
                        String[] deviceVersion = currentVersion.split("\\.");
                        int compare = 0;
                        // The loop stops at the first part that differs, and missing parts of the
                        // shorter string count as 0, so "2" and "2.0" compare equal. Example:
                        // store 1.2.10 against device 1.2.9 ties on 1 and 2, then 10 against 9
                        // gives 1.
                        for(int i = 0; compare == 0 && i < Math.max(storeVersion.length, deviceVersion.length); i++)
                        {
                            compare = Integer.compare(i < storeVersion.length ? Integer.parseInt(storeVersion[i]) : 0, i < deviceVersion.length ? Integer.parseInt(deviceVersion[i]) : 0);
                        }
                        // A result of 0 or less means the store version is the same or older, so
                        // the caller gets true. For example, store 1.2.5 against device 1.3 yields
                        // -1 at the second part.
                        if(compare<=0)
                        {
                            callback.onSuccess(true);
                        }
                        else
                        {
                            callback.onSuccess(false);
                        }
                    }
                    else
                    {
                        // An empty or missing list of version records is reported as a failure,
                        // with the resource string rather than a server message.
                        callback.onFailed(context.getResources().getString(R.string.intro_get_faile_version));
                    }
                }
                @Override
                public void onFailed(String message) {
                    callback.onFailed(message);
                }
            }));
        }
        catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

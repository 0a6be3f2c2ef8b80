/*
 * Bundles a list of popup records and a list of version records into one reply. Each list is
 * stored and returned as the same reference, with no copying, filtering or null check. Both start
 * null, so a caller must check for null before iterating either one.
 */
package mars.nomad.com.a0_common.Http.Response.Init;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataModel.VersionDataModel;
import mars.nomad.com.m0_http.BaseResponseModel;

public class AppDataResponse extends BaseResponseModel {
    private List<PopupData> popupList;
    private List<VersionDataModel> versionData;

    public List<VersionDataModel> getVersionData() {
        return versionData;
    }

    public void setVersionData(List<VersionDataModel> versionData) {
        this.versionData = versionData;
    }

    public List<PopupData> getPopupList() {
        return popupList;
    }

    public void setPopupList(List<PopupData> popupList) {
        this.popupList = popupList;
    }

    @Override
    public String toString() {
        return "AppDataResponse{" +
                "popupList=" + popupList +
                ", versionData=" + versionData +
                '}';
    }
}

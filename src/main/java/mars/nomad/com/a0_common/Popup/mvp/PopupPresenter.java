/*
 * Fetches the stored popup list and hands it to the caller through a callback. The work is
 * asynchronous: getDisplayablePopup returns at once, and the callback fires when the repository's
 * findAll query succeeds. The list is forwarded exactly as the repository returns it, with no date
 * filtering here; PopupView.isShowable makes that decision for each item.
 */
package mars.nomad.com.a0_common.Popup.mvp;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.RDBCallback;

public class PopupPresenter {

    /***************************************************************************
     * @method        getDisplayablePopup
     * @description   display 가능한 popup List 가져오기
     ***************************************************************************/
    public void getDisplayablePopup(CommonCallback.SingleObjectCallback<List<PopupData>> callback) {
        // An exception thrown while starting the query is only logged, so the callback is never
        // invoked in that case.
        try {
            PopupDataRepository.getInstance().findAll(new RDBCallback.QueryCallback<List<PopupData>>() {
                @Override
                public void onSuccess(List<PopupData> itemList) {
                    callback.onSuccess(itemList);
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

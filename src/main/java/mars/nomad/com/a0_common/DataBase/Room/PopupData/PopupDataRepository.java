/*
 * Supplies one shared repository for PopupData and connects it to the PopupData DAO taken from the
 * app's Room database.
 */
package mars.nomad.com.a0_common.DataBase.Room.PopupData;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class PopupDataRepository extends NsRepository<PopupData> {

    private static PopupDataRepository instance;

    /**
     * Creates the instance on first call; if that throws, ErrorController reports it and the
     * current instance, possibly null, is returned.
     */
    public static PopupDataRepository getInstance() {
        try {
            if (instance == null) {
                instance = new PopupDataRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private PopupDataRepository() {
    }

    /**
     * Errors from the database lookup are reported and swallowed, leaving nsDao as it was.
     */
    @Override
    public void initiateDao(Application application) {
        try {
            nsDao = NsDataBase.getInstance(application).getPopupDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

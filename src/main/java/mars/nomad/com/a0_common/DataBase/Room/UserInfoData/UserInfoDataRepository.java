/*
 * Singleton repository for UserInfoData that takes its DAO from NsDataBase. initiateDao must be
 * called with an Application before the inherited nsDao is set.
 */
package mars.nomad.com.a0_common.DataBase.Room.UserInfoData;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class UserInfoDataRepository extends NsRepository <UserInfoData> {

    private static UserInfoDataRepository instance = null;
    /**
     * Creates the instance on the first call and returns that same one afterwards. If creation
     * throws, the error is reported and null is returned.
     */
    static public UserInfoDataRepository getInstance () {
        try {
            if (instance == null) {
                instance = new UserInfoDataRepository ();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private UserInfoDataRepository () {

    }

    @Override
    public void initiateDao (Application application) {
        try {
            // If this lookup throws, the error is reported and nsDao keeps its previous value.
            nsDao = NsDataBase.getInstance (application).getUserInfoDataDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

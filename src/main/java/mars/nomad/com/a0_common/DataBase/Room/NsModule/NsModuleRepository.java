/*
 * Lazily created singleton that binds the generic NsRepository to the NsModule table: initiateDao
 * sets the inherited nsDao to the NsModuleDao of the shared NsDataBase.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsModule;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class NsModuleRepository extends NsRepository<NsModule> {

    private static NsModuleRepository instance = null;

    public static NsModuleRepository getInstance() {
        try {
            if (instance == null) {
                instance = new NsModuleRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private NsModuleRepository() {
    }

    @Override
    public void initiateDao(Application application) {
        try {
            // A null from NsDataBase.getInstance makes this line throw. The exception is logged,
            // and nsDao is left unchanged.
            nsDao = NsDataBase.getInstance(application).getNsModuleDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

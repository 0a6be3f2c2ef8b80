/*
 * Lazily created singleton that binds the generic NsRepository to the NsProject table: initiateDao
 * fills the inherited nsDao with the shared database's NsProjectDao.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsProject;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class NsProjectRepository extends NsRepository<NsProject> {

    private static NsProjectRepository instance = null;

    public static NsProjectRepository getInstance() {
        try {
            if (instance == null) {
                instance = new NsProjectRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private NsProjectRepository() {
    }

    @Override
    public void initiateDao(Application application) {
        try {
            // A null database from getInstance makes this line throw. The error is only logged,
            // and nsDao is not changed.
            nsDao = NsDataBase.getInstance(application).getNsProjectDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

/*
 * Lazily created singleton that binds the generic NsRepository to the NsPackage table: initiateDao
 * assigns the inherited nsDao from the shared NsDataBase.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsPackage;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class NsPackageRepository extends NsRepository<NsPackage> {

    private static NsPackageRepository instance = null;

    public static NsPackageRepository getInstance() {
        try {
            if (instance == null) {
                instance = new NsPackageRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private NsPackageRepository() {
    }

    @Override
    public void initiateDao(Application application) {
        try {
            // If the database failed to build, the null result makes this line throw. The catch
            // only logs it, so nsDao keeps whatever it held before.
            nsDao = NsDataBase.getInstance(application).getNsPackageDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

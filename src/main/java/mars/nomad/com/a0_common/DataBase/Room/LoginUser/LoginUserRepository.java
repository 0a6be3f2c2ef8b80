/*
 * Lazily created singleton that binds the generic NsRepository to the LoginUser table: initiateDao
 * points the inherited nsDao at the LoginUserDao of the shared NsDataBase.
 */
package mars.nomad.com.a0_common.DataBase.Room.LoginUser;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class LoginUserRepository extends NsRepository<LoginUser> {

    private static LoginUserRepository instance = null;

    public static LoginUserRepository getInstance() {
        try {
            if (instance == null) {
                instance = new LoginUserRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private LoginUserRepository() {
    }

    @Override
    public void initiateDao(Application application) {
        try {
            // If the database could not be built, getInstance returns null and this call throws.
            // The catch logs it, and nsDao keeps its previous value.
            nsDao = NsDataBase.getInstance(application).getLoginUserDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

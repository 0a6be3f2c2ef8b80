/*
 * Gives out one shared NsSession repository and connects it to the DAO from the NsDataBase
 * instance. getInstance creates the object on its first call; initiateDao must then be called with
 * the Application before nsDao is set.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsSession;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class NsSessionRepository extends NsRepository<NsSession> {

    private static NsSessionRepository instance;
    private NsSessionRepository(){
    }

    @Override
    public void initiateDao(Application application) {
        try {
            NsDataBase db = NsDataBase.getInstance(application);
            this.nsDao = db.getNsSession();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public static NsSessionRepository getInstance() {
        try {
            if(instance == null) instance = new NsSessionRepository();
        } catch (Exception e){
            ErrorController.showError(e);
        }
        return instance;
    }

}

/*
 * Supplies one shared, lazily created Push repository and points its nsDao at the app database's
 * Push DAO. It also builds a Push from separate field values and hands it to the inherited save.
 * Errors at each step are reported through ErrorController and not rethrown.
 */
package mars.nomad.com.a0_common.DataBase.Room.Push;

import android.app.Application;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;

public class PushRepository extends NsRepository<Push> {
    private static PushRepository instance = null;

    @Override
    public void initiateDao(Application app) {
        try {
            // Nothing else in this class sets nsDao; on failure it keeps its previous value.
            this.nsDao = NsDataBase.getInstance(app).getPushDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public static PushRepository getInstance() {
        try {
            // Created on the first call and reused after that; it has no DAO until initiateDao
            // runs.
            if (instance == null) instance = new PushRepository();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private PushRepository() {
    }

    public void savePushFlag(String type, String message, String position, String badge, String key, String opt1, String opt2, String from_type, String to_type) {
        // No id is set, so the record keeps Push's default id; a failed save is only reported, and
        // the caller gets no sign of it.
        Push push = new Push();
        try {
            push.setType(type);
            push.setMessage(message);
            push.setPosition(position);
            push.setBadge(badge);
            push.setKey(key);
            push.setOpt1(opt1);
            push.setOpt2(opt2);
            push.setFrom_type(from_type);
            push.setTo_type(to_type);

            this.save(push);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

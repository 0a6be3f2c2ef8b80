/*
 * Exposes lecture queries to the rest of the app through one shared repository instance.
 * initiateDao must run first so that the inherited nsDao points at the lecture DAO from
 * NsDataBase. Each query method hands a callback that calls the DAO to the inherited
 * getListByQuery, which delivers the list to the caller's QueryCallback. Exceptions raised while
 * setting up are passed to ErrorController rather than rethrown.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLLectureList;

import android.app.Application;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;
import mars.nomad.com.l8_room.RDBCallback;

public class KLLectureListRepository extends NsRepository<KLLectureList> {

    /**
     * Created lazily on first getInstance call. The check and assignment are not synchronized.
     */
    private static KLLectureListRepository instance;

    public static KLLectureListRepository getInstance() {
        try {
            if (instance == null) instance = new KLLectureListRepository();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private KLLectureListRepository() {
    }

    @Override
    public void initiateDao(Application application) {
        try {
            nsDao = NsDataBase.getInstance(application).getKLLectureListDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    public void getLectureListByCatAndLevel(String bigCategory, String level, RDBCallback.QueryCallback<List<KLLectureList>> callBack) {

        try {
            this.getListByQuery(new RDBCallback.Function<KLLectureList>() {
                @Override
                public List<KLLectureList> runCallback() {
                    // The level is wrapped for a substring match: "B" becomes "%B%" and matches
                    // "B1" or "AB". A null level becomes the text "%null%". The arguments are
                    // passed with level first, as the DAO method expects.
                    return ((KLLectureListDao) nsDao).getLectureByCategoryAndLevel("%" + level + "%", bigCategory);
                }
            }, callBack);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }


    public void getLectureListByCategory(String bigCategory, RDBCallback.QueryCallback<List<KLLectureList>> callBack) {

        try {
            this.getListByQuery(new RDBCallback.Function<KLLectureList>() {
                @Override
                public List<KLLectureList> runCallback() {
                    // Passes the category string straight through, so a null category produces an
                    // empty list.
                    return ((KLLectureListDao) nsDao).getLectureByCategory(bigCategory);
                }
            }, callBack);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

}

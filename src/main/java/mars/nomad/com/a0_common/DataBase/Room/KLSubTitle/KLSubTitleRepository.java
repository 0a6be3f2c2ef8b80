/*
 * Gives callers one shared repository for subtitle rows, bound to the KLSubTitle DAO of the app
 * database. initiateDao must run before either query method, because both cast and call the
 * inherited nsDao field that it sets.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLSubTitle;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;
import mars.nomad.com.l8_room.RDBCallback;

public class KLSubTitleRepository extends NsRepository<KLSubTitle> {
    private static KLSubTitleRepository instance;


    /**
     * Creates the single instance on the first call, and later calls return that same object.
     * Errors are passed to ErrorController, and whatever instance exists, possibly null, is
     * returned.
     */
    public static KLSubTitleRepository getInstance() {
        try {
            if (instance == null) {
                instance = new KLSubTitleRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private KLSubTitleRepository() {
    }


    @Override
    public void initiateDao(Application application) {
        try {
            // If this throws, nsDao keeps its previous value and the error is only reported.
            nsDao = NsDataBase.getInstance(application).getKLSubTitleDao();
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }




    public LiveData<List<KLSubTitle>> getBookmarkedSubTitleList() {
        // The cast assumes initiateDao stored a KLSubTitleDao; if nsDao is still null, this call
        // throws.
        return (( KLSubTitleDao) nsDao).getBookmarkedSubTitleList();
    }

    /**
     * Returns the subtitles whose contents_seq equals contentsSeq. The DAO call is wrapped in a
     * function and handed to getListByQuery together with the callback, so it runs only when
     * runCallback is invoked.
     */
    public void getLectureListByCategory(final int contentsSeq, RDBCallback.QueryCallback<List<KLSubTitle>> callback) {
        try {
            getListByQuery(new RDBCallback.Function<KLSubTitle>() {
                @Override
                public List<KLSubTitle> runCallback() {
                    return (( KLSubTitleDao) nsDao).getSubTitleById(contentsSeq);
                }
            }, callback);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

}

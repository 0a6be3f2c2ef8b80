/*
 * Single shared repository that hands KLContentsDao results back either as LiveData or through a
 * callback. initiateDao must run first with an Application, because every query method casts nsDao
 * to KLContentsDao and calls it. The callback methods wrap the DAO call in an RDBCallback.Function
 * and pass it, with the caller's callback, to getListByQuery from NsRepository.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLContents;

import android.app.Application;

import androidx.lifecycle.LiveData;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.NsDataBase;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l8_room.NsRepository;
import mars.nomad.com.l8_room.RDBCallback;

public class KLContentsRepository extends NsRepository<KLContents> {

    private static KLContentsRepository instance;

    /**
     * Lazily creates the instance; the private constructor makes this the only way to obtain one.
     */
    public static KLContentsRepository getInstance(){
        try {
            if (instance == null){
                instance = new KLContentsRepository();
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
        return instance;
    }

    private KLContentsRepository(){    }

    @Override
    public void initiateDao(Application application) {
        try {
            // Takes the DAO from the NsDataBase built for this application; if that throws, the
            // error is logged and nsDao keeps its previous value.
            nsDao = NsDataBase.getInstance(application).getKLContentsDao();
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    /**
     * Returns Room's LiveData directly; unlike the callback methods there is no try block, so any
     * exception reaches the caller.
     */
    public LiveData<List<KLContents>> getContentsByLectureSeqArray(int []contents_array){
        return ((KLContentsDao)nsDao).getContentsByLectureSeqArray(contents_array);
    }

    /**
     * The anonymous Function captures lectureSeq and passes it to the DAO as contents_seq when
     * getListByQuery invokes runCallback.
     */
    public void getContentsList(int lectureSeq, RDBCallback.QueryCallback<List<KLContents>> callback){
        try {
            getListByQuery(new RDBCallback.Function<KLContents>() {
                @Override
                public List<KLContents> runCallback() {
                    return ((KLContentsDao)nsDao).getContentsByLectureSeq(lectureSeq);
                }
            },callback);
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public void getContentsByLectureSeqArray2(int[] lectureSeq, RDBCallback.QueryCallback<List<KLContents>> callback){
        try {
            getListByQuery(new RDBCallback.Function<KLContents>() {
                @Override
                public List<KLContents> runCallback() {
                    return ((KLContentsDao)nsDao).getContentsByLectureSeqArray2(lectureSeq);
                }
            },callback);
        }catch (Exception e){
            ErrorController.showError(e);
        }
    }

    public LiveData<List<KLContents>> getBookmarkedList(String search_key){
        return null;
    }
}

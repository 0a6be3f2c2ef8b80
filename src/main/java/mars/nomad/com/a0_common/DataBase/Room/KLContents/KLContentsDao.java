/*
 * Room DAO for KLContents rows; generic operations come from NsDao, and the queries below select
 * by contents_seq.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLContents;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class KLContentsDao extends NsDao<KLContents> {

    @Query("SELECT * FROM KLContents WHERE contents_seq = :contents_seq")
    public abstract List<KLContents> getContentsByLectureSeq(int contents_seq);

    /**
     * Room expands the array into the IN list, and the LiveData emits again whenever the
     * KLContents table changes.
     */
    @Query("SELECT * FROM KLContents WHERE contents_seq IN (:contents_seq)")
    public abstract LiveData<List<KLContents>> getContentsByLectureSeqArray(int[] contents_seq);

    /**
     * Same query returning a plain list, run at once on the calling thread.
     */
    @Query("SELECT * FROM KLContents WHERE contents_seq IN (:contents_seq)")
    public abstract List<KLContents> getContentsByLectureSeqArray2(int[] contents_seq);

}

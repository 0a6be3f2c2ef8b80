/*
 * Declares the two read queries on top of the shared save, insert, delete and update contract
 * inherited from NsDao.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLLectureList;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class KLLectureListDao extends NsDao<KLLectureList> {

    @Query("SELECT * FROM KLLectureList WHERE big_category = :bigCategory")
    public abstract List<KLLectureList> getLectureByCategory(String bigCategory);

    /**
     * The level is matched with LIKE, so the caller supplies any wildcards. The repository wraps
     * it in percent signs before calling.
     */
    @Query("SELECT * FROM KLLectureList WHERE big_category = :bigCategory AND level LIKE :level")
    public abstract List<KLLectureList> getLectureByCategoryAndLevel(String level, String bigCategory);
}

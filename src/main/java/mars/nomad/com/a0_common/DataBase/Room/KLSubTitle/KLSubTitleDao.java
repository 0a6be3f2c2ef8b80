/*
 * Declares the two reads specific to this table on top of the generic NsDao operations: a list of
 * subtitles for one contents_seq, and LiveData of the rows whose is_stored equals 1.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLSubTitle;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class KLSubTitleDao extends NsDao<KLSubTitle> {

    @Query("SELECT * FROM KLSubTitle WHERE contents_seq = :contentsId")
    public abstract List<KLSubTitle> getSubTitleById(int contentsId);


    @Query("SELECT * FROM KLSubTitle WHERE is_stored = '1'")
    public abstract LiveData<List<KLSubTitle>> getBookmarkedSubTitleList();

}

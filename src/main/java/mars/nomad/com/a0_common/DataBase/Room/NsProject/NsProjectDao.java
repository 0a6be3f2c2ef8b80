/*
 * Room DAO for NsProject that adds one whole-table query to the generic NsDao operations.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsProject;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class NsProjectDao extends NsDao<NsProject> {

    /**
     * Room emits a new list on this LiveData after every change to NsProject. Rows come in no
     * defined order.
     */
    @Query("SELECT * FROM NsProject")
    public abstract LiveData<List<NsProject>> getProjectList();
}

/*
 * Room DAO for NsModule that adds one whole-table query to the generic NsDao operations.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsModule;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class NsModuleDao extends NsDao<NsModule> {

    /**
     * Room re-runs this LiveData query after each change to the NsModule table. No ORDER BY is
     * given, so the row order is not fixed.
     */
    @Query("SELECT * FROM NsModule")
    public abstract LiveData<List<NsModule>> getModuleList();
}

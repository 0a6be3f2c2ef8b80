/*
 * Room DAO for NsPackage that adds one whole-table query to the generic NsDao operations.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsPackage;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class NsPackageDao extends NsDao<NsPackage> {

    /**
     * The LiveData result is refreshed whenever the NsPackage table changes. Without ORDER BY, the
     * order of the rows is not fixed.
     */
    @Query("SELECT * FROM NsPackage")
    public abstract LiveData<List<NsPackage>> getPackageList();
}

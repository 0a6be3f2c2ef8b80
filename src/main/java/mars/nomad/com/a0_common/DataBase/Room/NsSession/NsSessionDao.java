/*
 * Room DAO for NsSession that declares nothing of its own and inherits everything from NsDao.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsSession;

import androidx.room.Dao;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class NsSessionDao extends NsDao<NsSession> {
}

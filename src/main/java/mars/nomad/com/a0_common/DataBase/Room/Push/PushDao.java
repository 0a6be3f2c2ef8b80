/*
 * Room DAO for Push rows; declares nothing beyond what NsDao<Push> provides.
 */
package mars.nomad.com.a0_common.DataBase.Room.Push;

import androidx.room.Dao;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class PushDao extends NsDao<Push> { }

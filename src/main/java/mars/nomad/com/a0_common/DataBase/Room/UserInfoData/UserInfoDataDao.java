/*
 * Room DAO for UserInfoData rows, with every operation inherited from NsDao.
 */
package mars.nomad.com.a0_common.DataBase.Room.UserInfoData;

import androidx.room.Dao;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class UserInfoDataDao extends NsDao <UserInfoData> {
}

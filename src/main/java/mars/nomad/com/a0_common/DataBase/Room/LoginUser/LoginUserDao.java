/*
 * Room DAO for LoginUser that declares no queries of its own and relies on the NsDao<LoginUser>
 * base.
 */
package mars.nomad.com.a0_common.DataBase.Room.LoginUser;

import androidx.room.Dao;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class LoginUserDao extends NsDao<LoginUser> {
}

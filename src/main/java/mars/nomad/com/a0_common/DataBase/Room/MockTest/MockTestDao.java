/*
 * Declares a Room DAO for MockTest whose operations all come from NsDao.
 */
package mars.nomad.com.a0_common.DataBase.Room.MockTest;

import androidx.room.Dao;

import mars.nomad.com.l8_room.NsDao;

@Dao
public abstract class MockTestDao extends NsDao<MockTest> {

}

/*
 * Implements LoginUserDao on a RoomDatabase by pairing SQL statements for the LoginUser table with
 * binders that copy entity getters into statement positions, and a cursor reader that copies
 * columns back into new LoginUser objects. The constructor builds four adapters once. save and
 * saveAll use the INSERT OR REPLACE adapter, insert and insertAll use the INSERT OR FAIL adapter,
 * and delete and update match rows by userSeq. Each write runs in its own transaction that commits
 * only when the adapter call returns normally. The four query methods execute a caller-built
 * SupportSQLiteQuery and either map rows through __entityFromCursor or read one integer from the
 * first row.
 */
package mars.nomad.com.a0_common.DataBase.Room.LoginUser;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class LoginUserDao_Impl extends LoginUserDao {
  /**
   * Single database handle shared by every adapter and query method; the write methods open their
   * transactions on it around each adapter call.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter behind save and saveAll; its REPLACE conflict rule overwrites a row with a
   * clashing key instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLoginUser;

  /**
   * Insert adapter behind insert and insertAll; with OR FAIL a constraint conflict throws, so the
   * caller's transaction is never marked successful and endTransaction rolls it back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLoginUser_1;

  /**
   * Deletion adapter behind delete; it matches on userSeq alone, so the entity's other fields do
   * not affect which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLoginUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLoginUser_1;

  public LoginUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginUser = new EntityInsertionAdapter<LoginUser>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound 0 into NULL, so an entity with userSeq 0 writes NULL to that
        // column, while userSeq 7 writes 7 and, on a key conflict, replaces the existing row 7.
        return "INSERT OR REPLACE INTO `LoginUser`(`userSeq`,`userId`,`loginId`,`userName`,`password`,`recEmail`,`thumbnail`,`joinType`,`isLoginId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUser value) {
        // Bind positions follow the column list in the query, 1 for userSeq through 9 for
        // isLoginId; changing the order on one side only would shift values into the wrong
        // columns.
        stmt.bindLong(1, value.getUserSeq());
        // Each nullable text field is bound as NULL explicitly when its getter returns null, and
        // as text otherwise.
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getLoginId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoginId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getRecEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecEmail());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnail());
        }
        if (value.getJoinType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJoinType());
        }
        // isLoginId is numeric, so it always goes through bindLong and is never bound as NULL.
        stmt.bindLong(9, value.getIsLoginId());
      }
    };
    this.__insertionAdapterOfLoginUser_1 = new EntityInsertionAdapter<LoginUser>(__db) {
      @Override
      public String createQuery() {
        // Same columns and positions as the REPLACE statement; only the conflict rule differs, so
        // both bind bodies must change together.
        return "INSERT OR FAIL INTO `LoginUser`(`userSeq`,`userId`,`loginId`,`userName`,`password`,`recEmail`,`thumbnail`,`joinType`,`isLoginId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUser value) {
        stmt.bindLong(1, value.getUserSeq());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getLoginId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoginId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getRecEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecEmail());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnail());
        }
        if (value.getJoinType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJoinType());
        }
        stmt.bindLong(9, value.getIsLoginId());
      }
    };
    this.__deletionAdapterOfLoginUser = new EntityDeletionOrUpdateAdapter<LoginUser>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LoginUser` WHERE `userSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUser value) {
        stmt.bindLong(1, value.getUserSeq());
      }
    };
    this.__updateAdapterOfLoginUser_1 = new EntityDeletionOrUpdateAdapter<LoginUser>(__db) {
      @Override
      public String createQuery() {
        // On a constraint violation OR ABORT undoes this statement's changes and raises an error;
        // if no row has the given userSeq, nothing changes and no error is raised.
        return "UPDATE OR ABORT `LoginUser` SET `userSeq` = ?,`userId` = ?,`loginId` = ?,`userName` = ?,`password` = ?,`recEmail` = ?,`thumbnail` = ?,`joinType` = ?,`isLoginId` = ? WHERE `userSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginUser value) {
        stmt.bindLong(1, value.getUserSeq());
        if (value.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserId());
        }
        if (value.getLoginId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLoginId());
        }
        if (value.getUserName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUserName());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPassword());
        }
        if (value.getRecEmail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRecEmail());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getThumbnail());
        }
        if (value.getJoinType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getJoinType());
        }
        stmt.bindLong(9, value.getIsLoginId());
        // Position 10 feeds the WHERE clause and uses the same getter as position 1, so the row's
        // key is rewritten to its own value and the update stays on the entity's own row.
        stmt.bindLong(10, value.getUserSeq());
      }
    };
  }

  @Override
  public long save(final LoginUser entity) {
    // The REPLACE insert returns its row id; setTransactionSuccessful runs only if the insert
    // returned, so an exception skips it and endTransaction rolls the insert back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfLoginUser.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(final List<LoginUser> entities) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so either every row lands or, on an
      // exception, none does; the array holds one row id per entity in list order, and an empty
      // list gives an empty array.
      long[] _result = __insertionAdapterOfLoginUser.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final LoginUser entity) {
    __db.beginTransaction();
    try {
      // A key conflict throws out of the OR FAIL insert before the transaction is marked
      // successful, so nothing from this call is kept.
      long _result = __insertionAdapterOfLoginUser_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<LoginUser> entities) {
    __db.beginTransaction();
    try {
      // One conflicting entity aborts the whole batch, because its exception skips
      // setTransactionSuccessful for all rows written before it.
      long[] _result = __insertionAdapterOfLoginUser_1.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final LoginUser t) {
    __db.beginTransaction();
    try {
      // handle binds the entity's userSeq and runs the DELETE; an entity whose userSeq matches no
      // row changes nothing.
      __deletionAdapterOfLoginUser.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final LoginUser t) {
    __db.beginTransaction();
    try {
      // Every column of the row with this userSeq is overwritten from the entity, including null
      // text fields.
      __updateAdapterOfLoginUser_1.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<LoginUser> doFindQuery(SupportSQLiteQuery query) {
    // Runs the caller's query and maps every row; the list is presized to the row count and stays
    // empty when nothing matches, and the finally block closes the cursor even if mapping throws.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final List<LoginUser> _result = new ArrayList<LoginUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LoginUser _item;
        _item = __entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected LoginUser doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final LoginUser _result;
      // Only the first row is mapped; further rows are ignored and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(SupportSQLiteQuery query) {
    // Returns the first column of the first result row as an int, e.g. a single result row holding
    // 3 gives 3, and 0 when the query yields no rows.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int setQuery(SupportSQLiteQuery query) {
    // Same reading as doDeleteAll: first column of the first row, or 0 when no row comes back.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Column positions are looked up by name on each call, so the mapping works for any column order
   * the query selects.
   */
  private LoginUser __entityFromCursor(Cursor _cursor) {
    final LoginUser _entity;
    final int _cursorIndexOfUserSeq = _cursor.getColumnIndex("userSeq");
    final int _cursorIndexOfUserId = _cursor.getColumnIndex("userId");
    final int _cursorIndexOfLoginId = _cursor.getColumnIndex("loginId");
    final int _cursorIndexOfUserName = _cursor.getColumnIndex("userName");
    final int _cursorIndexOfPassword = _cursor.getColumnIndex("password");
    final int _cursorIndexOfRecEmail = _cursor.getColumnIndex("recEmail");
    final int _cursorIndexOfThumbnail = _cursor.getColumnIndex("thumbnail");
    final int _cursorIndexOfJoinType = _cursor.getColumnIndex("joinType");
    final int _cursorIndexOfIsLoginId = _cursor.getColumnIndex("isLoginId");
    _entity = new LoginUser();
    // getColumnIndex gives -1 for a column the query did not select; that field is then skipped
    // and keeps the value the new LoginUser starts with, so partial projections still map.
    if (_cursorIndexOfUserSeq != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfUserSeq);
      _entity.setUserSeq(_tmp);
    }
    if (_cursorIndexOfUserId != -1) {
      final String _tmp;
      // A NULL column comes back from getString as null and is handed to the setter unchanged.
      _tmp = _cursor.getString(_cursorIndexOfUserId);
      _entity.setUserId(_tmp);
    }
    if (_cursorIndexOfLoginId != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfLoginId);
      _entity.setLoginId(_tmp);
    }
    if (_cursorIndexOfUserName != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfUserName);
      _entity.setUserName(_tmp);
    }
    if (_cursorIndexOfPassword != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfPassword);
      _entity.setPassword(_tmp);
    }
    if (_cursorIndexOfRecEmail != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfRecEmail);
      _entity.setRecEmail(_tmp);
    }
    if (_cursorIndexOfThumbnail != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfThumbnail);
      _entity.setThumbnail(_tmp);
    }
    if (_cursorIndexOfJoinType != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfJoinType);
      _entity.setJoinType(_tmp);
    }
    if (_cursorIndexOfIsLoginId != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfIsLoginId);
      _entity.setIsLoginId(_tmp);
    }
    return _entity;
  }
}

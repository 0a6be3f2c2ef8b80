/*
 * Implements the UserInfoData DAO directly against a RoomDatabase. The constructor builds four
 * statement adapters once: replace-insert, fail-insert, delete-by-key and update-by-key, each
 * binding entity fields to positional parameters. Every write method runs one adapter inside its
 * own transaction. The read methods take a query built by the caller and run it through
 * DBUtil.query. They then either map rows to entities with entityFromCursor or read one int from
 * the first column. All methods share the single db handle passed to the constructor.
 */
package mars.nomad.com.a0_common.DataBase.Room.UserInfoData;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class UserInfoDataDao_Impl extends UserInfoDataDao {
  private final RoomDatabase db;

  /**
   * Used by save and saveAll. INSERT OR REPLACE removes any existing row with the same user_id
   * before inserting, so saving a user again overwrites it instead of failing.
   */
  private final EntityInsertionAdapter replaceAdapter;

  /**
   * Used by insert and insertAll. INSERT OR FAIL raises a constraint error when user_id already
   * exists, and the surrounding transaction then rolls back.
   */
  private final EntityInsertionAdapter failAdapter;

  /**
   * Used by delete. It binds only user_id, so the entity's other fields are ignored, and a user_id
   * with no row changes nothing.
   */
  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  /**
   * Used by update. It matches the row by user_id and rewrites all eight columns.
   */
  private final EntityDeletionOrUpdateAdapter updateAdapter;

  public UserInfoDataDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.replaceAdapter = new EntityInsertionAdapter<UserInfoData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        // Parameter positions 1 to 8 follow the column order in createQuery. Strings go through
        // bindNull when null, because bindString rejects null; the three ints are always bound as
        // longs. A null user_id still hits the NOT NULL key column and fails.
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIntro());
        }
        if (value.getUser_level() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_level());
        }
        stmt.bindLong(5, value.getUser_point());
        if (value.getProfile_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfile_path());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getIs_subscribe());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UserInfoData`(`user_id`,`user_name`,`intro`,`user_level`,`user_point`,`profile_path`,`status`,`is_subscribe`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    // Binds exactly like replaceAdapter; only the conflict clause of the statement differs.
    this.failAdapter = new EntityInsertionAdapter<UserInfoData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIntro());
        }
        if (value.getUser_level() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_level());
        }
        stmt.bindLong(5, value.getUser_point());
        if (value.getProfile_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfile_path());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getIs_subscribe());
      }

      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `UserInfoData`(`user_id`,`user_name`,`intro`,`user_level`,`user_point`,`profile_path`,`status`,`is_subscribe`) VALUES (?,?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `UserInfoData` WHERE `user_id` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<UserInfoData>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoData value) {
        if (value.getUser_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUser_id());
        }
        if (value.getUser_name() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_name());
        }
        if (value.getIntro() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIntro());
        }
        if (value.getUser_level() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_level());
        }
        stmt.bindLong(5, value.getUser_point());
        if (value.getProfile_path() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProfile_path());
        }
        stmt.bindLong(7, value.getStatus());
        stmt.bindLong(8, value.getIs_subscribe());
        // Parameter 9 is the WHERE key, bound again from the same getter. SET user_id therefore
        // rewrites the value the row already has, and update cannot move a row to a new key.
        // Example: an entity with user_id "a" changes only row "a", or nothing if that row is
        // absent.
        if (value.getUser_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser_id());
        }
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `UserInfoData` SET `user_id` = ?,`user_name` = ?,`intro` = ?,`user_level` = ?,`user_point` = ?,`profile_path` = ?,`status` = ?,`is_subscribe` = ? WHERE `user_id` = ?";
      }
    };
  }

  @Override
  public long save(UserInfoData entity) {
    long __result = 0l;
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back. The returned long is the SQLite rowid of the new row, not user_id, because the
    // key column holds text.
    db.beginTransaction();
    try {
      __result = replaceAdapter.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      return __result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<UserInfoData> entity) {
    long[] _result = null;
    db.beginTransaction();
    try {
      // The whole list goes in one transaction, so a duplicate user_id anywhere rolls back every
      // earlier row too, and the exception propagates. Example: ids "a","b","a" leave the table as
      // it was before the call.
      _result = failAdapter.insertAndReturnIdsArray(entity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<UserInfoData> entity) {
    long[] _result = null;
    db.beginTransaction();
    try {
      // Ids come back in list order. With REPLACE, a later duplicate overwrites the earlier one,
      // so ids "a","b","a" leave two rows, and the last "a" wins.
      _result = replaceAdapter.insertAndReturnIdsArray(entity);
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public long insert(UserInfoData entity) {
    long __result = 0l;
    db.beginTransaction();
    try {
      // Raises a constraint error instead of overwriting when the user_id is already taken.
      __result = failAdapter.insertAndReturnId(entity);
      db.setTransactionSuccessful();
      return __result;
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void delete(UserInfoData entity) {
    db.beginTransaction();
    try {
      deletionAdapter.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void update(UserInfoData entity) {
    db.beginTransaction();
    try {
      // The affected-row count from handle is dropped, so callers cannot tell whether any row
      // matched.
      updateAdapter.handle(entity);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  protected List<UserInfoData> doFindQuery(final SupportSQLiteQuery sqLiteQuery) {
    // The cursor is closed in finally, even when mapping a row throws.
    final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false);
    try {
      // Pre-sized from the row count. No rows yields an empty list, never null.
      final List<UserInfoData> _result = new ArrayList<UserInfoData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserInfoData _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected UserInfoData doFind(final SupportSQLiteQuery sqLiteQuery) {
    final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false);
    try {
      final UserInfoData _result;
      // Only the first row is mapped and any further rows are ignored; no rows gives null.
      if(_cursor.moveToFirst()) {
        _result = entityFromCursor(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(final SupportSQLiteQuery sqLiteQuery) {
    final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false);
    try {
      final int _result;
      // Returns column 0 of the first row as an int, or 0 when the query yields no rows. For
      // example, a first row holding 5 returns 5.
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
  protected int setQuery(final SupportSQLiteQuery sqLiteQuery) {
    // Reads the single int in the same way as doDeleteAll.
    final Cursor _cursor = DBUtil.query(db, sqLiteQuery, false);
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
   * Looks each column up by name on every call, so it works for any projection. An absent column
   * gives -1, and its field keeps its default: null for strings, 0 for ints. Example: a query
   * selecting only user_id and user_name leaves intro null and user_point 0.
   */
  private UserInfoData entityFromCursor(Cursor _cursor) {
    final int _cursorIndexOfUserId = _cursor.getColumnIndex("user_id");
    final int _cursorIndexOfUserName = _cursor.getColumnIndex("user_name");
    final int _cursorIndexOfIntro = _cursor.getColumnIndex("intro");
    final int _cursorIndexOfUserLevel = _cursor.getColumnIndex("user_level");
    final int _cursorIndexOfUserPoint = _cursor.getColumnIndex("user_point");
    final int _cursorIndexOfProfilePath = _cursor.getColumnIndex("profile_path");
    final int _cursorIndexOfStatus = _cursor.getColumnIndex("status");
    final int _cursorIndexOfIsSubscribe = _cursor.getColumnIndex("is_subscribe");
    final UserInfoData m__result = new UserInfoData();

    final String _tmpUser_id;
    if (_cursorIndexOfUserId != -1) {
      _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
      m__result.setUser_id(_tmpUser_id);
    }
    final String _tmpUser_name;
    if (_cursorIndexOfUserName != -1) {
      _tmpUser_name = _cursor.getString(_cursorIndexOfUserName);
      m__result.setUser_name(_tmpUser_name);
    }
    final String _tmpIntro;
    if (_cursorIndexOfIntro != -1) {
      _tmpIntro = _cursor.getString(_cursorIndexOfIntro);
      m__result.setIntro(_tmpIntro);
    }
    final String _tmpUser_level;
    if (_cursorIndexOfUserLevel != -1) {
      _tmpUser_level = _cursor.getString(_cursorIndexOfUserLevel);
      m__result.setUser_level(_tmpUser_level);
    }
    final int _tmpUser_point;
    if (_cursorIndexOfUserPoint != -1) {
      // A NULL stored in an int column reads as 0 through getInt.
      _tmpUser_point = _cursor.getInt(_cursorIndexOfUserPoint);
      m__result.setUser_point(_tmpUser_point);
    }
    final String _tmpProfile_path;
    if (_cursorIndexOfProfilePath != -1) {
      _tmpProfile_path = _cursor.getString(_cursorIndexOfProfilePath);
      m__result.setProfile_path(_tmpProfile_path);
    }
    final int _tmpStatus;
    if (_cursorIndexOfStatus != -1) {
      _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
      m__result.setStatus(_tmpStatus);
    }
    final int _tmpIs_subscribe;
    if (_cursorIndexOfIsSubscribe != -1) {
      _tmpIs_subscribe = _cursor.getInt(_cursorIndexOfIsSubscribe);
      m__result.setIs_subscribe(_tmpIs_subscribe);
    }
    return m__result;
  }
}

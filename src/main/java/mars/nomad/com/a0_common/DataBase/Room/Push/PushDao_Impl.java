/*
 * Implements data access for the Push table over a RoomDatabase. Four statement adapters, built
 * once in the constructor, hold the SQL and bind every Push field. Each write method wraps one
 * adapter call in its own transaction. The read methods run a caller-supplied query and map rows
 * through cursorToPush, which fills only the columns the result contains. The two insert paths
 * differ only in conflict handling: replace or fail.
 */
package mars.nomad.com.a0_common.DataBase.Room.Push;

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
public final class PushDao_Impl extends PushDao {
  /**
   * Database shared by all adapters and queries; each write method opens and ends its transaction
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Backs save and saveAll; INSERT OR REPLACE deletes any row clashing on a unique key before
   * inserting.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPush;

  /**
   * Backs insert and insertAll; INSERT OR FAIL throws a constraint exception on a clash instead of
   * replacing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPush_1;

  /**
   * Backs delete; rows are matched by id alone, so the other fields of the passed Push are
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPush;

  /**
   * Backs update; rewrites every column of the row whose id equals the passed Push's id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPush;

  public PushDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPush = new EntityInsertionAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite picks the key when id is the integer
        // primary key; a nonzero id is written as given, e.g. id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `Push`(`id`,`type`,`message`,`position`,`badge`,`key`,`opt1`,`opt2`,`from_type`,`to_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        // Placeholders are 1-based and follow the column list; null strings are bound as SQL NULL
        // because bindString rejects null.
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPosition());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBadge());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getOpt1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOpt1());
        }
        if (value.getOpt2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpt2());
        }
        if (value.getFrom_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFrom_type());
        }
        if (value.getTo_type() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo_type());
        }
      }
    };
    this.__insertionAdapterOfPush_1 = new EntityInsertionAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        // Same columns and binding as the replacing adapter; only the conflict clause differs.
        return "INSERT OR FAIL INTO `Push`(`id`,`type`,`message`,`position`,`badge`,`key`,`opt1`,`opt2`,`from_type`,`to_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPosition());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBadge());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getOpt1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOpt1());
        }
        if (value.getOpt2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpt2());
        }
        if (value.getFrom_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFrom_type());
        }
        if (value.getTo_type() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo_type());
        }
      }
    };
    this.__deletionAdapterOfPush = new EntityDeletionOrUpdateAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Push` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        // Only the WHERE clause's single id placeholder is bound.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPush = new EntityDeletionOrUpdateAdapter<Push>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement's changes and throws on a constraint clash; SET id
        // = ? receives the same id that is bound again as parameter 11.
        return "UPDATE OR ABORT `Push` SET `id` = ?,`type` = ?,`message` = ?,`position` = ?,`badge` = ?,`key` = ?,`opt1` = ?,`opt2` = ?,`from_type` = ?,`to_type` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Push value) {
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessage());
        }
        if (value.getPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPosition());
        }
        if (value.getBadge() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBadge());
        }
        if (value.getKey() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKey());
        }
        if (value.getOpt1() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOpt1());
        }
        if (value.getOpt2() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getOpt2());
        }
        if (value.getFrom_type() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFrom_type());
        }
        if (value.getTo_type() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo_type());
        }
        // Parameter 11 is the WHERE id; because SET id gets the same value the key never changes,
        // and an id matching no row updates nothing.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public long save(Push data) {
    // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
    // finally then commits, and otherwise rolls back.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row; under REPLACE a clashing row is deleted first, so
      // this is the new row's id.
      long _result = __insertionAdapterOfPush.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<Push> data) {
    __db.beginTransaction();
    try {
      // One transaction covers the whole list, so an exception on any element rolls all of them
      // back; ids come back one per element in list order.
      long[] _result = __insertionAdapterOfPush.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(Push data) {
    __db.beginTransaction();
    try {
      // Unlike save, a unique-key clash throws here and endTransaction rolls the transaction back.
      long _result = __insertionAdapterOfPush_1.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<Push> data) {
    __db.beginTransaction();
    try {
      // One failing element aborts the batch and nothing from the list stays inserted.
      long[] _result = __insertionAdapterOfPush_1.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Push data) {
    __db.beginTransaction();
    try {
      // A Push whose id is not in the table deletes nothing and does not throw.
      __deletionAdapterOfPush.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(Push data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPush.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<Push> doFindQuery(SupportSQLiteQuery query) {
    // The caller-built query runs without a transaction; the cursor is closed in finally even if
    // mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Presized from the row count; an empty result gives an empty list, never null.
      final List<Push> _result = new ArrayList<Push>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Push _item;
        _item = cursorToPush(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected Push doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final Push _result;
      // Only the first row is mapped and later rows are ignored; no row yields null, so callers
      // must check.
      if(_cursor.moveToFirst()) {
        _result = cursorToPush(_cursor);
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
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      // Reads the int in the first column of the first row; a query that returns no rows gives 0.
      if (_cursor.moveToFirst()) {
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
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      // Same reading as doDeleteAll: column 0 of the first row, or 0 for an empty result.
      if (_cursor.moveToFirst()) {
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
   * Maps the cursor's current row to a new Push; the caller positions the cursor and keeps
   * ownership of it.
   */
  private Push cursorToPush(Cursor _cursor) {
    // Indexes are looked up by name on each call, so any projection works; getColumnIndex returns
    // -1 for a column the query did not select.
    final int _cursorIndexOfId = _cursor.getColumnIndex("id");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfMessage = _cursor.getColumnIndex("message");
    final int _cursorIndexOfPosition = _cursor.getColumnIndex("position");
    final int _cursorIndexOfBadge = _cursor.getColumnIndex("badge");
    final int _cursorIndexOfKey = _cursor.getColumnIndex("key");
    final int _cursorIndexOfOpt1 = _cursor.getColumnIndex("opt1");
    final int _cursorIndexOfOpt2 = _cursor.getColumnIndex("opt2");
    final int _cursorIndexOfFromType = _cursor.getColumnIndex("from_type");
    final int _cursorIndexOfToType = _cursor.getColumnIndex("to_type");
    final Push _item = new Push();
    // A missing column leaves that field as the Push constructor set it, e.g. selecting only id
    // and message fills just those two.
    if (_cursorIndexOfId != -1) {
      final int _tmpId = _cursor.getInt(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfType != -1) {
      // getString returns null for a NULL cell, mirroring the NULLs bound on write.
      final String _tmpType = _cursor.getString(_cursorIndexOfType);
      _item.setType(_tmpType);
    }
    if (_cursorIndexOfMessage != -1) {
      final String _tmpMessage = _cursor.getString(_cursorIndexOfMessage);
      _item.setMessage(_tmpMessage);
    }
    if (_cursorIndexOfPosition != -1) {
      final String _tmpPosition = _cursor.getString(_cursorIndexOfPosition);
      _item.setPosition(_tmpPosition);
    }
    if (_cursorIndexOfBadge != -1) {
      final String _tmpBadge = _cursor.getString(_cursorIndexOfBadge);
      _item.setBadge(_tmpBadge);
    }
    if (_cursorIndexOfKey != -1) {
      final String _tmpKey = _cursor.getString(_cursorIndexOfKey);
      _item.setKey(_tmpKey);
    }
    if (_cursorIndexOfOpt1 != -1) {
      final String _tmpOpt1 = _cursor.getString(_cursorIndexOfOpt1);
      _item.setOpt1(_tmpOpt1);
    }
    if (_cursorIndexOfOpt2 != -1) {
      final String _tmpOpt2 = _cursor.getString(_cursorIndexOfOpt2);
      _item.setOpt2(_tmpOpt2);
    }
    if (_cursorIndexOfFromType != -1) {
      final String _tmpFrom_type = _cursor.getString(_cursorIndexOfFromType);
      _item.setFrom_type(_tmpFrom_type);
    }
    if (_cursorIndexOfToType != -1) {
      final String _tmpTo_type = _cursor.getString(_cursorIndexOfToType);
      _item.setTo_type(_tmpTo_type);
    }
    return _item;
  }
}

/*
 * Stores NsSession objects through a Room database; the session string is both the only column and
 * the primary key. The constructor prepares four statement adapters, and each write method runs
 * one of them inside its own transaction, committing only when the adapter returns without
 * throwing. The read methods run a query supplied by the NsDao base and turn its rows into a list,
 * a single entity or an integer.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsSession;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NsSessionDao_Impl extends NsSessionDao {
  private final RoomDatabase __db;

  // Used by save and saveAll; INSERT OR REPLACE means saving a session string that is already
  // stored replaces that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfNsSession;

  // Used by insert and insertAll; INSERT OR FAIL throws a constraint exception when the session
  // string is already stored.
  private final EntityInsertionAdapter __insertionAdapterOfNsSession_1;

  // Deletes by the session string, the table's only key.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNsSession;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNsSession;

  public NsSessionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNsSession = new EntityInsertionAdapter<NsSession>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `NsSession`(`session`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsSession value) {
        // A null session is bound as SQL NULL rather than passed to bindString.
        if (value.getSession() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSession());
        }
      }
    };
    this.__insertionAdapterOfNsSession_1 = new EntityInsertionAdapter<NsSession>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `NsSession`(`session`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsSession value) {
        if (value.getSession() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSession());
        }
      }
    };
    this.__deletionAdapterOfNsSession = new EntityDeletionOrUpdateAdapter<NsSession>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NsSession` WHERE `session` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsSession value) {
        if (value.getSession() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSession());
        }
      }
    };
    this.__updateAdapterOfNsSession = new EntityDeletionOrUpdateAdapter<NsSession>(__db) {
      @Override
      public String createQuery() {
        // The same session value fills both the SET and WHERE placeholders, so the matching row is
        // rewritten with its own key; with a single column there is no other field to change.
        return "UPDATE OR ABORT `NsSession` SET `session` = ? WHERE `session` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsSession value) {
        if (value.getSession() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSession());
        }
        if (value.getSession() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSession());
        }
      }
    };
  }

  @Override
  public long save(NsSession data) {
    // The result is committed only if setTransactionSuccessful runs; an exception skips it, and
    // endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNsSession.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<NsSession> data) {
    __db.beginTransaction();
    try {
      // One transaction for the whole list; the returned ids follow list order, one per session.
      long[] _result = __insertionAdapterOfNsSession.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NsSession data) {
    __db.beginTransaction();
    try {
      // A duplicate session throws here, before the commit call, so the transaction is rolled
      // back.
      long _result = __insertionAdapterOfNsSession_1.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<NsSession> data) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNsSession_1.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NsSession data) {
    __db.beginTransaction();
    try {
      // Matches on the session string; a string with no stored row deletes nothing.
      __deletionAdapterOfNsSession.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NsSession data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNsSession.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<NsSession> doFindQuery(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // An empty result gives an empty list; each row is converted by the converter, which
      // tolerates missing columns.
      final List<NsSession> _result = new ArrayList<NsSession>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NsSession _item;
        _item = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsSessionNsSession(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected NsSession doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final NsSession _result;
      // Only the first row is used, and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsSessionNsSession(_cursor);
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
      // Reads column 0 of the first row as an int; a missing row or a NULL value gives 0.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? 0 : _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private NsSession __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsSessionNsSession(
      Cursor cursor) {
    // If the cursor lacks the session column, the entity's session is left null.
    final NsSession entity = new NsSession();
    int index;
    index = cursor.getColumnIndex("session");
    if (index != -1) {
      entity.setSession(cursor.getString(index));
    }
    return entity;
  }

  @Override
  protected int setQuery(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      // Same rule as doDeleteAll: the first row's column 0, or 0 when there is no row or the value
      // is NULL.
      if (_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp == null ? 0 : _tmp;
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }


}

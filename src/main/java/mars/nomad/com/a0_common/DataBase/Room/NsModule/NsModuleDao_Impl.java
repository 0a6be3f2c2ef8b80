/*
 * Stores NsModule entities in a SQLite table through Room's RoomDatabase and reads them back. The
 * constructor builds four statement adapters once, for replace-insert, fail-insert, delete and
 * update, and all of them share one database. They turn an entity's fields into positional
 * parameters. Each write method runs one adapter call inside its own transaction. Reads turn
 * cursor rows into new NsModule objects: strictly for the observable full-table list, and
 * leniently for queries passed in by the parent class.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsModule;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class NsModuleDao_Impl extends NsModuleDao {
  private final RoomDatabase __db;

  /**
   * Backs save and saveAll; a row that clashes on a unique constraint is deleted and replaced by
   * the new one instead of raising an error.
   */
  private final EntityInsertionAdapter __replaceInsertAdapterOfNsModule;

  /**
   * Backs insert and insertAll; a constraint clash throws here, setTransactionSuccessful is then
   * skipped, and the surrounding transaction rolls back.
   */
  private final EntityInsertionAdapter __failInsertAdapterOfNsModule;

  /**
   * Matches rows by seq alone, so the other fields of the passed entity play no part in choosing
   * the row to delete.
   */
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfNsModule;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNsModule;

  /**
   * All four adapters hold the same database passed in here, so every write uses the same
   * connection and transaction state as the reads.
   */
  public NsModuleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__replaceInsertAdapterOfNsModule = new EntityInsertionAdapter<NsModule>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsModule value) {
        // Parameter order must match the column list in createQuery: seq, moduleName, projectName,
        // basePackageName, regDate. Null strings are bound as SQL NULL rather than skipped, so
        // later positions stay aligned.
        stmt.bindLong(1, value.getSeq());
        if (value.getModuleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getBasePackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasePackageName());
        }
        stmt.bindLong(5, value.getRegDate());
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns a seq of 0 into NULL, so an entity still holding 0 is not written
        // with key 0; a seq of 12 is written as 12.
        return "INSERT OR REPLACE INTO `NsModule`(`seq`,`moduleName`,`projectName`,`basePackageName`,`regDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__failInsertAdapterOfNsModule = new EntityInsertionAdapter<NsModule>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsModule value) {
        stmt.bindLong(1, value.getSeq());
        if (value.getModuleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getBasePackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasePackageName());
        }
        stmt.bindLong(5, value.getRegDate());
      }

      @Override
      public String createQuery() {
        // Same column list and nullif handling as the replace statement; only the conflict clause
        // differs.
        return "INSERT OR FAIL INTO `NsModule`(`seq`,`moduleName`,`projectName`,`basePackageName`,`regDate`) VALUES (nullif(?, 0),?,?,?,?)";
      }
    };
    this.__deleteAdapterOfNsModule = new EntityDeletionOrUpdateAdapter<NsModule>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsModule value) {
        stmt.bindLong(1, value.getSeq());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `NsModule` WHERE `seq` = ?";
      }
    };
    this.__updateAdapterOfNsModule = new EntityDeletionOrUpdateAdapter<NsModule>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsModule value) {
        // seq is bound twice, at 1 for the SET list and at 6 for the WHERE clause, so the row
        // keeps its key. An entity whose seq matches no row changes nothing and raises no error.
        stmt.bindLong(1, value.getSeq());
        if (value.getModuleName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProjectName());
        }
        if (value.getBasePackageName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBasePackageName());
        }
        stmt.bindLong(5, value.getRegDate());
        stmt.bindLong(6, value.getSeq());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NsModule` SET `seq` = ?,`moduleName` = ?,`projectName` = ?,`basePackageName` = ?,`regDate` = ? WHERE `seq` = ?";
      }
    };
  }

  @Override
  public long save(NsModule module) {
    // The insert and the read of its id run as one unit; the value returned is the new row id.
    __db.beginTransaction();
    try {
      long _result = __replaceInsertAdapterOfNsModule.insertAndReturnId(module);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<NsModule> module) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so an exception on any element leaves none
      // of them written; ids come back in the list's order.
      long[] _result = __replaceInsertAdapterOfNsModule.insertAndReturnIdsArray(module);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NsModule module) {
    __db.beginTransaction();
    try {
      // With OR FAIL, a clash throws out of this call before setTransactionSuccessful, and
      // endTransaction in the finally block then rolls back.
      long _result = __failInsertAdapterOfNsModule.insertAndReturnId(module);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<NsModule> module) {
    __db.beginTransaction();
    try {
      // A clash on a later element also undoes the elements already inserted by the same call.
      long[] _result = __failInsertAdapterOfNsModule.insertAndReturnIdsArray(module);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NsModule module) {
    __db.beginTransaction();
    try {
      // The affected-row count from handle is discarded, so deleting a seq that is not in the
      // table does nothing and reports nothing.
      __deleteAdapterOfNsModule.handle(module);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NsModule module) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNsModule.handle(module);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NsModule>> getModuleList() {
    final String _sql = "SELECT * FROM NsModule";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData runs the Callable again each time the NsModule table is marked as changed while
    // it has active observers, and emits a fresh list each time.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NsModule"}, new Callable<List<NsModule>>() {
      @Override
      public List<NsModule> call() throws Exception {
        // Every rerun reuses the same acquired statement; it is released in finalize only when the
        // Callable is garbage collected.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // getColumnIndexOrThrow turns a missing column into an exception, unlike
          // moduleFromCursor, which skips it.
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfBasePackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "basePackageName");
          final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
          // An empty table yields an empty list, not null.
          final List<NsModule> _result = new ArrayList<NsModule>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NsModule _item;
            _item = new NsModule();
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            _item.setSeq(_tmpSeq);
            final String _tmpModuleName;
            // getString returns null for a NULL column, so nullable text fields come back as null.
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            _item.setModuleName(_tmpModuleName);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.setProjectName(_tmpProjectName);
            final String _tmpBasePackageName;
            _tmpBasePackageName = _cursor.getString(_cursorIndexOfBasePackageName);
            _item.setBasePackageName(_tmpBasePackageName);
            final long _tmpRegDate;
            _tmpRegDate = _cursor.getLong(_cursorIndexOfRegDate);
            _item.setRegDate(_tmpRegDate);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  protected List<NsModule> doFindQuery(SupportSQLiteQuery query) {
    // The query comes from the parent class and may select any subset of columns, so each row goes
    // through the lenient moduleFromCursor.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final List<NsModule> _result = new ArrayList<NsModule>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NsModule _item = moduleFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected NsModule doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Only the first row is mapped and any later rows are ignored; an empty result returns null.
      if(_cursor.moveToFirst()) {
        return moduleFromCursor(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(SupportSQLiteQuery query) {
    // Returns the int in the first column of the first row, or 0 when the query yields no rows;
    // the cursor is closed on every path.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      if(_cursor.moveToFirst()) {
        final int _result = _cursor.getInt(0);
        return _result;
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int setQuery(SupportSQLiteQuery query) {
    // Reads the first cell in the same way as doDeleteAll: a result whose first row holds 3 in
    // column 0 returns 3, and no rows returns 0.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      if(_cursor.moveToFirst()) {
        final int _result = _cursor.getInt(0);
        return _result;
      } else {
        return 0;
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Looks up each column by name on the current row. A column missing from the projection has
   * index -1 and is skipped, so that field keeps whatever new NsModule() gave it; a query
   * selecting only seq and moduleName yields an entity with just those two set.
   */
  private NsModule moduleFromCursor(Cursor cursor) {
    final NsModule entity = new NsModule();
    final int indexSeq = cursor.getColumnIndex("seq");
    final int indexModuleName = cursor.getColumnIndex("moduleName");
    final int indexProjectName = cursor.getColumnIndex("projectName");
    final int indexBasePackageName = cursor.getColumnIndex("basePackageName");
    final int indexRegDate = cursor.getColumnIndex("regDate");
    if (indexSeq != -1) {
      final int tmp = cursor.getInt(indexSeq);
      entity.setSeq(tmp);
    }
    if (indexModuleName != -1) {
      final String tmp;
      tmp = cursor.getString(indexModuleName);
      entity.setModuleName(tmp);
    }
    if (indexProjectName != -1) {
      final String tmp;
      tmp = cursor.getString(indexProjectName);
      entity.setProjectName(tmp);
    }
    if (indexBasePackageName != -1) {
      final String tmp;
      tmp = cursor.getString(indexBasePackageName);
      entity.setBasePackageName(tmp);
    }
    if (indexRegDate != -1) {
      final long tmp;
      tmp = cursor.getLong(indexRegDate);
      entity.setRegDate(tmp);
    }
    return entity;
  }
}

/*
 * Stores NsPackage entities in a SQLite table through Room's RoomDatabase and reads them back. One
 * database handle is shared by four statement adapters, built once in the constructor:
 * replace-insert, fail-insert, delete and update. Each adapter maps an entity's six fields to
 * numbered parameters. Every write method wraps one adapter call in its own transaction. Reads
 * build new NsPackage objects from cursor rows: strictly for the observable full-table list, and
 * leniently for queries supplied by the parent class.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsPackage;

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

public final class NsPackageDao_Impl extends NsPackageDao {
  private final RoomDatabase __db;

  /**
   * Used by save and saveAll; on a unique-constraint clash the existing row is removed and the new
   * row takes its place, with no error raised.
   */
  private final EntityInsertionAdapter __replaceInsertAdapterOfNsPackage;

  /**
   * Used by insert and insertAll; a constraint clash throws, which skips setTransactionSuccessful
   * so the enclosing transaction rolls back.
   */
  private final EntityInsertionAdapter __failInsertAdapterOfNsPackage;

  /**
   * Deletes by seq only; the package name, type and other fields of the entity passed in do not
   * affect which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deleteAdapterOfNsPackage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNsPackage;

  /**
   * The adapters are created once and kept for the DAO's lifetime, all bound to this same database
   * instance.
   */
  public NsPackageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__replaceInsertAdapterOfNsPackage = new EntityInsertionAdapter<NsPackage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsPackage value) {
        // Bind positions follow the column list in createQuery: seq, packageName, moduleName,
        // projectName, type, regDate. Each null string is bound as SQL NULL so that positions 2 to
        // 6 never shift.
        stmt.bindLong(1, value.getSeq());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjectName());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        stmt.bindLong(6, value.getRegDate());
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) sends NULL when seq is 0, so an entity that still holds 0 is not written
        // with key 0; seq 40 is written as 40.
        return "INSERT OR REPLACE INTO `NsPackage`(`seq`,`packageName`,`moduleName`,`projectName`,`type`,`regDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__failInsertAdapterOfNsPackage = new EntityInsertionAdapter<NsPackage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsPackage value) {
        stmt.bindLong(1, value.getSeq());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjectName());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        stmt.bindLong(6, value.getRegDate());
      }

      @Override
      public String createQuery() {
        // Shares the column order and nullif rule of the replace statement; only OR FAIL differs,
        // making conflicts throw instead of overwrite.
        return "INSERT OR FAIL INTO `NsPackage`(`seq`,`packageName`,`moduleName`,`projectName`,`type`,`regDate`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }
    };
    this.__deleteAdapterOfNsPackage = new EntityDeletionOrUpdateAdapter<NsPackage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsPackage value) {
        stmt.bindLong(1, value.getSeq());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `NsPackage` WHERE `seq` = ?";
      }
    };
    this.__updateAdapterOfNsPackage = new EntityDeletionOrUpdateAdapter<NsPackage>(__db) {
      @Override
      public void bind(SupportSQLiteStatement stmt, NsPackage value) {
        // Positions 1 to 6 fill the SET list, and seq is bound again at 7 for the WHERE clause, so
        // the update targets the row it came from and leaves its key unchanged.
        stmt.bindLong(1, value.getSeq());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getModuleName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getModuleName());
        }
        if (value.getProjectName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProjectName());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getType());
        }
        stmt.bindLong(6, value.getRegDate());
        // If no row has this seq, the UPDATE matches nothing and completes without error.
        stmt.bindLong(7, value.getSeq());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `NsPackage` SET `seq` = ?,`packageName` = ?,`moduleName` = ?,`projectName` = ?,`type` = ?,`regDate` = ? WHERE `seq` = ?";
      }
    };
  }

  @Override
  public long save(NsPackage nsPackage) {
    __db.beginTransaction();
    try {
      // The insert and its returned row id happen in one transaction; if the insert throws,
      // endTransaction rolls back and nothing is kept.
      long _result = __replaceInsertAdapterOfNsPackage.insertAndReturnId(nsPackage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<NsPackage> nsPackage) {
    __db.beginTransaction();
    try {
      // The entire list goes in one transaction: an exception on any element discards all of them.
      // The returned ids are in the same order as the list.
      long[] _result = __replaceInsertAdapterOfNsPackage.insertAndReturnIdsArray(nsPackage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NsPackage nsPackage) {
    __db.beginTransaction();
    try {
      // A clash makes OR FAIL throw before setTransactionSuccessful runs, so the finally block
      // ends the transaction as rolled back.
      long _result = __failInsertAdapterOfNsPackage.insertAndReturnId(nsPackage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<NsPackage> nsPackage) {
    __db.beginTransaction();
    try {
      // If the third element clashes, the first two inserted by this call are rolled back as well.
      long[] _result = __failInsertAdapterOfNsPackage.insertAndReturnIdsArray(nsPackage);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NsPackage nsPackage) {
    __db.beginTransaction();
    try {
      // handle reports the number of rows removed, but that count is dropped, so removing an
      // absent seq is silent.
      __deleteAdapterOfNsPackage.handle(nsPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NsPackage nsPackage) {
    __db.beginTransaction();
    try {
      // The update is wrapped in a transaction like every other write; the affected-row count is
      // not returned.
      __updateAdapterOfNsPackage.handle(nsPackage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NsPackage>> getPackageList() {
    final String _sql = "SELECT * FROM NsPackage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes only the NsPackage table: while the LiveData has active observers, each change to
    // that table reruns the Callable and emits a new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NsPackage"}, new Callable<List<NsPackage>>() {
      @Override
      public List<NsPackage> call() throws Exception {
        // The statement acquired above is shared by every rerun and is released in finalize only
        // when the Callable is garbage collected.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Every column must exist or getColumnIndexOrThrow throws; this strict lookup suits a
          // fixed SELECT * but differs from packageFromCursor.
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
          final int _cursorIndexOfModuleName = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleName");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
          // Pre-sized with getCount; with no rows the loop never runs and an empty list is
          // returned.
          final List<NsPackage> _result = new ArrayList<NsPackage>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NsPackage _item;
            _item = new NsPackage();
            final int _tmpSeq;
            _tmpSeq = _cursor.getInt(_cursorIndexOfSeq);
            _item.setSeq(_tmpSeq);
            final String _tmpPackageName;
            // getString gives null for a NULL column, so a package saved with a null name reads
            // back as null.
            _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
            _item.setPackageName(_tmpPackageName);
            final String _tmpModuleName;
            _tmpModuleName = _cursor.getString(_cursorIndexOfModuleName);
            _item.setModuleName(_tmpModuleName);
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.setProjectName(_tmpProjectName);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            _item.setType(_tmpType);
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
  protected List<NsPackage> doFindQuery(SupportSQLiteQuery query) {
    // Runs a query built by the parent class; because its projection can vary, rows are mapped
    // with the lenient packageFromCursor.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final List<NsPackage> _result = new ArrayList<NsPackage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NsPackage _item = packageFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected NsPackage doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Only the first row is turned into an entity and the rest are ignored; with zero rows the
      // method returns null.
      if(_cursor.moveToFirst()) {
        return packageFromCursor(_cursor);
      } else {
        return null;
      }
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(SupportSQLiteQuery query) {
    // Takes the int in column 0 of the first result row, or 0 if there is no row; the finally
    // block closes the cursor even when reading throws.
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
    // Reads the first cell the same way: a first row holding 5 in column 0 returns 5, and an empty
    // result returns 0.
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
   * Maps the current row by looking up each column by name. getColumnIndex returns -1 for a column
   * not in the projection, and that field is then left as new NsPackage() set it. For example, a
   * query selecting only packageName and type fills those two fields and leaves seq and regDate at
   * their defaults.
   */
  private NsPackage packageFromCursor(Cursor cursor) {
    final NsPackage entity = new NsPackage();
    final int indexSeq = cursor.getColumnIndex("seq");
    final int indexPackageName = cursor.getColumnIndex("packageName");
    final int indexModuleName = cursor.getColumnIndex("moduleName");
    final int indexProjectName = cursor.getColumnIndex("projectName");
    final int indexType = cursor.getColumnIndex("type");
    final int indexRegDate = cursor.getColumnIndex("regDate");
    if (indexSeq != -1) {
      final int tmp = cursor.getInt(indexSeq);
      entity.setSeq(tmp);
    }
    if (indexPackageName != -1) {
      final String tmp;
      tmp = cursor.getString(indexPackageName);
      entity.setPackageName(tmp);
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
    if (indexType != -1) {
      final String tmp;
      tmp = cursor.getString(indexType);
      entity.setType(tmp);
    }
    if (indexRegDate != -1) {
      final long tmp;
      tmp = cursor.getLong(indexRegDate);
      entity.setRegDate(tmp);
    }
    return entity;
  }
}

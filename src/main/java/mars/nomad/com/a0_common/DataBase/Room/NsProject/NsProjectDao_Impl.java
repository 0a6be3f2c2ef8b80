/*
 * Maps NsProject objects to rows of the NsProject table, whose columns are seq, projectName and
 * regDate, through a Room database. The constructor builds four reusable statement adapters: two
 * inserts with different conflict rules, a delete by seq and an update by seq. The write methods
 * run these adapters inside their own transactions. Reads go through a cursor: getProjectList
 * wraps a full-table query in LiveData that reruns when the table changes, while the protected
 * find and count methods run a query handed in by the NsDao base and turn its rows into entities
 * or one integer.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsProject;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class NsProjectDao_Impl extends NsProjectDao {
  // Database that every adapter and query here runs against, and whose transactions the write
  // methods open and close.
  private final RoomDatabase __db;

  // Used by save and saveAll: INSERT OR REPLACE, so a row whose seq already exists is replaced
  // instead of raising a conflict.
  private final EntityInsertionAdapter __insertionAdapterOfNsProject;

  // Used by insert and insertAll: INSERT OR FAIL, so a duplicate seq throws a constraint exception
  // instead of overwriting.
  private final EntityInsertionAdapter __insertionAdapterOfNsProject_1;

  // Binds only the key, so the other fields of the passed entity do not affect which row is
  // deleted.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNsProject;

  // Rewrites all three columns of the row that matches the entity's seq; a seq with no row changes
  // nothing.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNsProject;

  public NsProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNsProject = new EntityInsertionAdapter<NsProject>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a seq of 0 as NULL, so the database chooses the key instead of
        // storing 0; for example seq 0 becomes NULL, while seq 5 stays 5.
        return "INSERT OR REPLACE INTO `NsProject`(`seq`,`projectName`,`regDate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsProject value) {
        // Bind order must match the placeholders: 1 seq, 2 projectName, 3 regDate.
        stmt.bindLong(1, value.getSeq());
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        stmt.bindLong(3, value.getRegDate());
      }
    };
    this.__insertionAdapterOfNsProject_1 = new EntityInsertionAdapter<NsProject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `NsProject`(`seq`,`projectName`,`regDate`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsProject value) {
        stmt.bindLong(1, value.getSeq());
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        stmt.bindLong(3, value.getRegDate());
      }
    };
    this.__deletionAdapterOfNsProject = new EntityDeletionOrUpdateAdapter<NsProject>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `NsProject` WHERE `seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsProject value) {
        stmt.bindLong(1, value.getSeq());
      }
    };
    this.__updateAdapterOfNsProject = new EntityDeletionOrUpdateAdapter<NsProject>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes just this statement and throws on a constraint violation; seq is bound
        // both as the new value (1) and as the match key (4), so the key itself never changes.
        return "UPDATE OR ABORT `NsProject` SET `seq` = ?,`projectName` = ?,`regDate` = ? WHERE `seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NsProject value) {
        stmt.bindLong(1, value.getSeq());
        if (value.getProjectName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProjectName());
        }
        stmt.bindLong(3, value.getRegDate());
        stmt.bindLong(4, value.getSeq());
      }
    };
  }

  @Override
  public long save(NsProject data) {
    // The write is committed only if setTransactionSuccessful is reached; if the adapter throws,
    // endTransaction in finally rolls it back and the exception propagates.
    __db.beginTransaction();
    try {
      // Returns the row id of the written row; with REPLACE this is the id of the row that took
      // the place of any old one.
      long _result = __insertionAdapterOfNsProject.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<NsProject> data) {
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so one failure undoes the batch; the array
      // holds one row id per element in list order, e.g. three projects give three ids.
      long[] _result = __insertionAdapterOfNsProject.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(NsProject data) {
    __db.beginTransaction();
    try {
      // With OR FAIL a duplicate seq throws here, before setTransactionSuccessful, so nothing is
      // committed.
      long _result = __insertionAdapterOfNsProject_1.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<NsProject> data) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfNsProject_1.insertAndReturnIdsArray(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(NsProject data) {
    __db.beginTransaction();
    try {
      // Matches on seq alone; deleting an entity whose seq has no row is not an error.
      __deletionAdapterOfNsProject.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(NsProject data) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNsProject.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<NsProject>> getProjectList() {
    final String _sql = "SELECT * FROM NsProject";
    // The query takes no arguments; it is kept for the life of the callable because the LiveData
    // may run it many times.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The invalidation tracker reruns the callable and posts a fresh list whenever the NsProject
    // table changes.
    return __db.getInvalidationTracker().createLiveData(new String[]{"NsProject"}, new Callable<List<NsProject>>() {
      @Override
      public List<NsProject> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // A missing column throws here, unlike the converter used by the find methods, which
          // leaves such a field at its default.
          final int _cursorIndexOfSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "seq");
          final int _cursorIndexOfProjectName = CursorUtil.getColumnIndexOrThrow(_cursor, "projectName");
          final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "regDate");
          // Sized to the row count; an empty table gives an empty list, not null.
          final List<NsProject> _result = new ArrayList<NsProject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NsProject _item;
            _item = new NsProject();
            _item.setSeq(_cursor.getInt(_cursorIndexOfSeq));
            _item.setProjectName(_cursor.getString(_cursorIndexOfProjectName));
            _item.setRegDate(_cursor.getLong(_cursorIndexOfRegDate));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once the callable is garbage collected.
        _statement.release();
      }
    });
  }

  @Override
  protected List<NsProject> doFindQuery(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Each row goes through the converter, which tolerates missing columns, so a query that
      // selects only some columns still produces entities.
      final List<NsProject> _result = new ArrayList<NsProject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NsProject _item;
        _item = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsProjectNsProject(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected NsProject doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final NsProject _result;
      // Only the first row is read; further rows are ignored, and no row gives null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsProjectNsProject(_cursor);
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
      // The count comes from column 0 of the first row; a missing row or a NULL value gives 0,
      // e.g. one row holding 4 gives 4.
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

  // Fills only the fields whose column is in the cursor, because getColumnIndex returns -1 for an
  // absent one; seq is read as an int and regDate as a long.
  private NsProject __entityCursorConverter_marsNomadComA0CommonDataBaseRoomNsProjectNsProject(
      Cursor cursor) {
    final NsProject entity = new NsProject();
    int index;
    index = cursor.getColumnIndex("seq");
    if (index != -1) {
      entity.setSeq(cursor.getInt(index));
    }
    index = cursor.getColumnIndex("projectName");
    if (index != -1) {
      entity.setProjectName(cursor.getString(index));
    }
    index = cursor.getColumnIndex("regDate");
    if (index != -1) {
      entity.setRegDate(cursor.getLong(index));
    }
    return entity;
  }

  @Override
  protected int setQuery(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final int _result;
      // Same rule as doDeleteAll: column 0 of the first row as an int, with 0 for a missing row or
      // a NULL value.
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

/*
 * Implements the PopupData DAO against a Room database, storing each PopupData as one row of the
 * PopupData table matched by popup_seq. The constructor builds four statement adapters that share
 * one database handle: a replacing insert, a failing insert, a delete by key and an update by key,
 * each binding its columns in one fixed order. Every write method wraps its adapter call in its
 * own transaction, so a thrown error rolls that write back. The read hooks run a passed query,
 * then either turn rows into entities through entityFromCursor or read a single integer from the
 * first row.
 */
package mars.nomad.com.a0_common.DataBase.Room.PopupData;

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
public final class PopupDataDao_Impl extends PopupDataDao {
  // Database handle shared by all four adapters and used by every method below to open
  // transactions and run queries.
  private final RoomDatabase __db;

  // Adapter behind save and saveAll; with INSERT OR REPLACE, a row that conflicts on a constraint
  // is deleted and the new row is inserted in its place, so no error is raised.
  private final EntityInsertionAdapter __insertionAdapterOfPopupData;

  // Adapter behind insert and insertAll; with INSERT OR FAIL, a constraint conflict raises an
  // error instead of replacing the existing row.
  private final EntityInsertionAdapter __insertionAdapterOfPopupData_1;

  // Removes the row matched by popup_seq alone, so the other fields of the passed entity play no
  // part.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPopupData;

  // Rewrites all fourteen columns of the row whose popup_seq equals the entity's; with UPDATE OR
  // ABORT, a constraint conflict undoes the statement and raises an error.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfPopupData;

  public PopupDataDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPopupData = new EntityInsertionAdapter<PopupData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 14 used by bind below, so adding or
        // moving a column means changing the SQL and the bind calls together.
        return "INSERT OR REPLACE INTO `PopupData`(`popup_seq`,`type`,`title`,`url`,`target_seq`,`contents`,`status`,`start_date`,`end_date`,`reg_date`,`file_path`,`file_name`,`today`,`isNeverShowAgain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopupData value) {
        // Null strings are bound as SQL NULL, while popup_seq, target_seq and status are bound as
        // numbers with no null check.
        stmt.bindLong(1, value.getPopup_seq());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getTarget_seq());
        if (value.getContents() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContents());
        }
        stmt.bindLong(7, value.getStatus());
        if (value.getStart_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFile_path());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFile_name());
        }
        if (value.getToday() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToday());
        }
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
        final int _tmp;
        _tmp = value.isNeverShowAgain() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    // Binds exactly as the replacing adapter does; only the conflict clause in the SQL differs.
    this.__insertionAdapterOfPopupData_1 = new EntityInsertionAdapter<PopupData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `PopupData`(`popup_seq`,`type`,`title`,`url`,`target_seq`,`contents`,`status`,`start_date`,`end_date`,`reg_date`,`file_path`,`file_name`,`today`,`isNeverShowAgain`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopupData value) {
        stmt.bindLong(1, value.getPopup_seq());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getTarget_seq());
        if (value.getContents() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContents());
        }
        stmt.bindLong(7, value.getStatus());
        if (value.getStart_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFile_path());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFile_name());
        }
        if (value.getToday() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToday());
        }
        final int _tmp;
        _tmp = value.isNeverShowAgain() ? 1 : 0;
        stmt.bindLong(14, _tmp);
      }
    };
    this.__deletionAdapterOfPopupData = new EntityDeletionOrUpdateAdapter<PopupData>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `PopupData` WHERE `popup_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopupData value) {
        stmt.bindLong(1, value.getPopup_seq());
      }
    };
    this.__updateAdapterOfPopupData = new EntityDeletionOrUpdateAdapter<PopupData>(__db) {
      @Override
      public String createQuery() {
        // The SET list repeats the insert column order, and a fifteenth placeholder supplies the
        // WHERE key.
        return "UPDATE OR ABORT `PopupData` SET `popup_seq` = ?,`type` = ?,`title` = ?,`url` = ?,`target_seq` = ?,`contents` = ?,`status` = ?,`start_date` = ?,`end_date` = ?,`reg_date` = ?,`file_path` = ?,`file_name` = ?,`today` = ?,`isNeverShowAgain` = ? WHERE `popup_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PopupData value) {
        stmt.bindLong(1, value.getPopup_seq());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUrl());
        }
        stmt.bindLong(5, value.getTarget_seq());
        if (value.getContents() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContents());
        }
        stmt.bindLong(7, value.getStatus());
        if (value.getStart_date() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getStart_date());
        }
        if (value.getEnd_date() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEnd_date());
        }
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getFile_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getFile_path());
        }
        if (value.getFile_name() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getFile_name());
        }
        if (value.getToday() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getToday());
        }
        final int _tmp;
        _tmp = value.isNeverShowAgain() ? 1 : 0;
        stmt.bindLong(14, _tmp);
        // Placeholder 15 reuses the entity's own popup_seq, so the key is never changed through
        // this adapter; for popup_seq 7 the statement targets the row WHERE popup_seq = 7, and if
        // none exists nothing changes and no error is raised.
        stmt.bindLong(15, value.getPopup_seq());
      }
    };
  }

  // Inserts or replaces one entity and returns the row id that insertAndReturnId reports.
  @Override
  public long save(PopupData element) {
    // setTransactionSuccessful is reached only if the write returns normally; endTransaction in
    // finally then commits, while an exception skips that mark and the write is rolled back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPopupData.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction, so either every row is stored or, on an exception,
  // none are; the returned ids follow the list order.
  @Override
  public long[] saveAll(List<PopupData> list) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPopupData.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // A conflicting row makes this call throw, and the transaction rolls back, leaving the table as
  // it was.
  @Override
  public long insert(PopupData element) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPopupData_1.insertAndReturnId(element);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // All rows share one transaction, so one conflict anywhere in the list rolls back the whole
  // batch.
  @Override
  public long[] insertAll(List<PopupData> list) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfPopupData_1.insertAndReturnIdsArray(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes by popup_seq; an entity with no matching row changes nothing and the call returns
  // quietly.
  @Override
  public void delete(PopupData element) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfPopupData.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The count of changed rows that handle returns is discarded, so an update that matches no row
  // gives the caller no signal.
  @Override
  public void update(PopupData element) {
    __db.beginTransaction();
    try {
      __updateAdapterOfPopupData.handle(element);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the passed query and maps each row to an entity; a query with no rows yields an empty
  // list, never null.
  @Override
  protected List<PopupData> doFindQuery(final SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Sizing the list with getCount avoids regrowth while the rows are copied.
      final List<PopupData> _result = new ArrayList<PopupData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData _item = entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally releases the cursor even if mapping a row throws.
      _cursor.close();
    }
  }

  // Returns the entity for the first row of the query, or null when there are no rows; any further
  // rows are ignored.
  @Override
  protected mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData doFind(
      final SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData _result;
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

  // Returns the integer in the first column of the first result row, or 0 when the query yields no
  // rows, so the result is whatever that first column holds.
  @Override
  protected int doDeleteAll(final SupportSQLiteQuery query) {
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

  // Same first-row, first-column integer read as doDeleteAll, returning 0 on an empty result.
  @Override
  protected int setQuery(final SupportSQLiteQuery query) {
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

  // Builds one entity from the cursor's current row, looking up each column by name so that a
  // query selecting only some columns still maps.
  private PopupData entityFromCursor(final Cursor _cursor) {
    // getColumnIndex gives -1 for a column the query did not select; the checks below then leave
    // that field as the no-argument constructor set it.
    final int _cursorIndexOfPopup_seq = _cursor.getColumnIndex("popup_seq");
    final int _cursorIndexOfType = _cursor.getColumnIndex("type");
    final int _cursorIndexOfTitle = _cursor.getColumnIndex("title");
    final int _cursorIndexOfUrl = _cursor.getColumnIndex("url");
    final int _cursorIndexOfTarget_seq = _cursor.getColumnIndex("target_seq");
    final int _cursorIndexOfContents = _cursor.getColumnIndex("contents");
    final int _cursorIndexOfStatus = _cursor.getColumnIndex("status");
    final int _cursorIndexOfStart_date = _cursor.getColumnIndex("start_date");
    final int _cursorIndexOfEnd_date = _cursor.getColumnIndex("end_date");
    final int _cursorIndexOfReg_date = _cursor.getColumnIndex("reg_date");
    final int _cursorIndexOfFile_path = _cursor.getColumnIndex("file_path");
    final int _cursorIndexOfFile_name = _cursor.getColumnIndex("file_name");
    final int _cursorIndexOfToday = _cursor.getColumnIndex("today");
    final int _cursorIndexOfNeverShowAgain = _cursor.getColumnIndex("isNeverShowAgain");
    final mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData _item = new mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData();
    if(_cursorIndexOfPopup_seq != -1) {
      final int _tmpPopup_seq;
      _tmpPopup_seq = _cursor.getInt(_cursorIndexOfPopup_seq);
      _item.setPopup_seq(_tmpPopup_seq);
    }
    if(_cursorIndexOfType != -1) {
      final String _tmpType;
      // getString returns null for SQL NULL, so a string that bind stored as NULL comes back as
      // null.
      _tmpType = _cursor.getString(_cursorIndexOfType);
      _item.setType(_tmpType);
    }
    if(_cursorIndexOfTitle != -1) {
      final String _tmpTitle;
      _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
      _item.setTitle(_tmpTitle);
    }
    if(_cursorIndexOfUrl != -1) {
      final String _tmpUrl;
      _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
      _item.setUrl(_tmpUrl);
    }
    if(_cursorIndexOfTarget_seq != -1) {
      final int _tmpTarget_seq;
      _tmpTarget_seq = _cursor.getInt(_cursorIndexOfTarget_seq);
      _item.setTarget_seq(_tmpTarget_seq);
    }
    if(_cursorIndexOfContents != -1) {
      final String _tmpContents;
      _tmpContents = _cursor.getString(_cursorIndexOfContents);
      _item.setContents(_tmpContents);
    }
    if(_cursorIndexOfStatus != -1) {
      final int _tmpStatus;
      _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
      _item.setStatus(_tmpStatus);
    }
    if(_cursorIndexOfStart_date != -1) {
      final String _tmpStart_date;
      _tmpStart_date = _cursor.getString(_cursorIndexOfStart_date);
      _item.setStart_date(_tmpStart_date);
    }
    if(_cursorIndexOfEnd_date != -1) {
      final String _tmpEnd_date;
      _tmpEnd_date = _cursor.getString(_cursorIndexOfEnd_date);
      _item.setEnd_date(_tmpEnd_date);
    }
    if(_cursorIndexOfReg_date != -1) {
      final String _tmpReg_date;
      _tmpReg_date = _cursor.getString(_cursorIndexOfReg_date);
      _item.setReg_date(_tmpReg_date);
    }
    if(_cursorIndexOfFile_path != -1) {
      final String _tmpFile_path;
      _tmpFile_path = _cursor.getString(_cursorIndexOfFile_path);
      _item.setFile_path(_tmpFile_path);
    }
    if(_cursorIndexOfFile_name != -1) {
      final String _tmpFile_name;
      _tmpFile_name = _cursor.getString(_cursorIndexOfFile_name);
      _item.setFile_name(_tmpFile_name);
    }
    if(_cursorIndexOfToday != -1) {
      final String _tmpToday;
      _tmpToday = _cursor.getString(_cursorIndexOfToday);
      _item.setToday(_tmpToday);
    }
    if(_cursorIndexOfNeverShowAgain != -1) {
      final boolean _tmpIsNeverShowAgain;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfNeverShowAgain);
      // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
      _tmpIsNeverShowAgain = _tmp != 0;
      _item.setNeverShowAgain(_tmpIsNeverShowAgain);
    }
    return _item;
  }
}

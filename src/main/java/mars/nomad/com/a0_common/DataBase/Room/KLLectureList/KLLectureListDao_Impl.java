/*
 * Implements the lecture DAO over a RoomDatabase. It runs prepared SQL through four statement
 * adapters built once in the constructor, two for inserts, one for deletes and one for updates.
 * Each write runs in its own transaction, which is only marked successful if the adapter call
 * returns without throwing. The two category queries bind their arguments, read every row into a
 * new list and release the pooled statement. The protected find and count hooks accept arbitrary
 * queries from the base class and map the columns they return with a lenient cursor converter.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLLectureList;

import android.database.Cursor;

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

@SuppressWarnings("unchecked")
public final class KLLectureListDao_Impl extends KLLectureListDao {
  /**
   * All adapters and queries run against this database, which owns transactions and the
   * connection.
   */
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE adapter used by save and saveAll, so an existing row with the same
   * lectureSeq is overwritten rather than rejected.
   */
  private final EntityInsertionAdapter __insertionAdapterOfKLLectureList;

  /**
   * INSERT OR FAIL adapter used by insert and insertAll, so a duplicate lectureSeq raises a
   * constraint error instead of replacing the row.
   */
  private final EntityInsertionAdapter __insertionAdapterOfKLLectureList_1;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKLLectureList;

  /**
   * UPDATE OR ABORT adapter used by update. A constraint error aborts the statement and throws.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKLLectureList;

  public KLLectureListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKLLectureList = new EntityInsertionAdapter<KLLectureList>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `KLLectureList`(`lectureSeq`,`lectureTitleKr`,`lectureTitleAr`,`level`,`description`,`thumbnail`,`big_category`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLLectureList value) {
        // Positions 1 to 7 follow the column list in createQuery. Null strings are bound as SQL
        // NULL, because bindString does not accept null.
        stmt.bindLong(1, value.getLectureSeq());
        if (value.getLectureTitleKr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureTitleKr());
        }
        if (value.getLectureTitleAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureTitleAr());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLevel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
        stmt.bindLong(7, value.getBig_category());
      }
    };
    this.__insertionAdapterOfKLLectureList_1 = new EntityInsertionAdapter<KLLectureList>(__db) {
      @Override
      public String createQuery() {
        // Same column order and binding as the replace adapter above, but the conflict clause
        // makes duplicate keys throw.
        return "INSERT OR FAIL INTO `KLLectureList`(`lectureSeq`,`lectureTitleKr`,`lectureTitleAr`,`level`,`description`,`thumbnail`,`big_category`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLLectureList value) {
        stmt.bindLong(1, value.getLectureSeq());
        if (value.getLectureTitleKr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureTitleKr());
        }
        if (value.getLectureTitleAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureTitleAr());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLevel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
        stmt.bindLong(7, value.getBig_category());
      }
    };
    this.__deletionAdapterOfKLLectureList = new EntityDeletionOrUpdateAdapter<KLLectureList>(__db) {
      @Override
      public String createQuery() {
        // Only the key is bound, so the other field values of the passed object do not affect
        // which row is removed. An unknown key deletes nothing.
        return "DELETE FROM `KLLectureList` WHERE `lectureSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLLectureList value) {
        stmt.bindLong(1, value.getLectureSeq());
      }
    };
    this.__updateAdapterOfKLLectureList = new EntityDeletionOrUpdateAdapter<KLLectureList>(__db) {
      @Override
      public String createQuery() {
        // Eight placeholders: seven for the SET list and an eighth for the WHERE key. If no row
        // has that key, nothing is changed.
        return "UPDATE OR ABORT `KLLectureList` SET `lectureSeq` = ?,`lectureTitleKr` = ?,`lectureTitleAr` = ?,`level` = ?,`description` = ?,`thumbnail` = ?,`big_category` = ? WHERE `lectureSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLLectureList value) {
        stmt.bindLong(1, value.getLectureSeq());
        if (value.getLectureTitleKr() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLectureTitleKr());
        }
        if (value.getLectureTitleAr() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLectureTitleAr());
        }
        if (value.getLevel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLevel());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getThumbnail() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbnail());
        }
        stmt.bindLong(7, value.getBig_category());
        // The WHERE key comes from the same object as the SET values. A row therefore cannot be
        // moved to a new lectureSeq through this method, because the old key is not available.
        stmt.bindLong(8, value.getLectureSeq());
      }
    };
  }

  @Override
  public long save(final KLLectureList item) {
    // Begin, mark successful, then end in finally. If the insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row.
      long _result = __insertionAdapterOfKLLectureList.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(final List<KLLectureList> items) {
    __db.beginTransaction();
    try {
      // Ids come back in the same order as the list. Because the whole batch shares one
      // transaction, a failure on any item rolls back the earlier items as well.
      long[] _result = __insertionAdapterOfKLLectureList.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final KLLectureList item) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfKLLectureList_1.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<KLLectureList> items) {
    __db.beginTransaction();
    try {
      // With OR FAIL, a duplicate lectureSeq anywhere in the list throws. The transaction then
      // ends unmarked, so none of the list is kept.
      long[] _result = __insertionAdapterOfKLLectureList_1.insertAndReturnIdsArray(items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final KLLectureList item) {
    __db.beginTransaction();
    try {
      // Runs the key-only DELETE for the item, inside the transaction opened above.
      __deletionAdapterOfKLLectureList.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final KLLectureList item) {
    __db.beginTransaction();
    try {
      __updateAdapterOfKLLectureList.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KLLectureList> getLectureByCategoryAndLevel(String level, String bigCategory) {
    // Placeholders are bound in SQL order, bigCategory first and level second, which is the
    // reverse of the method's parameter order.
    final String _sql = "SELECT * FROM KLLectureList WHERE big_category = ? AND level LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bigCategory is bound as NULL, and "big_category = NULL" is never true in SQL, so the
    // result is an empty list.
    if (bigCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bigCategory);
    }
    _argIndex = 2;
    if (level == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, level);
    }
    // The trailing false means the cursor is not cancellable.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // These lookups throw if a column is absent. SELECT * on this table always returns all seven
      // columns.
      final int _cursorIndexOfLectureSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureSeq");
      final int _cursorIndexOfLectureTitleKr = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureTitleKr");
      final int _cursorIndexOfLectureTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureTitleAr");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfBigCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "big_category");
      // The list is presized to the row count. Zero matches yields an empty list, never null.
      final List<KLLectureList> _result = new ArrayList<KLLectureList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KLLectureList _item;
        _item = new KLLectureList();
        final int _tmpLectureSeq;
        _tmpLectureSeq = _cursor.getInt(_cursorIndexOfLectureSeq);
        _item.setLectureSeq(_tmpLectureSeq);
        final String _tmpLectureTitleKr;
        _tmpLectureTitleKr = _cursor.getString(_cursorIndexOfLectureTitleKr);
        _item.setLectureTitleKr(_tmpLectureTitleKr);
        final String _tmpLectureTitleAr;
        _tmpLectureTitleAr = _cursor.getString(_cursorIndexOfLectureTitleAr);
        _item.setLectureTitleAr(_tmpLectureTitleAr);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final int _tmpBig_category;
        // big_category is read as an int, while the query bound the category argument as a string.
        _tmpBig_category = _cursor.getInt(_cursorIndexOfBigCategory);
        _item.setBig_category(_tmpBig_category);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first, then the statement is released back to Room's pool. The
      // statement must not be reused after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<KLLectureList> getLectureByCategory(String bigCategory) {
    // Same mapping as the query above, but only one placeholder is bound, the category.
    final String _sql = "SELECT * FROM KLLectureList WHERE big_category = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (bigCategory == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, bigCategory);
    }
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLectureSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureSeq");
      final int _cursorIndexOfLectureTitleKr = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureTitleKr");
      final int _cursorIndexOfLectureTitleAr = CursorUtil.getColumnIndexOrThrow(_cursor, "lectureTitleAr");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfThumbnail = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail");
      final int _cursorIndexOfBigCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "big_category");
      final List<KLLectureList> _result = new ArrayList<KLLectureList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KLLectureList _item;
        _item = new KLLectureList();
        final int _tmpLectureSeq;
        _tmpLectureSeq = _cursor.getInt(_cursorIndexOfLectureSeq);
        _item.setLectureSeq(_tmpLectureSeq);
        final String _tmpLectureTitleKr;
        _tmpLectureTitleKr = _cursor.getString(_cursorIndexOfLectureTitleKr);
        _item.setLectureTitleKr(_tmpLectureTitleKr);
        final String _tmpLectureTitleAr;
        _tmpLectureTitleAr = _cursor.getString(_cursorIndexOfLectureTitleAr);
        _item.setLectureTitleAr(_tmpLectureTitleAr);
        final String _tmpLevel;
        _tmpLevel = _cursor.getString(_cursorIndexOfLevel);
        _item.setLevel(_tmpLevel);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpThumbnail;
        _tmpThumbnail = _cursor.getString(_cursorIndexOfThumbnail);
        _item.setThumbnail(_tmpThumbnail);
        final int _tmpBig_category;
        _tmpBig_category = _cursor.getInt(_cursorIndexOfBigCategory);
        _item.setBig_category(_tmpBig_category);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  protected List<KLLectureList> doFindQuery(SupportSQLiteQuery query) {
    // Accepts a query built by the base class. Columns are mapped by the tolerant converter, so a
    // query that selects only some columns still produces objects.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final List<KLLectureList> _result = new ArrayList<KLLectureList>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KLLectureList _item = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLLectureListKLLectureList(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected KLLectureList doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final KLLectureList _result;
      // Only the first row is read. An empty result returns null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLLectureListKLLectureList(_cursor);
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
    // Reads the first column of the first row as an int, or 0 when there is no row. The count
    // therefore depends on what the supplied query selects.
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
    // Same single-integer read as doDeleteAll: the first column of the first row, or 0 when no row
    // comes back.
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
   * Uses getColumnIndex, which returns -1 for a missing column, and skips that field. For example,
   * a query that selects only lectureSeq and level yields objects with null titles, description
   * and thumbnail and a big_category of 0.
   */
  private KLLectureList __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLLectureListKLLectureList(
      Cursor cursor) {
    final KLLectureList pojoObject = new KLLectureList();
    int index;
    index = cursor.getColumnIndex("lectureSeq");
    if (index != -1) {
      final int _tmpLectureSeq;
      _tmpLectureSeq = cursor.getInt(index);
      pojoObject.setLectureSeq(_tmpLectureSeq);
    }
    index = cursor.getColumnIndex("lectureTitleKr");
    if (index != -1) {
      final String _tmpLectureTitleKr;
      _tmpLectureTitleKr = cursor.getString(index);
      pojoObject.setLectureTitleKr(_tmpLectureTitleKr);
    }
    index = cursor.getColumnIndex("lectureTitleAr");
    if (index != -1) {
      final String _tmpLectureTitleAr;
      _tmpLectureTitleAr = cursor.getString(index);
      pojoObject.setLectureTitleAr(_tmpLectureTitleAr);
    }
    index = cursor.getColumnIndex("level");
    if (index != -1) {
      final String _tmpLevel;
      _tmpLevel = cursor.getString(index);
      pojoObject.setLevel(_tmpLevel);
    }
    index = cursor.getColumnIndex("description");
    if (index != -1) {
      final String _tmpDescription;
      _tmpDescription = cursor.getString(index);
      pojoObject.setDescription(_tmpDescription);
    }
    index = cursor.getColumnIndex("thumbnail");
    if (index != -1) {
      final String _tmpThumbnail;
      _tmpThumbnail = cursor.getString(index);
      pojoObject.setThumbnail(_tmpThumbnail);
    }
    index = cursor.getColumnIndex("big_category");
    if (index != -1) {
      final int _tmpBig_category;
      _tmpBig_category = cursor.getInt(index);
      pojoObject.setBig_category(_tmpBig_category);
    }
    return pojoObject;
  }
}

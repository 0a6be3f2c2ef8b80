/*
 * Implements the KLContents data access methods on top of a RoomDatabase, turning KLContents
 * objects into SQLite statements and cursor rows back into KLContents objects. The constructor
 * builds four statement adapters: REPLACE inserts, FAIL inserts, deletes and updates. They share
 * one 19-column order, from episode_seq to contents_level, and each write method wraps a single
 * adapter call in its own transaction. Reads either bind one contents_seq or expand an int array
 * into an IN list, then copy each cursor row field by field into a new KLContents. The protected
 * do* and setQuery overrides run caller-supplied queries and map rows through a converter that
 * tolerates missing columns.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLContents;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The adapter fields below are declared with raw types, which is what the unchecked suppression
 * covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class KLContentsDao_Impl extends KLContentsDao {
  private final RoomDatabase __db;

  // Used by save and saveAll; because its statement is INSERT OR REPLACE, a row whose key already
  // exists is removed and written again from the given object instead of raising an error.
  private final EntityInsertionAdapter __insertionAdapterOfKLContents;

  // Used by insert and insertAll; because its statement is INSERT OR FAIL, a key conflict raises
  // an exception instead of overwriting the stored row.
  private final EntityInsertionAdapter __insertionAdapterOfKLContents_1;

  // Deletes by episode_seq only, so every other field of the object passed in is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfKLContents;

  // Rewrites all 19 columns of the row whose episode_seq matches the object's.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfKLContents;

  // Builds all four adapters up front against the same database that the methods below open
  // transactions on; nothing is created lazily later.
  public KLContentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKLContents = new EntityInsertionAdapter<KLContents>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the bind positions used in bind below: position 1 is episode_seq,
        // 2 is contents_seq, and so on up to 19 for contents_level. Adding or reordering a column
        // means changing this list and every bind index together, here and in the other adapters.
        return "INSERT OR REPLACE INTO `KLContents`(`episode_seq`,`contents_seq`,`arabic_title`,`korean_title`,`explain`,`play_time`,`view_cnt`,`order_num`,`episode_point`,`reg_date`,`thumb_path`,`view_time`,`is_complete`,`is_bookmark`,`contents_type`,`contents_arabic_title`,`contents_korean_title`,`contents_explain`,`contents_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLContents value) {
        // Numeric getters are bound with bindLong without any null check, so this path never
        // writes NULL into those columns.
        stmt.bindLong(1, value.getEpisode_seq());
        stmt.bindLong(2, value.getContents_seq());
        // Each String column is null-checked first, and a null field becomes SQL NULL. For
        // example, an object with no arabic_title binds NULL at position 3 instead of calling
        // bindString with null.
        if (value.getArabic_title() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic_title());
        }
        if (value.getKorean_title() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKorean_title());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExplain());
        }
        stmt.bindLong(6, value.getPlay_time());
        stmt.bindLong(7, value.getView_cnt());
        stmt.bindLong(8, value.getOrder_num());
        stmt.bindLong(9, value.getEpisode_point());
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getThumb_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumb_path());
        }
        // Positions 12 to 14 are numeric and bound directly, like positions 1, 2 and 6 to 9.
        stmt.bindLong(12, value.getView_time());
        stmt.bindLong(13, value.getIs_complete());
        stmt.bindLong(14, value.getIs_bookmark());
        if (value.getContents_type() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContents_type());
        }
        if (value.getContents_arabic_title() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContents_arabic_title());
        }
        if (value.getContents_korean_title() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContents_korean_title());
        }
        if (value.getContents_explain() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContents_explain());
        }
        if (value.getContents_level() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContents_level());
        }
      }
    };
    // Same column list and binding as the first insertion adapter; only the conflict clause in
    // createQuery differs, so the two bind bodies must stay identical when columns change.
    this.__insertionAdapterOfKLContents_1 = new EntityInsertionAdapter<KLContents>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR FAIL INTO `KLContents`(`episode_seq`,`contents_seq`,`arabic_title`,`korean_title`,`explain`,`play_time`,`view_cnt`,`order_num`,`episode_point`,`reg_date`,`thumb_path`,`view_time`,`is_complete`,`is_bookmark`,`contents_type`,`contents_arabic_title`,`contents_korean_title`,`contents_explain`,`contents_level`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLContents value) {
        stmt.bindLong(1, value.getEpisode_seq());
        stmt.bindLong(2, value.getContents_seq());
        if (value.getArabic_title() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic_title());
        }
        if (value.getKorean_title() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKorean_title());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExplain());
        }
        stmt.bindLong(6, value.getPlay_time());
        stmt.bindLong(7, value.getView_cnt());
        stmt.bindLong(8, value.getOrder_num());
        stmt.bindLong(9, value.getEpisode_point());
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getThumb_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumb_path());
        }
        stmt.bindLong(12, value.getView_time());
        stmt.bindLong(13, value.getIs_complete());
        stmt.bindLong(14, value.getIs_bookmark());
        if (value.getContents_type() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContents_type());
        }
        if (value.getContents_arabic_title() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContents_arabic_title());
        }
        if (value.getContents_korean_title() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContents_korean_title());
        }
        if (value.getContents_explain() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContents_explain());
        }
        if (value.getContents_level() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContents_level());
        }
      }
    };
    this.__deletionAdapterOfKLContents = new EntityDeletionOrUpdateAdapter<KLContents>(__db) {
      @Override
      public String createQuery() {
        // Matching on episode_seq alone means a delete targets rows by that value only, whether or
        // not the rest of the object matches what is stored.
        return "DELETE FROM `KLContents` WHERE `episode_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLContents value) {
        stmt.bindLong(1, value.getEpisode_seq());
      }
    };
    this.__updateAdapterOfKLContents = new EntityDeletionOrUpdateAdapter<KLContents>(__db) {
      @Override
      public String createQuery() {
        // The SET list takes positions 1 to 19 in the same order as the inserts, and the WHERE
        // clause takes a 20th parameter. OR ABORT makes a constraint failure abort this statement
        // with an exception.
        return "UPDATE OR ABORT `KLContents` SET `episode_seq` = ?,`contents_seq` = ?,`arabic_title` = ?,`korean_title` = ?,`explain` = ?,`play_time` = ?,`view_cnt` = ?,`order_num` = ?,`episode_point` = ?,`reg_date` = ?,`thumb_path` = ?,`view_time` = ?,`is_complete` = ?,`is_bookmark` = ?,`contents_type` = ?,`contents_arabic_title` = ?,`contents_korean_title` = ?,`contents_explain` = ?,`contents_level` = ? WHERE `episode_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLContents value) {
        // Positions 1 to 19 are bound exactly as in the insertion adapters, so all three bind
        // bodies share one index layout.
        stmt.bindLong(1, value.getEpisode_seq());
        stmt.bindLong(2, value.getContents_seq());
        if (value.getArabic_title() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArabic_title());
        }
        if (value.getKorean_title() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getKorean_title());
        }
        if (value.getExplain() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExplain());
        }
        stmt.bindLong(6, value.getPlay_time());
        stmt.bindLong(7, value.getView_cnt());
        stmt.bindLong(8, value.getOrder_num());
        stmt.bindLong(9, value.getEpisode_point());
        if (value.getReg_date() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getReg_date());
        }
        if (value.getThumb_path() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getThumb_path());
        }
        stmt.bindLong(12, value.getView_time());
        stmt.bindLong(13, value.getIs_complete());
        stmt.bindLong(14, value.getIs_bookmark());
        if (value.getContents_type() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContents_type());
        }
        if (value.getContents_arabic_title() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContents_arabic_title());
        }
        if (value.getContents_korean_title() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContents_korean_title());
        }
        if (value.getContents_explain() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getContents_explain());
        }
        if (value.getContents_level() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getContents_level());
        }
        // Position 20 comes from the same getter as position 1, so the row is located by the
        // object's current episode_seq. An update can therefore never move a row to a new
        // episode_seq; changing that field only updates whichever row already carries the new
        // value, if any.
        stmt.bindLong(20, value.getEpisode_seq());
      }
    };
  }

  // Upsert of one object; returns the row id SQLite reports for the written row.
  @Override
  public long save(final KLContents contents) {
    // Every write method uses this begin, setTransactionSuccessful, endTransaction pattern. If the
    // adapter throws, the success flag is never set, and endTransaction in the finally block rolls
    // the work back.
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfKLContents.insertAndReturnId(contents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list inside one transaction, so either all rows land or, on an exception,
  // none do. The returned array holds one row id per element in list order: a list of three
  // objects yields three ids.
  @Override
  public long[] saveAll(final List<KLContents> objList) {
    __db.beginTransaction();
    try {
      // An empty list writes nothing and returns an empty array inside a transaction that still
      // commits.
      long[] _result = __insertionAdapterOfKLContents.insertAndReturnIdsArray(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Plain insert: unlike save, a duplicate key makes the adapter throw, the transaction is rolled
  // back and no id is returned.
  @Override
  public long insert(final KLContents contents) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfKLContents_1.insertAndReturnId(contents);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Batch form of insert. One conflicting element throws and also undoes the earlier elements of
  // the same list, because they share the transaction.
  @Override
  public long[] insertAll(final List<KLContents> objList) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfKLContents_1.insertAndReturnIdsArray(objList);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the row keyed by contents.getEpisode_seq(). The affected-row count from handle is
  // discarded, so a caller cannot tell whether anything was deleted.
  @Override
  public void delete(final KLContents contents) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfKLContents.handle(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // As with delete, the row count from handle is dropped, so updating an object whose episode_seq
  // is not stored silently changes nothing.
  @Override
  public void update(final KLContents contents) {
    __db.beginTransaction();
    try {
      __updateAdapterOfKLContents.handle(contents);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Filters on contents_seq and returns every matching row. Row order is whatever SQLite yields,
  // since the query has no ORDER BY. No match gives an empty list, never null.
  @Override
  public List<KLContents> getContentsByLectureSeq(final int contents_seq) {
    final String _sql = "SELECT * FROM KLContents WHERE contents_seq = ?";
    // acquire takes a pooled statement sized for one argument; the finally block below must
    // release it, or the pool entry is never given back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contents_seq);
    // Runs synchronously on the calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indices are looked up once before the loop. getColumnIndexOrThrow throws if a name
      // is missing, so a schema change that drops one of these 19 columns fails here rather than
      // producing half-filled objects.
      final int _cursorIndexOfEpisodeSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_seq");
      final int _cursorIndexOfContentsSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_seq");
      final int _cursorIndexOfArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic_title");
      final int _cursorIndexOfKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "korean_title");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
      final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "view_cnt");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      final int _cursorIndexOfEpisodePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_point");
      final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_date");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
      final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "view_time");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete");
      final int _cursorIndexOfIsBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmark");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfContentsArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_arabic_title");
      final int _cursorIndexOfContentsKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_korean_title");
      final int _cursorIndexOfContentsExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_explain");
      final int _cursorIndexOfContentsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_level");
      // getCount serves only as the initial capacity of the list.
      final List<KLContents> _result = new ArrayList<KLContents>(_cursor.getCount());
      // Each row becomes a fresh KLContents filled through its setters, one per column, in the
      // same order as the insert column list.
      while(_cursor.moveToNext()) {
        final KLContents _item;
        _item = new KLContents();
        _item.setEpisode_seq(_cursor.getInt(_cursorIndexOfEpisodeSeq));
        _item.setContents_seq(_cursor.getInt(_cursorIndexOfContentsSeq));
        _item.setArabic_title(_cursor.getString(_cursorIndexOfArabicTitle));
        _item.setKorean_title(_cursor.getString(_cursorIndexOfKoreanTitle));
        _item.setExplain(_cursor.getString(_cursorIndexOfExplain));
        _item.setPlay_time(_cursor.getInt(_cursorIndexOfPlayTime));
        _item.setView_cnt(_cursor.getInt(_cursorIndexOfViewCnt));
        _item.setOrder_num(_cursor.getInt(_cursorIndexOfOrderNum));
        _item.setEpisode_point(_cursor.getInt(_cursorIndexOfEpisodePoint));
        _item.setReg_date(_cursor.getString(_cursorIndexOfRegDate));
        _item.setThumb_path(_cursor.getString(_cursorIndexOfThumbPath));
        _item.setView_time(_cursor.getInt(_cursorIndexOfViewTime));
        _item.setIs_complete(_cursor.getInt(_cursorIndexOfIsComplete));
        _item.setIs_bookmark(_cursor.getInt(_cursorIndexOfIsBookmark));
        _item.setContents_type(_cursor.getString(_cursorIndexOfContentsType));
        _item.setContents_arabic_title(_cursor.getString(_cursorIndexOfContentsArabicTitle));
        _item.setContents_korean_title(_cursor.getString(_cursorIndexOfContentsKoreanTitle));
        _item.setContents_explain(_cursor.getString(_cursorIndexOfContentsExplain));
        _item.setContents_level(_cursor.getString(_cursorIndexOfContentsLevel));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen even if an index
      // lookup or setter throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of the IN query: the SQL and bound arguments are fixed now, and the returned
  // LiveData reruns the Callable whenever the invalidation tracker reports a change to KLContents.
  @Override
  public LiveData<List<KLContents>> getContentsByLectureSeqArray(final int[] contents_seq) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM KLContents WHERE contents_seq IN (");
    // A null array throws NullPointerException here, before any statement is acquired.
    final int _inputSize = contents_seq.length;
    // Appends one placeholder per element, comma separated. For {4, 7, 9} the SQL becomes SELECT *
    // FROM KLContents WHERE contents_seq IN (?,?,?). An empty array gives IN () with zero
    // arguments, which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the array length because the IN list is the only parameterized
    // part.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Bind positions start at 1, so for {4, 7, 9} the values 4, 7 and 9 go to positions 1, 2 and
    // 3. Duplicate values are bound as given and just repeat in the IN list.
    for (int _item : contents_seq) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The table-name array tells the tracker which table's changes trigger a requery. The
    // statement is captured by the Callable and reused on every run, so later runs still use the
    // values bound above, even if the caller changes the array afterwards.
    return __db.getInvalidationTracker().createLiveData(new String[]{"KLContents"}, new Callable<List<KLContents>>() {
      @Override
      public List<KLContents> call() throws Exception {
        // Each run opens a new cursor on the shared statement and closes it in finally, but does
        // not release the statement, because later invalidations need it again.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfEpisodeSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_seq");
          final int _cursorIndexOfContentsSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_seq");
          final int _cursorIndexOfArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic_title");
          final int _cursorIndexOfKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "korean_title");
          final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
          final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
          final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "view_cnt");
          final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
          final int _cursorIndexOfEpisodePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_point");
          final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_date");
          final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
          final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "view_time");
          final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete");
          final int _cursorIndexOfIsBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmark");
          final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
          final int _cursorIndexOfContentsArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_arabic_title");
          final int _cursorIndexOfContentsKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_korean_title");
          final int _cursorIndexOfContentsExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_explain");
          final int _cursorIndexOfContentsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_level");
          final List<KLContents> _result = new ArrayList<KLContents>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KLContents _item;
            _item = new KLContents();
            _item.setEpisode_seq(_cursor.getInt(_cursorIndexOfEpisodeSeq));
            _item.setContents_seq(_cursor.getInt(_cursorIndexOfContentsSeq));
            _item.setArabic_title(_cursor.getString(_cursorIndexOfArabicTitle));
            _item.setKorean_title(_cursor.getString(_cursorIndexOfKoreanTitle));
            _item.setExplain(_cursor.getString(_cursorIndexOfExplain));
            _item.setPlay_time(_cursor.getInt(_cursorIndexOfPlayTime));
            _item.setView_cnt(_cursor.getInt(_cursorIndexOfViewCnt));
            _item.setOrder_num(_cursor.getInt(_cursorIndexOfOrderNum));
            _item.setEpisode_point(_cursor.getInt(_cursorIndexOfEpisodePoint));
            _item.setReg_date(_cursor.getString(_cursorIndexOfRegDate));
            _item.setThumb_path(_cursor.getString(_cursorIndexOfThumbPath));
            _item.setView_time(_cursor.getInt(_cursorIndexOfViewTime));
            _item.setIs_complete(_cursor.getInt(_cursorIndexOfIsComplete));
            _item.setIs_bookmark(_cursor.getInt(_cursorIndexOfIsBookmark));
            _item.setContents_type(_cursor.getString(_cursorIndexOfContentsType));
            _item.setContents_arabic_title(_cursor.getString(_cursorIndexOfContentsArabicTitle));
            _item.setContents_korean_title(_cursor.getString(_cursorIndexOfContentsKoreanTitle));
            _item.setContents_explain(_cursor.getString(_cursorIndexOfContentsExplain));
            _item.setContents_level(_cursor.getString(_cursorIndexOfContentsLevel));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Release is deferred until the Callable is finalized by the garbage collector, since
      // nothing else marks the point where the LiveData is done with the statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Synchronous twin of getContentsByLectureSeqArray, with the same IN list building and row
  // mapping. It queries once and returns the list directly, releasing the statement in finally.
  @Override
  public List<KLContents> getContentsByLectureSeqArray2(final int[] contents_seq) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM KLContents WHERE contents_seq IN (");
    // A null array throws here as in the LiveData variant; an empty one yields IN () with no
    // arguments and an empty result list.
    final int _inputSize = contents_seq.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : contents_seq) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Executes once; unlike the LiveData variant, both this cursor and the statement are cleaned
    // up below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEpisodeSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_seq");
      final int _cursorIndexOfContentsSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_seq");
      final int _cursorIndexOfArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic_title");
      final int _cursorIndexOfKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "korean_title");
      final int _cursorIndexOfExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "explain");
      final int _cursorIndexOfPlayTime = CursorUtil.getColumnIndexOrThrow(_cursor, "play_time");
      final int _cursorIndexOfViewCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "view_cnt");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndexOrThrow(_cursor, "order_num");
      final int _cursorIndexOfEpisodePoint = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_point");
      final int _cursorIndexOfRegDate = CursorUtil.getColumnIndexOrThrow(_cursor, "reg_date");
      final int _cursorIndexOfThumbPath = CursorUtil.getColumnIndexOrThrow(_cursor, "thumb_path");
      final int _cursorIndexOfViewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "view_time");
      final int _cursorIndexOfIsComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete");
      final int _cursorIndexOfIsBookmark = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmark");
      final int _cursorIndexOfContentsType = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_type");
      final int _cursorIndexOfContentsArabicTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_arabic_title");
      final int _cursorIndexOfContentsKoreanTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_korean_title");
      final int _cursorIndexOfContentsExplain = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_explain");
      final int _cursorIndexOfContentsLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_level");
      final List<KLContents> _result = new ArrayList<KLContents>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KLContents _item_1;
        _item_1 = new KLContents();
        _item_1.setEpisode_seq(_cursor.getInt(_cursorIndexOfEpisodeSeq));
        _item_1.setContents_seq(_cursor.getInt(_cursorIndexOfContentsSeq));
        _item_1.setArabic_title(_cursor.getString(_cursorIndexOfArabicTitle));
        _item_1.setKorean_title(_cursor.getString(_cursorIndexOfKoreanTitle));
        _item_1.setExplain(_cursor.getString(_cursorIndexOfExplain));
        _item_1.setPlay_time(_cursor.getInt(_cursorIndexOfPlayTime));
        _item_1.setView_cnt(_cursor.getInt(_cursorIndexOfViewCnt));
        _item_1.setOrder_num(_cursor.getInt(_cursorIndexOfOrderNum));
        _item_1.setEpisode_point(_cursor.getInt(_cursorIndexOfEpisodePoint));
        _item_1.setReg_date(_cursor.getString(_cursorIndexOfRegDate));
        _item_1.setThumb_path(_cursor.getString(_cursorIndexOfThumbPath));
        _item_1.setView_time(_cursor.getInt(_cursorIndexOfViewTime));
        _item_1.setIs_complete(_cursor.getInt(_cursorIndexOfIsComplete));
        _item_1.setIs_bookmark(_cursor.getInt(_cursorIndexOfIsBookmark));
        _item_1.setContents_type(_cursor.getString(_cursorIndexOfContentsType));
        _item_1.setContents_arabic_title(_cursor.getString(_cursorIndexOfContentsArabicTitle));
        _item_1.setContents_korean_title(_cursor.getString(_cursorIndexOfContentsKoreanTitle));
        _item_1.setContents_explain(_cursor.getString(_cursorIndexOfContentsExplain));
        _item_1.setContents_level(_cursor.getString(_cursorIndexOfContentsLevel));
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Runs any caller-built query and maps each row through the converter, so the projection may
  // omit columns without throwing; an empty result gives an empty list.
  @Override
  protected List<KLContents> doFindQuery(SupportSQLiteQuery supportSQLiteQuery) {
    // Only the cursor is closed afterwards, because the query object is supplied and owned by the
    // caller.
    final Cursor cursor = DBUtil.query(__db, supportSQLiteQuery, false);
    try {
      final List<KLContents> items = new ArrayList<KLContents>(cursor.getCount());
      while (cursor.moveToNext()) {
        final KLContents _item;
        // The converter looks up column indices again for every row, since it receives only the
        // cursor.
        _item = __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLContentsKLContents(cursor);
        items.add(_item);
      }
      return items;
    } finally {
      cursor.close();
    }
  }

  // Returns the first row only, or null when the query matches nothing; any further rows are
  // ignored.
  @Override
  protected KLContents doFind(SupportSQLiteQuery supportSQLiteQuery) {
    final Cursor cursor = DBUtil.query(__db, supportSQLiteQuery, false);
    try {
      // moveToFirst is false for an empty cursor, and that is the only case that reaches the null
      // return.
      if (cursor.moveToFirst()) {
        return __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLContentsKLContents(cursor);
      }
      return null;
    } finally {
      cursor.close();
    }
  }

  // Treats the result as a single integer by reading column 0 of the first row. For example, a
  // query whose first row holds 5 returns 5, and a query with no rows returns 0.
  @Override
  protected int doDeleteAll(SupportSQLiteQuery supportSQLiteQuery) {
    final Cursor cursor = DBUtil.query(__db, supportSQLiteQuery, false);
    try {
      if (cursor.moveToFirst()) {
        final int _result;
        _result = cursor.getInt(0);
        return _result;
      }
      // A first row whose column 0 is 0 returns the same 0 as the empty case, so the two are
      // indistinguishable to the caller.
      return 0;
    } finally {
      cursor.close();
    }
  }

  // Same logic as doDeleteAll: the first row's column 0 as an int, or 0 when the cursor is empty.
  @Override
  protected int setQuery(SupportSQLiteQuery supportSQLiteQuery) {
    final Cursor cursor = DBUtil.query(__db, supportSQLiteQuery, false);
    try {
      if (cursor.moveToFirst()) {
        final int _result;
        _result = cursor.getInt(0);
        return _result;
      }
      return 0;
    } finally {
      cursor.close();
    }
  }

  // Maps the cursor's current row, so the caller must already have positioned it, as doFindQuery's
  // loop and doFind's moveToFirst do.
  private KLContents __entityCursorConverter_marsNomadComA0CommonDataBaseRoomKLContentsKLContents(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column absent from the projection, instead of throwing like
    // getColumnIndexOrThrow in the typed queries above.
    final int _cursorIndexOfEpisodeSeq = cursor.getColumnIndex("episode_seq");
    final int _cursorIndexOfContentsSeq = cursor.getColumnIndex("contents_seq");
    final int _cursorIndexOfArabicTitle = cursor.getColumnIndex("arabic_title");
    final int _cursorIndexOfKoreanTitle = cursor.getColumnIndex("korean_title");
    final int _cursorIndexOfExplain = cursor.getColumnIndex("explain");
    final int _cursorIndexOfPlayTime = cursor.getColumnIndex("play_time");
    final int _cursorIndexOfViewCnt = cursor.getColumnIndex("view_cnt");
    final int _cursorIndexOfOrderNum = cursor.getColumnIndex("order_num");
    final int _cursorIndexOfEpisodePoint = cursor.getColumnIndex("episode_point");
    final int _cursorIndexOfRegDate = cursor.getColumnIndex("reg_date");
    final int _cursorIndexOfThumbPath = cursor.getColumnIndex("thumb_path");
    final int _cursorIndexOfViewTime = cursor.getColumnIndex("view_time");
    final int _cursorIndexOfIsComplete = cursor.getColumnIndex("is_complete");
    final int _cursorIndexOfIsBookmark = cursor.getColumnIndex("is_bookmark");
    final int _cursorIndexOfContentsType = cursor.getColumnIndex("contents_type");
    final int _cursorIndexOfContentsArabicTitle = cursor.getColumnIndex("contents_arabic_title");
    final int _cursorIndexOfContentsKoreanTitle = cursor.getColumnIndex("contents_korean_title");
    final int _cursorIndexOfContentsExplain = cursor.getColumnIndex("contents_explain");
    final int _cursorIndexOfContentsLevel = cursor.getColumnIndex("contents_level");

    final KLContents _entity = new KLContents();
    // Each field is set only when its column is present. A query selecting just episode_seq and
    // contents_seq yields an object whose other 17 fields keep whatever the no-argument
    // constructor left.
    if (_cursorIndexOfEpisodeSeq != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfEpisodeSeq);
      _entity.setEpisode_seq(_tmp);
    }
    if (_cursorIndexOfContentsSeq != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfContentsSeq);
      _entity.setContents_seq(_tmp);
    }
    if (_cursorIndexOfArabicTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfArabicTitle);
      _entity.setArabic_title(_tmp);
    }
    if (_cursorIndexOfKoreanTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfKoreanTitle);
      _entity.setKorean_title(_tmp);
    }
    if (_cursorIndexOfExplain != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfExplain);
      _entity.setExplain(_tmp);
    }
    if (_cursorIndexOfPlayTime != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfPlayTime);
      _entity.setPlay_time(_tmp);
    }
    if (_cursorIndexOfViewCnt != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfViewCnt);
      _entity.setView_cnt(_tmp);
    }
    if (_cursorIndexOfOrderNum != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfOrderNum);
      _entity.setOrder_num(_tmp);
    }
    if (_cursorIndexOfEpisodePoint != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfEpisodePoint);
      _entity.setEpisode_point(_tmp);
    }
    if (_cursorIndexOfRegDate != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfRegDate);
      _entity.setReg_date(_tmp);
    }
    if (_cursorIndexOfThumbPath != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfThumbPath);
      _entity.setThumb_path(_tmp);
    }
    if (_cursorIndexOfViewTime != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfViewTime);
      _entity.setView_time(_tmp);
    }
    if (_cursorIndexOfIsComplete != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsComplete);
      _entity.setIs_complete(_tmp);
    }
    if (_cursorIndexOfIsBookmark != -1) {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfIsBookmark);
      _entity.setIs_bookmark(_tmp);
    }
    if (_cursorIndexOfContentsType != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentsType);
      _entity.setContents_type(_tmp);
    }
    if (_cursorIndexOfContentsArabicTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentsArabicTitle);
      _entity.setContents_arabic_title(_tmp);
    }
    if (_cursorIndexOfContentsKoreanTitle != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentsKoreanTitle);
      _entity.setContents_korean_title(_tmp);
    }
    if (_cursorIndexOfContentsExplain != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentsExplain);
      _entity.setContents_explain(_tmp);
    }
    if (_cursorIndexOfContentsLevel != -1) {
      final String _tmp;
      _tmp = cursor.getString(_cursorIndexOfContentsLevel);
      _entity.setContents_level(_tmp);
    }
    // The entity is returned even when none of the 19 columns were found, so such a query produces
    // a default-constructed object, not null.
    return _entity;
  }
}

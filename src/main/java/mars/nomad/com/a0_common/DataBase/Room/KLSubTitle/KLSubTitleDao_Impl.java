/*
 * Implements KLSubTitleDao against a RoomDatabase. Four statement adapters, built once in the
 * constructor, handle replace-insert, fail-insert, delete and update, and the public write methods
 * wrap each call in its own transaction. The two declared queries map every column of each cursor
 * row into a new KLSubTitle: one returns a list directly, the other returns LiveData that re-runs
 * when the table changes. The protected do* methods and setQuery run whatever query the NsDao base
 * hands them. They use entityFromCursor, which accepts projections that lack some columns.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLSubTitle;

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
public final class KLSubTitleDao_Impl extends KLSubTitleDao {
  // Shared database handle. Every adapter and query runs on it, and it owns the transactions
  // opened below.
  private final RoomDatabase __db;

  // Backs save and saveAll. INSERT OR REPLACE deletes any row with the same subtitle_seq and
  // writes the new one in its place.
  private final EntityInsertionAdapter<KLSubTitle> __insertionAdapterOfKLSubTitle;

  // Backs insert and insertAll. INSERT OR FAIL throws a constraint error when the subtitle_seq
  // already exists, so the surrounding transaction ends without being marked successful.
  private final EntityInsertionAdapter<KLSubTitle> __insertionAdapterOfKLSubTitle_1;

  // Matches only on subtitle_seq, so the other fields of the passed object play no part in which
  // row is deleted.
  private final EntityDeletionOrUpdateAdapter<KLSubTitle> __deletionAdapterOfKLSubTitle;

  // Overwrites all ten columns of the row whose subtitle_seq matches the object's key.
  private final EntityDeletionOrUpdateAdapter<KLSubTitle> __updateAdapterOfKLSubTitle;

  public KLSubTitleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfKLSubTitle = new EntityInsertionAdapter<KLSubTitle>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a key of 0 into NULL, so SQLite assigns the next rowid. For example,
        // a new object with subtitle_seq 0 gets id 1 in an empty table, while subtitle_seq 7
        // writes or replaces row 7.
        return "INSERT OR REPLACE INTO `KLSubTitle`(`subtitle_seq`,`episode_seq`,`contents_seq`,`start_time`,`end_time`,`korean`,`arabic`,`is_stored`,`key_point`,`repeat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLSubTitle value) {
        // Bind indexes are 1-based and follow the column order in createQuery; the int values are
        // widened to long.
        stmt.bindLong(1, value.getSubtitle_seq());
        stmt.bindLong(2, value.getEpisode_seq());
        stmt.bindLong(3, value.getContents_seq());
        stmt.bindLong(4, value.getStart_time());
        stmt.bindLong(5, value.getEnd_time());
        // getKorean() strips the "##" markers, so the stored text has them removed; a null value
        // binds SQL NULL instead.
        if (value.getKorean() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKorean());
        }
        if (value.getArabic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArabic());
        }
        stmt.bindLong(8, value.getIs_stored());
        stmt.bindLong(9, value.getKey_point());
        stmt.bindLong(10, value.getRepeat());
      }
    };
    this.__insertionAdapterOfKLSubTitle_1 = new EntityInsertionAdapter<KLSubTitle>(__db) {
      @Override
      public String createQuery() {
        // Uses the same column list and key rule as the replace adapter; only the conflict clause
        // differs.
        return "INSERT OR FAIL INTO `KLSubTitle`(`subtitle_seq`,`episode_seq`,`contents_seq`,`start_time`,`end_time`,`korean`,`arabic`,`is_stored`,`key_point`,`repeat`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLSubTitle value) {
        stmt.bindLong(1, value.getSubtitle_seq());
        stmt.bindLong(2, value.getEpisode_seq());
        stmt.bindLong(3, value.getContents_seq());
        stmt.bindLong(4, value.getStart_time());
        stmt.bindLong(5, value.getEnd_time());
        if (value.getKorean() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKorean());
        }
        if (value.getArabic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArabic());
        }
        stmt.bindLong(8, value.getIs_stored());
        stmt.bindLong(9, value.getKey_point());
        stmt.bindLong(10, value.getRepeat());
      }
    };
    this.__deletionAdapterOfKLSubTitle = new EntityDeletionOrUpdateAdapter<KLSubTitle>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `KLSubTitle` WHERE `subtitle_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLSubTitle value) {
        stmt.bindLong(1, value.getSubtitle_seq());
      }
    };
    this.__updateAdapterOfKLSubTitle = new EntityDeletionOrUpdateAdapter<KLSubTitle>(__db) {
      @Override
      public String createQuery() {
        // UPDATE OR ABORT undoes this statement on a constraint error. If no row has the key,
        // nothing changes and no error is raised.
        return "UPDATE OR ABORT `KLSubTitle` SET `subtitle_seq` = ?,`episode_seq` = ?,`contents_seq` = ?,`start_time` = ?,`end_time` = ?,`korean` = ?,`arabic` = ?,`is_stored` = ?,`key_point` = ?,`repeat` = ? WHERE `subtitle_seq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KLSubTitle value) {
        stmt.bindLong(1, value.getSubtitle_seq());
        stmt.bindLong(2, value.getEpisode_seq());
        stmt.bindLong(3, value.getContents_seq());
        stmt.bindLong(4, value.getStart_time());
        stmt.bindLong(5, value.getEnd_time());
        if (value.getKorean() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getKorean());
        }
        if (value.getArabic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getArabic());
        }
        stmt.bindLong(8, value.getIs_stored());
        stmt.bindLong(9, value.getKey_point());
        stmt.bindLong(10, value.getRepeat());
        // Parameter 11 is the WHERE key. It repeats the value bound at 1, so the key itself is
        // left unchanged.
        stmt.bindLong(11, value.getSubtitle_seq());
      }
    };
  }

  @Override
  public long save(KLSubTitle entity) {
    // The transaction is opened before the insert and marked successful only after it returns. An
    // exception therefore skips setTransactionSuccessful, and endTransaction in finally rolls the
    // work back.
    __db.beginTransaction();
    try {
      // Returns the row id written; with a key of 0, that is the newly generated value.
      long _result = __insertionAdapterOfKLSubTitle.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(List<KLSubTitle> entity) {
    __db.beginTransaction();
    try {
      // Ids come back in the list's order. One failing row rolls back the whole batch, because a
      // single transaction covers all of them.
      long[] _result = __insertionAdapterOfKLSubTitle.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(KLSubTitle entity) {
    __db.beginTransaction();
    try {
      // A clash on subtitle_seq throws here, so no id is returned and the transaction rolls back.
      long _result = __insertionAdapterOfKLSubTitle_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(List<KLSubTitle> entity) {
    __db.beginTransaction();
    try {
      long[] _result = __insertionAdapterOfKLSubTitle_1.insertAndReturnIdsArray(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(KLSubTitle entity) {
    __db.beginTransaction();
    try {
      // handle runs the statement even when no row matches, and the affected-row count it returns
      // is discarded.
      __deletionAdapterOfKLSubTitle.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(KLSubTitle entity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfKLSubTitle.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<KLSubTitle> getSubTitleById(int contentsId) {
    final String _sql = "SELECT * FROM KLSubTitle WHERE contents_seq = ?";
    // acquire takes a pooled statement sized for one argument. It has to be given back, which the
    // finally block does after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentsId);
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // getColumnIndexOrThrow throws if SELECT * lacks a column, so a schema mismatch fails at
      // once instead of leaving fields at their defaults.
      final int _cursorIndexOfSubtitleSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle_seq");
      final int _cursorIndexOfEpisodeSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_seq");
      final int _cursorIndexOfContentsSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_seq");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      final int _cursorIndexOfKorean = CursorUtil.getColumnIndexOrThrow(_cursor, "korean");
      final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
      final int _cursorIndexOfIsStored = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stored");
      final int _cursorIndexOfKeyPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "key_point");
      final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
      // The list is sized to getCount up front. An empty result gives an empty list, never null.
      final List<KLSubTitle> _result = new ArrayList<KLSubTitle>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final KLSubTitle _item;
        _item = new KLSubTitle();
        final int _tmpSubtitle_seq;
        _tmpSubtitle_seq = _cursor.getInt(_cursorIndexOfSubtitleSeq);
        _item.setSubtitle_seq(_tmpSubtitle_seq);
        final int _tmpEpisode_seq;
        _tmpEpisode_seq = _cursor.getInt(_cursorIndexOfEpisodeSeq);
        _item.setEpisode_seq(_tmpEpisode_seq);
        final int _tmpContents_seq;
        _tmpContents_seq = _cursor.getInt(_cursorIndexOfContentsSeq);
        _item.setContents_seq(_tmpContents_seq);
        final int _tmpStart_time;
        _tmpStart_time = _cursor.getInt(_cursorIndexOfStartTime);
        _item.setStart_time(_tmpStart_time);
        final int _tmpEnd_time;
        _tmpEnd_time = _cursor.getInt(_cursorIndexOfEndTime);
        _item.setEnd_time(_tmpEnd_time);
        final String _tmpKorean;
        // The raw text, markers included, is loaded here; only getKorean() strips the markers when
        // it is read.
        _tmpKorean = _cursor.getString(_cursorIndexOfKorean);
        _item.setKorean(_tmpKorean);
        final String _tmpArabic;
        _tmpArabic = _cursor.getString(_cursorIndexOfArabic);
        _item.setArabic(_tmpArabic);
        final int _tmpIs_stored;
        _tmpIs_stored = _cursor.getInt(_cursorIndexOfIsStored);
        _item.setIs_stored(_tmpIs_stored);
        final int _tmpKey_point;
        _tmpKey_point = _cursor.getInt(_cursorIndexOfKeyPoint);
        _item.setKey_point(_tmpKey_point);
        final int _tmpRepeat;
        _tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat);
        _item.setRepeat(_tmpRepeat);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<KLSubTitle>> getBookmarkedSubTitleList() {
    // is_stored has integer affinity, so SQLite compares the text '1' as the number 1 and it
    // matches rows whose is_stored is 1.
    final String _sql = "SELECT * FROM KLSubTitle WHERE is_stored = '1'";
    // No argument is bound, and the statement is not released here, because the callable re-runs
    // it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the KLSubTitle table. Any write to it, including writes through the
    // adapters above, re-runs call() and delivers the new list to active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"KLSubTitle"}, new Callable<List<KLSubTitle>>() {
      @Override
      public List<KLSubTitle> call() throws Exception {
        // Each run opens and closes its own cursor while the shared statement stays in place.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfSubtitleSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle_seq");
          final int _cursorIndexOfEpisodeSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "episode_seq");
          final int _cursorIndexOfContentsSeq = CursorUtil.getColumnIndexOrThrow(_cursor, "contents_seq");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfKorean = CursorUtil.getColumnIndexOrThrow(_cursor, "korean");
          final int _cursorIndexOfArabic = CursorUtil.getColumnIndexOrThrow(_cursor, "arabic");
          final int _cursorIndexOfIsStored = CursorUtil.getColumnIndexOrThrow(_cursor, "is_stored");
          final int _cursorIndexOfKeyPoint = CursorUtil.getColumnIndexOrThrow(_cursor, "key_point");
          final int _cursorIndexOfRepeat = CursorUtil.getColumnIndexOrThrow(_cursor, "repeat");
          final List<KLSubTitle> _result = new ArrayList<KLSubTitle>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KLSubTitle _item;
            _item = new KLSubTitle();
            final int _tmpSubtitle_seq;
            _tmpSubtitle_seq = _cursor.getInt(_cursorIndexOfSubtitleSeq);
            _item.setSubtitle_seq(_tmpSubtitle_seq);
            final int _tmpEpisode_seq;
            _tmpEpisode_seq = _cursor.getInt(_cursorIndexOfEpisodeSeq);
            _item.setEpisode_seq(_tmpEpisode_seq);
            final int _tmpContents_seq;
            _tmpContents_seq = _cursor.getInt(_cursorIndexOfContentsSeq);
            _item.setContents_seq(_tmpContents_seq);
            final int _tmpStart_time;
            _tmpStart_time = _cursor.getInt(_cursorIndexOfStartTime);
            _item.setStart_time(_tmpStart_time);
            final int _tmpEnd_time;
            _tmpEnd_time = _cursor.getInt(_cursorIndexOfEndTime);
            _item.setEnd_time(_tmpEnd_time);
            final String _tmpKorean;
            _tmpKorean = _cursor.getString(_cursorIndexOfKorean);
            _item.setKorean(_tmpKorean);
            final String _tmpArabic;
            _tmpArabic = _cursor.getString(_cursorIndexOfArabic);
            _item.setArabic(_tmpArabic);
            final int _tmpIs_stored;
            _tmpIs_stored = _cursor.getInt(_cursorIndexOfIsStored);
            _item.setIs_stored(_tmpIs_stored);
            final int _tmpKey_point;
            _tmpKey_point = _cursor.getInt(_cursorIndexOfKeyPoint);
            _item.setKey_point(_tmpKey_point);
            final int _tmpRepeat;
            _tmpRepeat = _cursor.getInt(_cursorIndexOfRepeat);
            _item.setRepeat(_tmpRepeat);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is finalized, since it stays in
        // use for every refresh until then.
        _statement.release();
      }
    });
  }

  @Override
  protected List<KLSubTitle> doFindQuery(SupportSQLiteQuery query) {
    // Runs whatever query the NsDao base builds. Rows are mapped through entityFromCursor, so
    // columns absent from the projection keep their default values.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      List<KLSubTitle> results = new ArrayList<KLSubTitle>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final KLSubTitle _entity;
        _entity = entityFromCursor(_cursor);
        results.add(_entity);
      }
      return results;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected KLSubTitle doFind(SupportSQLiteQuery query) {
    // Stays null when the cursor is empty, so a lookup with no match returns null rather than
    // throwing.
    KLSubTitle results = null;
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      // Only the first row is read; any further rows are ignored.
      if(_cursor.moveToFirst()) {
        results = entityFromCursor(_cursor);
      }
      return results;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int doDeleteAll(SupportSQLiteQuery query) {
    // The result is the int in the first column of the first row, or 0 when the query returns no
    // rows. For example, a query whose single row holds 3 yields 3.
    int results = 0;
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      if(_cursor.moveToFirst()) {
        results = _cursor.getInt(0);
      }
      return results;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected int setQuery(SupportSQLiteQuery query) {
    // Reads the first cell in the same way as doDeleteAll, giving 0 when no row comes back.
    int results = 0;
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      if(_cursor.moveToFirst()) {
        results = _cursor.getInt(0);
      }
      return results;
    } finally {
      _cursor.close();
    }
  }

  private KLSubTitle entityFromCursor(Cursor cursor) {
    KLSubTitle item = new KLSubTitle();
    // getColumnIndex returns -1 for a missing column instead of throwing, which lets partial
    // projections through.
    final int cursorIndexOfSubtitleSeq = cursor.getColumnIndex("subtitle_seq");
    final int cursorIndexOfEpisodeSeq = cursor.getColumnIndex("episode_seq");
    final int cursorIndexOfContentsSeq = cursor.getColumnIndex("contents_seq");
    final int cursorIndexOfStartTime = cursor.getColumnIndex("start_time");
    final int cursorIndexOfEndTime = cursor.getColumnIndex("end_time");
    final int cursorIndexOfKorean = cursor.getColumnIndex("korean");
    final int cursorIndexOfArabic = cursor.getColumnIndex("arabic");
    final int cursorIndexOfIsStored = cursor.getColumnIndex("is_stored");
    final int cursorIndexOfKeyPoint = cursor.getColumnIndex("key_point");
    final int cursorIndexOfRepeat = cursor.getColumnIndex("repeat");
    // Each field is set only when its column exists. Otherwise it keeps the constructor default: 0
    // for the ints, including repeat, and null for the strings.
    if (cursorIndexOfSubtitleSeq != -1) {
      final int _tmpSubtitle_seq;
      _tmpSubtitle_seq = cursor.getInt(cursorIndexOfSubtitleSeq);
      item.setSubtitle_seq(_tmpSubtitle_seq);
    }
    if (cursorIndexOfEpisodeSeq != -1) {
      final int _tmpEpisode_seq;
      _tmpEpisode_seq = cursor.getInt(cursorIndexOfEpisodeSeq);
      item.setEpisode_seq(_tmpEpisode_seq);
    }
    if (cursorIndexOfContentsSeq != -1) {
      final int _tmpContents_seq;
      _tmpContents_seq = cursor.getInt(cursorIndexOfContentsSeq);
      item.setContents_seq(_tmpContents_seq);
    }
    if (cursorIndexOfStartTime != -1) {
      final int _tmpStart_time;
      _tmpStart_time = cursor.getInt(cursorIndexOfStartTime);
      item.setStart_time(_tmpStart_time);
    }
    if (cursorIndexOfEndTime != -1) {
      final int _tmpEnd_time;
      _tmpEnd_time = cursor.getInt(cursorIndexOfEndTime);
      item.setEnd_time(_tmpEnd_time);
    }
    if (cursorIndexOfKorean != -1) {
      final String _tmpKorean;
      _tmpKorean = cursor.getString(cursorIndexOfKorean);
      item.setKorean(_tmpKorean);
    }
    if (cursorIndexOfArabic != -1) {
      final String _tmpArabic;
      _tmpArabic = cursor.getString(cursorIndexOfArabic);
      item.setArabic(_tmpArabic);
    }
    if (cursorIndexOfIsStored != -1) {
      final int _tmpIs_stored;
      _tmpIs_stored = cursor.getInt(cursorIndexOfIsStored);
      item.setIs_stored(_tmpIs_stored);
    }
    if (cursorIndexOfKeyPoint != -1) {
      final int _tmpKey_point;
      _tmpKey_point = cursor.getInt(cursorIndexOfKeyPoint);
      item.setKey_point(_tmpKey_point);
    }
    if (cursorIndexOfRepeat != -1) {
      final int _tmpRepeat;
      _tmpRepeat = cursor.getInt(cursorIndexOfRepeat);
      item.setRepeat(_tmpRepeat);
    }
    return item;
  }
}

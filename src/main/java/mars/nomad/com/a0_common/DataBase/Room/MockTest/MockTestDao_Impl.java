/*
 * Implements MockTestDao on a RoomDatabase for the MockTest table, turning entity getters into
 * bound statement parameters on the way in and cursor columns into new MockTest objects on the way
 * out. The constructor builds four adapters that share one database handle. save and saveAll go
 * through an INSERT OR REPLACE statement, insert and insertAll through INSERT OR FAIL, and delete
 * and update match rows by mockTestSeq. Every write is wrapped in a transaction that commits only
 * if the adapter call returns. The query methods run a SupportSQLiteQuery built by the caller and
 * either map rows via __entityFromCursor or return the first column of the first row.
 */
package mars.nomad.com.a0_common.DataBase.Room.MockTest;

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
public final class MockTestDao_Impl extends MockTestDao {
  /**
   * Database handle used by all adapters, the write transactions and the cursor queries.
   */
  private final RoomDatabase __db;

  /**
   * REPLACE adapter used by save and saveAll, so a clashing key overwrites the stored row rather
   * than failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMockTest;

  /**
   * OR FAIL adapter used by insert and insertAll; a constraint conflict throws and the surrounding
   * transaction rolls back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMockTest_1;

  /**
   * Deletes by mockTestSeq only; the entity's other fields play no part in choosing the row.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMockTest;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfMockTest_1;

  public MockTestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMockTest = new EntityInsertionAdapter<MockTest>(__db) {
      @Override
      public String createQuery() {
        // A bound mockTestSeq of 0 becomes NULL through nullif, while a nonzero value such as 12
        // is written as 12 and replaces any row already keyed 12.
        return "INSERT OR REPLACE INTO `MockTest`(`mockTestSeq`,`problem`,`a`,`b`,`c`,`d`,`answer`,`selection`,`contentsSeq`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTest value) {
        // Positions 1 to 9 follow the column list in the query in order; the two must stay aligned
        // or values land in the wrong columns.
        stmt.bindLong(1, value.getMockTestSeq());
        // Text fields are bound as NULL when their getter returns null and as text otherwise.
        if (value.getProblem() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProblem());
        }
        if (value.getA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getA());
        }
        if (value.getB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getB());
        }
        if (value.getC() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getC());
        }
        if (value.getD() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getD());
        }
        // answer, selection and contentsSeq are numeric and always go through bindLong, never
        // NULL.
        stmt.bindLong(7, value.getAnswer());
        stmt.bindLong(8, value.getSelection());
        stmt.bindLong(9, value.getContentsSeq());
      }
    };
    this.__insertionAdapterOfMockTest_1 = new EntityInsertionAdapter<MockTest>(__db) {
      @Override
      public String createQuery() {
        // Identical columns and bindings to the REPLACE statement; only the conflict rule differs,
        // so edits must be made to both bind bodies.
        return "INSERT OR FAIL INTO `MockTest`(`mockTestSeq`,`problem`,`a`,`b`,`c`,`d`,`answer`,`selection`,`contentsSeq`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTest value) {
        stmt.bindLong(1, value.getMockTestSeq());
        if (value.getProblem() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProblem());
        }
        if (value.getA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getA());
        }
        if (value.getB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getB());
        }
        if (value.getC() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getC());
        }
        if (value.getD() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getD());
        }
        stmt.bindLong(7, value.getAnswer());
        stmt.bindLong(8, value.getSelection());
        stmt.bindLong(9, value.getContentsSeq());
      }
    };
    this.__deletionAdapterOfMockTest = new EntityDeletionOrUpdateAdapter<MockTest>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `MockTest` WHERE `mockTestSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTest value) {
        stmt.bindLong(1, value.getMockTestSeq());
      }
    };
    this.__updateAdapterOfMockTest_1 = new EntityDeletionOrUpdateAdapter<MockTest>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes this statement on a constraint violation and raises an error; a
        // mockTestSeq that matches no row leaves the table unchanged without an error.
        return "UPDATE OR ABORT `MockTest` SET `mockTestSeq` = ?,`problem` = ?,`a` = ?,`b` = ?,`c` = ?,`d` = ?,`answer` = ?,`selection` = ?,`contentsSeq` = ? WHERE `mockTestSeq` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MockTest value) {
        stmt.bindLong(1, value.getMockTestSeq());
        if (value.getProblem() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProblem());
        }
        if (value.getA() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getA());
        }
        if (value.getB() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getB());
        }
        if (value.getC() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getC());
        }
        if (value.getD() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getD());
        }
        stmt.bindLong(7, value.getAnswer());
        stmt.bindLong(8, value.getSelection());
        stmt.bindLong(9, value.getContentsSeq());
        // Position 10 fills the WHERE clause from the same getter as position 1, so the key column
        // is set to its existing value and the update targets the entity's own row.
        stmt.bindLong(10, value.getMockTestSeq());
      }
    };
  }

  @Override
  public long save(final MockTest entity) {
    __db.beginTransaction();
    try {
      // The row id of the REPLACE insert is returned; if the insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls it back.
      long _result = __insertionAdapterOfMockTest.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] saveAll(final List<MockTest> entities) {
    __db.beginTransaction();
    try {
      // All entities go in within one transaction, so an exception leaves none of them written;
      // the array gives one row id per entity in list order.
      long[] _result = __insertionAdapterOfMockTest.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insert(final MockTest entity) {
    __db.beginTransaction();
    try {
      // A conflicting key makes the OR FAIL insert throw before the transaction is marked
      // successful, so nothing from this call persists.
      long _result = __insertionAdapterOfMockTest_1.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long[] insertAll(final List<MockTest> entities) {
    __db.beginTransaction();
    try {
      // A single conflicting entity discards the entire batch, including rows inserted before it
      // in the list.
      long[] _result = __insertionAdapterOfMockTest_1.insertAndReturnIdsArray(entities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final MockTest t) {
    __db.beginTransaction();
    try {
      // Runs the DELETE bound to the entity's mockTestSeq; if no row has that key, nothing is
      // removed.
      __deletionAdapterOfMockTest.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final MockTest t) {
    __db.beginTransaction();
    try {
      // Overwrites every column of the matching row from the entity, null text fields included.
      __updateAdapterOfMockTest_1.handle(t);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  protected List<MockTest> doFindQuery(SupportSQLiteQuery query) {
    // Maps all rows of the caller's query into a list presized to the cursor's count; no matching
    // rows give an empty list, and the cursor is closed in finally even when mapping throws.
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final List<MockTest> _result = new ArrayList<MockTest>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MockTest _item;
        _item = __entityFromCursor(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  protected MockTest doFind(SupportSQLiteQuery query) {
    final Cursor _cursor = DBUtil.query(__db, query, false);
    try {
      final MockTest _result;
      // Only the first row is mapped and the rest ignored; an empty result returns null.
      if(_cursor.moveToFirst()) {
        _result = __entityFromCursor(_cursor);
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
    // Yields the first column of the first row as an int, e.g. a single result row holding 5 gives
    // 5, or 0 when nothing comes back.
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
    // Reads the result exactly as doDeleteAll does: first column of the first row, else 0.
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
   * Looks up each column by name for the cursor's current row, so the result does not depend on
   * the column order in the query.
   */
  private MockTest __entityFromCursor(Cursor _cursor) {
    final MockTest _entity;
    final int _cursorIndexOfMockTestSeq = _cursor.getColumnIndex("mockTestSeq");
    final int _cursorIndexOfProblem = _cursor.getColumnIndex("problem");
    final int _cursorIndexOfA = _cursor.getColumnIndex("a");
    final int _cursorIndexOfB = _cursor.getColumnIndex("b");
    final int _cursorIndexOfC = _cursor.getColumnIndex("c");
    final int _cursorIndexOfD = _cursor.getColumnIndex("d");
    final int _cursorIndexOfAnswer = _cursor.getColumnIndex("answer");
    final int _cursorIndexOfSelection = _cursor.getColumnIndex("selection");
    final int _cursorIndexOfContentsSeq = _cursor.getColumnIndex("contentsSeq");
    _entity = new MockTest();
    // A column missing from the query's result gives index -1 and its field is skipped, keeping
    // the value the new MockTest starts with.
    if (_cursorIndexOfMockTestSeq != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfMockTestSeq);
      _entity.setMockTestSeq(_tmp);
    }
    if (_cursorIndexOfProblem != -1) {
      final String _tmp;
      // A NULL text column is returned by getString as null and passed to the setter as is.
      _tmp = _cursor.getString(_cursorIndexOfProblem);
      _entity.setProblem(_tmp);
    }
    if (_cursorIndexOfA != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfA);
      _entity.setA(_tmp);
    }
    if (_cursorIndexOfB != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfB);
      _entity.setB(_tmp);
    }
    if (_cursorIndexOfC != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfC);
      _entity.setC(_tmp);
    }
    if (_cursorIndexOfD != -1) {
      final String _tmp;
      _tmp = _cursor.getString(_cursorIndexOfD);
      _entity.setD(_tmp);
    }
    if (_cursorIndexOfAnswer != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfAnswer);
      _entity.setAnswer(_tmp);
    }
    if (_cursorIndexOfSelection != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfSelection);
      _entity.setSelection(_tmp);
    }
    if (_cursorIndexOfContentsSeq != -1) {
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfContentsSeq);
      _entity.setContentsSeq(_tmp);
    }
    return _entity;
  }
}

/*
 * Base Room DAO for one entity type: Room generates the annotated methods, and findAll and
 * deleteAll build their SQL from a table name read by reflection from the DAO's generic type.
 */
package mars.nomad.com.l8_room;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.lang.reflect.ParameterizedType;
import java.util.List;

// Common DAO of an entity T whose table is named like the entity class.
public abstract class NsDao<T> {

    /**
     * REPLACE removes any row with the same key and writes the new one; the call returns the row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long save(T data);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long[] saveAll(List<T> data);

    /**
     * FAIL makes a key conflict throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.FAIL)
    public abstract long insert(T data);

    @Insert(onConflict = OnConflictStrategy.FAIL)
    public abstract long[] insertAll(List<T> data);

    @Delete
    public abstract void delete(T data);

    @Update
    public abstract void update(T data);

    @RawQuery
    protected abstract List<T> doFindQuery(SupportSQLiteQuery query);

    @RawQuery
    protected abstract T doFind(SupportSQLiteQuery query);

    @RawQuery
    protected abstract int doDeleteAll(SupportSQLiteQuery query);

    @RawQuery
    protected abstract int setQuery(SupportSQLiteQuery query);

    public List<T> findAll() {
        return doFindQuery(new SimpleSQLiteQuery("SELECT * FROM `" + getTableName() + "`"));
    }

    public int deleteAll() {
        return doDeleteAll(new SimpleSQLiteQuery("DELETE FROM `" + getTableName() + "`"));
    }

    // The entity class is the type argument given where a DAO class extends NsDao.
    private String getTableName() {
        Class<?> daoClass = getClass();
        // Climbs from the runtime class, such as Room's generated UserDao_Impl, to the class that
        // directly extends NsDao, such as UserDao extends NsDao<User>, which yields "User".
        while (daoClass.getSuperclass() != NsDao.class) {
            daoClass = daoClass.getSuperclass();
        }
        ParameterizedType type = (ParameterizedType) daoClass.getGenericSuperclass();
        // T must be a concrete class in that extends clause; a type variable there fails the cast.
        return ((Class<?>) type.getActualTypeArguments()[0]).getSimpleName();
    }
}

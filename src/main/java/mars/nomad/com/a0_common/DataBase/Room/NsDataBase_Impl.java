/*
 * Implements the NsDataBase Room database over twelve tables, and it has three jobs: building the
 * SQLite open helper, registering the tables for change tracking, and handing out one DAO per
 * table. The open helper's delegate creates the tables on a fresh file, drops them for a
 * destructive rebuild, and checks each live table against the expected schema after migrations. In
 * onOpen it stores the handle and starts invalidation tracking. The same twelve table names appear
 * in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables, and all five lists must stay in step. DAO getters build their instance on first
 * use under the database's own lock.
 */
package mars.nomad.com.a0_common.DataBase.Room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsDao;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureListDao;
import mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureListDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitleDao;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitleDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserDao;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTestDao;
import mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTestDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModuleDao;
import mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModuleDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackageDao;
import mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackageDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProjectDao;
import mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProjectDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSessionDao;
import mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSessionDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataDao;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushDao;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushDao_Impl;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataDao;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataDao_Impl;

/**
 * Concrete database class; the twelve volatile fields below each cache one DAO, start as null and
 * are filled at most once by their getter.
 */
@SuppressWarnings("unchecked")
public final class NsDataBase_Impl extends NsDataBase {
  /**
   * Volatile so that a DAO written inside the synchronized block of getLoginUserDao is visible to
   * another thread's unlocked fast-path read.
   */
  private volatile LoginUserDao _loginUserDao;

  private volatile NsProjectDao _nsProjectDao;

  private volatile NsModuleDao _nsModuleDao;

  private volatile NsPackageDao _nsPackageDao;

  private volatile KLContentsDao _kLContentsDao;

  private volatile KLLectureListDao _kLLectureListDao;

  private volatile KLSubTitleDao _kLSubTitleDao;

  private volatile MockTestDao _mockTestDao;

  private volatile UserInfoDataDao _userInfoDataDao;

  private volatile NsSessionDao _nsSessionDao;

  private volatile PushDao _pushDao;

  /**
   * Like the other DAO fields, read without a lock in getPopupDao and written only under the lock
   * on this instance.
   */
  private volatile PopupDataDao _popupDataDao;

  /**
   * Builds the open helper in two steps: first a RoomOpenHelper callback that knows how to create,
   * validate and open this schema, then a helper from the configured factory that uses that
   * callback.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The argument 24 is the schema version. The first hash string passed after the delegate is
    // the identity hash that RoomOpenHelper compares with the row stored in room_master_table, and
    // the second is a legacy hash it also accepts.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(24) {
      // Runs only on a fresh database file, or after dropAllTables during a destructive rebuild.
      // IF NOT EXISTS keeps each statement from failing if the table is already present.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each column's type, NOT NULL flag and key position here must match the TableInfo built
        // for the same table in validateMigration; otherwise a migrated database fails there with
        // IllegalStateException.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginUser` (`userSeq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `loginId` TEXT, `userName` TEXT, `password` TEXT, `recEmail` TEXT, `thumbnail` TEXT, `joinType` TEXT, `isLoginId` INTEGER NOT NULL)");
        // The primary key is the text column user_id, so rows are unique by user_id, and a second
        // row with the same id conflicts with the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoData` (`user_id` TEXT NOT NULL, `user_name` TEXT, `intro` TEXT, `user_level` TEXT, `user_point` INTEGER NOT NULL, `profile_path` TEXT, `status` INTEGER NOT NULL, `is_subscribe` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
        // The only column is also the primary key, so each distinct session string can be stored
        // at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NsSession` (`session` TEXT NOT NULL, PRIMARY KEY(`session`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NsProject` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `projectName` TEXT, `regDate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NsModule` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `moduleName` TEXT, `projectName` TEXT, `basePackageName` TEXT, `regDate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NsPackage` (`seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT, `moduleName` TEXT, `projectName` TEXT, `type` TEXT, `regDate` INTEGER NOT NULL)");
        // Keyed by episode_seq alone, so the table holds one row per episode_seq no matter what
        // contents_seq it carries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KLContents` (`episode_seq` INTEGER NOT NULL, `contents_seq` INTEGER NOT NULL, `arabic_title` TEXT, `korean_title` TEXT, `explain` TEXT, `play_time` INTEGER NOT NULL, `view_cnt` INTEGER NOT NULL, `order_num` INTEGER NOT NULL, `episode_point` INTEGER NOT NULL, `reg_date` TEXT, `thumb_path` TEXT, `view_time` INTEGER NOT NULL, `is_complete` INTEGER NOT NULL, `is_bookmark` INTEGER NOT NULL, `contents_type` TEXT, `contents_arabic_title` TEXT, `contents_korean_title` TEXT, `contents_explain` TEXT, `contents_level` TEXT, PRIMARY KEY(`episode_seq`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KLLectureList` (`lectureSeq` INTEGER NOT NULL, `lectureTitleKr` TEXT, `lectureTitleAr` TEXT, `level` TEXT, `description` TEXT, `thumbnail` TEXT, `big_category` INTEGER NOT NULL, PRIMARY KEY(`lectureSeq`))");
        // The episode_seq and contents_seq columns carry no foreign key, so the database itself
        // does not tie subtitle rows to KLContents rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `KLSubTitle` (`subtitle_seq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `episode_seq` INTEGER NOT NULL, `contents_seq` INTEGER NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `korean` TEXT, `arabic` TEXT, `is_stored` INTEGER NOT NULL, `key_point` INTEGER NOT NULL, `repeat` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MockTest` (`mockTestSeq` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `problem` TEXT, `a` TEXT, `b` TEXT, `c` TEXT, `d` TEXT, `answer` INTEGER NOT NULL, `selection` INTEGER NOT NULL, `contentsSeq` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Push` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `message` TEXT, `position` TEXT, `badge` TEXT, `key` TEXT, `opt1` TEXT, `opt2` TEXT, `from_type` TEXT, `to_type` TEXT)");
        // Unlike the AUTOINCREMENT tables, popup_seq is a plain primary key, so its value has to
        // be supplied with each inserted row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PopupData` (`popup_seq` INTEGER NOT NULL, `type` TEXT, `title` TEXT, `url` TEXT, `target_seq` INTEGER NOT NULL, `contents` TEXT, `status` INTEGER NOT NULL, `start_date` TEXT, `end_date` TEXT, `reg_date` TEXT, `file_path` TEXT, `file_name` TEXT, `today` TEXT, `isNeverShowAgain` INTEGER NOT NULL, PRIMARY KEY(`popup_seq`))");
        // Room's bookkeeping table holds a single row with id 42. INSERT OR REPLACE on the next
        // line keeps it at one row, even when createAllTables runs again after a drop.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash equals the identity hash given to RoomOpenHelper, so a later open with
        // the same schema finds a match.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"fb07e3ce7dc04bfda9417f2157605dff\")");
      }

      // Drops the twelve entity tables but leaves room_master_table in place; createAllTables then
      // recreates them and overwrites the master row. IF EXISTS keeps a missing table from failing
      // the drop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `LoginUser`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoData`");
        _db.execSQL("DROP TABLE IF EXISTS `NsSession`");
        _db.execSQL("DROP TABLE IF EXISTS `NsProject`");
        _db.execSQL("DROP TABLE IF EXISTS `NsModule`");
        _db.execSQL("DROP TABLE IF EXISTS `NsPackage`");
        _db.execSQL("DROP TABLE IF EXISTS `KLContents`");
        _db.execSQL("DROP TABLE IF EXISTS `KLLectureList`");
        _db.execSQL("DROP TABLE IF EXISTS `KLSubTitle`");
        _db.execSQL("DROP TABLE IF EXISTS `MockTest`");
        _db.execSQL("DROP TABLE IF EXISTS `Push`");
        _db.execSQL("DROP TABLE IF EXISTS `PopupData`");
      }

      // Runs after createAllTables on a new database. It forwards to each registered RoomDatabase
      // callback in list order; mCallbacks is null when none were registered, hence the check.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // The order matters here: the handle is stored first, then the invalidation tracker is
      // prepared on this connection, and user callbacks run last, so they see a database whose
      // handle and tracker are already set up.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Drops Room's full-text sync triggers before migrations run. None of the tables created
      // here is a virtual full-text table.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Runs after migrations. For each table in turn it builds the expected TableInfo, reads the
      // live one and compares them. The first mismatch throws, so later tables are not checked
      // once one fails.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, a type, a NOT NULL flag and a primary key position, where 1 is
        // the first key column and 0 is not part of the key. For example, ("userSeq", "INTEGER",
        // true, 1) matches `userSeq INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL`, and ("userId",
        // "TEXT", false, 0) matches a nullable TEXT column. The map's capacity of 9 equals the
        // column count.
        final HashMap<String, TableInfo.Column> _columnsLoginUser = new HashMap<String, TableInfo.Column>(9);
        _columnsLoginUser.put("userSeq", new TableInfo.Column("userSeq", "INTEGER", true, 1));
        _columnsLoginUser.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsLoginUser.put("loginId", new TableInfo.Column("loginId", "TEXT", false, 0));
        _columnsLoginUser.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsLoginUser.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        _columnsLoginUser.put("recEmail", new TableInfo.Column("recEmail", "TEXT", false, 0));
        _columnsLoginUser.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsLoginUser.put("joinType", new TableInfo.Column("joinType", "TEXT", false, 0));
        _columnsLoginUser.put("isLoginId", new TableInfo.Column("isLoginId", "INTEGER", true, 0));
        // These empty sets state that LoginUser is expected to have no foreign keys and no
        // indices; the same holds for every table checked below.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginUser = new TableInfo("LoginUser", _columnsLoginUser, _foreignKeysLoginUser, _indicesLoginUser);
        // Reads the live table's layout from SQLite. If the table is absent, the result has no
        // columns and fails the comparison on the next line.
        final TableInfo _existingLoginUser = TableInfo.read(_db, "LoginUser");
        // A mismatch in any column's name, type, nullability or key position makes equals false.
        // The exception message prints the expected and found layouts side by side for diagnosis.
        if (! _infoLoginUser.equals(_existingLoginUser)) {
          throw new IllegalStateException("Migration didn't properly handle LoginUser(mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser).\n"
                  + " Expected:\n" + _infoLoginUser + "\n"
                  + " Found:\n" + _existingLoginUser);
        }
        // Here the key column is TEXT with notNull true and position 1, matching `user_id TEXT NOT
        // NULL` with PRIMARY KEY(`user_id`) in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsUserInfoData = new HashMap<String, TableInfo.Column>(8);
        _columnsUserInfoData.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1));
        _columnsUserInfoData.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0));
        _columnsUserInfoData.put("intro", new TableInfo.Column("intro", "TEXT", false, 0));
        _columnsUserInfoData.put("user_level", new TableInfo.Column("user_level", "TEXT", false, 0));
        _columnsUserInfoData.put("user_point", new TableInfo.Column("user_point", "INTEGER", true, 0));
        _columnsUserInfoData.put("profile_path", new TableInfo.Column("profile_path", "TEXT", false, 0));
        _columnsUserInfoData.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsUserInfoData.put("is_subscribe", new TableInfo.Column("is_subscribe", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoData = new TableInfo("UserInfoData", _columnsUserInfoData, _foreignKeysUserInfoData, _indicesUserInfoData);
        final TableInfo _existingUserInfoData = TableInfo.read(_db, "UserInfoData");
        if (! _infoUserInfoData.equals(_existingUserInfoData)) {
          throw new IllegalStateException("Migration didn't properly handle UserInfoData(mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData).\n"
                  + " Expected:\n" + _infoUserInfoData + "\n"
                  + " Found:\n" + _existingUserInfoData);
        }
        // A one-column table, where the single column is both NOT NULL and the primary key at
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsNsSession = new HashMap<String, TableInfo.Column>(1);
        _columnsNsSession.put("session", new TableInfo.Column("session", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNsSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNsSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNsSession = new TableInfo("NsSession", _columnsNsSession, _foreignKeysNsSession, _indicesNsSession);
        final TableInfo _existingNsSession = TableInfo.read(_db, "NsSession");
        if (! _infoNsSession.equals(_existingNsSession)) {
          throw new IllegalStateException("Migration didn't properly handle NsSession(mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSession).\n"
                  + " Expected:\n" + _infoNsSession + "\n"
                  + " Found:\n" + _existingNsSession);
        }
        // The three NsProject columns mirror its CREATE statement: seq is the key at position 1,
        // regDate is NOT NULL, and projectName is nullable.
        final HashMap<String, TableInfo.Column> _columnsNsProject = new HashMap<String, TableInfo.Column>(3);
        _columnsNsProject.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1));
        _columnsNsProject.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0));
        _columnsNsProject.put("regDate", new TableInfo.Column("regDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNsProject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNsProject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNsProject = new TableInfo("NsProject", _columnsNsProject, _foreignKeysNsProject, _indicesNsProject);
        final TableInfo _existingNsProject = TableInfo.read(_db, "NsProject");
        if (! _infoNsProject.equals(_existingNsProject)) {
          throw new IllegalStateException("Migration didn't properly handle NsProject(mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProject).\n"
                  + " Expected:\n" + _infoNsProject + "\n"
                  + " Found:\n" + _existingNsProject);
        }
        // NsModule repeats the seq/regDate pattern of NsProject, with three nullable text columns
        // between them.
        final HashMap<String, TableInfo.Column> _columnsNsModule = new HashMap<String, TableInfo.Column>(5);
        _columnsNsModule.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1));
        _columnsNsModule.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0));
        _columnsNsModule.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0));
        _columnsNsModule.put("basePackageName", new TableInfo.Column("basePackageName", "TEXT", false, 0));
        _columnsNsModule.put("regDate", new TableInfo.Column("regDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNsModule = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNsModule = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNsModule = new TableInfo("NsModule", _columnsNsModule, _foreignKeysNsModule, _indicesNsModule);
        final TableInfo _existingNsModule = TableInfo.read(_db, "NsModule");
        if (! _infoNsModule.equals(_existingNsModule)) {
          throw new IllegalStateException("Migration didn't properly handle NsModule(mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModule).\n"
                  + " Expected:\n" + _infoNsModule + "\n"
                  + " Found:\n" + _existingNsModule);
        }
        // NsPackage has six columns, with seq as the only key column.
        final HashMap<String, TableInfo.Column> _columnsNsPackage = new HashMap<String, TableInfo.Column>(6);
        _columnsNsPackage.put("seq", new TableInfo.Column("seq", "INTEGER", true, 1));
        _columnsNsPackage.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0));
        _columnsNsPackage.put("moduleName", new TableInfo.Column("moduleName", "TEXT", false, 0));
        _columnsNsPackage.put("projectName", new TableInfo.Column("projectName", "TEXT", false, 0));
        _columnsNsPackage.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsNsPackage.put("regDate", new TableInfo.Column("regDate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNsPackage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNsPackage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNsPackage = new TableInfo("NsPackage", _columnsNsPackage, _foreignKeysNsPackage, _indicesNsPackage);
        final TableInfo _existingNsPackage = TableInfo.read(_db, "NsPackage");
        if (! _infoNsPackage.equals(_existingNsPackage)) {
          throw new IllegalStateException("Migration didn't properly handle NsPackage(mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackage).\n"
                  + " Expected:\n" + _infoNsPackage + "\n"
                  + " Found:\n" + _existingNsPackage);
        }
        // Nineteen columns, with episode_seq as the only one at key position 1. contents_seq is
        // NOT NULL but has position 0, consistent with the single-column key in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsKLContents = new HashMap<String, TableInfo.Column>(19);
        _columnsKLContents.put("episode_seq", new TableInfo.Column("episode_seq", "INTEGER", true, 1));
        _columnsKLContents.put("contents_seq", new TableInfo.Column("contents_seq", "INTEGER", true, 0));
        _columnsKLContents.put("arabic_title", new TableInfo.Column("arabic_title", "TEXT", false, 0));
        _columnsKLContents.put("korean_title", new TableInfo.Column("korean_title", "TEXT", false, 0));
        _columnsKLContents.put("explain", new TableInfo.Column("explain", "TEXT", false, 0));
        _columnsKLContents.put("play_time", new TableInfo.Column("play_time", "INTEGER", true, 0));
        _columnsKLContents.put("view_cnt", new TableInfo.Column("view_cnt", "INTEGER", true, 0));
        _columnsKLContents.put("order_num", new TableInfo.Column("order_num", "INTEGER", true, 0));
        _columnsKLContents.put("episode_point", new TableInfo.Column("episode_point", "INTEGER", true, 0));
        _columnsKLContents.put("reg_date", new TableInfo.Column("reg_date", "TEXT", false, 0));
        _columnsKLContents.put("thumb_path", new TableInfo.Column("thumb_path", "TEXT", false, 0));
        _columnsKLContents.put("view_time", new TableInfo.Column("view_time", "INTEGER", true, 0));
        _columnsKLContents.put("is_complete", new TableInfo.Column("is_complete", "INTEGER", true, 0));
        _columnsKLContents.put("is_bookmark", new TableInfo.Column("is_bookmark", "INTEGER", true, 0));
        _columnsKLContents.put("contents_type", new TableInfo.Column("contents_type", "TEXT", false, 0));
        _columnsKLContents.put("contents_arabic_title", new TableInfo.Column("contents_arabic_title", "TEXT", false, 0));
        _columnsKLContents.put("contents_korean_title", new TableInfo.Column("contents_korean_title", "TEXT", false, 0));
        _columnsKLContents.put("contents_explain", new TableInfo.Column("contents_explain", "TEXT", false, 0));
        _columnsKLContents.put("contents_level", new TableInfo.Column("contents_level", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLContents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLContents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLContents = new TableInfo("KLContents", _columnsKLContents, _foreignKeysKLContents, _indicesKLContents);
        final TableInfo _existingKLContents = TableInfo.read(_db, "KLContents");
        if (! _infoKLContents.equals(_existingKLContents)) {
          throw new IllegalStateException("Migration didn't properly handle KLContents(mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContents).\n"
                  + " Expected:\n" + _infoKLContents + "\n"
                  + " Found:\n" + _existingKLContents);
        }
        // lectureSeq is the key without AUTOINCREMENT; big_category is the only NOT NULL column
        // besides it.
        final HashMap<String, TableInfo.Column> _columnsKLLectureList = new HashMap<String, TableInfo.Column>(7);
        _columnsKLLectureList.put("lectureSeq", new TableInfo.Column("lectureSeq", "INTEGER", true, 1));
        _columnsKLLectureList.put("lectureTitleKr", new TableInfo.Column("lectureTitleKr", "TEXT", false, 0));
        _columnsKLLectureList.put("lectureTitleAr", new TableInfo.Column("lectureTitleAr", "TEXT", false, 0));
        _columnsKLLectureList.put("level", new TableInfo.Column("level", "TEXT", false, 0));
        _columnsKLLectureList.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        _columnsKLLectureList.put("thumbnail", new TableInfo.Column("thumbnail", "TEXT", false, 0));
        _columnsKLLectureList.put("big_category", new TableInfo.Column("big_category", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLLectureList = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLLectureList = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLLectureList = new TableInfo("KLLectureList", _columnsKLLectureList, _foreignKeysKLLectureList, _indicesKLLectureList);
        final TableInfo _existingKLLectureList = TableInfo.read(_db, "KLLectureList");
        if (! _infoKLLectureList.equals(_existingKLLectureList)) {
          throw new IllegalStateException("Migration didn't properly handle KLLectureList(mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureList).\n"
                  + " Expected:\n" + _infoKLLectureList + "\n"
                  + " Found:\n" + _existingKLLectureList);
        }
        // Ten columns; subtitle_seq is the key, and the timing and flag columns are all NOT NULL
        // integers.
        final HashMap<String, TableInfo.Column> _columnsKLSubTitle = new HashMap<String, TableInfo.Column>(10);
        _columnsKLSubTitle.put("subtitle_seq", new TableInfo.Column("subtitle_seq", "INTEGER", true, 1));
        _columnsKLSubTitle.put("episode_seq", new TableInfo.Column("episode_seq", "INTEGER", true, 0));
        _columnsKLSubTitle.put("contents_seq", new TableInfo.Column("contents_seq", "INTEGER", true, 0));
        _columnsKLSubTitle.put("start_time", new TableInfo.Column("start_time", "INTEGER", true, 0));
        _columnsKLSubTitle.put("end_time", new TableInfo.Column("end_time", "INTEGER", true, 0));
        _columnsKLSubTitle.put("korean", new TableInfo.Column("korean", "TEXT", false, 0));
        _columnsKLSubTitle.put("arabic", new TableInfo.Column("arabic", "TEXT", false, 0));
        _columnsKLSubTitle.put("is_stored", new TableInfo.Column("is_stored", "INTEGER", true, 0));
        _columnsKLSubTitle.put("key_point", new TableInfo.Column("key_point", "INTEGER", true, 0));
        _columnsKLSubTitle.put("repeat", new TableInfo.Column("repeat", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysKLSubTitle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesKLSubTitle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoKLSubTitle = new TableInfo("KLSubTitle", _columnsKLSubTitle, _foreignKeysKLSubTitle, _indicesKLSubTitle);
        final TableInfo _existingKLSubTitle = TableInfo.read(_db, "KLSubTitle");
        if (! _infoKLSubTitle.equals(_existingKLSubTitle)) {
          throw new IllegalStateException("Migration didn't properly handle KLSubTitle(mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle).\n"
                  + " Expected:\n" + _infoKLSubTitle + "\n"
                  + " Found:\n" + _existingKLSubTitle);
        }
        // Four nullable text columns a to d sit between problem and the NOT NULL integers answer,
        // selection and contentsSeq.
        final HashMap<String, TableInfo.Column> _columnsMockTest = new HashMap<String, TableInfo.Column>(9);
        _columnsMockTest.put("mockTestSeq", new TableInfo.Column("mockTestSeq", "INTEGER", true, 1));
        _columnsMockTest.put("problem", new TableInfo.Column("problem", "TEXT", false, 0));
        _columnsMockTest.put("a", new TableInfo.Column("a", "TEXT", false, 0));
        _columnsMockTest.put("b", new TableInfo.Column("b", "TEXT", false, 0));
        _columnsMockTest.put("c", new TableInfo.Column("c", "TEXT", false, 0));
        _columnsMockTest.put("d", new TableInfo.Column("d", "TEXT", false, 0));
        _columnsMockTest.put("answer", new TableInfo.Column("answer", "INTEGER", true, 0));
        _columnsMockTest.put("selection", new TableInfo.Column("selection", "INTEGER", true, 0));
        _columnsMockTest.put("contentsSeq", new TableInfo.Column("contentsSeq", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMockTest = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMockTest = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMockTest = new TableInfo("MockTest", _columnsMockTest, _foreignKeysMockTest, _indicesMockTest);
        final TableInfo _existingMockTest = TableInfo.read(_db, "MockTest");
        if (! _infoMockTest.equals(_existingMockTest)) {
          throw new IllegalStateException("Migration didn't properly handle MockTest(mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTest).\n"
                  + " Expected:\n" + _infoMockTest + "\n"
                  + " Found:\n" + _existingMockTest);
        }
        // Every column except id is nullable TEXT; id is the AUTOINCREMENT key at position 1.
        final HashMap<String, TableInfo.Column> _columnsPush = new HashMap<String, TableInfo.Column>(10);
        _columnsPush.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPush.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPush.put("message", new TableInfo.Column("message", "TEXT", false, 0));
        _columnsPush.put("position", new TableInfo.Column("position", "TEXT", false, 0));
        _columnsPush.put("badge", new TableInfo.Column("badge", "TEXT", false, 0));
        _columnsPush.put("key", new TableInfo.Column("key", "TEXT", false, 0));
        _columnsPush.put("opt1", new TableInfo.Column("opt1", "TEXT", false, 0));
        _columnsPush.put("opt2", new TableInfo.Column("opt2", "TEXT", false, 0));
        _columnsPush.put("from_type", new TableInfo.Column("from_type", "TEXT", false, 0));
        _columnsPush.put("to_type", new TableInfo.Column("to_type", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPush = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPush = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPush = new TableInfo("Push", _columnsPush, _foreignKeysPush, _indicesPush);
        final TableInfo _existingPush = TableInfo.read(_db, "Push");
        if (! _infoPush.equals(_existingPush)) {
          throw new IllegalStateException("Migration didn't properly handle Push(mars.nomad.com.a0_common.DataBase.Room.Push.Push).\n"
                  + " Expected:\n" + _infoPush + "\n"
                  + " Found:\n" + _existingPush);
        }
        // Fourteen columns, the last table checked. If PopupData matches, validateMigration
        // returns normally and the open goes on.
        final HashMap<String, TableInfo.Column> _columnsPopupData = new HashMap<String, TableInfo.Column>(14);
        _columnsPopupData.put("popup_seq", new TableInfo.Column("popup_seq", "INTEGER", true, 1));
        _columnsPopupData.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsPopupData.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPopupData.put("url", new TableInfo.Column("url", "TEXT", false, 0));
        _columnsPopupData.put("target_seq", new TableInfo.Column("target_seq", "INTEGER", true, 0));
        _columnsPopupData.put("contents", new TableInfo.Column("contents", "TEXT", false, 0));
        _columnsPopupData.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsPopupData.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0));
        _columnsPopupData.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0));
        _columnsPopupData.put("reg_date", new TableInfo.Column("reg_date", "TEXT", false, 0));
        _columnsPopupData.put("file_path", new TableInfo.Column("file_path", "TEXT", false, 0));
        _columnsPopupData.put("file_name", new TableInfo.Column("file_name", "TEXT", false, 0));
        _columnsPopupData.put("today", new TableInfo.Column("today", "TEXT", false, 0));
        _columnsPopupData.put("isNeverShowAgain", new TableInfo.Column("isNeverShowAgain", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPopupData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPopupData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPopupData = new TableInfo("PopupData", _columnsPopupData, _foreignKeysPopupData, _indicesPopupData);
        final TableInfo _existingPopupData = TableInfo.read(_db, "PopupData");
        if (! _infoPopupData.equals(_existingPopupData)) {
          throw new IllegalStateException("Migration didn't properly handle PopupData(mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData).\n"
                  + " Expected:\n" + _infoPopupData + "\n"
                  + " Found:\n" + _existingPopupData);
        }
      }

      // Left empty, so nothing extra runs after migrations finish.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "fb07e3ce7dc04bfda9417f2157605dff", "a730e46fa24a7ee8d44274862b793a80");
    // Uses the context and file name from the Room configuration. With SQLiteOpenHelper-style
    // helpers, a null name means an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory carried in the configuration decides which helper implementation is built; this
    // method only supplies its settings and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Registers the same twelve table names as createAllTables, so writes to any of them can be
   * reported to observers. The shadow-table and view maps are empty because no full-text tables or
   * views are declared.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LoginUser","UserInfoData","NsSession","NsProject","NsModule","NsPackage","KLContents","KLLectureList","KLSubTitle","MockTest","Push","PopupData");
  }

  /**
   * Empties all twelve tables in one transaction, then compacts the file. If any DELETE throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the deletions back.
   */
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless main-thread queries were allowed when the
    // database was built.
    super.assertNotMainThread();
    // Opening the writable database before the try means a failure to open throws before any
    // transaction has begun.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Goes through RoomDatabase rather than _db, so the invalidation tracker takes part and
      // observers can learn of the cleared tables when the transaction ends.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `LoginUser`");
      _db.execSQL("DELETE FROM `UserInfoData`");
      _db.execSQL("DELETE FROM `NsSession`");
      _db.execSQL("DELETE FROM `NsProject`");
      _db.execSQL("DELETE FROM `NsModule`");
      _db.execSQL("DELETE FROM `NsPackage`");
      _db.execSQL("DELETE FROM `KLContents`");
      _db.execSQL("DELETE FROM `KLLectureList`");
      _db.execSQL("DELETE FROM `KLSubTitle`");
      _db.execSQL("DELETE FROM `MockTest`");
      _db.execSQL("DELETE FROM `Push`");
      _db.execSQL("DELETE FROM `PopupData`");
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not the deletes succeeded, so the transaction never stays open.
      super.endTransaction();
      // A full WAL checkpoint writes pending log pages into the main file; the returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction only closed the inner level, and VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the volatile field is read first without a lock, and on null the
   * method locks this instance and checks again. Two threads racing on the first call therefore
   * share one LoginUserDao_Impl.
   */
  @Override
  public LoginUserDao getLoginUserDao() {
    // Fast path; once the field is set, later calls return without taking the lock.
    if (_loginUserDao != null) {
      return _loginUserDao;
    } else {
      // All DAO getters lock the same database object, so first-time creations of different DAOs
      // also wait on each other.
      synchronized(this) {
        // The second check stops a thread that waited on the lock from replacing an instance
        // another thread has just stored.
        if(_loginUserDao == null) {
          _loginUserDao = new LoginUserDao_Impl(this);
        }
        return _loginUserDao;
      }
    }
  }

  /**
   * Same lazy pattern as getLoginUserDao; the NsProjectDao_Impl is built with this database and
   * then reused.
   */
  @Override
  public NsProjectDao getNsProjectDao() {
    if (_nsProjectDao != null) {
      return _nsProjectDao;
    } else {
      synchronized(this) {
        if(_nsProjectDao == null) {
          _nsProjectDao = new NsProjectDao_Impl(this);
        }
        return _nsProjectDao;
      }
    }
  }

  /**
   * Builds the NsModule DAO once under the shared lock and returns the cached instance afterwards.
   */
  @Override
  public NsModuleDao getNsModuleDao() {
    if (_nsModuleDao != null) {
      return _nsModuleDao;
    } else {
      synchronized(this) {
        if(_nsModuleDao == null) {
          _nsModuleDao = new NsModuleDao_Impl(this);
        }
        return _nsModuleDao;
      }
    }
  }

  /**
   * Returns the single NsPackageDao_Impl, creating it on the first call.
   */
  @Override
  public NsPackageDao getNsPackageDao() {
    if (_nsPackageDao != null) {
      return _nsPackageDao;
    } else {
      synchronized(this) {
        if(_nsPackageDao == null) {
          _nsPackageDao = new NsPackageDao_Impl(this);
        }
        return _nsPackageDao;
      }
    }
  }

  /**
   * Same double-checked creation, for the KLContents DAO.
   */
  @Override
  public KLContentsDao getKLContentsDao() {
    if (_kLContentsDao != null) {
      return _kLContentsDao;
    } else {
      synchronized(this) {
        if(_kLContentsDao == null) {
          _kLContentsDao = new KLContentsDao_Impl(this);
        }
        return _kLContentsDao;
      }
    }
  }

  /**
   * Lazily builds and caches the KLLectureList DAO.
   */
  @Override
  public KLLectureListDao getKLLectureListDao() {
    if (_kLLectureListDao != null) {
      return _kLLectureListDao;
    } else {
      synchronized(this) {
        if(_kLLectureListDao == null) {
          _kLLectureListDao = new KLLectureListDao_Impl(this);
        }
        return _kLLectureListDao;
      }
    }
  }

  /**
   * Lazily builds and caches the KLSubTitle DAO.
   */
  @Override
  public KLSubTitleDao getKLSubTitleDao() {
    if (_kLSubTitleDao != null) {
      return _kLSubTitleDao;
    } else {
      synchronized(this) {
        if(_kLSubTitleDao == null) {
          _kLSubTitleDao = new KLSubTitleDao_Impl(this);
        }
        return _kLSubTitleDao;
      }
    }
  }

  /**
   * Lazily builds and caches the MockTest DAO.
   */
  @Override
  public MockTestDao getMockTestDao() {
    if (_mockTestDao != null) {
      return _mockTestDao;
    } else {
      synchronized(this) {
        if(_mockTestDao == null) {
          _mockTestDao = new MockTestDao_Impl(this);
        }
        return _mockTestDao;
      }
    }
  }

  /**
   * Lazily builds and caches the UserInfoData DAO.
   */
  @Override
  public UserInfoDataDao getUserInfoDataDao() {
    if (_userInfoDataDao != null) {
      return _userInfoDataDao;
    } else {
      synchronized(this) {
        if(_userInfoDataDao == null) {
          _userInfoDataDao = new UserInfoDataDao_Impl(this);
        }
        return _userInfoDataDao;
      }
    }
  }

  /**
   * The getter's name lacks a Dao suffix, but it returns the cached NsSessionDao_Impl, built on
   * first call like the others.
   */
  @Override
  public NsSessionDao getNsSession() {
    if (_nsSessionDao != null) {
      return _nsSessionDao;
    } else {
      synchronized(this) {
        if(_nsSessionDao == null) {
          _nsSessionDao = new NsSessionDao_Impl(this);
        }
        return _nsSessionDao;
      }
    }
  }

  /**
   * Lazily builds and caches the Push DAO.
   */
  @Override
  public PushDao getPushDao() {
    if (_pushDao != null) {
      return _pushDao;
    } else {
      synchronized(this) {
        if(_pushDao == null) {
          _pushDao = new PushDao_Impl(this);
        }
        return _pushDao;
      }
    }
  }

  /**
   * Named getPopupDao, but it fills and returns _popupDataDao with a PopupDataDao_Impl, using the
   * same double-checked locking.
   */
  @Override
  public PopupDataDao getPopupDao() {
    if (_popupDataDao != null) {
      return _popupDataDao;
    } else {
      synchronized(this) {
        if(_popupDataDao == null) {
          _popupDataDao = new PopupDataDao_Impl(this);
        }
        return _popupDataDao;
      }
    }
  }
}

/*
 * Declares the single Room database holding twelve entity tables, with one abstract DAO getter per
 * table that Room's generated subclass implements. getInstance builds the database once from the
 * application context and caches it in a static field. The repositories call
 * getInstance(application) and then the matching DAO getter in their initiateDao.
 */
package mars.nomad.com.a0_common.DataBase.Room;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContents;
import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContentsDao;
import mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureList;
import mars.nomad.com.a0_common.DataBase.Room.KLLectureList.KLLectureListDao;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitleDao;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUser;
import mars.nomad.com.a0_common.DataBase.Room.LoginUser.LoginUserDao;
import mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTest;
import mars.nomad.com.a0_common.DataBase.Room.MockTest.MockTestDao;
import mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModule;
import mars.nomad.com.a0_common.DataBase.Room.NsModule.NsModuleDao;
import mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackage;
import mars.nomad.com.a0_common.DataBase.Room.NsPackage.NsPackageDao;
import mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProject;
import mars.nomad.com.a0_common.DataBase.Room.NsProject.NsProjectDao;
import mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSession;
import mars.nomad.com.a0_common.DataBase.Room.NsSession.NsSessionDao;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataDao;
import mars.nomad.com.a0_common.DataBase.Room.Push.Push;
import mars.nomad.com.a0_common.DataBase.Room.Push.PushDao;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoData;
import mars.nomad.com.a0_common.DataBase.Room.UserInfoData.UserInfoDataDao;
import mars.nomad.com.l0_base.Logger.ErrorController;

// The app's Room database (implementation: the checked-in NsDataBase_Impl, found by Room by its name).
@Database(entities = {LoginUser.class, UserInfoData.class, NsSession.class, NsProject.class, NsModule.class, NsPackage.class,
        KLContents.class, KLLectureList.class, KLSubTitle.class, MockTest.class, Push.class, PopupData.class},
        version = 24, exportSchema = false)
public abstract class NsDataBase extends RoomDatabase {

    // The SQLite file name. Changing it makes Room open a new, empty database and leaves the old
    // file behind.
    private static final String DB_NAME = "NsDataBase.db";

    // Stays null if building fails, so the next call tries again.
    private static NsDataBase instance = null;

    // The method is synchronized, so concurrent first calls build only one database. The
    // application context is used so the cached instance does not hold an Activity.
    public static synchronized NsDataBase getInstance(Context context) {
        try {
            if (instance == null) {
                // With fallbackToDestructiveMigration, raising the version (24 in @Database)
                // without a Migration makes Room drop and recreate every table, so all stored rows
                // are lost.
                instance = Room.databaseBuilder(context.getApplicationContext(), NsDataBase.class, DB_NAME)
                        .fallbackToDestructiveMigration()
                        .build();
            }
        } catch (Exception e) {
            // The error is only logged and null is returned, so any method called on the result
            // throws in the caller.
            ErrorController.showError(e);
        }
        return instance;
    }

    // Each abstract getter returns the DAO for one table, and Room's generated subclass supplies
    // the body.
    public abstract LoginUserDao getLoginUserDao();

    public abstract NsProjectDao getNsProjectDao();

    public abstract NsModuleDao getNsModuleDao();

    public abstract NsPackageDao getNsPackageDao();

    public abstract KLContentsDao getKLContentsDao();

    public abstract KLLectureListDao getKLLectureListDao();

    public abstract KLSubTitleDao getKLSubTitleDao();

    public abstract MockTestDao getMockTestDao();

    public abstract UserInfoDataDao getUserInfoDataDao();

    public abstract NsSessionDao getNsSession();

    public abstract PushDao getPushDao();

    public abstract PopupDataDao getPopupDao();
}

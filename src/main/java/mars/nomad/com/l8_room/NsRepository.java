/*
 * Base for repositories that run DAO calls off the main thread: writes are queued with no
 * completion signal, and reads return their list through RDBCallback.QueryCallback on the main
 * thread. Because the executor is static and single-threaded, all repositories share one queue, so
 * a findAll issued after a save sees the saved row. initiateDao must set nsDao before the first
 * queued task runs.
 */
package mars.nomad.com.l8_room;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mars.nomad.com.l0_base.Logger.ErrorController;

// Runs the DAO work of every repository in order on one database thread; query results come back on the main thread.
public abstract class NsRepository<T> {

    /**
     * One thread serializes all database work across repositories, so tasks never run at the same
     * time.
     */
    private static final ExecutorService dbExecutor = Executors.newSingleThreadExecutor();
    /**
     * A handler on the main looper, used to deliver query results where views can be touched.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stays null until initiateDao sets it; while it is null, each task fails with a
     * NullPointerException that is only logged.
     */
    protected NsDao<T> nsDao;

    public abstract void initiateDao(Application application);

    public void save(final T data) {
        try {
            dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        nsDao.save(data);
                    } catch (Exception e) {
                        // Write failures are only logged, and the caller is not told.
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            // Catches a submission that the executor rejects.
            ErrorController.showError(e);
        }
    }

    public void update(final T data) {
        try {
            dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        nsDao.update(data);
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void deleteAllItems() {
        try {
            dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        nsDao.deleteAll();
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public void findAll(RDBCallback.QueryCallback<List<T>> callback) {
        getListByQuery(new RDBCallback.Function<T>() {
            @Override
            public List<T> runCallback() {
                return nsDao.findAll();
            }
        }, callback);
    }

    public void getListByQuery(final RDBCallback.Function<T> function, final RDBCallback.QueryCallback<List<T>> callback) {
        try {
            dbExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs on the database thread; if it throws, nothing is posted and the
                        // callback is never called.
                        final List<T> result = function.runCallback();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An exception from the caller's handler is logged here, on
                                    // the main thread.
                                    callback.onSuccess(result);
                                } catch (Exception e) {
                                    ErrorController.showError(e);
                                }
                            }
                        });
                    } catch (Exception e) {
                        ErrorController.showError(e);
                    }
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

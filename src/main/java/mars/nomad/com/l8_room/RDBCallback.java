package mars.nomad.com.l8_room;

import java.util.List;

/**
 * The query that NsRepository runs in the background, and the receiver of its result.
 */
public class RDBCallback {

    // Receives a query result on the main thread.
    public interface QueryCallback<R> {
        void onSuccess(R result);
    }

    // A DAO query run on the database thread.
    public interface Function<T> {
        List<T> runCallback();
    }
}

/*
 * Room entity for the NsSession table, whose only column holds a session string that is also the
 * primary key.
 */
package mars.nomad.com.a0_common.DataBase.Room.NsSession;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "NsSession")
public class NsSession implements Serializable {

    public NsSession() {
    }

    @NonNull
    @PrimaryKey
    private String session;

    @NonNull
    public String getSession() {
        return session;
    }

    public void setSession(@NonNull String session) {
        this.session = session;
    }
}

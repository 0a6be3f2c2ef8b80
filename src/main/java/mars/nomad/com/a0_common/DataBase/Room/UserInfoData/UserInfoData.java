/*
 * Holds one user's profile as a Room entity in the UserInfoData table, keyed by user_id. Each
 * private field maps to a column of the same name and is read and written through plain getters
 * and setters. Because the class is Serializable, an instance can also travel in serialized form.
 */
package mars.nomad.com.a0_common.DataBase.Room.UserInfoData;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity (tableName = "UserInfoData")
public class UserInfoData implements Serializable {

    // Primary key. Whether a second row with the same user_id replaces the first or is rejected
    // depends on which DAO insert is used. NonNull makes Room declare the column NOT NULL.
    @PrimaryKey
    @NonNull
    private String user_id;
    private String user_name;
    private String intro;
    private String user_level;
    // user_point, status and is_subscribe are primitive ints. They default to 0 when unset and are
    // never stored as NULL.
    private int user_point;
    private String profile_path;
    private int status;
    private int is_subscribe;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public int getUser_point() {
        return user_point;
    }

    public void setUser_point(int user_point) {
        this.user_point = user_point;
    }

    public String getProfile_path() {
        return profile_path;
    }

    public void setProfile_path(String profile_path) {
        this.profile_path = profile_path;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setIs_subscribe(int is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public int getIs_subscribe() {
        return is_subscribe;
    }

    @Override
    public String toString() {
        // Lists every field for logging. String fields are wrapped in quotes, so a null string
        // prints as 'null'.
        return "UserInfoData{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", intro='" + intro + '\'' +
                ", user_level='" + user_level + '\'' +
                ", user_point=" + user_point +
                ", profile_path='" + profile_path + '\'' +
                ", status=" + status +
                ", is_subscribe=" + is_subscribe +
                '}';
    }
}

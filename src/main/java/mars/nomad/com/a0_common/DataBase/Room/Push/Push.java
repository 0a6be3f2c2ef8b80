/*
 * Room entity for the Push table: an auto-numbered row of message fields. Every field except id is
 * a String, including badge and position, so numeric values are kept as text and any parsing is
 * left to the reader. Field names such as from_type and to_type become the column names unchanged.
 */
package mars.nomad.com.a0_common.DataBase.Room.Push;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

// A received push message.
@Entity(tableName = "Push")
public class Push implements Serializable {

    /**
     * id is 0 on new objects, and Room replaces it with a generated key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String type;
    private String message;
    private String position;
    private String badge;
    private String key;
    private String opt1;
    private String opt2;
    private String from_type;
    private String to_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getOpt1() {
        return opt1;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public String getFrom_type() {
        return from_type;
    }

    public void setFrom_type(String from_type) {
        this.from_type = from_type;
    }

    public String getTo_type() {
        return to_type;
    }

    public void setTo_type(String to_type) {
        this.to_type = to_type;
    }
}

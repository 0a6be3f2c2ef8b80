package mars.nomad.com.a0_common.DataBase.Room.PopupData;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

// A notice popup from the server; today/isNeverShowAgain keep the "do not show again today" choice.
@Entity(tableName = "PopupData")
public class PopupData implements Serializable {

    /**
     * popup_seq is supplied by the caller, not generated, so two objects with the same value map
     * to one row. Whether a second insert replaces the row or fails depends on the conflict
     * strategy of the inherited DAO insert.
     */
    @PrimaryKey @NonNull
    private int popup_seq;
    private String type;
    private String title;
    private String url;
    private int target_seq;
    private String contents;
    private int status;
    /**
     * start_date, end_date and reg_date are stored as text in whatever format they arrive. Any
     * ordering or range check on them compares strings, not times.
     */
    private String start_date;
    private String end_date;
    private String reg_date;
    private String file_path;
    private String file_name;
    private String today;
    /**
     * Room stores this boolean as an INTEGER column, 0 or 1, next to the today string.
     */
    private boolean isNeverShowAgain;

    public int getPopup_seq() {
        return popup_seq;
    }

    public void setPopup_seq(int popup_seq) {
        this.popup_seq = popup_seq;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTarget_seq() {
        return target_seq;
    }

    public void setTarget_seq(int target_seq) {
        this.target_seq = target_seq;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    /**
     * Room pairs the field isNeverShowAgain with this isNeverShowAgain()/setNeverShowAgain() pair.
     * The column keeps the field's name.
     */
    public boolean isNeverShowAgain() {
        return isNeverShowAgain;
    }

    public void setNeverShowAgain(boolean isNeverShowAgain) {
        this.isNeverShowAgain = isNeverShowAgain;
    }
}

/*
 * Holds one row of the KLSubTitle table: a generated key, the episode and contents it belongs to,
 * start and end times, two text columns, the is_stored and key_point ints, and a repeat count.
 * Room builds each row through the no-argument constructor and the setters, and writes rows back
 * through the getters. Because of that, the plain getKorean() decides what text reaches the table.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLSubTitle;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "KLSubTitle")
public class KLSubTitle implements Serializable, Parcelable {

    /**
     * Starts at 0 for every new object. It is a table column like the others, so the DAO writes it
     * and reads it back.
     */
    private int repeat = 0;


    /**
     * Combines the nine stored columns listed here; repeat is not part of the hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(subtitle_seq, episode_seq, contents_seq, start_time, end_time, korean, arabic, is_stored, key_point);
    }

    /**
     * With autoGenerate, a value of 0 means the key is not yet assigned: the insert statements
     * turn 0 into NULL so SQLite picks the next rowid.
     */
    @PrimaryKey(autoGenerate = true)
    private int subtitle_seq;
    private int episode_seq;
    private int contents_seq;
    private int start_time;
    private int end_time;
    private String korean;
    private String arabic;
    private int is_stored;
    private int key_point;

    public int getSubtitle_seq() {
        return subtitle_seq;
    }

    public void setSubtitle_seq(int subtitle_seq) {
        this.subtitle_seq = subtitle_seq;
    }



    public int getEpisode_seq() {
        return episode_seq;
    }

    public void setEpisode_seq(int episode_seq) {
        this.episode_seq = episode_seq;
    }

    public int getContents_seq() {
        return contents_seq;
    }

    public void setContents_seq(int contents_seq) {
        this.contents_seq = contents_seq;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    // Text without the "##" markers
    public String getKorean() {
        // A null column stays null rather than becoming an empty string; for example, "a##b" comes
        // back as "ab".
        if (korean == null) {
            return null;
        }
        return korean.replace("##","");
    }

    // Raw text, markers included
    public String getKorean(Boolean showKanji) {

        return korean;
    }

    public void setKorean(String korean) {
        this.korean = korean;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public int getIs_stored() {
        return is_stored;
    }

    public void setIs_stored(int is_stored) {
        this.is_stored = is_stored;
    }

    public int getKey_point() {
        return key_point;
    }

    public void setKey_point(int key_point) {
        this.key_point = key_point;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }


    @Override
    public String toString() {
        return "KLSubTitle{" +
                "subtitle_seq=" + subtitle_seq +
                ", episode_seq=" + episode_seq +
                ", contents_seq=" + contents_seq +
                ", start_time=" + start_time +
                ", end_time=" + end_time +
                ", korean='" + korean + '\'' +
                ", arabic='" + arabic + '\'' +
                ", is_stored=" + is_stored +
                ", key_point=" + key_point +
                ", repeat=" + repeat +
                '}';
    }


    /**
     * Room creates each row object through this no-argument constructor before filling it through
     * the setters.
     */
    public KLSubTitle() {
    }


    /**
     * No file descriptors or other special objects are flagged, so the result is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}

/*
 * Holds one lecture row for a Room table keyed by lectureSeq, with Korean and Arabic titles, a
 * level, a description, a thumbnail string and an integer big_category. The generated DAO builds
 * rows through the no-argument constructor and setters and reads them back through the getters, so
 * renaming a field or accessor changes the column it maps to.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLLectureList;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * The table name is fixed here, and the raw SQL in the DAO and its implementation refers to it by
 * this exact name.
 */
@Entity(tableName = "KLLectureList")
public class KLLectureList implements Serializable {

    /**
     * The primary key is supplied by the caller, not generated. Delete and update match rows on
     * this value alone.
     */
    @PrimaryKey
    @NonNull
    private int lectureSeq;
    private String lectureTitleKr;
    private String lectureTitleAr;
    private String level;
    private String description;
    private String thumbnail;
    private int big_category;

    /**
     * The cursor readers in the DAO implementation create each row with this constructor and then
     * fill it through the setters.
     */
    public KLLectureList() {
    }

    /**
     * Arguments go to the fields in declaration order, with big_category last.
     */
    public KLLectureList(int l_Seq, String l_TitleKr, String l_TitleAr, String l_Level, String l_Desc, String l_ThumbNail, int big_category) {
        this.lectureSeq = l_Seq;
        this.lectureTitleKr = l_TitleKr;
        this.lectureTitleAr = l_TitleAr;
        this.level = l_Level;
        this.description = l_Desc;
        this.thumbnail = l_ThumbNail;
        this.big_category = big_category;
    }

    public int getLectureSeq() {
        return lectureSeq;
    }

    public void setLectureSeq(int lectureSeq) {
        this.lectureSeq = lectureSeq;
    }

    public String getLectureTitleKr() {
        return lectureTitleKr;
    }

    public void setLectureTitleKr(String lectureTitleKr) {
        this.lectureTitleKr = lectureTitleKr;
    }

    public String getLectureTitleAr() {
        return lectureTitleAr;
    }

    public void setLectureTitleAr(String lectureTitleAr) {
        this.lectureTitleAr = lectureTitleAr;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getBig_category() {
        return big_category;
    }

    public void setBig_category(int big_category) {
        this.big_category = big_category;
    }

    @Override
    public String toString() {
        return "KLLectureList{" +
                "lectureSeq=" + lectureSeq +
                ", lectureTitleKr='" + lectureTitleKr + '\'' +
                ", lectureTitleAr='" + lectureTitleAr + '\'' +
                ", level='" + level + '\'' +
                ", description='" + description + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                '}';
    }
}

/*
 * Room row for table KLContents, one per episode_seq, holding an episode's titles, counters,
 * progress and bookmark values together with descriptive fields of the content item identified by
 * contents_seq. KLContentsDao reads these rows back by contents_seq. The class implements
 * Serializable. Value equality and hashing cover every field except is_bookmark.
 */
package mars.nomad.com.a0_common.DataBase.Room.KLContents;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Objects;

@Entity(tableName = "KLContents")
public class KLContents implements Serializable {

    /**
     * episode_seq is the primary key, so each stored row needs a distinct value; as an int it
     * reads 0 when never set, and all rows left at 0 share that one key.
     */
    @PrimaryKey @NonNull
    private int episode_seq;
    /**
     * contents_seq groups episodes under one content item and is the column every KLContentsDao
     * query filters on.
     */
    private int contents_seq;
    private String arabic_title;
    private String korean_title;
    private String explain;
    private int play_time;
    private int view_cnt;
    private int order_num;
    private int episode_point;
    private String reg_date;
    private String thumb_path;
    private int view_time;
    private int is_complete;
    private int is_bookmark;

    /**
     * These five fields share one declaration but are still separate columns, and each episode row
     * carries its own copy of them.
     */
    private String contents_type, contents_arabic_title, contents_korean_title, contents_explain, contents_level;

    /**
     * Leaves every int at 0 and every String null; the fields are then filled through the setters.
     */
    public KLContents(){}

    /**
     * Fills only the five given fields and leaves the rest at their defaults; for example new
     * KLContents(5, 2, t, type, ct) has play_time 0 and korean_title null.
     */
    public KLContents(int episode_seq, int contents_seq, String arabic_title, String contents_type, String contents_arabic_title){
        this.episode_seq = episode_seq;
        this.contents_seq = contents_seq;
        this.arabic_title = arabic_title;
        this.contents_type = contents_type;
        this.contents_arabic_title = contents_arabic_title;
    }

    /**
     * Plain accessors named after the underscore field names; Room reaches the private fields
     * through these pairs, so a renamed field needs its getter and setter renamed to match.
     */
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

    public String getArabic_title() {
        return arabic_title;
    }

    public void setArabic_title(String arabic_title) {
        this.arabic_title = arabic_title;
    }

    public String getKorean_title() {
        return korean_title;
    }

    public void setKorean_title(String korean_title) {
        this.korean_title = korean_title;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public int getPlay_time() {
        return play_time;
    }

    public void setPlay_time(int play_time) {
        this.play_time = play_time;
    }

    public int getView_cnt() {
        return view_cnt;
    }

    public void setView_cnt(int view_cnt) {
        this.view_cnt = view_cnt;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public int getEpisode_point() {
        return episode_point;
    }

    public void setEpisode_point(int episode_point) {
        this.episode_point = episode_point;
    }

    public String getReg_date() {
        return reg_date;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public int getView_time() {
        return view_time;
    }

    public void setView_time(int view_time) {
        this.view_time = view_time;
    }

    public int getIs_complete() {
        return is_complete;
    }

    public void setIs_complete(int is_complete) {
        this.is_complete = is_complete;
    }

    public String getContents_type() {
        return contents_type;
    }

    public void setContents_type(String contents_type) {
        this.contents_type = contents_type;
    }

    public String getContents_arabic_title() {
        return contents_arabic_title;
    }

    public void setContents_arabic_title(String contents_arabic_title) {
        this.contents_arabic_title = contents_arabic_title;
    }

    public String getContents_korean_title() {
        return contents_korean_title;
    }

    public void setContents_korean_title(String contents_korean_title) {
        this.contents_korean_title = contents_korean_title;
    }

    public String getContents_explain() {
        return contents_explain;
    }

    public void setContents_explain(String contents_explain) {
        this.contents_explain = contents_explain;
    }

    public String getContents_level() {
        return contents_level;
    }

    public void setContents_level(String contents_level) {
        this.contents_level = contents_level;
    }

    public int getIs_bookmark() {
        return is_bookmark;
    }

    public void setIs_bookmark(int is_bookmark) {
        this.is_bookmark = is_bookmark;
    }

    /**
     * Compares all fields except is_bookmark: two rows identical apart from is_bookmark 0 versus 1
     * are equal, so code relying on equals does not treat a bookmark change alone as a difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KLContents that = (KLContents) o;
        return episode_seq == that.episode_seq && contents_seq == that.contents_seq && play_time == that.play_time && view_cnt == that.view_cnt && order_num == that.order_num && episode_point == that.episode_point && view_time == that.view_time && is_complete == that.is_complete && Objects.equals(arabic_title, that.arabic_title) && Objects.equals(korean_title, that.korean_title) && Objects.equals(explain, that.explain) && Objects.equals(reg_date, that.reg_date) && Objects.equals(thumb_path, that.thumb_path) && Objects.equals(contents_type, that.contents_type) && Objects.equals(contents_arabic_title, that.contents_arabic_title) && Objects.equals(contents_korean_title, that.contents_korean_title) && Objects.equals(contents_explain, that.contents_explain) && Objects.equals(contents_level, that.contents_level);
    }

    /**
     * Hashes the same set of fields as equals, leaving out is_bookmark, so any two equal objects
     * get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(episode_seq, contents_seq, arabic_title, korean_title, explain, play_time, view_cnt, order_num, episode_point, reg_date, thumb_path, view_time, is_complete, contents_type, contents_arabic_title, contents_korean_title, contents_explain, contents_level);
    }

    /**
     * Unlike equals and hashCode, the text form includes is_bookmark, so two equal rows can print
     * differently.
     */
    @Override
    public String toString() {
        return "KLContents{" +
                "episode_seq=" + episode_seq +
                ", contents_seq=" + contents_seq +
                ", arabic_title='" + arabic_title + '\'' +
                ", korean_title='" + korean_title + '\'' +
                ", explain='" + explain + '\'' +
                ", play_time=" + play_time +
                ", view_cnt=" + view_cnt +
                ", order_num=" + order_num +
                ", episode_point=" + episode_point +
                ", reg_date='" + reg_date + '\'' +
                ", thumb_path='" + thumb_path + '\'' +
                ", view_time=" + view_time +
                ", is_complete=" + is_complete +
                ", is_bookmark=" + is_bookmark +
                ", contents_type='" + contents_type + '\'' +
                ", contents_arabic_title='" + contents_arabic_title + '\'' +
                ", contents_korean_title='" + contents_korean_title + '\'' +
                ", contents_explain='" + contents_explain + '\'' +
                ", contents_level='" + contents_level + '\'' +
                '}';
    }
}

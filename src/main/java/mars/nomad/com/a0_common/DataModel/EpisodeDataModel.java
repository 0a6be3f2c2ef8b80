/*
 * Holds one episode as a mutable Serializable bean. Its own fields cover identifiers, titles,
 * description, external URL, start and end times, counters, order, and int flags for bookmark,
 * purchase, completion and test. It also keeps a copy of its parent content's type, titles,
 * description, level, point cost and thumbnail under contents_-prefixed names. Every field has a
 * plain get/set pair with no validation, and an isSelected flag, initialised false, carries
 * selection state alongside the data.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing the field set changes the derived one and breaks
 * reading older serialized copies. isSelected is not transient, so selection state travels with
 * any serialized copy.
 */
public class EpisodeDataModel implements Serializable {
	private int episode_seq;
	/**
	 * Shares its name and type with ContentsData.contents_seq, but nothing in this class checks
	 * that the two agree when they are stored together, as in ContentsTotalList.
	 */
	private int contents_seq;
	private String arabic_title;
	private String korean_title;
	private String episode_explain;
	private String external_url;
	/**
	 * start_time and end_time are plain ints with no unit or order enforced here; nothing stops
	 * end_time being smaller than start_time.
	 */
	private int start_time;
	private int end_time;
	/**
	 * view_cnt, view_percent and watch_cnt are each set independently. This class derives none of
	 * them from another and does not bound view_percent to any range.
	 */
	private int view_cnt;
	private int order_num;
	private String reg_date;
	private String thumb_path;
	/**
	 * The flag-like fields from here down are ints that accept any value; only is_purchase
	 * documents its meaning.
	 */
	private int is_bookmark;
	private int must_purchase;
	private int view_percent;
	private int is_complete;
	private int is_test;
	private int is_purchase;  //0 : 미구매, 1: 구매
	/**
	 * The contents_ fields below repeat ContentsData's type, titles, explain, level, point and
	 * thumbnail by value. They are set separately and are not kept in sync with any ContentsData
	 * object.
	 */
	private String contents_type;
	private String contents_arabic_title;
	private String contents_korean_title;
	private String contents_explain;
	private String contents_level;
	private int contents_point;
	private String contents_thumb_path;
	private int watch_cnt;

	/**
	 * 에피소드 Delete 관련 ---
	 */
	private boolean isSelected = false;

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

	public String getEpisode_explain() {
		return episode_explain;
	}

	public void setEpisode_explain(String episode_explain) {
		this.episode_explain = episode_explain;
	}

	public String getExternal_url() {
		return external_url;
	}

	public void setExternal_url(String external_url) {
		this.external_url = external_url;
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

	public int getIs_bookmark() {
		return is_bookmark;
	}

	public void setIs_bookmark(int is_bookmark) {
		this.is_bookmark = is_bookmark;
	}

	public int getView_percent() {
		return view_percent;
	}

	public void setView_percent(int view_percent) {
		this.view_percent = view_percent;
	}

	public int getIs_complete() {
		return is_complete;
	}

	public void setIs_complete(int is_complete) {
		this.is_complete = is_complete;
	}

	public int getIs_test() {
		return is_test;
	}

	public void setIs_test(int is_test) {
		this.is_test = is_test;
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


	public int getIs_purchase() {
		return is_purchase;
	}

	public void setIs_purchase(int is_purchase) {
		this.is_purchase = is_purchase;
	}

	public int getContents_point() {
		return contents_point;
	}

	public void setContents_point(int contents_point) {
		this.contents_point = contents_point;
	}

	public String getContents_thumb_path() {
		return contents_thumb_path;
	}

	public void setContents_thumb_path(String contents_thumb_path) {
		this.contents_thumb_path = contents_thumb_path;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public void setMust_purchase(int must_purchase) {
		this.must_purchase = must_purchase;
	}

	public int getMust_purchase() {
		return must_purchase;
	}

	public int getWatch_cnt() {
		return watch_cnt;
	}

	public void setWatch_cnt(int watch_cnt) {
		this.watch_cnt = watch_cnt;
	}

	/**
	 * Builds a single-line dump for logging that includes the selection state; string fields are
	 * quoted, so a null prints as the text null.
	 */
	@Override
	public String toString() {
		return "EpisodeDataModel{" +
				"episode_seq=" + episode_seq +
				", contents_seq=" + contents_seq +
				", arabic_title='" + arabic_title + '\'' +
				", korean_title='" + korean_title + '\'' +
				", episode_explain='" + episode_explain + '\'' +
				", external_url='" + external_url + '\'' +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", view_cnt=" + view_cnt +
				", order_num=" + order_num +
				", reg_date='" + reg_date + '\'' +
				", thumb_path='" + thumb_path + '\'' +
				", is_bookmark=" + is_bookmark +
				", must_purchase=" + must_purchase +
				", view_percent=" + view_percent +
				", is_complete=" + is_complete +
				", is_purchase=" + is_purchase +
				", contents_type='" + contents_type + '\'' +
				", contents_arabic_title='" + contents_arabic_title + '\'' +
				", contents_korean_title='" + contents_korean_title + '\'' +
				", contents_explain='" + contents_explain + '\'' +
				", contents_level='" + contents_level + '\'' +
				", contents_point=" + contents_point +
				", contents_thumb_path='" + contents_thumb_path + '\'' +
				", watch_cnt=" + watch_cnt +
				", isSelected=" + isSelected +
				'}';
	}
}

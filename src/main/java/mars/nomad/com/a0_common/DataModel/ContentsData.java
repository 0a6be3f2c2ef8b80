/*
 * Holds one content item as a mutable Serializable bean: identifiers, titles in two languages,
 * description, level, registration and purchase dates, thumbnail path, point cost and two int
 * flags. Each field has a plain get/set pair with no validation, and toString prints every field
 * for logging.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and instances serialized before the change then
 * fail to deserialize.
 */
public class ContentsData implements Serializable {
	private int contents_seq;
	private String contents_type;
	private String arabic_title;
	private String korean_title;
	private String contents_explain;
	private String level;
	/**
	 * Dates are kept as unparsed strings, and no format is enforced here.
	 */
	private String reg_date;
	private String thumb_path;
	private int contents_point;
	/**
	 * must_purchase and is_favorite are ints rather than booleans, and no range is placed on them,
	 * so any int a caller or parser supplies is stored as is.
	 */
	private int must_purchase;
	private String purchase_date;
	private int is_favorite;

	public int getContents_seq() {
		return contents_seq;
	}

	public void setContents_seq(int contents_seq) {
		this.contents_seq = contents_seq;
	}

	public String getContents_type() {
		return contents_type;
	}

	public void setContents_type(String contents_type) {
		this.contents_type = contents_type;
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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getContents_explain() {
		return contents_explain;
	}

	public void setContents_explain(String contents_explain) {
		this.contents_explain = contents_explain;
	}

	public int getContents_point() {
		return contents_point;
	}

	public void setContents_point(int contents_point) {
		this.contents_point = contents_point;
	}

	public String getThumb_path() {
		return thumb_path;
	}

	public void setThumb_path(String thumb_path) {
		this.thumb_path = thumb_path;
	}

	public int getIs_favorite() {
		return is_favorite;
	}

	public void setIs_favorite(int is_favorite) {
		this.is_favorite = is_favorite;
	}

	public int getMust_purchase(){
		return must_purchase;
	}

	public String getPurchase_date() {
		return purchase_date;
	}

	public void setMust_purchase(int must_purchase) {
		this.must_purchase = must_purchase;
	}

	public void setPurchase_date(String purchase_date) {
		this.purchase_date = purchase_date;
	}

	/**
	 * Fields are joined by string concatenation, so a null field prints as the text null instead
	 * of throwing.
	 */
	@Override
	public String toString() {
		return "ContentsData{" +
				"contents_seq=" + contents_seq +
				", contents_type='" + contents_type + '\'' +
				", arabic_title='" + arabic_title + '\'' +
				", korean_title='" + korean_title + '\'' +
				", contents_explain='" + contents_explain + '\'' +
				", level='" + level + '\'' +
				", reg_date='" + reg_date + '\'' +
				", thumb_path='" + thumb_path + '\'' +
				", contents_point=" + contents_point +
				", must_purchase=" + must_purchase +
				", purchase_date=" + purchase_date +
				", is_favorite=" + is_favorite +
				'}';
	}
}

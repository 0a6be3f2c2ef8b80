/*
 * Holds one purchase record as a mutable Serializable bean: purchase and content keys, user id,
 * point cost, refund fields, status, and registration, modification, pause and expiry dates. It
 * also keeps a copy of the purchased content's type, titles, description and level. Each field has
 * a plain get/set pair with no validation, and an isSelected flag, initialised false, carries
 * selection state beside the data.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

/**
 * 전체 콘텐츠를 구매한 목록 가져오기
 */
public class PurchaseContentsDataModel implements Serializable {
	private int purchase_seq;
	private String user_id;
	private int contents_seq;
	private int contents_point;
	/**
	 * refunded and is_refund are separate ints that are set independently; the class never derives
	 * one from the other.
	 */
	private int refunded;
	private int status;
	/**
	 * The other dates are unparsed strings, and nothing enforces that expire_date comes after
	 * reg_date.
	 */
	private String reg_date;
	private String mod_date;
	/**
	 * pause_date is typed Object, not String, so it keeps whatever value the caller or
	 * deserializer supplies, including null or a non-string. Readers must check its type before
	 * treating it as a date, and Java serialization needs its runtime value to be Serializable.
	 */
	private Object pause_date;
	private String expire_date;
	/**
	 * The contents_ fields hold content details by value; they are not linked to any ContentsData
	 * object and do not update with it.
	 */
	private String contents_type;
	private String contents_arabic_title;
	private String contents_korean_title;
	private String contents_explain;
	private String contents_level;
	private int is_refund; // 현재 환불가능 여부 0: 불가, 1: 가능
	private int watch_cnt;

	/**
	 * 구매 내역 Delete 관련 ---
	 */
	private boolean isSelected = false;

	public int getPurchase_seq() {
		return purchase_seq;
	}

	public void setPurchase_seq(int purchase_seq) {
		this.purchase_seq = purchase_seq;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getContents_seq() {
		return contents_seq;
	}

	public void setContents_seq(int contents_seq) {
		this.contents_seq = contents_seq;
	}

	public int getContents_point() {
		return contents_point;
	}

	public void setContents_point(int contents_point) {
		this.contents_point = contents_point;
	}

	public int getRefunded() {
		return refunded;
	}

	public void setRefunded(int refunded) {
		this.refunded = refunded;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getMod_date() {
		return mod_date;
	}

	public void setMod_date(String mod_date) {
		this.mod_date = mod_date;
	}

	public Object getPause_date() {
		return pause_date;
	}

	public void setPause_date(Object pause_date) {
		this.pause_date = pause_date;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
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

	public int getIs_refund() {
		return is_refund;
	}

	public void setIs_refund(int is_refund) {
		this.is_refund = is_refund;
	}

	public int getWatch_cnt() {
		return watch_cnt;
	}

	public void setWatch_cnt(int watch_cnt) {
		this.watch_cnt = watch_cnt;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * Prints every field except isSelected. pause_date goes through its own toString without
	 * quotes, so a null shows as the text null.
	 */
	@Override
	public String toString() {
		return "PurchaseContentsDataModel{" +
				"purchase_seq=" + purchase_seq +
				", user_id='" + user_id + '\'' +
				", contents_seq=" + contents_seq +
				", contents_point=" + contents_point +
				", refunded=" + refunded +
				", status=" + status +
				", reg_date='" + reg_date + '\'' +
				", mod_date='" + mod_date + '\'' +
				", pause_date=" + pause_date +
				", expire_date='" + expire_date + '\'' +
				", contents_type='" + contents_type + '\'' +
				", contents_arabic_title='" + contents_arabic_title + '\'' +
				", contents_korean_title='" + contents_korean_title + '\'' +
				", contents_explain='" + contents_explain + '\'' +
				", contents_level='" + contents_level + '\'' +
				", is_refund=" + is_refund +
				", watch_cnt=" + watch_cnt +
				'}';
	}
}

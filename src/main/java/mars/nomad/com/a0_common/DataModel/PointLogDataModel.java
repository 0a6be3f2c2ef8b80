/*
 * Holds one point-history record as a mutable Serializable bean: sequence key, user id, charge
 * type and key, amount, resulting balance, status code, date and title. Deduction records also
 * carry a purchase sequence and a refund value. Each field has a plain get/set pair, and nothing
 * here checks that status and charge_type agree.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever the fields change. The
 * non-transient isSelected is serialized along with the record data.
 */
public class PointLogDataModel implements Serializable {
	private int point_seq;
	private String user_id;
	private String charge_type; // PURCHASE 콘텐츠 VALID 회원권, RECHARGE 충전
	private int charge_key; //charge_type : PURCHASE 인 경우 구매 테이블 키값
	/**
	 * charge_amount and balance are set independently; the class never computes balance from
	 * amounts, so it holds whatever the source supplied.
	 */
	private int charge_amount;
	private int balance;
	private int status; // 0: 사용, 1: 충전, 2: 만료
	/**
	 * reg_date is kept as an unparsed string.
	 */
	private String reg_date;
	private String charge_title;
	private int purchase_seq; // 포인트 차감 로그의 경우 넘어오는 값
	private int is_refund; // 포인트 차감 로그의 경우 넘어오는 값

	/**
	 * 포인트 Delete 관련 ---
	 */
	private boolean isSelected = false;

	public int getPoint_seq() {
		return point_seq;
	}

	public void setPoint_seq(int point_seq) {
		this.point_seq = point_seq;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getCharge_type() {
		return charge_type;
	}

	public void setCharge_type(String charge_type) {
		this.charge_type = charge_type;
	}

	public int getCharge_key() {
		return charge_key;
	}

	public void setCharge_key(int charge_key) {
		this.charge_key = charge_key;
	}

	public int getCharge_amount() {
		return charge_amount;
	}

	public void setCharge_amount(int charge_amount) {
		this.charge_amount = charge_amount;
	}

	public int getBalance() {
		return balance;
	}

	public void setBalance(int balance) {
		this.balance = balance;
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

	public String getCharge_title() {
		return charge_title;
	}

	public void setCharge_title(String charge_title) {
		this.charge_title = charge_title;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	public int getPurchase_seq() {
		return purchase_seq;
	}

	public void setPurchase_seq(int purchase_seq) {
		this.purchase_seq = purchase_seq;
	}

	public int getIs_refund() {
		return is_refund;
	}

	public void setIs_refund(int is_refund) {
		this.is_refund = is_refund;
	}

	/**
	 * Lists all fields, including isSelected, for logging; string fields are quoted.
	 */
	@Override
	public String toString() {
		return "PointLogDataModel{" +
				"point_seq=" + point_seq +
				", user_id='" + user_id + '\'' +
				", charge_type='" + charge_type + '\'' +
				", charge_key=" + charge_key +
				", charge_amount=" + charge_amount +
				", balance=" + balance +
				", status=" + status +
				", reg_date='" + reg_date + '\'' +
				", charge_title='" + charge_title + '\'' +
				", purchase_seq=" + purchase_seq +
				", is_refund=" + is_refund +
				", isSelected=" + isSelected +
				'}';
	}
}

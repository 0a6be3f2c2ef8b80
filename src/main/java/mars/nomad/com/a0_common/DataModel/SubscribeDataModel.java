/*
 * Plain serializable holder for one subscription record: each field has a getter and setter that
 * store the value unchanged, and toString prints every field. Because it is Serializable, renaming
 * or retyping a field changes its serialized form.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

// 회원권(구독) 정보: status 1 이면 구독 중
public class SubscribeDataModel implements Serializable {
	private int subscribe_seq;
	private String user_id;
	private String product_id;
	private String order_id;
	/**
	 * Kept as a raw int and never checked here, so any value a caller sets is stored as given.
	 */
	private int status;
	/**
	 * An int flag rather than a boolean; this class does not interpret it.
	 */
	private int is_auto_renewing;
	/**
	 * Both dates stay as the strings received; nothing here parses or compares them, so
	 * start-before-expiry is not enforced.
	 */
	private String start_date;
	private String expire_date;

	public int getSubscribe_seq() {
		return subscribe_seq;
	}

	public void setSubscribe_seq(int subscribe_seq) {
		this.subscribe_seq = subscribe_seq;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_auto_renewing() {
		return is_auto_renewing;
	}

	public void setIs_auto_renewing(int is_auto_renewing) {
		this.is_auto_renewing = is_auto_renewing;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getExpire_date() {
		return expire_date;
	}

	public void setExpire_date(String expire_date) {
		this.expire_date = expire_date;
	}

	@Override
	public String toString() {
		// String fields are quoted and a null one prints as 'null'.
		return "SubscribeDataModel{" +
				"subscribe_seq=" + subscribe_seq +
				", user_id='" + user_id + '\'' +
				", product_id='" + product_id + '\'' +
				", order_id='" + order_id + '\'' +
				", status=" + status +
				", is_auto_renewing=" + is_auto_renewing +
				", start_date='" + start_date + '\'' +
				", expire_date='" + expire_date + '\'' +
				'}';
	}
}

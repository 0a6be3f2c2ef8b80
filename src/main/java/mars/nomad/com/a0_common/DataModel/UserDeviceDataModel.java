/*
 * Serializable record of one device registered to an account, read field by field when
 * AdapterDeviceList fills a row of the device list. The row shows device_title, or os_type when
 * the title is empty. It shows last_login_date, or reg_date when that is empty.
 * SessionViewModel.deleteDevice sends this record's device_id to the server to remove it.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

// 계정에 등록된 기기
public class UserDeviceDataModel implements Serializable {
	private int device_seq;
	/**
	 * Identifier sent as the target of the delete request; it is separate from device_seq.
	 */
	private String device_id;
	/**
	 * May be empty; the device list then shows os_type instead.
	 */
	private String device_title;
	private String os_type;
	private String os_version;
	private String app_version;
	/**
	 * Dates are kept as strings and shown as received, without parsing.
	 */
	private String reg_date;
	/**
	 * Shown as the row's time when present; otherwise reg_date is shown.
	 */
	private String last_login_date;

	public int getDevice_seq() {
		return device_seq;
	}

	public void setDevice_seq(int device_seq) {
		this.device_seq = device_seq;
	}

	public String getDevice_id() {
		return device_id;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public String getDevice_title() {
		return device_title;
	}

	public void setDevice_title(String device_title) {
		this.device_title = device_title;
	}

	public String getOs_type() {
		return os_type;
	}

	public void setOs_type(String os_type) {
		this.os_type = os_type;
	}

	public String getOs_version() {
		return os_version;
	}

	public void setOs_version(String os_version) {
		this.os_version = os_version;
	}

	public String getApp_version() {
		return app_version;
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	public String getLast_login_date() {
		return last_login_date;
	}

	public void setLast_login_date(String last_login_date) {
		this.last_login_date = last_login_date;
	}

	@Override
	public String toString() {
		return "UserDeviceDataModel{" +
				"device_seq=" + device_seq +
				", device_id='" + device_id + '\'' +
				", device_title='" + device_title + '\'' +
				", os_type='" + os_type + '\'' +
				", os_version='" + os_version + '\'' +
				", app_version='" + app_version + '\'' +
				", reg_date='" + reg_date + '\'' +
				", last_login_date='" + last_login_date + '\'' +
				'}';
	}
}

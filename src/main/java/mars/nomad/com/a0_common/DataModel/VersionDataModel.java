/*
 * Serializable holder for one store version entry: a version name, a store link, a force flag and
 * a registration date. Each field has a plain getter and setter with no validation, and toString
 * lists every field.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

// 스토어 버전 정보 (version_type : android / ios)
public class VersionDataModel implements Serializable {
	private int version_seq;
	private String version_type;
	private String version_name;
	/**
	 * An int flag kept as received; nothing in this class turns it into a boolean or acts on it.
	 */
	private int is_force;
	/**
	 * Stored as a plain string; not parsed or checked as a URL here.
	 */
	private String store_url;
	/**
	 * Kept as a string, not parsed.
	 */
	private String reg_date;

	public int getVersion_seq() {
		return version_seq;
	}

	public void setVersion_seq(int version_seq) {
		this.version_seq = version_seq;
	}

	public String getVersion_type() {
		return version_type;
	}

	public void setVersion_type(String version_type) {
		this.version_type = version_type;
	}

	public String getVersion_name() {
		return version_name;
	}

	public void setVersion_name(String version_name) {
		this.version_name = version_name;
	}

	public int getIs_force() {
		return is_force;
	}

	public void setIs_force(int is_force) {
		this.is_force = is_force;
	}

	public String getStore_url() {
		return store_url;
	}

	public void setStore_url(String store_url) {
		this.store_url = store_url;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	@Override
	public String toString() {
		return "VersionDataModel{" +
				"version_seq=" + version_seq +
				", version_type='" + version_type + '\'' +
				", version_name='" + version_name + '\'' +
				", is_force=" + is_force +
				", store_url='" + store_url + '\'' +
				", reg_date='" + reg_date + '\'' +
				'}';
	}
}

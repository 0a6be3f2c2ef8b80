/*
 * Plain serializable bean for one comment on an episode, with int start and end times and the
 * text, writer and registration date as strings. It carries no persistence annotations, and
 * toString prints every field for logging.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

// 영상 재생 중 start_time(ms)부터 보여주는 코멘트
public class CommentDataModel implements Serializable {
	private int comment_seq;
	private int episode_seq;
	/**
	 * Held as int milliseconds, start_time and end_time can reach 2,147,483,647 ms, about 596
	 * hours, before they overflow.
	 */
	private int start_time;
	private int end_time;
	private String comment;
	private String writer;
	private String reg_date;

	public int getComment_seq() {
		return comment_seq;
	}

	public void setComment_seq(int comment_seq) {
		this.comment_seq = comment_seq;
	}

	public int getEpisode_seq() {
		return episode_seq;
	}

	public void setEpisode_seq(int episode_seq) {
		this.episode_seq = episode_seq;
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

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getWriter() {
		return writer;
	}

	public void setWriter(String writer) {
		this.writer = writer;
	}

	public String getReg_date() {
		return reg_date;
	}

	public void setReg_date(String reg_date) {
		this.reg_date = reg_date;
	}

	@Override
	public String toString() {
		// String fields are printed inside single quotes, so a null field shows as 'null' and
		// looks the same as the text null.
		return "CommentDataModel{" +
				"comment_seq=" + comment_seq +
				", episode_seq=" + episode_seq +
				", start_time=" + start_time +
				", end_time=" + end_time +
				", comment='" + comment + '\'' +
				", writer='" + writer + '\'' +
				", reg_date='" + reg_date + '\'' +
				'}';
	}
}

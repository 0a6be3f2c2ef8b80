package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;

/**
 * 에피소드와 테스트의 완료 여부를 담는 데이터 모델
 */
public class EpisodeTestCompleteDataModel implements Serializable{
	/**
	 * The setters are private, so no other class can change these values. Outside code can only
	 * read them.
	 */
	private void setComplete_episode(int complete_episode) {
		this.complete_episode = complete_episode;
	}

	public int getComplete_episode() {
		return complete_episode;
	}

	public int getComplete_test() {
		return complete_test;
	}

	private void setComplete_test(int complete_test) {
		this.complete_test = complete_test;
	}

	private int complete_episode; //에피소드 완료 여부
	private int complete_test; //테스트 완료 여부

}

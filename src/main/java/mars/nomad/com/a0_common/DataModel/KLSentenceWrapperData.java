/*
 * Groups a ContentsData, an EpisodeDataModel and a list of KLSubTitle entries with a selection
 * flag, storing each reference as given without copying. Unlike the other data models it is not
 * Serializable, so it cannot be put into an Android Intent or Bundle as a Serializable extra.
 */
package mars.nomad.com.a0_common.DataModel;

import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;

public class KLSentenceWrapperData {
	private ContentsData contents;
	private EpisodeDataModel episode;
	private List<KLSubTitle> sentenceList;
	private boolean isSelected = false;

	public KLSentenceWrapperData(ContentsData contents, EpisodeDataModel episode, List<KLSubTitle> sentenceList) {
		this.contents = contents;
		this.episode = episode;
		this.sentenceList = sentenceList;
	}

	public ContentsData getContents() {
		return contents;
	}

	public void setContents(ContentsData contents) {
		this.contents = contents;
	}

	public EpisodeDataModel getEpisode() {
		return episode;
	}

	public void setEpisode(EpisodeDataModel episode) {
		this.episode = episode;
	}

	public List<KLSubTitle> getSentenceList() {
		return sentenceList;
	}

	public void setSentenceList(List<KLSubTitle> sentenceList) {
		this.sentenceList = sentenceList;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean selected) {
		isSelected = selected;
	}

	/**
	 * Prints the nested objects through their own toString and leaves out isSelected.
	 */
	@Override
	public String toString() {
		return "KLSentenceWrapperData{" +
				"contents=" + contents +
				", episode=" + episode +
				", sentenceList=" + sentenceList +
				'}';
	}
}

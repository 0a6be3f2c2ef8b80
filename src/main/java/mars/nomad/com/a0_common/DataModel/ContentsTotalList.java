/*
 * Pairs one ContentsData with a list of EpisodeDataModel entries so they can be passed as a single
 * Serializable object. The constructor and setters store the given references without copying, so
 * later changes to the list show through this object. Serializing it succeeds only if the list's
 * runtime type is itself Serializable.
 */
package mars.nomad.com.a0_common.DataModel;

import java.io.Serializable;
import java.util.List;

public class ContentsTotalList implements Serializable {
	private ContentsData contentsData;
	private List<EpisodeDataModel> contentsList;

	public ContentsTotalList(ContentsData contentsData, List<EpisodeDataModel> contentsList) {
		this.contentsData = contentsData;
		this.contentsList = contentsList;
	}

	public ContentsData getContentsData() {return contentsData;}
	public void setContentsData(ContentsData contentsData) {
		this.contentsData = contentsData;
	}
	public List<EpisodeDataModel> getContentsList() {
		return contentsList;
	}
	public void setContentsList(List<EpisodeDataModel> contentsList) {
		this.contentsList = contentsList;
	}

	/**
	 * Delegates to the toString of the ContentsData and of the list, and the list prints each
	 * episode in turn.
	 */
	@Override
	public String toString() {
		return "ContentsTotalList{" +
				"contentsData=" + contentsData +
				", contentsList=" + contentsList +
				'}';
	}
}

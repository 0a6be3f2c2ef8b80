/*
 * Runs a paged search over saved sentences. getData stores the "type" intent extra and reports
 * whether it is present. search fetches one page matching a word, pairs each episode with its
 * subtitle list, and hands the result to the callback. The page counter persists across calls: a
 * refresh resets it to 1 and any other call advances it.
 */
package nomad.com.a4_storage.p2_sentence.mvvm;

import android.content.Intent;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.a0_common.Http.Response.Storage.SentenceResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

public class SentenceSearchViewModel extends ViewModel {
	private int page = 1;
	private String type;
	
	/**
	 * Returns false both when StringChecker rejects the extra and when reading the intent throws.
	 */
	public boolean getData(Intent intent) {
		boolean intentFlag = false;
		try {
			type = intent.getStringExtra("type");
			if (!StringChecker.isStringNotNull(type)) {
				intentFlag = false;
			} else {
				intentFlag = true;
				
			}
		} catch (Exception e) {
			ErrorController.showError(e);
		}
		return intentFlag;
	}
	
	public void search(boolean isRefresh, final String searchWord,
	                   final CommonCallback.SingleObjectCallback<List<KLSentenceWrapperData>> callback) {
		try {
			// A word rejected by StringChecker makes the call do nothing: no request is sent, the
			// callback never runs and the page counter is unchanged.
			if (StringChecker.isStringNotNull(searchWord)) {
				if (isRefresh) {
					page = 1;
				} else {
					page++;
				}
				
				RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
						.getMySentenceList("", searchWord, page).enqueue(new NSCallback<SentenceResponse>(new NSCallback.SingleObjectCallback<SentenceResponse>() {
					@Override
					public void onSuccess(SentenceResponse data) {
						// Missing lists or an empty subtitle list produce onSuccess(null) rather
						// than an empty list, so callers must handle null.
						if (data.getEpisodeList() != null && data.getSubtitleList() != null &&
								data.getSubtitleList().size() > 0) {
							try {
								List<KLSentenceWrapperData> searchSentenceList =
										new ArrayList<>();
								// Episodes and subtitle lists are matched by index, and episodes
								// with an empty subtitle list are skipped; e.g. subtitle sizes
								// [2,0,1] give two entries. A subtitle list shorter than the
								// episode list throws, which is reported through onFailed.
								for (int i = 0; i < data.getEpisodeList().size(); i++) {
									if (data.getSubtitleList() != null &&
											data.getSubtitleList().get(i).size() > 0) {
										searchSentenceList.add(new KLSentenceWrapperData(
												null,
												data.getEpisodeList().get(i),
												data.getSubtitleList().get(i)));
									}
								}
								callback.onSuccess(searchSentenceList);
							} catch (Exception e) {
								callback.onFailed("[Error] : " + e.getMessage());
								ErrorController.showError(e);
							}
						} else {
							callback.onSuccess(null);
						}
					}
					
					@Override
					public void onFailed(String errorMessage) {
						callback.onFailed(errorMessage);
					}
				}));
			}
		} catch (Exception e) {
			ErrorController.showError(e);
		}
	}
}

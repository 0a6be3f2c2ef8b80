/*
 * Backs the saved-sentence screen by loading pages of sentences with their categories, deleting
 * several or one sentence, and saving a subtitle. It also keeps a category list and a seq string
 * for the view. Each network method sends one request through RetrofitSender2 and reports to the
 * given callback. Delete and save replace server errors ending in "01" with a localized message.
 * loadSentenceList replaces the stored category list with the server categories plus a trailing
 * "All" entry, which getContentsData then returns.
 */
package nomad.com.a4_storage.p2_sentence.mvvm;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.KLSubTitle.KLSubTitle;
import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.a0_common.DataModel.KLSentenceWrapperData;
import mars.nomad.com.a0_common.Http.Response.Storage.SentenceResponse;
import mars.nomad.com.a0_common.Http.TApiModel;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_http.BaseResponseModel;
import mars.nomad.com.m0_http.NSCallback;
import mars.nomad.com.m0_http.RetrofitSender2;

import nomad.com.a4_storage.R;

public class SentenceViewModel extends ViewModel {
	/**
	 * Page counter for loadSentenceList; reset to 1 on refresh, incremented otherwise.
	 */
	private int page = 1;
	private List<ContentsData> contentsList;
	private String seq;
	
	public SentenceViewModel() {
		// Starts empty, so getSeq returns an empty string rather than null before setSeq is
		// called.
		seq = "";
	}
	
	public void loadSentenceList(boolean isRefresh, final String category, final String searchWord,
	                             final CommonCallback.SingleObjectCallback<List<KLSentenceWrapperData>> callback) {
		try {
			if (isRefresh) {
				page = 1;
			} else {
				page++;
			}
			
			String inputCategory;
			// Category "0" is sent as an empty filter. A null category throws here and is caught
			// below, so no request is sent and the callback is not called.
			if (category.equalsIgnoreCase("0")) {
				inputCategory = "";
			} else {
				inputCategory = category;
			}
			
			RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class)
					.getMySentenceList(inputCategory,
							searchWord, page).enqueue(new NSCallback<SentenceResponse>(
					new NSCallback.SingleObjectCallback<SentenceResponse>() {
						@Override
						public void onSuccess(SentenceResponse data) {
							if (data.getCategoryList() != null && data.getEpisodeList() != null &&
									data.getSubtitleList() != null &&
									data.getSubtitleList().size() > 0) {
								
								try {
									//0. 전체로 가지고 있을 categoryList설정
									final ContentsData totalCate = new ContentsData();
									totalCate.setKorean_title("All");
									totalCate.setArabic_title("All");
									// The added "All" entry uses seq 0, which matches the "0"
									// category that this method sends as no filter.
									totalCate.setContents_seq(0);
									// Copied into a new list so that "All" is appended after the
									// server categories without altering the response's list.
									contentsList = new ArrayList<>(data.getCategoryList());
									contentsList.add(totalCate);
									setContentsData(contentsList);
									
									//1. 문장을 찾아서 넣고
									List<KLSentenceWrapperData> sentenceList =
											new ArrayList<>();
									// Index i pairs category, episode and subtitle list. Past the
									// end of the category list, entries get a null category, and
									// episodes beyond the subtitle list are dropped. E.g. 3
									// episodes, 1 category and 2 subtitle lists give two entries,
									// the second with a null category.
									for (int i = 0; i < data.getEpisodeList().size(); i++) {
										if (i < data.getCategoryList().size() &&
												i < data.getEpisodeList().size() &&
												i < data.getSubtitleList().size()) {
											sentenceList.add(new KLSentenceWrapperData(
													data.getCategoryList().get(i),
													data.getEpisodeList().get(i),
													data.getSubtitleList().get(i)
											));
										} else if (i < data.getEpisodeList().size() &&
												i < data.getSubtitleList().size()) {
											sentenceList.add(new KLSentenceWrapperData(
													null,
													data.getEpisodeList().get(i),
													data.getSubtitleList().get(i)));
										}
									}
									
									callback.onSuccess(sentenceList);
								} catch (Exception e) {
									callback.onFailed("[Index Error] : " + e.getMessage());
									ErrorController.showError(e);
								}
							} else {
								// Missing lists or no subtitles are reported as onSuccess(null),
								// not as an empty list.
								callback.onSuccess(null);
							}
						}
						
						@Override
						public void onFailed(String errorMessage) {
							callback.onFailed(errorMessage);
						}
					}));
		} catch (Exception e) {
			ErrorController.showError(e);
		}
	}
	
	public void deleteSentenceList(final Context context, final List<KLSentenceWrapperData> sentenceList,
	                               final CommonCallback.SingleObjectCallback<Boolean> callback) {
		try {
			if (sentenceList != null && sentenceList.size() > 0) {
				// 선택된 Episode_seq들을 쉼표로 이어 붙임
				String seqString = "";
				
				for (KLSentenceWrapperData sentence : sentenceList) {
					// Builds ",a,b" and then drops the leading comma; e.g. episode seqs 5 and 9
					// give "5,9". The non-empty check guarantees at least one comma, so
					// substring(1) is valid.
					seqString = seqString + "," + sentence.getEpisode().getEpisode_seq();
				}
				final String seqList = seqString.substring(1);
				
				// Episode seqs go in the second argument with an empty first one, the reverse of
				// deleteSentence's single subtitle seq.
				RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).deleteSentence(""
						, seqList).enqueue(new NSCallback<BaseResponseModel>(
						new NSCallback.SingleObjectCallback<BaseResponseModel>() {
							@Override
							public void onSuccess(BaseResponseModel data) {
								callback.onSuccess(true);
							}
							
							@Override
							public void onFailed(String errorMessage) {
								// Errors ending in "01" become the localized detail_no_seq string;
								// all others pass through unchanged.
								if (errorMessage.endsWith("01")) {
									callback.onFailed(context.getResources().getString(R.string.detail_no_seq));
								} else {
									callback.onFailed(errorMessage);
								}
							}
						}));
			} else {
				// A null or empty selection fails at once with a prompt, and no request is sent.
				callback.onFailed(context.getResources().getString(R.string.common_select_item));
			}
		} catch (Exception e) {
			ErrorController.showError(e);
		}
	}
	
	public void saveSentence(final Context context, final KLSubTitle sentence,
	                         final CommonCallback.SingleObjectCallback<KLSubTitle> callback) {
		try {
			RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).saveSentence(
					sentence.getSubtitle_seq()).enqueue(new NSCallback<BaseResponseModel>(
					new NSCallback.SingleObjectCallback<BaseResponseModel>() {
						@Override
						public void onSuccess(BaseResponseModel data) {
							// Success returns the same subtitle object that was passed in, so the
							// caller can update that item.
							callback.onSuccess(sentence);
						}
						
						@Override
						public void onFailed(String errorMessage) {
							if (errorMessage.endsWith("01")) {
								callback.onFailed(context.getResources().getString(R.string.detail_no_seq));
							} else {
								callback.onFailed(errorMessage);
							}
						}
					}));
		} catch (Exception e) {
			ErrorController.showError(e);
		}
	}
	
	public void deleteSentence(final Context context, final KLSubTitle sentence,
	                           final CommonCallback.SingleObjectCallback<Boolean> callback) {
		try {
			// The subtitle seq goes in the first argument and the second is left empty.
			RetrofitSender2.initAndGetBaseEndPoint(TApiModel.class).deleteSentence("" + sentence.getSubtitle_seq(),
					"").enqueue(new NSCallback<BaseResponseModel>(new NSCallback.SingleObjectCallback<BaseResponseModel>() {
				@Override
				public void onSuccess(BaseResponseModel data) {
					callback.onSuccess(true);
				}
				
				@Override
				public void onFailed(String errorMessage) {
					if (errorMessage.endsWith("01")) {
						callback.onFailed(context.getResources().getString(R.string.detail_no_seq));
					} else {
						callback.onFailed(errorMessage);
					}
				}
			}));
		} catch (Exception e) {
			ErrorController.showError(e);
		}
	}
	
	public List<ContentsData> getContentsData() {
		return contentsList;
	}
	
	/**
	 * Stores the given reference as is; loadSentenceList calls this with its rebuilt list.
	 */
	public void setContentsData(List<ContentsData> contentsList) {
		this.contentsList = contentsList;
	}
	
	public String getSeq() {
		return seq;
	}
	
	public void setSeq(String seq) {
		this.seq = seq;
	}
}

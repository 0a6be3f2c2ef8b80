/*
 * Shows the stored popups as dialogs, one dialog class per popup type, with a per-day "don't show
 * again" check before each one. showPopup asks PopupPresenter for the list. When the callback
 * returns, each item is routed by its type string to a show method. Each show method calls
 * isShowable first, which reads and may reset the item's neverShowAgain flag and save it back to
 * PopupDataRepository. A recursive overload can show web-view popups one after another, opening
 * each only when the previous dialog reports success.
 */
package mars.nomad.com.a0_common.Popup.mvp;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.Popup.DialogEventPopup;
import mars.nomad.com.a0_common.Popup.DialogPopup;
import mars.nomad.com.a0_common.Popup.DialogPopupLink;
import mars.nomad.com.a0_common.Popup.DialogPopupWebView;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Date.NSDate;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class PopupView {
    /**
     * Created once in the constructor and reused for every showPopup call on this instance.
     */
    private PopupPresenter mPresenter;

    public PopupView() {
        mPresenter = new PopupPresenter();
    }

    /***************************************************************************
    * @method        showPopup
    * @description   팝업 CASE 별 노출
    ***************************************************************************/
    public void showPopup(final Activity context) {
        try {
            mPresenter.getDisplayablePopup(new CommonCallback.SingleObjectCallback<List<PopupData>>() {
                @Override
                public void onSuccess(List<PopupData> popupList) {
                    ErrorController.showMessage("[DEBUG] PopupView -  popup list : " + popupList);

                    List<PopupData> webViewPopupList = new ArrayList<>();

                    // A null or empty result ends the call silently, so no dialog opens.
                    if (popupList == null || popupList.size() == 0) {
                        return;
                    }

                    webViewPopupList = new ArrayList<>();

                    // Items are dispatched in list order, and each dialog is opened independently
                    // without waiting for the previous one to close.
                    for (PopupData _item : popupList) {
                        String popupType = _item.getType();

                        // The switch compares exact, case-sensitive strings. Any other value, such
                        // as "normal", matches no case and is skipped. A null type makes the
                        // string switch throw NullPointerException, which stops the loop for the
                        // remaining items.
                        switch (popupType) {
                            case "NORMAL":
                                showNormalPopup(context, _item);
                                break;

                            case "LINK":
                                showLinkPopup(context, _item);
                                break;

                            case "EVENT":
                                // An EVENT popup is shown only when StringChecker accepts its
                                // contents; otherwise it is skipped without a message.
                                if(StringChecker.isStringNotNull(_item.getContents())){
                                    // This two-argument overload opens DialogEventPopup, not
                                    // DialogPopupWebView.
                                    showWebViewPopup(context, _item);
                                }
                                break;
                        };
                    }
                }

                // Failures from the presenter are ignored, so nothing is shown and nothing is
                // logged.
                @Override
                public void onFailed(String errMsg) {

                }
            });
        } catch (Exception e) {
            Log.d("[PopupView]", e.getMessage());
        }
    }

    /***************************************************************************
    * @method        showNormalPopup
    * @description   일반 팝업 보여주기
    ***************************************************************************/
    private void showNormalPopup(Context context, PopupData popupData) {
        try {
            // The dialog opens only when isShowable returns true. Note that isShowable may write
            // the item back to the repository as a side effect.
            if(isShowable(popupData)) {
                new DialogPopup(context, popupData).show();
            }
        } catch (Exception e) {
            Log.d("[PopupView]", e.getMessage());
        }
    }

    /***************************************************************************
    * @method        showLinkPopup
    * @description   링크형식 팝업
    ***************************************************************************/
    private void showLinkPopup(Activity context, PopupData popupData) {
        try {
            if(isShowable(popupData)) {
                new DialogPopupLink(context, popupData).show();
            }
        } catch (Exception e) {
            Log.d("[PopupView]", e.getMessage());
        }
    }

    /***************************************************************************
    * @method        showWebViewPopup
    * @description   WEB 페이지를 보여주는 팝업
    ***************************************************************************/
    private void showWebViewPopup(Context context, PopupData popupData) {
        try {
            if(isShowable(popupData)) {
                new DialogEventPopup(context, popupData).show();
            }
        } catch (Exception e) {
            Log.d("[PopupView]", e.getMessage());
        }
    }

    /***************************************************************************
    * @method        showWebViewPopup
    * @description   WEB 페이지를 보여주는 팝업
    ***************************************************************************/
    private void showWebViewPopup(Context context, PopupData popupData, CommonCallback.SingleObjectCallback<Boolean> callback) {
        try {
            if(isShowable(popupData)) {
                new DialogPopupWebView(context, popupData, callback).show();
            }
        } catch (Exception e) {
            Log.d("[PopupView]", e.getMessage());
        }
    }

    /***************************************************************************
    * @method        showWebViewPopup
    * @description   WEB 페이지를 보여주는 팝업(재귀함수) - 팝업이 여러개일 경우 연속 처리를 해주기 위함
    ***************************************************************************/
    private void showWebViewPopup(final Context context, final List<PopupData> popupList, final int index) {
        try {
            final int mIndex = index;

            // This is the recursion's end condition. An index at or past the list size returns
            // without showing anything.
            if (mIndex >= popupList.size()) {
                return;
            }

            // If isShowable rejects the item, no dialog is created and its callback never fires,
            // so the popups after it are not shown.
            showWebViewPopup(context, popupList.get(mIndex), new CommonCallback.SingleObjectCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    showWebViewPopup(context, popupList, mIndex+1);
                }

                @Override
                public void onFailed(String errMsg) {

                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /***************************************************************************
    * @method        isShowable
    * @description   현재 시간 기준 오늘 하루 보지 않기 여부 판단하기
    ***************************************************************************/
    private boolean isShowable(PopupData popupData) {
        // The default is true, so a parse or save failure in the try block still lets the popup
        // show.
        boolean result = true;

        try {
            // -------------- 현재 날짜와 같이 나오는 날짜 (이하“시작 날짜”) 비교 --------------
            // 현재 날짜
            Date nowDate = Calendar.getInstance().getTime();
            // 시작 날짜
            Date startDate = NSDate.dateFormatDate.parse(popupData.getToday());

            // 만약 현재 날짜와 시작날짜가 같으면 오늘하루 열지 않기 확인
            if (NSDate.dateFormatDate.format(nowDate).equalsIgnoreCase(NSDate.dateFormatDate.format(startDate))) {
                // 상태가 TRUE 일 경우 오늘하루 열지 않겠다는 것임
                if (popupData.isNeverShowAgain()) {
                    result = false;
                }
            }
            // 다른 날일 경우 다시 초기화
            else {
                // On any day other than the stored one, the flag is cleared and persisted. A
                // "don't show today" choice therefore lasts only while the formatted current date
                // still equals the formatted stored date. Same day with the flag false falls
                // through and returns true.
                popupData.setNeverShowAgain(false);
                PopupDataRepository.getInstance().save(popupData);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

        return result;
    }

}

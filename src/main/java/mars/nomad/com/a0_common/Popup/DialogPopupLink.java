/*
 * Shows one PopupData as a dialog with its title and contents and a link button, and records the
 * user's choice back through PopupDataRepository. The constructor builds everything in a fixed
 * order, and all handlers read and change the same mItem. The link button opens a web intent for
 * the item's URL. The cancel button marks the item never-show-again with today's date and saves
 * it. A touch outside the window marks and saves it without a date. Each setup step catches and
 * logs its own exceptions, so a missing view disables only that step.
 */
package mars.nomad.com.a0_common.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Calendar;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupDataRepository;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.Date.NSDate;
import mars.nomad.com.l12_applicationutil.Intent.NsIntentUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;

public class DialogPopupLink extends Dialog {
    /**
     * The handlers change this object in place before saving it, so whoever passed it in holds the
     * same, changed instance.
     */
    private PopupData mItem;
    private Activity mActivity;

    private Button buttonCancel;
    private Button buttonLinkPopup;
    private TextView textViewMessage;
    private TextView textViewTitle;

    public DialogPopupLink(@NonNull Activity activity, PopupData item) {
        super(activity);
        mItem = item;
        mActivity = activity;

        // The layout must be set before initView so findViewById can find the views, and initView
        // must run before the other steps because they all use the fields it fills.
        setContentView(R.layout.dialog_popup_link);
        initView();
        setLanguage();
        setEvent();
        setWindow();
        setUI();
    }

    private void initView(){
        try{
            buttonCancel = findViewById(R.id.buttonCancel);
            buttonLinkPopup = findViewById(R.id.buttonLinkPopup);

            textViewMessage = findViewById(R.id.textViewMessage);
            textViewTitle = findViewById(R.id.textViewTitle);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setEvent() {
        try{
            buttonLinkPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent is started from the stored Activity, and a failure only shows the
                    // error text as a toast.
                    NsIntentUtil.getWebIntent(mItem.getUrl(), new CommonCallback.SingleObjectCallback<Intent>() {
                        @Override
                        public void onSuccess(Intent item) {
                            mActivity.startActivity(item);
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            ErrorController.showToast(getContext(), errMsg);
                        }
                    });

                    // The dialog is dismissed as soon as getWebIntent returns, whichever callback
                    // it used.
                    dismiss();
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel means "don't show again": the flag and a formatted date for today are
                    // both stored before the save.
                    mItem.setNeverShowAgain(true);
                    mItem.setToday(NSDate.dateFormatDate.format(Calendar.getInstance().getTime()));

                    PopupDataRepository.getInstance().save(mItem);
                    dismiss();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setUI(){
        try{
            // The item's type becomes the button label, and "LINK" is used when StringChecker
            // rejects it.
            if(StringChecker.isStringNotNull(mItem.getType())){
                buttonLinkPopup.setText(mItem.getType());
            }
            else {
                buttonLinkPopup.setText("LINK");
            }

            textViewTitle.setText(mItem.getTitle());
            textViewMessage.setText(mItem.getContents());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setWindow(){
        try{
            // Keeps the dialog clear of the input method, resizes it when a soft keyboard appears,
            // and dims the screen behind it strongly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setDimAmount(0.9f);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        ErrorController.showMessage("[DEBUG] event : "+event.getAction());

        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            // The decor view's hit rect is compared with the event's coordinates. Only a point
            // outside it counts as dismissal, and that path saves the flag without setting a date.
            if (!dialogBounds.contains((int)event.getX(), (int)event.getY())) {
                mItem.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(mItem);

                //dialog밖 클릭 시
                dismiss();
                return false;
            }
        }
        return super.onTouchEvent(event);
    }


    private void setLanguage(){
        try{
            // Only the "arab" flavor, in any letter case, gets right-to-left title and message;
            // every other flavor is set to left-to-right.
            if(FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")){

                textViewTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                textViewMessage.setTextDirection(View.TEXT_DIRECTION_RTL);


            } else {

                textViewTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                textViewMessage.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        } catch (Exception e){
            ErrorController.showError(e);
        }
    }
}

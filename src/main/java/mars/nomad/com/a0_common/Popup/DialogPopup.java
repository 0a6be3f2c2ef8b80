/*
 * Shows a plain popup with a title and message taken from a PopupData record, plus a confirm
 * button and a cancel button. The constructor sets the layout, then finds the views, wires the
 * clicks, configures the window, fills the text and sets the text direction; every step after the
 * lookup needs the views that initView finds. Confirm, cancel and a touch outside the window each
 * mark the record never-show-again and save it through PopupDataRepository before dismissing. Only
 * cancel also records today's date.
 */
package mars.nomad.com.a0_common.Popup;

import android.app.Dialog;
import android.content.Context;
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
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;
import mars.nomad.com.l12_applicationutil.Date.NSDate;

public class DialogPopup extends Dialog {

    private TextView textViewTitle, textViewMessage;
    private Button buttonCancel, buttonLinkPopup;
    /**
     * Every handler mutates this same instance, so the caller's reference sees the changes.
     */
    private PopupData mItem;

    public DialogPopup(@NonNull Context context, PopupData item) {
        super(context);
        // The layout is set before initView so that findViewById can find the buttons and text
        // views.
        setContentView(R.layout.dialog_popup_normal);
        this.mItem = item;

        initView();
        setEvent();
        setWindow();
        setUI(context);
        setLanguage();
    }

    private void initView() {
        try {
            buttonCancel = findViewById(R.id.buttonCancel);
            buttonLinkPopup = findViewById(R.id.buttonLinkPopup);
            textViewMessage = findViewById(R.id.textViewMessage);
            textViewTitle = findViewById(R.id.textViewTitle);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setEvent() {
        try {
            buttonLinkPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm saves never-show-again without setting the date.
                    mItem.setNeverShowAgain(true);
                    PopupDataRepository.getInstance().save(mItem);
                    dismiss();
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItem.setNeverShowAgain(true);
                    // Cancel stores today's date as text in the NSDate.dateFormatDate format,
                    // alongside never-show-again, and then saves.
                    mItem.setToday(NSDate.dateFormatDate.format(Calendar.getInstance().getTime()));

                    PopupDataRepository.getInstance().save(mItem);
                    dismiss();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setUI(Context context) {
        try {
            // The confirm label comes from string resources, while the title and message come
            // straight from the record.
            buttonLinkPopup.setText(context.getResources().getString(R.string.common_confirm));
            textViewTitle.setText(mItem.getTitle());
            textViewMessage.setText(mItem.getContents());
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setWindow() {
        try {
            // Watching outside touches is what lets onTouchEvent receive ACTION_OUTSIDE. A dim
            // amount of 0.9 darkens most of the screen behind the dialog.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);

            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            getWindow().setDimAmount(0.9f);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        ErrorController.showMessage("[DEBUG] " + "event : "+event.getAction());
        // A touch outside the decor view's hit rect saves the record as never-show-again, closes
        // the dialog and returns false. Any other touch falls through to the default handling.
        if(event.getAction() == MotionEvent.ACTION_OUTSIDE){
            Rect dialogBounds = new Rect();
            getWindow().getDecorView().getHitRect(dialogBounds);

            if (!dialogBounds.contains((int) event.getX(), (int) event.getY())) {
                mItem.setNeverShowAgain(true);
                PopupDataRepository.getInstance().save(mItem);
                dismiss();
                return false;
            }
        }

        return super.onTouchEvent(event);
    }

    private void setLanguage() {
        try {
            // Here text direction, not layout direction, is switched: right-to-left for the arab
            // flavor and left-to-right for all others.
            if (FlavorUtil.getInstance().getFlavor().equalsIgnoreCase("arab")) {
                textViewTitle.setTextDirection(View.TEXT_DIRECTION_RTL);
                textViewMessage.setTextDirection(View.TEXT_DIRECTION_RTL);
            } else {
                textViewTitle.setTextDirection(View.TEXT_DIRECTION_LTR);
                textViewMessage.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

/*
 * Shows a simple popup on a translucent, title-less theme with the screen dimmed behind it. Either
 * button only closes the dialog, and the cancel button is hidden so only the link button remains.
 * All setup runs in the constructor: layout, window flags, view lookup, click wiring, then button
 * visibility.
 */
package mars.nomad.com.a0_common.Popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mars.nomad.com.a0_common.DataBase.Room.PopupData.PopupData;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class DialogPopupEasy extends Dialog {

    private TextView textViewTitle,textViewMessage;
    private Button buttonCancel, buttonLinkPopup;
    private PopupData mItem;
    private Activity mActivity;

    public DialogPopupEasy(@NonNull Activity activity, PopupData item) {
        // Theme_Translucent_NoTitleBar removes the title bar and the default background, so
        // FLAG_DIM_BEHIND with an amount of 0.9 supplies the darkening behind the content.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setContentView(R.layout.dialog_popup_easy);
        this.mItem = item;
        this.mActivity = activity;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND, WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(0.9f);

        initView();
        setEvent();
        setUI();
    }

    private void initView(){
        try {
            buttonCancel = findViewById(R.id.buttonCancel);
            buttonLinkPopup = findViewById(R.id.buttonLinkPopup);
            textViewMessage = findViewById(R.id.textViewMessage);
            textViewTitle = findViewById(R.id.textViewTitle);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setEvent(){
        try {
            // Neither button touches the record or any repository; both only dismiss, so this
            // popup leaves no saved state behind.
            buttonLinkPopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogPopupEasy.this.dismiss();
                }
            });

            buttonCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogPopupEasy.this.dismiss();
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setUI(){
        try {
            // GONE removes the cancel button from the layout entirely, so it takes up no space.
            buttonCancel.setVisibility(View.GONE);

        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

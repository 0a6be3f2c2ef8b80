/*
 * Shows a purchase confirmation dialog with the user's current point balance and the content's
 * price, and three choices: cancel, charge points, or purchase. The constructor inflates the
 * layout, finds the views, fills the two texts, wires the click handlers and applies the base
 * class window settings, in that order. Any tap dismisses the dialog and then reports the choice
 * to the callback. The dialog does not carry out a purchase or a charge itself.
 */
package mars.nomad.com.a0_common.View.Dialog;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import mars.nomad.com.a0_common.DataBase.MyInfoDb;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.a0_common.Util.NumberUtil;
import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class DialogPurchaseContents extends BaseNsDialog {

    /**
     * Gets exactly one call per tap; it is called without a null check, so callers must pass a
     * non-null callback.
     */
    private IPurchaseCallback callback;

    private RelativeLayout relativeLayoutPointShop;
    private RelativeLayout relativeLayoutPurchase;
    private RelativeLayout relativeLayoutCancel;

    private TextView textViewUserPoint;
    private TextView textViewContentPrice;

    /**
     * Price of the content in points, used only for display in textViewContentPrice.
     */
    private int content_point;

    public interface IPurchaseCallback{
        void onCancel();

        void onClickChargingPoint();

        void onClickPurchase();
    }

    public DialogPurchaseContents(@NonNull Context context, int content_point, IPurchaseCallback callback) {
        super(context);
        this.callback = callback;
        this.content_point = content_point;

        // Must run before initView, because findViewById returns views only from an inflated
        // layout; without it every field stays null and setView fails.
        setContentView(R.layout.dialog_purchase_contents);

        initView();
        setView();
        setEvent();
        setWindow();
    }

    @Override
    protected void initView() {
        // Failures are passed to ErrorController rather than thrown, so construction still
        // completes.
        try{
            relativeLayoutPointShop = findViewById(R.id.relativeLayoutPointShop);
            relativeLayoutPurchase = findViewById(R.id.relativeLayoutPurchase);
            relativeLayoutCancel = findViewById(R.id.relativeLayoutCancel);

            textViewUserPoint = findViewById(R.id.textViewUserPoint);
            textViewContentPrice = findViewById(R.id.textViewContentPrice);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent() {
        try {
            relativeLayoutCancel.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Dismissing before notifying means the callback can open another screen or
                    // dialog without this one still on top.
                    dismiss();
                    callback.onCancel();
                }
            }));

            relativeLayoutPointShop.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                    callback.onClickChargingPoint();
                }
            }));

            relativeLayoutPurchase.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    dismiss();
                    callback.onClickPurchase();
                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    private void setView() {
        try {
            // Builds "<label> : <formatted number> point"; the balance is read from MyInfoDb once,
            // at construction, so it does not refresh while the dialog is open.
            textViewUserPoint.setText(getContext().getResources().getString(R.string.subscribe_my_point)
                    + " : "
                    + NumberUtil.getNumber(MyInfoDb.getInstance().getUserInfoData().getUser_point())
                    + " point");

            // Same format as the balance line, using the price given to the constructor.
            textViewContentPrice.setText(getContext().getResources().getString(R.string.subscribe_price)
                    + " : "
                    + NumberUtil.getNumber(this.content_point)
                    + " point");
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
}

/*
 * Binds a list of purchased contents to rows showing title, point cost, registration date and a
 * refund button. Each row shows either a selection checkbox or the refund button, depending on a
 * delete-mode flag. Selection state is stored on each data item, so a checkbox toggled in the
 * holder survives rebinding. Refund taps are passed to the click listener given at construction.
 */
package mars.nomad.com.a3_More.p6_LectuerBuyList.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PurchaseContentsDataModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Date.NSDate;

public class AdapterLectureBuyList extends NsBaseRecyclerViewAdapter<AdapterLectureBuyList.AdapterLectureBuyListViewHolder, PurchaseContentsDataModel> {
    /**
     * Read on every bind, but setDeleteMode only stores it, so rows already on screen keep their
     * old layout until they are rebound.
     */
    private boolean isDeleteMode = false;

    public AdapterLectureBuyList(Context context, List<PurchaseContentsDataModel> data, RecyclerViewClickListener<PurchaseContentsDataModel> mClickListener) {
        super(context, data, mClickListener);
    }

    @Override
    public AdapterLectureBuyListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lecture_buy_list, parent, false);
        return new AdapterLectureBuyListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterLectureBuyListViewHolder holder, int position) {
        final PurchaseContentsDataModel buyList = data.get(position);
        try {
            holder.textViewTitle.setText(buyList.getContents_arabic_title());
            holder.textViewPoint.setText("point " + buyList.getContents_point());
            // The date has its own try, so a date string that fails to parse with the default
            // format only skips the date; the selection, visibility and refund state below are
            // still bound.
            try {
                Date date = NSDate.dateFormatDefault.parse(buyList.getReg_date());
                holder.textViewRegDate.setText(NSDate.dateFormatArab.format(date));
            } catch (Exception ex) {
                ErrorController.showError(ex);
            }

            // Selection comes from the data item rather than the view, because a recycled holder
            // would otherwise carry another row's check state.
            holder.relativeLayoutCheck.setSelected(buyList.isSelected());

            // Exactly one of the checkbox and the refund button is visible in every row: the
            // checkbox in delete mode, the refund button otherwise.
            if (isDeleteMode) {
                holder.relativeLayoutCheck.setVisibility(View.VISIBLE);
                holder.textViewRefund.setVisibility(View.GONE);
            } else {
                holder.relativeLayoutCheck.setVisibility(View.GONE);
                holder.textViewRefund.setVisibility(View.VISIBLE);
            }
            // Only is_refund equal to 1 shows the refunded look; every other value, including the
            // error codes 2 and 3 that the view model recognises, shows the plain refund button.
            if (buyList.getIs_refund() == 1) {
                holder.textViewRefund.setText("Refunded");
                holder.textViewRefund.setBackgroundResource(R.drawable.btn_refund_21_did_android);
            } else {
                holder.textViewRefund.setText("Refund");
                holder.textViewRefund.setBackgroundResource(R.drawable.btn_refund_21_android);
            }

        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        isDeleteMode = deleteMode;
    }

    public class AdapterLectureBuyListViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewTitle;
        private TextView textViewRegDate;
        private TextView textViewPoint;
        private FrameLayout relativeLayoutCheck;
        private TextView textViewRefund;

        public AdapterLectureBuyListViewHolder(View itemView) {
            super(itemView);

            textViewRegDate = itemView.findViewById(R.id.textViewRegDate);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            relativeLayoutCheck = itemView.findViewById(R.id.relativeLayoutCheck);
            textViewPoint = itemView.findViewById(R.id.textViewPoint);
            textViewRefund = itemView.findViewById(R.id.textViewRefund);

            relativeLayoutCheck.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The toggle is written back into the item at the holder's current adapter
                    // position so the choice persists when the row is rebound. It runs only when a
                    // click listener was supplied, and that listener is not called for it.
                    if(mClickListener != null) {
                        relativeLayoutCheck.setSelected(!relativeLayoutCheck.isSelected());
                        data.get(getAdapterPosition()).setSelected(relativeLayoutCheck.isSelected());
                    }
                }
            }));

            textViewRefund.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // A refund tap hands the whole item to the listener; the adapter does not
                    // check is_refund here, so already-refunded rows still report taps.
                    if (mClickListener != null) {
                        mClickListener.onItemClick(data.get(getAdapterPosition()));
                    }
                }
            }));

        }
    }
}

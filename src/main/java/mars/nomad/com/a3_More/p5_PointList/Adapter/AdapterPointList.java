/*
 * Shows point log entries in a RecyclerView, one row per item with its title, amount, balance and
 * a reformatted registration date. A delete-mode flag switches every row between a selection check
 * area and, for SPEND entries only, a refund button. Taps on the check area write the new state
 * back into the item model, so selection survives row recycling and can be read from the list
 * later. Taps on the refund button hand the row's item to the click listener given to the
 * constructor.
 */
package mars.nomad.com.a3_More.p5_PointList.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Date;
import java.util.List;

import mars.nomad.com.a0_common.DataModel.PointLogDataModel;
import mars.nomad.com.a3_More.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Date.NSDate;

public class AdapterPointList extends NsBaseRecyclerViewAdapter<AdapterPointList.AdapterPointListViewHolder, PointLogDataModel> {

    /**
     * Read on each bind; setting it does not rebind rows already on screen, so they keep their old
     * layout until they are bound again.
     */
    private boolean isDeleteMode = false;

    public AdapterPointList(Context context,
                            List<PointLogDataModel> data,
                            RecyclerViewClickListener<PointLogDataModel> listener) {
        super(context, data, listener);
    }


    @NonNull
    @Override
    public AdapterPointListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_point_list, parent, false);
        return new AdapterPointListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterPointListViewHolder holder, int position) {
        // Items come from the list held by the base adapter, the same list the click handlers
        // below index into.
        PointLogDataModel data = this.data.get(position);
        try {
            holder.textViewTitle.setText(data.getCharge_title());
            // The amount and balance are shown as stored, prefixed with "point ", so an amount of
            // 500 displays as "point 500".
            holder.textViewPoint.setText("point " + data.getCharge_amount());
            holder.textViewTotalPoint.setText("point " + data.getBalance());
            
            // A date that fails to parse is reported here and leaves the rest of the row bound;
            // only the date text keeps whatever the recycled view held.
            try {
                Date purchaseD = NSDate.dateFormatDefault.parse(data.getReg_date());
                holder.textViewRegDate.setText(NSDate.dateFormatArab.format(purchaseD));
            } catch (Exception e) {
                ErrorController.showError(e);
            }

            // The check state is restored from the model on every bind, because a recycled view
            // may carry another item's selection.
            holder.relativeLayoutCheck.setSelected(data.isSelected());

            // Delete mode hides the refund button for every row, so refunds and selection are
            // never offered together.
            if (isDeleteMode) {
                holder.relativeLayoutCheck.setVisibility(View.VISIBLE);
                holder.textViewRefund.setVisibility(View.GONE);
            } else {
                holder.relativeLayoutCheck.setVisibility(View.GONE);
                // Only spend entries can be refunded; any other charge type hides the button. The
                // type is compared case-insensitively.
                if (data.getCharge_type().equalsIgnoreCase("SPEND")){
                    holder.textViewRefund.setVisibility(View.VISIBLE);

                    // An is_refund value of 1 marks the entry as already refunded; any other value
                    // shows the active refund button.
                    if (data.getIs_refund() == 1){
                        holder.textViewRefund.setText("Refunded");
                        holder.textViewRefund.setBackgroundResource(R.drawable.btn_refund_21_did_android);
                    }else{
                        holder.textViewRefund.setText("Refund");
                        holder.textViewRefund.setBackgroundResource(R.drawable.btn_refund_21_android);
                    }
                    
                    
                }else{
                    holder.textViewRefund.setVisibility(View.GONE);
                }
                
                
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }

    public void setDeleteMode(Boolean isDeleteMode){
        this.isDeleteMode = isDeleteMode;
    }


    /**
     * Holds the row's views, looked up once per inflated row, and wires both click handlers
     * against the adapter position at tap time.
     */
    public class AdapterPointListViewHolder extends RecyclerView.ViewHolder {

        private TextView textViewRegDate;
        private TextView textViewTitle;
        private FrameLayout relativeLayoutCheck;
        private TextView textViewPoint;
        private TextView textViewTotalPoint;
        private TextView textViewRefund;

        public AdapterPointListViewHolder(@NonNull View itemView) {
            super(itemView);
            
            textViewRegDate = itemView.findViewById(R.id.textViewRegDate);
            textViewTitle = itemView.findViewById(R.id.textViewTitle);
            relativeLayoutCheck = itemView.findViewById(R.id.relativeLayoutCheck);
            textViewPoint = itemView.findViewById(R.id.textViewPoint);
            textViewRefund = itemView.findViewById(R.id.textViewRefund);
            textViewTotalPoint = itemView.findViewById(R.id.textViewTotalPoint);

            relativeLayoutCheck.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    relativeLayoutCheck.setSelected(!relativeLayoutCheck.isSelected());
                    // The model is updated from the view's new state, so the two stay equal for
                    // the item at the tapped position.
                    data.get(getAdapterPosition()).setSelected(relativeLayoutCheck.isSelected());
                }
            }));

            textViewRefund.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // The adapter performs no refund itself; the listener decides what a refund
                    // tap does.
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));
        }
    }

}

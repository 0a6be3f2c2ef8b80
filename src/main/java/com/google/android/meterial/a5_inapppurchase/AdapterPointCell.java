/*
 * Lists AllThatKoreaPointDataModel items in a RecyclerView, inflating one adapter_point_cell row
 * per item and showing its cleaned title and its price. The data list and click listener come from
 * the base adapter: onBindViewHolder reads the item by position, while each view holder sends taps
 * on its cell frame to that listener with the item at the holder's current adapter position.
 */
package com.google.android.meterial.a5_inapppurchase;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.meterial.a5_inapppurchase.DataModel.AllThatKoreaPointDataModel;

import java.util.List;

import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l0_base.Util.FlavorUtil;

public class AdapterPointCell extends NsBaseRecyclerViewAdapter<AdapterPointCell.AdapterPointCellViewHolder, AllThatKoreaPointDataModel> {
    public AdapterPointCell(Context context, List<AllThatKoreaPointDataModel> items, RecyclerViewClickListener<AllThatKoreaPointDataModel> clickListener) {
        super(context, items, clickListener);
    }

    @Override
    public AdapterPointCellViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself while the
        // row still gets the parent's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_point_cell, parent, false);

        return new AdapterPointCellViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AdapterPointCellViewHolder holder, int position) {
        AllThatKoreaPointDataModel value = data.get(position);

        // A null title throws inside this block; the exception goes to ErrorController.showError,
        // and the row keeps whatever text it held before.
        try {
            String title = value.getTitle();
            // Removes every literal "(AllThatKorea)" tag, with the parentheses escaped because
            // replaceAll takes a regex; for "1000 Points(AllThatKorea)" the row shows "1000
            // Points".
            if(title.contains("(AllThatKorea)")) {
                title = title.replaceAll("\\(AllThatKorea\\)","");
            }

            holder.textViewPoint.setText(title);
            holder.textViewMoney.setText(value.getPrice());
        } catch (Exception ex) {
            ErrorController.showError(ex);
        }
    }

    public class AdapterPointCellViewHolder extends RecyclerView.ViewHolder {
        private TextView textViewPoint;
        private TextView textViewMoney;
        private ImageButton imageButtonArrow;
        private FrameLayout frameLayoutCell;


        public AdapterPointCellViewHolder(View itemView) {
            super(itemView);

            textViewPoint = itemView.findViewById(R.id.textViewPoint);
            textViewMoney = itemView.findViewById(R.id.textViewMoney);
            imageButtonArrow = itemView.findViewById(R.id.imageButtonArrow);
            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);

            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // getAdapterPosition is read at tap time, so the item passed matches the row's
                    // current place after list changes, not its position when it was bound.
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));

            // The arrow drawable is chosen once per holder from the build flavor, so rebinding the
            // holder to another item does not change it.
            if (FlavorUtil.getInstance().getFlavor() == "arab") {
                imageButtonArrow.setImageResource(R.drawable.arr_back_black_default_android);
            } else if (FlavorUtil.getInstance().getFlavor() == "korean") {
                imageButtonArrow.setImageResource(R.drawable.bitmap_arrow_back);
            } else if (FlavorUtil.getInstance().getFlavor() == "japanese") {
                imageButtonArrow.setImageResource(R.drawable.bitmap_arrow_back);
            }
        }
    }
}

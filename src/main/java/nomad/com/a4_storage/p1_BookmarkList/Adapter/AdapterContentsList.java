/*
 * Shows ContentsData rows in a RecyclerView by their Arabic title, with a divider line on every
 * row except the first, and passes a tap on a row's frame to the click listener given at
 * construction. onCreateViewHolder inflates each row, and the holder wires its click handler once.
 * onBindViewHolder then sets the text and divider for the row's current position. The list and
 * listener handed to super are read back through the inherited data and mClickListener.
 */
package nomad.com.a4_storage.p1_BookmarkList.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.ContentsData;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

import nomad.com.a4_storage.R;

public class AdapterContentsList extends NsBaseRecyclerViewAdapter<AdapterContentsList.AdapterContentsListViewHolder, ContentsData> {

    public AdapterContentsList(Context context,
                               List<ContentsData> data,
                               RecyclerViewClickListener<ContentsData> listener) {
        // The base adapter keeps the list and listener; this class reads them back through data
        // and mClickListener.
        super(context, data, listener);
    }

    @Override
    public AdapterContentsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_contents_list, parent, false);
        return new AdapterContentsListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterContentsListViewHolder holder, int position) {

        // This read sits outside the try, so only the view updates below are caught and sent to
        // ErrorController.
        ContentsData detailDataModel = data.get(position);

        try {

            holder.textViewContentsTitle.setText(detailDataModel.getArabic_title());

            // Holders are recycled, so the divider must be set both ways; a holder first bound at
            // position 0 (hidden) and later reused for position 3 has to show it again.
            if (position == 0) {
                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            ErrorController.showError(e);
        }

    }


    /**
     * Holds the row's views, found once per inflated row rather than on every bind.
     */
    public class AdapterContentsListViewHolder extends RecyclerView.ViewHolder {

        // 컨텐츠 제목
        private TextView textViewContentsTitle;

        // 프레임
        private FrameLayout frameLayoutCell;

        // 구분
        private View viewLine;

        public AdapterContentsListViewHolder(View itemView) {
            super(itemView);

            textViewContentsTitle = itemView.findViewById(R.id.textViewContentsTitle);
            frameLayoutCell = itemView.findViewById(R.id.frameLayoutCell);
            viewLine = itemView.findViewById(R.id.viewLine);

            // The handler is attached once per holder. The row is looked up by getAdapterPosition
            // when the tap happens, so it matches whatever item the holder shows at that moment,
            // not the one it showed when created.
            frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));


        }

    }

}

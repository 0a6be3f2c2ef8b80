/*
 * Shows episodes as compact cards with thumbnail, two titles, watch progress and a completion
 * overlay, and hands taps to the base adapter's mClickListener. Taps on the thumbnail and on the
 * cell both report an episode, so the constructor that takes a RecyclerViewClickListener is the
 * one to use when rows are tappable. The last row gets extra end margin; every other row has its
 * margin reset, since holders are recycled.
 */
package mars.nomad.com.a0_common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.a0_common.DataModel.EpisodeDataModel;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.l12_applicationutil.Size.SizeUtil;
import mars.nomad.com.l12_applicationutil.String.StringChecker;
import mars.nomad.com.m0_http.RetrofitSender2;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class AdapterKlContentsSmall extends NsBaseRecyclerViewAdapter<AdapterKlContentsSmall.AdapterKlContentsSmallViewHolder, EpisodeDataModel> {

    /**
     * No listener is passed here, yet both click handlers call mClickListener directly.
     */
    public AdapterKlContentsSmall(Context context, List<EpisodeDataModel> data) {
        super(context, data);
    }

    public AdapterKlContentsSmall(Context context, List<EpisodeDataModel> data, RecyclerViewClickListener<EpisodeDataModel> clickListener) {
        super(context, data, clickListener);
    }

    @Override
    public AdapterKlContentsSmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpater_video_small, parent, false);

        return new AdapterKlContentsSmallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterKlContentsSmallViewHolder holder, int position) {

        // Outside the try, so an out-of-range position is not caught by the logging below.
        EpisodeDataModel item = data.get(position);

        try {

            holder.textViewLectureTitle.setText(item.getArabic_title());
            holder.textViewVodTitle.setText(item.getContents_arabic_title());

            if (StringChecker.isStringNotNull(item.getThumb_path())) {
                ImageLoader.loadImageWithDefaultKL(
                        mContext, holder.imageViewThumbnail,
                        RetrofitSender2.URL_IMG_BASE,
                        item.getThumb_path());
            } else {
                // Resource 0 empties the view so a recycled holder does not show the previous
                // episode's thumbnail.
                holder.imageViewThumbnail.setImageResource(0);
            }

            // Created on every bind and captures this bind's item, while the cell listener
            // resolves its item by position when clicked.
            holder.imageViewThumbnail.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mClickListener.onItemClick(item);
                }
            }));

            holder.progressBarCurrentWatch.setProgress(item.getView_percent());

            // Example: with 5 items only position 4 gets an 18 dp end margin, converted to pixels
            // through SizeUtil.
            if (position == data.size()-1) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearLayoutCell.getLayoutParams();
                layoutParams.setMarginEnd(SizeUtil.getDpToPixel(mContext, 18));
                holder.linearLayoutCell.setLayoutParams(layoutParams);
            } else {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.linearLayoutCell.getLayoutParams();
                // The reset is needed because a holder that once showed the last row would
                // otherwise keep its 18 dp margin.
                layoutParams.setMarginEnd(0);
                holder.linearLayoutCell.setLayoutParams(layoutParams);
            }

            // Any positive is_complete shows the finished overlay.
            if (item.getIs_complete() > 0) {
                holder.relativeLayoutFinished.setVisibility(View.VISIBLE);
            } else {
                holder.relativeLayoutFinished.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    public class AdapterKlContentsSmallViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageViewThumbnail;
        private TextView textViewLectureTitle;
        private TextView textViewVodTitle;
        private LinearLayout linearLayoutCell;
        private RelativeLayout relativeLayoutFinished;
        private ProgressBar progressBarCurrentWatch;

        public AdapterKlContentsSmallViewHolder(View view) {
            super(view);

            imageViewThumbnail = view.findViewById(R.id.imageViewThumbnail);
            textViewLectureTitle = view.findViewById(R.id.textViewLectureTitle);
            textViewVodTitle = view.findViewById(R.id.textViewVodTitle);
            linearLayoutCell = view.findViewById(R.id.linearLayoutCell);
            relativeLayoutFinished = view.findViewById(R.id.relativeLayoutFinished);
            progressBarCurrentWatch = view.findViewById(R.id.progressBarCurrentWatch);

            // Attached once per holder; it sends the item at the holder's current adapter
            // position.
            linearLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));
        }
    }
}

/*
 * Binds KLContents records from a submitted list into the same large-card layout used by
 * AdapterKlContentsBig, with DiffUtil working out row changes. Rows are matched by episode_seq and
 * compared with KLContents.equals, so content updates depend on that equals. A bind fills titles,
 * description, a thumbnail from ImageLoader.loadLocalThumbImage and the completion overlay.
 */
package mars.nomad.com.a0_common.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import mars.nomad.com.a0_common.DataBase.Room.KLContents.KLContents;
import mars.nomad.com.a0_common.R;
import mars.nomad.com.c2_customview.Adapter.NsBaseListAdapter;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m0_imageloader.ImageLoader;

public class ListAdaperKLContentsBig extends NsBaseListAdapter<KLContents, ListAdaperKLContentsBig.ListAdaperKLContentsBigViewHolder> {

    private AdapterKlContentsBig.IClickListener mCallback;

    /**
     * Hands the shared static diff callback to the base list adapter with the context.
     */
    public ListAdaperKLContentsBig(Context context, AdapterKlContentsBig.IClickListener callback) {
        super(mDiffCallback, context);

        mCallback = callback;
    }

    /**
     * Static, so every instance of this adapter shares one diff definition.
     */
    protected static DiffUtil.ItemCallback<KLContents> mDiffCallback = new DiffUtil.ItemCallback<KLContents>() {
        @Override
        public boolean areItemsTheSame(@NonNull KLContents oldItem, @NonNull KLContents newItem) {
            // Two records with the same episode_seq are treated as one row that moved or changed,
            // not as a removal plus an insertion.
            return oldItem.getEpisode_seq() == newItem.getEpisode_seq();
        }

        @Override
        public boolean areContentsTheSame(@NonNull KLContents oldItem, @NonNull KLContents newItem) {
            // Any field difference that KLContents.equals sees makes DiffUtil rebind the row.
            return oldItem.equals(newItem);
        }
    };

    @NonNull
    @Override
    public ListAdaperKLContentsBigViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_lecture_big, parent, false);

        return new ListAdaperKLContentsBigViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ListAdaperKLContentsBigViewHolder holder, int position) {

        // Taken from the list most recently submitted to the base adapter.
        KLContents item = getItem(position);

        try {

            holder.textViewLectureTitle.setText(item.getArabic_title());
            holder.textViewVodTitle.setText(item.getContents_arabic_title());
            holder.textViewDesc.setText(item.getContents_explain());

            // The stored thumb path goes to loadLocalThumbImage as is, unlike the other adapters,
            // which prefix RetrofitSender2.URL_IMG_BASE.
            ImageLoader.loadLocalThumbImage(holder.imageViewThumb, mContext, item.getThumb_path());

            // 완료 표시
            if (item.getIs_complete() == 1) {
                holder.relativeLayoutFinished.setVisibility(View.VISIBLE);
            } else {
                holder.relativeLayoutFinished.setVisibility(View.GONE);
            }

            holder.frameLayoutCell.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                }
            }));

            holder.imageButtonBookmark.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {

                }
            }));
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    /**
     * Static holder that only looks up views; it reads a subset of the ids in adapter_lecture_big
     * and has no checkbox, progress bar or divider.
     */
    public static class ListAdaperKLContentsBigViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayoutCell;
        private ImageView imageViewThumb;
        private TextView textViewLectureTitle;
        private TextView textViewVodTitle;
        private TextView textViewDesc;
        private ImageButton imageButtonBookmark;
        private RelativeLayout relativeLayoutFinished;

        public ListAdaperKLContentsBigViewHolder(@NonNull View view) {
            super(view);

            frameLayoutCell = view.findViewById(R.id.frameLayoutCell);
            imageViewThumb = view.findViewById(R.id.imageViewThumb);
            textViewLectureTitle = view.findViewById(R.id.textViewLectureTitle);
            textViewVodTitle = view.findViewById(R.id.textViewVodTitle);
            textViewDesc = view.findViewById(R.id.textViewDesc);
            imageButtonBookmark = view.findViewById(R.id.imageButtonBookmark);
            relativeLayoutFinished = view.findViewById(R.id.relativeLayoutFinished);

        }
    }
}

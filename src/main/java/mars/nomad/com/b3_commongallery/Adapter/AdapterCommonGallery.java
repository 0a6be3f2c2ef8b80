/*
 * Binds CommonGalleryDataModel items to grid cells, each showing its image file loaded through
 * Glide and a check mark when the item is selected. The adapter keeps the list it was given, not a
 * copy, so the owner's changes appear after the owner calls a notify method. A tap on a cell
 * passes the item at the cell's current position to the click listener. The adapter itself never
 * changes selection.
 */
package mars.nomad.com.b3_commongallery.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import mars.nomad.com.b3_commongallery.DataModel.CommonGalleryDataModel;
import mars.nomad.com.b3_commongallery.R;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Callback.SingleClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

public class AdapterCommonGallery extends RecyclerView.Adapter<AdapterCommonGallery.AdapterCommonGalleryViewHolder> {

    private Context mContext;
    private List<CommonGalleryDataModel> data;
    private RecyclerViewClickListener<CommonGalleryDataModel> mClickListener;

    public AdapterCommonGallery(Context context, List<CommonGalleryDataModel> items, RecyclerViewClickListener<CommonGalleryDataModel> clickListener) {
        this.mContext = context;
        this.data = items;
        this.mClickListener = clickListener;
    }

    @NonNull
    @Override
    public AdapterCommonGalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_common_gallery, parent, false);
        return new AdapterCommonGalleryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCommonGalleryViewHolder holder, int position) {
        try {
            CommonGalleryDataModel item = data.get(position);
            // centerCrop fills the cell, and the path is loaded as a File, so items are read as
            // local file paths.
            Glide.with(mContext).load(new File(item.getFullPath())).centerCrop().into(holder.imageViewPicture);
            // Set on every bind, because a recycled holder keeps the state of its previous item.
            holder.imageViewCheck.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class AdapterCommonGalleryViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageViewPicture;
        private ImageView imageViewCheck;

        public AdapterCommonGalleryViewHolder(View itemView) {
            super(itemView);
            imageViewPicture = itemView.findViewById(R.id.imageViewPicture);
            imageViewCheck = itemView.findViewById(R.id.imageViewCheck);

            itemView.setOnClickListener(new SingleClickListener(new CommonCallback.SingleActionCallback() {
                @Override
                public void onAction() {
                    // Looks up the item at tap time with getAdapterPosition, since the holder may
                    // have been rebound to another position after it was created.
                    mClickListener.onItemClick(data.get(getAdapterPosition()));
                }
            }));
        }
    }
}

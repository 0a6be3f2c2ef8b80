/*
 * Gives subclasses a ListAdapter that diffs submitted lists, plus the context passed in.
 */
package mars.nomad.com.c2_customview.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * ListAdapter (diffing submitted lists) that keeps the context for subclasses.
 */
public abstract class NsBaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends ListAdapter<T, VH>
{
    protected Context mContext;

    public NsBaseListAdapter(DiffUtil.ItemCallback<T> diffCallback, Context context)
    {
        // The ItemCallback decides which items are the same and which changed, so submitList
        // rebinds only the rows that differ.
        super(diffCallback);
        this.mContext = context;
    }
}

/*
 * Subclasses bind rows from a mutable list. The item count follows that list, and addAll appends a
 * page with a range-insert notification instead of a full refresh.
 */
package mars.nomad.com.c2_customview.Adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * RecyclerView adapter over a list of T, with the context and an optional item click listener for subclasses.
 */
public abstract class NsBaseRecyclerViewAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH>
{
    protected Context mContext;
    protected List<T> data;
    protected RecyclerViewClickListener<T> mClickListener;

    public NsBaseRecyclerViewAdapter(Context context, List<T> data)
    {
        this.mContext = context;
        // The list is stored by reference, so addAll also changes the list the caller passed in.
        this.data = data;
    }

    public NsBaseRecyclerViewAdapter(Context context, List<T> data, RecyclerViewClickListener<T> clickListener)
    {
        this(context, data);
        this.mClickListener = clickListener;
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows rather than failing.
        return data == null ? 0 : data.size();
    }

    public List<T> getData()
    {
        return data;
    }

    /**
     * Appends the items (next page) and shows them.
     */
    public void addAll(List<T> items)
    {
        try
        {
            // start is read before appending. With 20 rows and 10 new items, positions 20 to 29
            // are announced as inserted. A null list or null items throws, and the error is only
            // reported.
            int start = data.size();
            data.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

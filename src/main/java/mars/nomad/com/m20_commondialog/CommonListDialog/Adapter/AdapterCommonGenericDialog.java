/*
 * Binds a generic list of items into RecyclerView rows that all use one shared cell layout, and
 * leaves what each row shows to a decorator the caller supplies. onCreateViewHolder inflates the
 * cell and looks up its single TextView. onBindViewHolder passes the holder and the item at that
 * position to the decorator. It then makes a tap on that TextView report the same item to the
 * click listener held by the base adapter. The item list and the listener both live in the base
 * class and are set through the constructors.
 */
package mars.nomad.com.m20_commondialog.CommonListDialog.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.c2_customview.Adapter.NsBaseRecyclerViewAdapter;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m20_commondialog.R;

/*
*  Description : 범용으로 사용하기 좋은 adapter
* */
public class AdapterCommonGenericDialog<T> extends NsBaseRecyclerViewAdapter<AdapterCommonGenericDialog.AdapterCommonGenericDialogViewHolder, T> {

    /**
     * Called on every bind to fill the row; anything it throws is caught in onBindViewHolder and
     * sent to ErrorController, so the row stays as it was.
     */
    private IGenericDialogCellDecorator iGenericDialogCellDecorator;

    public AdapterCommonGenericDialog(Context context, List<T> data, IGenericDialogCellDecorator iGenericDialogCellDecorator) {
        super(context, data);
        this.iGenericDialogCellDecorator = iGenericDialogCellDecorator;
    }

    /**
     * Use this form when taps on a row must be reported; the listener goes to the base class and
     * is read back as mClickListener when a row is tapped.
     */
    public AdapterCommonGenericDialog(Context context, List<T> data, IGenericDialogCellDecorator iGenericDialogCellDecorator, RecyclerViewClickListener<T> mClickListener) {
        super(context, data, mClickListener);
        this.iGenericDialogCellDecorator = iGenericDialogCellDecorator;
    }


    @Override
    public AdapterCommonGenericDialogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.p0_cell_common_list_dialog, parent, false);
        return new AdapterCommonGenericDialogViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterCommonGenericDialogViewHolder holder, final int position) {
        final T item = data.get(position);
        try {
            iGenericDialogCellDecorator.onBindViewHolder(holder, data.get(position));
            //셀 클릭리스너
            holder.textViewReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured when the row was bound selects the item, so the tap
                    // reports the item that was bound to this holder.
                    mClickListener.onItemClick(data.get(position));
                }
            });
        } catch (Exception e) {
            ErrorController.showError(e);
        }
    }
    // Stores and recycles views as they are scrolled off screen
    public static class AdapterCommonGenericDialogViewHolder extends RecyclerView.ViewHolder {

        public TextView textViewReport;

        public AdapterCommonGenericDialogViewHolder(View itemView) {
            super(itemView);
            textViewReport = itemView.findViewById(R.id.textViewReport);

        }
    }

    /**
     * Implementations get the holder itself so they can set textViewReport directly; T should
     * match the adapter's item type.
     */
    public interface IGenericDialogCellDecorator<T> {
        void onBindViewHolder(AdapterCommonGenericDialogViewHolder holder, T data);
    }
}

/*
 * Shows a list of any item type in a dialog whose whole content is one RecyclerView. The
 * constructor stores the list, the cell decorator and the selection callback. It then runs
 * initView, setEvent and setWindow in that order, because the view must exist before setEvent
 * attaches the adapter to it. The adapter draws each row through the decorator and reports clicks
 * back. A click closes the dialog and forwards the item.
 */
package mars.nomad.com.m20_commondialog.CommonListDialog;

import android.content.Context;
import android.graphics.Color;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mars.nomad.com.c2_customview.Dialog.BaseNsDialog;
import mars.nomad.com.l0_base.Callback.CommonCallback;
import mars.nomad.com.l0_base.Callback.RecyclerViewClickListener;
import mars.nomad.com.l0_base.Logger.ErrorController;
import mars.nomad.com.m20_commondialog.CommonListDialog.Adapter.AdapterCommonGenericDialog;

/**
 * Dialog listing the items (each cell drawn by the decorator); picking one closes the dialog and passes the item to the callback.
 */
public class CommonGenericDialog<T> extends BaseNsDialog
{
    private final List<T> data;
    private final AdapterCommonGenericDialog.IGenericDialogCellDecorator<T> decorator;
    private final CommonCallback.SingleObjectActionCallback<T> callback;

    private RecyclerView recyclerView;

    public CommonGenericDialog(Context context, List<T> data, AdapterCommonGenericDialog.IGenericDialogCellDecorator<T> decorator, CommonCallback.SingleObjectActionCallback<T> callback)
    {
        super(context);
        this.data = data;
        this.decorator = decorator;
        this.callback = callback;
        initView();
        setEvent();
        setWindow();
    }

    @Override
    protected void initView()
    {
        try
        {
            // Built in code rather than from a layout, with a white background and a
            // LinearLayoutManager, which stacks rows vertically by default.
            recyclerView = new RecyclerView(getContext());
            recyclerView.setBackgroundColor(Color.WHITE);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            setContentView(recyclerView);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void setEvent()
    {
        try
        {
            recyclerView.setAdapter(new AdapterCommonGenericDialog<T>(getContext(), data, decorator, new RecyclerViewClickListener<T>()
            {
                @Override
                public void onItemClick(T item)
                {
                    // Dismissing before the callback means the dialog is already closing when the
                    // caller acts on the item, for example by opening another dialog.
                    dismiss();
                    callback.onAction(item);
                }
            }));
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

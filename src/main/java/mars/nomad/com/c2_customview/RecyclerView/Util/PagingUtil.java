package mars.nomad.com.c2_customview.RecyclerView.Util;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;

import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Helpers for loading further pages of a RecyclerView.
 */
public class PagingUtil
{
    public interface onPaging
    {
        void onPaging();
    }

    /**
     * When the list is scrolled to its end, shows the bottom refresh indicator and asks for the next page
     * (once: the caller ends it with swipyRefreshLayout.setRefreshing(false) when the page has loaded).
     */
    public static void onRefreshSwipyRecycler(RecyclerView recyclerView, final SwipyRefreshLayout swipyRefreshLayout, final onPaging callback)
    {
        try
        {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
            {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy)
                {
                    try
                    {
                        // dy > 0 skips layout passes and upward scrolls. canScrollVertically(1) is
                        // false once the bottom is reached. isRefreshing blocks a second request
                        // until the caller resets it.
                        if (dy > 0 && !recyclerView.canScrollVertically(1) && !swipyRefreshLayout.isRefreshing())
                        {
                            // Set before the callback, so a callback that resets it synchronously
                            // is not overridden.
                            swipyRefreshLayout.setRefreshing(true);
                            callback.onPaging();
                        }
                    }catch (Exception e)
                    {
                        ErrorController.showError(e);
                    }
                }
            });
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

/*
 * Receives the item of a clicked list row, typed by the caller.
 */
package mars.nomad.com.l0_base.Callback;

public interface RecyclerViewClickListener<T>
{
    void onItemClick(T item);
}

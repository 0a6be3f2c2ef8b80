package mars.nomad.com.c3_baseaf;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import mars.nomad.com.c2_customview.RelativeLayout.RelativeLayoutLoading;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Base of the fragments: subclasses override initView(View) and setEvent() and call them from onCreateView.
 */
public abstract class BaseFragment extends Fragment
{
    protected abstract void initView(View view);

    protected abstract void setEvent();

    /**
     * The back key reached this fragment; true when the fragment handled it (by default it does not).
     */
    public boolean onBackPressed()
    {
        return false;
    }

    public Fragment getFragment()
    {
        return this;
    }

    /** message with an OK button */
    public void showSimpleAlertDialog(String message)
    {
        // getContext() is null while the fragment is detached. Both trailing arguments of
        // showAlertDialog are passed as null.
        BaseActivity.showAlertDialog(getContext(), message, null, null);
    }

    public void startLoading(RelativeLayoutLoading relativeLayoutLoading)
    {
        // A null layout, or a failure inside startLoading, is logged rather than thrown, so the
        // screen keeps running.
        try
        {
            relativeLayoutLoading.startLoading();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    public void stopLoading(RelativeLayoutLoading relativeLayoutLoading)
    {
        // Same as startLoading: errors are logged, not thrown.
        try
        {
            relativeLayoutLoading.stopLoading();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** no change animation, so updated items do not blink */
    public void disableRecyclerViewFlickering(RecyclerView recyclerView)
    {
        BaseActivity.disableFlickering(recyclerView);
    }
}

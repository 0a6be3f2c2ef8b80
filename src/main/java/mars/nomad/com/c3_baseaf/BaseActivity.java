package mars.nomad.com.c3_baseaf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import mars.nomad.com.c2_customview.Dialog.LoadingDialog;
import mars.nomad.com.c2_customview.RelativeLayout.RelativeLayoutLoading;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Base of the screens: subclasses override initView() and setEvent() and call them from their onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity
{
    /**
     * Set in onCreate; null before it.
     */
    protected Context mContext;

    /**
     * Created by the first startLoading and reused afterwards.
     */
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    protected abstract void initView();

    protected abstract void setEvent();

    public Context getContext()
    {
        return mContext;
    }

    public Activity getActivity()
    {
        return this;
    }

    /* ---------------- alert dialogs ---------------- */

    /** message with an OK button */
    public void showSimpleAlertDialog(String message)
    {
        // OK only. Back or an outside touch also closes it.
        showAlertDialog(this, message, null, null);
    }

    /** message with an OK button that calls onOk */
    public void showSimpleAlertDialog(String message, DialogInterface.OnClickListener onOk)
    {
        // Not cancelable, so onOk is called whenever the dialog is closed.
        showAlertDialog(this, message, onOk, null);
    }

    /** message with OK (onOk) and Cancel (onCancel) buttons */
    public void showSimpleAlertDialog(String message, DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel)
    {
        showAlertDialog(this, message, onOk, onCancel);
    }

    /**
     * Shows an AlertDialog with the message and an OK button; with a Cancel button when onCancel is given.
     * A dialog whose buttons carry callbacks can only be closed through them.
     */
    static void showAlertDialog(Context context, String message, DialogInterface.OnClickListener onOk, DialogInterface.OnClickListener onCancel)
    {
        try
        {
            // Cancelability depends only on onOk. With onOk null but onCancel given, back still
            // closes the dialog without calling onCancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, onOk)
                    .setCancelable(onOk == null);
            if (onCancel != null)
            {
                builder.setNegativeButton(android.R.string.cancel, onCancel);
            }
            // A window that can no longer be shown throws, for example on a finished activity. The
            // exception is only logged.
            builder.show();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /* ---------------- loading ---------------- */

    /** shows the loading dialog */
    public void startLoading()
    {
        try
        {
            if (mLoadingDialog == null)
            {
                mLoadingDialog = new LoadingDialog(this);
            }
            // isShowing prevents a second show. isFinishing avoids showing on an activity that is
            // closing.
            if (!mLoadingDialog.isShowing() && !isFinishing())
            {
                mLoadingDialog.show();
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** hides the loading dialog (nothing to do when it is not shown) */
    public void stopLoading()
    {
        try
        {
            if (mLoadingDialog != null && mLoadingDialog.isShowing())
            {
                mLoadingDialog.dismiss();
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    @Override
    protected void onDestroy()
    {
        // Dismissed before destruction so the dialog does not outlive the activity's window.
        stopLoading();
        super.onDestroy();
    }

    /**
     * A null overlay is only logged.
     */
    public void startLoading(RelativeLayoutLoading relativeLayoutLoading)
    {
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
        try
        {
            relativeLayoutLoading.stopLoading();
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /* ---------------- status bar ---------------- */

    /** white status bar with dark icons */
    public void setLightStatusBar(View view, Activity activity)
    {
        try
        {
            // Light status bar icons exist from API 23 (M). Older versions keep their status bar
            // unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // OR keeps all other system UI flags as they were.
                view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                activity.getWindow().setStatusBarColor(Color.WHITE);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** light icons on the status bar (for a dark status bar colour) */
    public void setDarkStatusBar(View view, Activity activity)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                // Clears only the light flag. The status bar colour is left as it is.
                view.setSystemUiVisibility(view.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** status bar colour as "#RRGGBB" */
    public void setStatusBarColor(String color)
    {
        try
        {
            // An unparseable string makes Color.parseColor throw IllegalArgumentException, which
            // is only logged.
            getWindow().setStatusBarColor(Color.parseColor(color));
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** status bar colour from a color resource */
    public void setStatusBarColor(int colorRes)
    {
        try
        {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /** transparent status bar with the content drawn under it */
    public void setNoStatusBar3(Activity activity)
    {
        try
        {
            Window window = activity.getWindow();
            // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Lays the content out under the status bar. This replaces all other system UI flags,
            // including a light status bar set earlier.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }

    /* ---------------- lists ---------------- */

    /** no change animation, so updated items do not blink */
    public void disableRecyclerViewFlickering(RecyclerView recyclerView)
    {
        disableFlickering(recyclerView);
    }

    static void disableFlickering(RecyclerView recyclerView)
    {
        try
        {
            RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
            // Only a SimpleItemAnimator, such as the default animator, has this switch. Other or
            // null animators are left alone.
            if (animator instanceof SimpleItemAnimator)
            {
                ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

package mars.nomad.com.c3_baseaf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's entry activity: registers the screens (setActivityManager) when created;
 * the subclass then moves on with goToNextActivity().
 */
public abstract class BaseApplicationActivity extends AppCompatActivity
{
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        // setActivityManager() runs after super.onCreate and after mContext is set, so a subclass
        // registering its screens can already use getContext().
        setActivityManager();
    }

    protected abstract void goToNextActivity();

    protected abstract void setActivityManager();

    protected abstract void setEvent();

    public Context getContext()
    {
        return mContext;
    }

    public Activity getActivity()
    {
        return this;
    }
}

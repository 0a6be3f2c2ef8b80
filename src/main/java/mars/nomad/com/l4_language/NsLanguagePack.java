package mars.nomad.com.l4_language;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mars.nomad.com.c1_activitymanager.ActivityManager;
import mars.nomad.com.l0_base.Logger.ErrorController;

/**
 * Texts looked up by key: the app's string resource of that name.
 */
public class NsLanguagePack
{
    /**
     * The text for the key (the key itself when no such text exists).
     */
    public static String getText(String key)
    {
        try
        {
            // The lookup uses the context held by ActivityManager, not the context of the view.
            Context context = ActivityManager.getContext();
            // getIdentifier returns 0 when no string resource has this name.
            int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (id != 0)
            {
                return context.getString(id);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
        // Reached both when the name is unknown and when the lookup throws.
        return key;
    }

    /**
     * Sets the text of every TextView under root whose tag is a text key.
     */
    public static void setTextLanguage(View root)
    {
        try
        {
            // Only TextViews tagged with a String are changed; views with other tags are left as
            // they are.
            if (root instanceof TextView && root.getTag() instanceof String)
            {
                ((TextView) root).setText(getText((String) root.getTag()));
            }
            // Recurses depth-first, so one call on a layout root covers every nested view.
            if (root instanceof ViewGroup)
            {
                ViewGroup group = (ViewGroup) root;
                for (int i = 0; i < group.getChildCount(); i++)
                {
                    setTextLanguage(group.getChildAt(i));
                }
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
    }
}

/*
 * Resolves a Uri to a filesystem path for the file and content schemes; other schemes, a missing
 * row and any exception all give null.
 */
package mars.nomad.com.l12_applicationutil.File;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class FileUtil
{
    /**
     * Returns the file system path of a file: or content: uri (null when it cannot be resolved).
     */
    public static String getPath(Context context, Uri uri)
    {
        try
        {
            // The scheme match ignores case, and a null scheme matches neither test.
            if ("file".equalsIgnoreCase(uri.getScheme()))
            {
                return uri.getPath();
            }
            if ("content".equalsIgnoreCase(uri.getScheme()))
            {
                // try-with-resources closes the cursor on every return path.
                try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null))
                {
                    if (cursor != null && cursor.moveToFirst())
                    {
                        // getColumnIndexOrThrow throws when the provider has no DATA column; the
                        // catch below turns that into null.
                        return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                    }
                }
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
        return null;
    }
}

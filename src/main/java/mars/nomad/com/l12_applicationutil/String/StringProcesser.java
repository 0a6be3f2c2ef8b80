package mars.nomad.com.l12_applicationutil.String;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class StringProcesser
{
    /** two-digit form of a number: 5 -> "05" */
    public static String datePadding(int number)
    {
        // Negative numbers and numbers of 10 or more are unchanged: -5 -> "-5", 12 -> "12".
        return number < 10 && number >= 0 ? "0" + number : String.valueOf(number);
    }

    /** pads a one-character text with a leading zero: "f" -> "0f" */
    public static String datePadding(String text)
    {
        // Texts of two or more characters come back as they are. A null text throws.
        return text.length() < 2 ? "0" + text : text;
    }

    /**
     * The full text with the first occurrence of target coloured with the color resource colorRes.
     */
    public static SpannableString getColorString(Context context, String fullText, String target, int colorRes)
    {
        // This is created before the try, so on any failure the text is returned uncoloured.
        SpannableString ss = new SpannableString(fullText);
        try
        {
            // Only the first match is coloured: in "30 of 30" with target "30", the span covers
            // 0..2. A missing target leaves the text plain.
            int start = fullText.indexOf(target);
            if (start >= 0)
            {
                ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }catch (Exception e)
        {
            ErrorController.showError(e);
        }
        return ss;
    }
}

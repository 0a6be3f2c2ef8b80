package mars.nomad.com.l12_applicationutil.Date;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Locale.US keeps the digits ASCII on any device. These shared SimpleDateFormat instances are not
 * thread-safe.
 */
public class NSDate
{
    /** server date-time format (reg_date ...) */
    public static SimpleDateFormat dateFormatDefault = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    /** date only */
    public static SimpleDateFormat dateFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    /** date shown to Arabic readers: day/month/year */
    public static SimpleDateFormat dateFormatArab = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
}

package mars.nomad.com.l12_applicationutil.DataModel;

/**
 * A value to check for emptiness and the message to report when it is empty.
 */
public class NullCheckerObject
{
    /**
     * Whitespace-only values count as empty too, as judged by StringChecker.isStringNotNull.
     */
    private String value;
    private String message;

    public NullCheckerObject(String value, String message)
    {
        this.value = value;
        this.message = message;
    }

    public String getValue()
    {
        return value;
    }

    public String getMessage()
    {
        return message;
    }
}

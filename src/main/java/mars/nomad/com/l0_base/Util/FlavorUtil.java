/*
 * Holds one build flavor name for the whole process; the instance is created on the first
 * getInstance call, and getFlavor returns null until setFlavor is called.
 */
package mars.nomad.com.l0_base.Util;

public class FlavorUtil
{
    private static FlavorUtil mInstance;

    private String flavor;

    private FlavorUtil()
    {
    }

    public static synchronized FlavorUtil getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new FlavorUtil();
        }
        return mInstance;
    }

    public String getFlavor()
    {
        return flavor;
    }

    public void setFlavor(String flavor)
    {
        this.flavor = flavor;
    }
}

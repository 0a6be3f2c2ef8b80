/*
 * Plain mutable holder for two separate sets of values: an int START/END pair, and a float x/y
 * point with an int margin. Each argument constructor fills only one set, so the other set stays
 * at its Java default of zero until a setter changes it.
 */
package mars.nomad.com.a0_common.Util.NsScroll.DataModel;

public class ActionData {

    private int START, END;

    private float x, y;

    private int margin;

    public ActionData() {

    }

    /**
     * Leaves x, y and margin at 0; use the setters if a point is also needed.
     */
    public ActionData(int start, int end)
    {
        this.START = start;
        this.END = end;
    }

    /**
     * Leaves START and END at 0.
     */
    public ActionData(float x, float y, int margin)
    {
        this.x = x;
        this.y = y;
        this.margin = margin;
    }

    public int getSTART() {
        return START;
    }

    public void setSTART(int START) {
        this.START = START;
    }

    public int getEND() {
        return END;
    }

    public void setEND(int END) {
        this.END = END;
    }

    public int getMargin() {
        return margin;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }
}

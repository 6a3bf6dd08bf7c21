package w1;

/**
 * Stand-in for a chart library's data entry: a point with x, y and an optional data object.
 */
public class i_2 {

    /** The x value. */
    public float d;
    public float y;
    public Object data;

    public i_2(float x, float y, Object data) {
        this.d = x;
        this.y = y;
        this.data = data;
    }
}

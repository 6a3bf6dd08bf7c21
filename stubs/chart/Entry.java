package chart;

/**
 * Stand-in for a chart library's data entry: a point with x, y and an optional data object.
 */
public class Entry {

    public float x;
    public float y;
    public Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }
}

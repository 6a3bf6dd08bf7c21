package w1;

/**
 * Stand-in for a chart library's bar entry: a bar at x of height y.
 */
public class c_2 extends i_2 {

    public c_2(float x, float y, Object data) {
        super(x, y, data);
    }
}

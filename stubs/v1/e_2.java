package v1;

/**
 * Stand-in for a chart library's legend: one entry per data set (per slice for a pie).
 */
public class e_2 extends Component {

    public f_2[] g = new f_2[0];
    /** Horizontal alignment: 1 left, 2 centre, 3 right. */
    public int h = 1;
    /** Vertical alignment: 1 top, any other value bottom. */
    public int i = 3;
    /** 1 horizontal. */
    public int j = 1;
    /** Drawn over the chart area. */
    public boolean k;
    /** 1 left to right. */
    public int l = 1;
    /** Wraps entries onto further lines when they do not fit. */
    public boolean w;
}

package d2;

/**
 * Stand-in for a chart library's colour templates: the value that means "no colour".
 */
public final class a_2 {

    public static final int a = 0;

    private a_2() {
    }
}

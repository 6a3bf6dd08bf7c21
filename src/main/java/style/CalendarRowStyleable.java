package style;

import com.velrelix.app.mymoney.pro.R;

/**
 * The custom attribute sets that CalendarRow and LoadingAnim read (declared in res/values/attrs.xml).
 * Index 0 of {@link #styleable} is the row's head type; index 0 of {@link #attrs} is the empty icon.
 */
public final class CalendarRowStyleable {

    public static final int[] styleable = R.styleable.CalendarRow;

    public static final int[] attrs = R.styleable.LoadingAnim;
}

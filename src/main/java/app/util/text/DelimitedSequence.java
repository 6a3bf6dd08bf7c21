package app.util.text;

import java.util.Iterator;

import t6.p_2;
import z6.b_2;

/**
 * Its iterator() builds a new DelimitedIterator over these fields on every call.
 */
public final class DelimitedSequence implements b_2 {

    public final CharSequence input;
    public final int startIndex;
    public final int limit;

    /** Function that takes current index and returns a corresponding `Pair` of actual index and length
     * of the matched delimiter, or `null` if nothing found. */
    public final p_2 finder;

    /**
     * The input must be a String and the finder a DelimiterSearchFunction, although the fields are
     * declared more loosely.
     */
    public DelimitedSequence(String input, int startIndex, int limit, DelimiterSearchFunction finder) {
        this.input = input;
        this.startIndex = startIndex;
        this.limit = limit;
        this.finder = finder;
    }

    @Override
    public Iterator iterator() {
        return new DelimitedIterator(this);
    }
}

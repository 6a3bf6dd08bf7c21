package app.util.text;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import m6.j_2;

import t6.p_2;

/**
 * Two-argument function whose behaviour depends on kind. Kind 0 finds the earliest delimiter at or
 * after an index. Other kinds forward to j_2.j.
 */
public final class DelimiterSearchFunction extends u6.h_2 implements p_2 {

    public final Object delimiters;
    public final boolean ignoreCase;
    public final int kind;

    public DelimiterSearchFunction(int kind, Object delimiters, boolean ignoreCase) {
        super(2);

        this.kind = kind;
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public Object i(Object objIn1, Object objIn2) {

        if(kind == 0) {
            CharSequence charSequence = (CharSequence) objIn1;
            int startIndex2 = ((Number) objIn2).intValue();

            Intrinsics.checkNotNullParameter(charSequence, "$this$$receiver");

            List delimitersList = (List) delimiters;

            k6.c_2 cVar = null;
            // Ignoring case, or having anything other than exactly one delimiter, tries every
            // position in turn. An empty list ends up here and yields null.
            if (ignoreCase || delimitersList.size() != 1) {
                // A negative start is treated as 0.
                int value = startIndex2 < 0 ? 0 : startIndex2;
                x6.a_2 indices = new x6.c_2(value, charSequence.length(), 1);
                boolean z = charSequence instanceof String;
                int i = indices.c;
                boolean z2 = ignoreCase;
                if (z) {
                    // Positions value through indices.c are tried, inclusive. A start past
                    // indices.c finds nothing.
                    if (value <= i) {
                        while (true) {
                            String str = null;
                            // Delimiters are tried in list order and the first match wins at each
                            // position. For ["a", "ab"] on "ab", "a" at 0 is returned.
                            Iterator it = delimitersList.iterator();
                            while (it.hasNext()) {
                                String next = (String) it.next();
                                if (StringSearchKt.regionMatchesAt(value, next.length(), next, (String) charSequence, z2)) {
                                    str = next;
                                    break;
                                }
                            }
                            if (str != null) {
                                cVar = new k6.c_2(Integer.valueOf(value), str);
                                break;
                            }
                            if (value == i) {
                                break;
                            }
                            value++;
                        }
                    }
                } else if (value <= i) {
                    while (true) {
                        String str = null;
                        Iterator it = delimitersList.iterator();
                        while (it.hasNext()) {
                            String next = (String) it.next();
                            if (StringSearchKt.regionMatchesChars(next, charSequence, value, next.length(), z2)) {
                                str = next;
                                break;
                            }
                        }
                        if (str != null) {
                            cVar = new k6.c_2(Integer.valueOf(value), str);
                            break;
                        }
                        if (value == i) {
                            break;
                        }
                        value++;
                    }
                }

            } else {
                // Reached only when case matters and the list holds exactly one delimiter.
                int size = delimitersList.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String str2 = (String) delimitersList.get(0);
                // Mask 4 leaves bit 2 clear, so startIndex2 is kept as given.
                int iIndexOfWithDefaults = StringSearchKt.indexOfWithDefaults(charSequence, str2, startIndex2, 4);
                if (iIndexOfWithDefaults >= 0) {
                    cVar = new k6.c_2(Integer.valueOf(iIndexOfWithDefaults), str2);
                }
            }
            if (cVar != null) {
                // Returns the match index and the delimiter length, not the delimiter. ", " found
                // at 3 gives 3 and 2.
                return new k6.c_2(cVar.b, Integer.valueOf(((String) cVar.c).length()));
            }
            return null;

        } else {
            // This branch ignores delimiters and ignoreCase.
            return ((j_2) objIn1).j((m6.h_2) objIn2);
        }
    }
}

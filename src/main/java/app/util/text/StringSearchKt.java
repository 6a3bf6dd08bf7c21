package app.util.text;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public abstract class StringSearchKt extends StringFunctions {

    public static final int lastIndex(CharSequence text) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        // An empty text gives -1.
        return text.length() - 1;
    }

    public static final int indexOf2(CharSequence charSequence, String str, int i, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(charSequence, "<this>");
        Intrinsics.checkNotNullParameter(str, "string");

        // String.indexOf treats a negative start as 0 and returns -1 for a start past the end.
        return !ignoreCase && (charSequence instanceof String) ?
                ((String) charSequence).indexOf(str, i) :
                indexOfInRange(charSequence, str, i, charSequence.length(), ignoreCase, false);
    }

    // Bit 2 of the defaults mask resets the start index to 0.
    public static int indexOfWithDefaults(CharSequence text, String string, int startIndex, int defaultsMask) {
        if ((defaultsMask & 2) != 0) {
            startIndex = 0;
        }
        // Other mask bits are ignored, and the search is always case-sensitive.
        return indexOf2(text, string, startIndex, false);
    }

    /**
     * Matches all of str against str2 starting at otherOffset. An out-of-bounds region, including
     * a negative offset, yields false.
     */
    public static final boolean regionMatchesAt(int otherOffset, int length, String str, String str2, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Intrinsics.checkNotNullParameter(str2, "other");

        if (!ignoreCase) {
            return str.regionMatches(0, str2, otherOffset, length);
        }
        return str.regionMatches(ignoreCase, 0, str2, otherOffset, length);
    }

    public static final boolean regionMatchesChars(CharSequence text, CharSequence other, int thisOffset, int length, boolean ignoreCase) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");

        // Offsets or lengths outside either sequence yield false instead of throwing.
        if (thisOffset >= 0 && text.length() - length >= 0 && thisOffset <= other.length() - length) {
            for (int index = 0; index < length; index++) {
                char thisChar = text.charAt(index);
                char otherChar = other.charAt(thisOffset + index);
                if (thisChar != otherChar) {
                    if (ignoreCase) {
                        // Both upper and lower forms are compared, because some characters agree
                        // in only one of them.
                        char thisUpper = Character.toUpperCase(thisChar);
                        char otherUpper = Character.toUpperCase(otherChar);
                        if (thisUpper != otherUpper &&
                                Character.toLowerCase(thisUpper) != Character.toLowerCase(otherUpper)) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static int indexOfInRange(CharSequence charSequence, CharSequence charSequence2, int startIndex, int endIndex, boolean ignoreCase, boolean backwards) {
        x6.a_2 progression;

        // Backwards clamps start to the last index and end to 0. Forward clamps start to 0 and end
        // to length, so (-2, 10) on "abc" searches 0 through 3.
        if (backwards) {
            int iLastIndex = lastIndex(charSequence);
            if (startIndex > iLastIndex) {
                startIndex = iLastIndex;
            }
            if (endIndex < 0) {
                endIndex = 0;
            }
            progression = new x6.a_2(startIndex, endIndex, -1);
        } else {
            if (startIndex < 0) {
                startIndex = 0;
            }
            int length = charSequence.length();
            if (endIndex > length) {
                endIndex = length;
            }
            progression = new x6.c_2(startIndex, endIndex, 1);
        }

        int step = progression.d;
        int last = progression.c;
        int index = progression.b;
        // With no position in range, nothing is tried and the result is -1.
        boolean inRange = step > 0 && index <= last || step < 0 && last <= index;

        if ((charSequence instanceof String) && (charSequence2 instanceof String)) {
            if (inRange) {
                while (true) {
                    if (regionMatchesAt(index, charSequence2.length(), (String) charSequence2, (String) charSequence, ignoreCase)) {
                        return index;
                    }
                    if (index == last) {
                        return -1;
                    }
                    index += step;
                }
            }
        } else if (inRange) {
            // Same scan for general CharSequences, stepping until last is reached.
            for (; !regionMatchesChars(charSequence2, charSequence, index, charSequence2.length(), ignoreCase); index += step) {
                if (index == last) {
                    return -1;
                }
            }
            return index;
        }
        return -1;
    }

    /**
     * isSpaceChar also counts no-break space U+00A0, which isWhitespace rejects.
     */
    public static boolean isBlank(String text) {
        Intrinsics.checkNotNullParameter(text, "<this>");

        if (text.length() == 0) {
            return true;
        }

        x6.a_2 range = new x6.c_2(0, text.length() - 1, 1);

        if (range instanceof Collection && ((Collection) range).isEmpty()) {
            return true;
        } else {
            x6.b_2 it = (x6.b_2) range.iterator();
            while (it.d) {
                char c = text.charAt(it.b());
                if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Case-sensitive replacement of every non-overlapping match. An empty oldValue advances one
     * char at a time, so ("ab", "", "-") gives "-a-b-".
     */
    public static String replace(String text, String oldValue, String newValue) {
        int index = indexOf2(text, oldValue, 0, false);
        if (index < 0) {
            return text;
        }
        int oldLength = oldValue.length();
        int increment = 1;
        if (oldLength >= 1) {
            increment = oldLength;
        }
        // Only an initial size hint. It goes negative only when the int sum overflows.
        int newCapacity = text.length() + (newValue.length() - oldLength);
        if (newCapacity < 0) {
            throw new OutOfMemoryError();
        }
        StringBuilder result = new StringBuilder(newCapacity);
        int start = 0;
        do {
            result.append(text, start, index);
            result.append(newValue);
            start = index + oldLength;
            // Only an empty oldValue can reach the text end, and stopping here ends the loop.
            if (index >= text.length()) {
                break;
            }
            index = indexOf2(text, oldValue, index + increment, false);
        } while (index > 0);
        result.append(text, start, text.length());
        String s = result.toString();
        Intrinsics.checkNotNullExpressionValue(s, "stringBuilder.append(this, i, length).toString()");
        return s;
    }

    public static String substringAfterLast(String text, String missingDelimiterValue) {
        Intrinsics.checkNotNullParameter(text, "<this>");
        Intrinsics.checkNotNullParameter(missingDelimiterValue, "missingDelimiterValue");
        // The delimiter is always '.'. "a.b.c" gives "c", "a." gives "", and "abc" gives
        // missingDelimiterValue.
        int index = text.lastIndexOf('.', lastIndex(text));
        if (index == -1) {
            return missingDelimiterValue;
        }
        String substring = text.substring(index + 1, text.length());
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }
}

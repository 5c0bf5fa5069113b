/*
 * Maps crossing states 1 to 3 to names; any other value yields the text "null", not a null
 * reference.
 */
package app.crashreport;

public final class CrossingStateLabels {
    public static String labelOf(int i) {
        if (i == 1) {
            return "CROSSED";
        }
        if (i == 2) {
            return "NOT_CROSSED";
        }
        if (i == 3) {
            return "COLLAPSED";
        }
        return "null";
    }
}

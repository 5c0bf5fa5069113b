// Stands in for compose-foundation's selection adjustment functions under a renamed name.
package app.crashreport;

public final class Adjustments {
    private Adjustments() {
    }

    /** A collapsed selection is widened to one character, forward when it can be, else backward. */
    public static SupportFragment ensureNonEmpty(SupportFragment selection, ReportInput data) {
        int length = data.fields.text.length();
        if (selection.start != selection.end || length == 0) {
            return selection;
        }
        int at = selection.start;
        return at < length ? new SupportFragment(at, at + 1, false) : new SupportFragment(at - 1, at, false);
    }

    /** Both ends are moved out to the boundaries of the units they fall in. */
    public static SupportFragment snapToBoundary(ReportInput data, Hook.Boundary boundary) {
        ReportFields f = data.fields;
        boolean crossed = data.getCrossState() == 1;
        int[] startRange = boundary.range(f.text, f.startOffset);
        int[] endRange = boundary.range(f.text, f.endOffset);
        int start = crossed ? startRange[1] : startRange[0];
        int end = crossed ? endRange[0] : endRange[1];
        return new SupportFragment(start, end, crossed);
    }
}

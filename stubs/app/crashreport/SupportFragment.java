// Stands in for compose-foundation's Selection (start and end anchors, handles crossed) under a renamed name.
package app.crashreport;

public final class SupportFragment {
    public final int start;
    public final int end;
    public final boolean handlesCrossed;

    public SupportFragment(int start, int end, boolean handlesCrossed) {
        this.start = start;
        this.end = end;
        this.handlesCrossed = handlesCrossed;
    }
}

// Stands in for compose-foundation's SelectableInfo (one selectable text) under a renamed name.
package app.crashreport;

public final class ReportFields {
    public final String text;
    public final int startOffset;
    public final int endOffset;

    public ReportFields(String text, int startOffset, int endOffset) {
        this.text = text;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    /** The anchor for an offset, kept inside the text. */
    public int anchorAt(int offset) {
        return Math.max(0, Math.min(offset, text.length()));
    }
}

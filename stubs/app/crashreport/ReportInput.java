// Stands in for compose-foundation's SelectionLayout (text selection) under a renamed name.
package app.crashreport;

public final class ReportInput {
    public final ReportFields fields;

    public ReportInput(ReportFields fields) {
        this.fields = fields;
    }

    /** 1 crossed (start after end), 2 not crossed, 3 collapsed: the codes CrossingStateLabels names. */
    public int getCrossState() {
        if (fields.startOffset > fields.endOffset) return 1;
        return fields.startOffset < fields.endOffset ? 2 : 3;
    }
}

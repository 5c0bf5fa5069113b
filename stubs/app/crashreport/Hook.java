// Stands in for compose-foundation's SelectionAdjustment (text selection) under a renamed name.
package app.crashreport;

public interface Hook {
    SupportFragment buildReport(ReportInput data);

    /** Finds the [start, end) range of the unit around an offset. */
    interface Boundary {
        int[] range(String text, int offset);
    }

    final class Presets {
        /** The word around an offset: letters and digits are word characters. */
        public static final class WordBoundary implements Boundary {
            public static final WordBoundary INSTANCE = new WordBoundary();

            @Override
            public int[] range(String text, int offset) {
                int start = Math.min(offset, text.length());
                int end = start;
                while (start > 0 && Character.isLetterOrDigit(text.charAt(start - 1))) start--;
                while (end < text.length() && Character.isLetterOrDigit(text.charAt(end))) end++;
                return new int[]{start, end};
            }
        }
    }
}

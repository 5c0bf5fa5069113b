// Stands in for the Facebook SDK's ExceptionAnalyzer switch under a renamed name.
package analysis;

public final class AnalyzerState {
    public static volatile boolean enabled = false;
}

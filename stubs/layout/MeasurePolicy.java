// Stands in for Compose's MeasurePolicy under a renamed name.
package layout;

public interface MeasurePolicy {
}

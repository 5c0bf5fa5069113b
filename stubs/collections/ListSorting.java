// Stands in for kotlin's CollectionsKt.sortWith under a renamed name.
package collections;

import java.util.Comparator;
import java.util.List;

public final class ListSorting {
    public static <T> void sortWith(List<T> list, Comparator<? super T> comparator) {
        kotlin.collections.CollectionsKt.sortWith(list, comparator);
    }
}

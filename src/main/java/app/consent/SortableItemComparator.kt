package app.consent

import java.util.Comparator
import model.PageItem

class SortableItemComparator<T> : Comparator<PageItem> {
    override fun compare(first: PageItem, second: PageItem): Int {
        // Compare by sortOrder; a null sortOrder comes first.
        return compareValues(first.sortOrder, second.sortOrder)
    }
}

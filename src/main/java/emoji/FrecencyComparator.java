/*
 * Orders store keys by delegating to the FrecencyEntry that each key maps to in the store.
 */
package emoji;

import java.util.Comparator;

class FrecencyComparator implements Comparator {
    final FrecencyStore store;

    FrecencyComparator(FrecencyStore store) {
        this.store = store;
    }

    public int compare(Object o1, Object o2) {
        return (store.entries.get(o1)).compareTo(store.entries.get(o2));
    }
}

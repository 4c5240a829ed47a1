/*
 * Range of Comparable values with an inclusive start and an inclusive end.
 */
package androidx.base.range;

public interface ClosedRange<T extends Comparable<? super T>> {
    T getEndInclusive();

    T getStart();
}

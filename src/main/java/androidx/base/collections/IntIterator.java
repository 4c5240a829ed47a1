package androidx.base.collections;

import java.util.Iterator;

/**
 * An iterator over ints: subclasses give nextInt, and next boxes it.
 */
public abstract class IntIterator implements Iterator<Integer> {
    public abstract int nextInt();

    @Override
    public final Integer next() {
        return Integer.valueOf(nextInt());
    }
}

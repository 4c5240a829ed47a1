/*
 * Iterates ints from first toward last by step, with last included. An empty range is detected up
 * front from the sign of step. After that, iteration ends only when nextValue equals finalElement
 * exactly, so for 1 to 5 by 2 it yields 1, 3, 5. A call to nextInt after the final value throws
 * NoSuchElementException.
 */
package androidx.base.range;

import androidx.base.collections.IntIterator;

import java.util.NoSuchElementException;

public final class IntProgressionIterator extends IntIterator {
    public final int finalElement;
    public boolean hasMoreValues;
    public int nextValue;
    public final int step;

    public IntProgressionIterator(int first, int last, int step) {
        this.step = step;
        this.finalElement = last;
        // A positive step with first > last is empty, and so is a zero or negative step with first
        // < last.
        boolean notEmpty = true;
        if (step > 0) {
            if (first > last) {
                notEmpty = false;
            }
        } else if (first < last) {
            notEmpty = false;
        }
        this.hasMoreValues = notEmpty;
        this.nextValue = notEmpty ? first : last;
    }

    @Override
    public boolean hasNext() {
        return this.hasMoreValues;
    }

    @Override
    public int nextInt() {
        int value = this.nextValue;
        if (value == this.finalElement) {
            // The final value is returned once, which clears the flag, and the next call throws.
            if (this.hasMoreValues) {
                this.hasMoreValues = false;
            } else {
                throw new NoSuchElementException();
            }
        } else {
            this.nextValue += this.step;
        }
        return value;
    }
}

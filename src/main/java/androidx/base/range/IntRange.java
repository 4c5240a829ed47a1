/*
 * Inclusive int range with step 1, built on IntProgression. Any range with first > last counts as
 * empty. equals treats all empty ranges as equal, and hashCode gives every one of them -1 so it
 * agrees with equals. toString prints "first..last", and contains tests both bounds inclusively.
 */
package androidx.base.range;

public final class IntRange extends IntProgression implements ClosedRange<Integer> {
    public static final IntRange nullRange = null;
    /**
     * 1..0 is empty because first > last.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int first, int last) {
        super(first, last, 1);
    }

    @Override
    public Integer getEndInclusive() {
        return Integer.valueOf(this.last);
    }

    @Override
    public Integer getStart() {
        return Integer.valueOf(this.first);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Two empty ranges are equal whatever their bounds. Otherwise both bounds must match.
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                IntProgression other = (IntRange) obj;
                if (this.first != other.first || this.last != other.last) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override
    public boolean isEmpty() {
        return this.first > this.last;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(this.first);
        sb.append("..");
        sb.append(this.last);
        return sb.toString();
    }

    public boolean contains(int i) {
        return this.first <= i && i <= this.last;
    }
}

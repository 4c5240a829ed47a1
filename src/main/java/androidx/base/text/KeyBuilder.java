package androidx.base.text;

/**
 * Chained text builder: newBuilder(start).append(value).toString().
 */
public class KeyBuilder {
    public final StringBuilder builder;

    public KeyBuilder(String start) {
        builder = new StringBuilder(start);
    }

    public static KeyBuilder newBuilder(String start) {
        return new KeyBuilder(start);
    }

    public KeyBuilder append(Object value) {
        builder.append(value);
        return this;
    }

    @Override
    public String toString() {
        return builder.toString();
    }
}

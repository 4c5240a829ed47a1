package androidx.base.text;

/**
 * String building helpers.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /**
     * The text followed by the object's string form.
     */
    public static String concat(String text, Object value) {
        return text + value;
    }
}

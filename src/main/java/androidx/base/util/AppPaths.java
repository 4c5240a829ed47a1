package androidx.base.util;

/**
 * The app's base folder (its files dir), set by App at start.
 */
public class AppPaths {
    public static String baseDir;
}

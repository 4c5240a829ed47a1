package androidx.base.internal;

/**
 * Type of PlayerConfig's unused constructor parameter; it has no members.
 */
public final class AccessMarker {
}

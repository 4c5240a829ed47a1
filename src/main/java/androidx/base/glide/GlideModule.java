package androidx.base.glide;

/**
 * The type GlideModuleLoader.instantiateModule loads.
 */
public interface GlideModule {
}

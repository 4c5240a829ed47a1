/*
 * Loads a GlideModule by class name through reflection, calling the class's no-argument
 * constructor, and turns each lookup or construction failure into an unchecked exception that
 * carries the cause.
 */
package androidx.base.glide;

import java.lang.reflect.InvocationTargetException;

@Deprecated
public final class GlideModuleLoader {

    public static GlideModule instantiateModule(String className) {
        Class<?> moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }
        Object newInstance = null;
        // throwInstantiateError always throws, so none of these four catches falls through with
        // newInstance still null.
        try {
            newInstance = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwInstantiateError(moduleClass, e);
        } catch (IllegalAccessException e) {
            throwInstantiateError(moduleClass, e);
        } catch (NoSuchMethodException e) {
            throwInstantiateError(moduleClass, e);
        } catch (InvocationTargetException e) {
            throwInstantiateError(moduleClass, e);
        }
        // A class that loads and constructs but does not implement GlideModule fails here, and the
        // message prints the instance it built.
        if (!(newInstance instanceof GlideModule)) {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + newInstance);
        }
        return (GlideModule) newInstance;
    }

    public static void throwInstantiateError(Class<?> moduleClass, Exception e) {
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, e);
    }
}

/*
 * Checks that IntRange iterates with both bounds included and treats every empty range as equal to
 * EMPTY. Also checks how GlideModuleLoader.instantiateModule handles a good class, an unknown
 * name, a throwing constructor and a class of the wrong type.
 */
package androidx.base.range;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import androidx.base.glide.GlideModule;
import androidx.base.glide.GlideModuleLoader;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/** IntRange iteration and equality; GlideModuleLoader.instantiateModule. */
public class RangeAndGlideTest {
    /**
     * Public, static and nested with an implicit no-arg constructor, so the loader can build it
     * from its class name.
     */
    public static final class Module implements GlideModule {
    }

    public static final class FailingModule implements GlideModule {
        public FailingModule() {
            // Makes reflective construction fail, to check the message the loader wraps around the
            // failure.
            throw new IllegalStateException("no");
        }
    }

    @Test
    public void intRangeIteratesAndComparesEmptyRangesEqual() {
        List<Integer> values = new ArrayList<>();
        for (int value : new IntRange(2, 5)) {
            values.add(value);
        }
        // Both ends are included: 2 to 5 gives four values.
        assertEquals(Arrays.asList(2, 3, 4, 5), values);
        // A start above the end gives an iterator with nothing to return, and next() throws.
        IntProgressionIterator empty = new IntRange(5, 2).iterator();
        assertFalse(empty.hasNext());
        assertThrows(NoSuchElementException.class, empty::next);
        // Any empty range equals EMPTY and hashes the same, whatever its bounds.
        assertEquals(IntRange.EMPTY, new IntRange(9, 3));
        assertEquals(IntRange.EMPTY.hashCode(), new IntRange(9, 3).hashCode());
        assertNotEquals(new IntRange(2, 5), new IntRange(2, 6));
        assertTrue(new IntRange(2, 5).contains(5));
    }

    @Test
    public void glideModuleLoaderLoadsByNameAndReportsErrors() {
        assertTrue(GlideModuleLoader.instantiateModule(Module.class.getName()) instanceof Module);
        // An unknown class name surfaces as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> GlideModuleLoader.instantiateModule("no.such.Module"));
        RuntimeException failed = assertThrows(RuntimeException.class,
                () -> GlideModuleLoader.instantiateModule(FailingModule.class.getName()));
        assertEquals("Unable to instantiate GlideModule implementation for " + FailingModule.class, failed.getMessage());
        RuntimeException wrongType = assertThrows(RuntimeException.class,
                () -> GlideModuleLoader.instantiateModule(ArrayList.class.getName()));
        // The message ends with the instance's toString, which is "[]" for an empty ArrayList.
        assertEquals("Expected instanceof GlideModule, but found: []", wrongType.getMessage());
    }
}

/*
 * Builds or throws IllegalStateExceptions that name an unexpected item; atIndex returns the
 * exception for its caller to throw, while both raise methods throw directly.
 */
package unnamed;

import java.util.List;

/** Unchecked failures for unexpected pending items. */
public final class Failures {
    public static RuntimeException atIndex(List list, int index) {
        return new IllegalStateException("Unexpected item " + list.get(index));
    }

    public static void raise(Object item) {
        throw new IllegalStateException("Unexpected item " + item);
    }

    public static void raise() {
        throw new IllegalStateException("Unexpected pending item");
    }
}

package unnamed;

import java.util.NoSuchElementException;

/** Thrown by iterators asked for an element past their end. */
public final class IterationErrors {
    private IterationErrors() {}

    public static void noSuchElement() {
        throw new NoSuchElementException();
    }
}

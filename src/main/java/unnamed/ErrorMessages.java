package unnamed;

/** Builds the text of an error message: prefix, then the value, then the suffix. */
public final class ErrorMessages {
    private ErrorMessages() {}

    public static String compose(Object value, String suffix, String prefix) {
        return prefix + value + suffix;
    }
}

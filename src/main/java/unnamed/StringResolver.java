package unnamed;

/** Resolves a text from two keys, or gives null when it has none. */
public interface StringResolver {
    String resolve(String str, String str2);
}

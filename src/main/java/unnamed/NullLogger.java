/*
 * Resolver that ignores both of its arguments and always returns null.
 */
package unnamed;

public final class NullLogger implements StringResolver {
    public static final NullLogger INSTANCE = new NullLogger();

    @Override
    public final String resolve(String str, String str2) {
        return null;
    }
}

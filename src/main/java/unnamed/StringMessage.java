/*
 * Defines a message type holding one text field. A static initializer builds and registers a
 * shared default instance, and dynamicMethod maps its argument to an ordinal and returns, by case,
 * an initialization flag, message info, a new instance, a builder, the default instance, or a
 * lazily built parser.
 */
package unnamed;

public final class StringMessage extends LiteMessage {
    private static final StringMessage defaultInstance;
    /**
     * Volatile so a parser stored under the lock is seen by threads reading it without the lock.
     */
    private static volatile MessageParser parser;
    private String text;

    static {
        StringMessage stringMessage = new StringMessage();
        defaultInstance = stringMessage;
        LiteMessage.registerDefaultInstance(StringMessage.class, stringMessage);
    }

    public StringMessage() {
        // Text starts as an empty string, not null.
        this.text = "";
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage other) {
        byte isInitialized = 1;
        // Cases match the value returned by MethodOrdinals.of, not the raw argument.
        switch(MethodOrdinals.of(method)) {
            case 0: {
                // Always 1, since isInitialized is never changed.
                return Byte.valueOf(isInitialized);
            }
            case 2: {
                return new MessageInfo(StringMessage.defaultInstance, "", new Object[]{""});
            }
            case 3: {
                return new StringMessage();
            }
            case 4: {
                return new StringMessageBuilder(StringMessage.defaultInstance);
            }
            case 5: {
                return StringMessage.defaultInstance;
            }
            case 6: {
                // Lazily create the shared parser with double-checked locking
                MessageParser result = StringMessage.parser;
                if(result == null) {
                    synchronized(StringMessage.class) {
                        // Re-read under the lock so a waiting thread reuses a parser another
                        // thread already stored instead of replacing it.
                        result = StringMessage.parser;
                        if(result == null) {
                            result = new DefaultInstanceParser(StringMessage.defaultInstance);
                            StringMessage.parser = result;
                        }
                    }
                }

                return result;
            }
            default: {
                throw null;
            }
        }
    }
}

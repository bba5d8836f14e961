/*
 * Stand-in for the Unreal engine's side of the consent bridge (the engine itself is not rebuilt
 * here). The engine implements UnrealMessageSenderImpl's native nativeSendMessage; here
 * unreal_engine_stub.c does, built by Maven with gcc into target/native/libunrealengine.so. The
 * host (an example or a test) calls load(); each message the bridge sends then arrives at
 * onMessage, which prints it and keeps it in order.
 */
package unreal;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public final class UnrealEngineStub {
    /** Every message received, as {type, message}. */
    public static final List<String[]> messages = new ArrayList<>();

    private static boolean loaded;

    private UnrealEngineStub() {}

    /**
     * Loads the native side from the setting unreal.engine.library (default
     * target/native/libunrealengine.so), through a copy, since a library loads into one class
     * loader only.
     */
    public static synchronized void load() throws IOException {
        if (loaded) {
            return;
        }
        final Path library = Paths.get(System.getProperty("unreal.engine.library", "target/native/libunrealengine.so"));
        final Path copy = Files.createTempFile("unrealengine", ".so");
        Files.copy(library, copy, StandardCopyOption.REPLACE_EXISTING);
        copy.toFile().deleteOnExit();
        System.load(copy.toAbsolutePath().toString());
        loaded = true;
    }

    /** Called by the native side for each message the bridge sends. */
    public static void onMessage(String type, String message) {
        synchronized (messages) {
            messages.add(new String[] {type, message});
        }
        System.out.println("Unreal <- " + type + ": " + message);
    }
}

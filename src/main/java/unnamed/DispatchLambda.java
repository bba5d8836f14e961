/*
 * Packs many small callbacks into one class: the int kind chosen at construction selects which
 * branch invoke runs against the captured target object. Action branches change or call the target
 * and return Unit.INSTANCE. The other branches build and return a value, often a log message
 * string or an encoded or wrapped object. The target is cast only inside invoke, so a kind paired
 * with the wrong target type fails there with a ClassCastException rather than in the constructor.
 */
package unnamed;

import android.content.res.Configuration;
import android.os.Handler;
import android.webkit.ConsoleMessage;

import com.explorestack.protobuf.adcom.Context;

import io.bidmachine.AdResponseCacheParamsCollector;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DispatchLambda extends Lambda implements Function0 {
    /**
     * Branch selector: 0 to 23 pick a case, and any other value, including a negative one, falls
     * to the default branch.
     */
    public final int kind;
    /**
     * Captured object whose expected type depends on kind. Only some kinds cope with null: 17
     * checks for it, and 20 just prints it.
     */
    public final Object target;

    public DispatchLambda(Object target, int kind) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    // Each kind runs a different action on the captured target.
    @Override
    public final Object invoke() {
        int index = this.kind;
        Object target = this.target;
        switch (index) {
            case 0: {
                CallbackState invoker = (CallbackState) target;
                // The flag is set before the callback runs, so it already reads true if the
                // callback throws.
                invoker.invoked = true;
                ((Function0) invoker.callback).invoke();
                return Unit.INSTANCE;
            }
            case 1: {
                FlagStateHolder invoker = (FlagStateHolder) target;
                invoker.flagState.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 2: {
                AdResponseCacheParamsCollector collector = (AdResponseCacheParamsCollector) target;
                // Builds a new object around the collector's ioDispatcher on every call; nothing
                // is kept between calls.
                return new io.bidmachine.util.taskmanager.coroutine.a(collector.ioDispatcher);
            }
            case 3: {
                Context.Device.Builder builder = (Context.Device.Builder) target;
                String value = "00000000-0000-0000-0000-000000000000";
                // Writes a constant ifa string into the builder, changing the builder in place.
                builder.setIfa(value);
                return Unit.INSTANCE;
            }
            case 4: {
                ConsoleMessage msg = (ConsoleMessage) target;
                String value1 = msg.message();
                // Throws a NullPointerException here when the console message has no text, before
                // the replacement call is reached.
                value1.getClass();
                // The fixed marker text is replaced by an empty string, and that resulting text is
                // the value returned.
                String message = StringReplacer.replace(value1, "AppodealAlert:", "", false);
                return message;
            }
            case 5: {
                Configuration config = (Configuration) target;
                int value2 = config.orientation;
                Handler handler = io.bidmachine.iab.utils.y.a;
                String string = "onConfigurationChanged: ";
                // Orientation values other than 0, 1 and 2 map to UNKNOWN; for example 2 yields
                // "onConfigurationChanged: LANDSCAPE".
                String name = value2 == 0 ? "UNDEFINED" : value2 == 1 ? "PORTRAIT" : value2 == 2 ? "LANDSCAPE" : "UNKNOWN";
                return string.concat(name);
            }
            case 6: {
                io.bidmachine.internal.z source = (io.bidmachine.internal.z) target;
                // Encodes source.a_4 with the default encoder and returns the wrapped encoding
                // result rather than the raw output.
                return EncodingResults.wrap(ValueEncoder.encode(ValueEncoder.defaultEncoder(), source.a_4));
            }
            case 7: {
                io.bidmachine.internal.s0 invoker = (io.bidmachine.internal.s0) target;
                String json = invoker.c;
                Object obj = null;
                // Null or empty text skips the parse call, so the result stays null.
                if (json != null && json.length() != 0) {
                    try {
                        obj = com.moloco.sdk.internal.publisher.j0.h(json);
                    } catch (Throwable th) {
                        io.bidmachine.media3.extractor.text.a invoker2 = io.bidmachine.core.a.d;
                        switch (invoker2.b) {
                            case 13: {
                                invoker2.q(6, null, null, null, th);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
                return obj;
            }
            case 8: {
                io.bidmachine.media3.exoplayer.source.f0 invoker = (io.bidmachine.media3.exoplayer.source.f0) target;
                // Runs the target synchronously on the calling thread.
                invoker.run();
                return Unit.INSTANCE;
            }
            case 9: {
                CloseOnUiRunnable invoker = (CloseOnUiRunnable) target;
                // Also runs synchronously on the calling thread, whichever thread invoke was
                // called from.
                invoker.run();
                return Unit.INSTANCE;
            }
            case 10: {
                io.bidmachine.nativead.view.d invoker = (io.bidmachine.nativead.view.d) target;
                AtomicBoolean atomicBoolean = io.bidmachine.rendering.b.a;
                android.content.Context context = invoker.getContext();
                // Throws a NullPointerException if the view has no context, before anything is
                // passed to e0.
                context.getClass();
                return io.bidmachine.rendering.b.a(io.bidmachine.internal.e0.a(context));
            }
            case 11: {
                io.bidmachine.rendering.model.d model = (io.bidmachine.rendering.model.d) target;
                io.bidmachine.rendering.internal.groups.a group = new io.bidmachine.rendering.internal.groups.a(model.i);
                return group;
            }
            case 12: {
                io.bidmachine.rendering.internal.repository.l repository = (io.bidmachine.rendering.internal.repository.l) target;
                Function0 resumeCallback = (Function0) repository.a;
                // Calls the repository's stored callback on every invoke and casts its result; a
                // result of another type throws ClassCastException.
                return (io.bidmachine.util.cache.n) resumeCallback.invoke();
            }
            case 13: {
                io.bidmachine.rendering.internal.state.c invoker = (io.bidmachine.rendering.internal.state.c) target;
                // Passes both the state object and its own p field to the new b instance.
                return new io.bidmachine.rendering.internal.state.b(invoker, invoker.p);
            }
            case 14: {
                io.bidmachine.rendering.internal.view.privacy.d invoker = (io.bidmachine.rendering.internal.view.privacy.d) target;
                // Calls the close listener right away; a null listener would throw a
                // NullPointerException.
                invoker.getOnCloseClickListener().invoke();
                return Unit.INSTANCE;
            }
            case 15: {
                io.bidmachine.rendering.view.b invoker = (io.bidmachine.rendering.view.b) target;
                invoker.dismiss();
                return Unit.INSTANCE;
            }
            case 16: {
                io.bidmachine.media3.exoplayer.hls.playlist.d invoker = (io.bidmachine.media3.exoplayer.hls.playlist.d) target;
                String label = (String) invoker.c_3;
                StringBuilder stringBuilder2 = new StringBuilder();
                String hexString = Integer.toHexString(invoker.hashCode());
                hexString.getClass();
                // Example: label "loader" with hashCode 255 gives "loader @ff".
                StringBuilder result = stringBuilder2.append(label).append(" @");
                result.append(hexString);
                return result.toString();
            }
            case 17: {
                io.bidmachine.util.file.a fileStat = (io.bidmachine.util.file.a) target;
                Double freeSpacePercentage = null;
                // A null target is tolerated, and the message then reads "free space null%".
                if (fileStat != null) {
                    freeSpacePercentage = Double.valueOf(fileStat.c);
                }
                return "Cleanup is skipped due not existing eviction policy (free space " + freeSpacePercentage + "%)";
            }
            case 18: {
                ValueHolder invoker = (ValueHolder) target;
                // Throws ClassCastException if the held value is not a String; a null value prints
                // as "null".
                return "Return from cache: " + (String) invoker.value;
            }
            case 19: {
                ArrayList deques = (ArrayList) target;
                // The list is joined with newline separators after the header line, so each
                // element begins its own line.
                return "Download and score stat:\n".concat(CollectionJoiner.joinToString(deques, "\n", null, null, null, 62));
            }
            case 20: {
                Object b = target;
                // Accepts any object, including null, because the target is only concatenated into
                // the message.
                return "Unhold holder's media files, holder: " + b;
            }
            case 21: {
                io.bidmachine.util.cache.p cachedItem = (io.bidmachine.util.cache.p) target;
                // Encodes the value produced by cachedItem.a.a(), not the cached item itself.
                return EncodingResults.wrap(ValueEncoder.encode(ValueEncoder.defaultEncoder(), cachedItem.a.a()));
            }
            case 22: {
                io.bidmachine.util.i item = (io.bidmachine.util.i) target;
                return EncodingResults.wrap(ValueEncoder.encode(ValueEncoder.defaultEncoder(), item.a()));
            }
            case 23: {
                io.bidmachine.ads.networks.gam_dynamic.e processor = (io.bidmachine.ads.networks.gam_dynamic.e) target;
                // Returns the processor's b field as it is, with no side effect.
                return processor.b;
            }
            default: {
                // Catches every kind outside 0 to 23, so an unexpected kind paired with another
                // target type fails here with ClassCastException.
                ViewClipInfo info = (ViewClipInfo) target;
                return "Check failed: view is completely clipped - " + info.description;
            }
        }
    }
}

/*
 * Implements many small callbacks in one class. The integer kind, fixed at construction, and two
 * untyped slots, primary and secondary, decide which role an instance plays. Each constructor
 * fills the slots for one role, and each method casts the slots to the types its role needs.
 * Calling a method on an instance built for another role therefore fails with a ClassCastException
 * or works on the wrong objects. The roles cover media decoding, ad rendering and ad callback
 * forwarding, Remote Config rollouts, Crashlytics cached reports, measurement callbacks, logging
 * and a mean-color computation. State lives in the two slots, which getCachedMap also writes
 * lazily, and in the static logLevel that logMessage reads.
 */
package app.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import analytics.EventReceiver;

import androidx.datastore.core.DataStoreFactory;
import androidx.datastore.core.MultiProcessDataStoreFactory;
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import appcontext.ContextProvider;

import checks.ArgumentChecks;
import checks.Logs;
import checks.StateChecks;

import collections.EmptyItems;

import com.google.android.gms.internal.measurement.zzcy;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.remoteconfig.ConfigUpdateListener;
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler;

import common.MultiPurposeHolder;

import coroutines.ExecutionContext;

import crashreports.ReportPersistence;

import datastore.StoreSerializer;

import di.InstanceFactory;
import di.ValueFactory;

import dialogs.DialogLauncher;

import eventstore.SchemaManager;
import eventstore.SqlEventStore;
import eventstore.StoreConfig;

import flags.TriggerRetryFlag;

import handlers.CorruptionFallback;

import helpers.Converters;

import inject.ValueProvider;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.UserAgentManager;
import io.bidmachine.media3.common.util.ParsableBitArray;
import io.bidmachine.media3.common.util.ParsableByteArray;

import levels.LevelIndex;

import listeners.ValueListener;

import logging.EventLog;

import math.MathUtils;

import platform.ContextHandle;

import app.reporting.ReportDispatcher;

import rollouts.RolloutAssignment;
import rollouts.RolloutAssignmentBuilder;
import rollouts.RolloutsState;

import tasks.TaskTracker;

import time.WallClock;

import uptime.UptimeClock;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared implementation of many small callbacks; {@link #kind} selects the role an instance plays.
 */
public final class MultiTypeHandler implements
        zzo,
        MeasurementListener,
        ValueListener,
        SuccessContinuation,
        OnCompleteListener,
        io.bidmachine.rendering.ad.a_2,
        io.bidmachine.media3.exoplayer.mediacodec.j_2,
        io.bidmachine.media3.exoplayer.upstream.o_2,
        io.bidmachine.media3.extractor.text.l_2,
        io.bidmachine.media3.extractor.ts.c0,
        io.bidmachine.nativead.tasks.e,
        io.bidmachine.rendering.internal.controller.g,
        io.bidmachine.util.d,
        ConfigUpdateListenerRegistration, ValueFactory {
    /**
     * Process-wide threshold read by logMessage. Zero turns off Android log output for every
     * instance. Any other value lets a message through when the rank that e.a gives this threshold
     * is at most the rank it gives the message's level. The default is 4.
     */
    public static int logLevel = 4;
    /**
     * Only the first constructor, get() and toString() branch on this value. Every other method
     * relies on the caller having built the instance with the slot types that method casts to.
     */
    public final int kind;
    /**
     * The type depends on the role. For example, the default int constructor puts a HashMap here,
     * kind 11 puts a Context and kind 9 puts the Android log tag String.
     */
    public Object primary;
    /**
     * Besides holding role-specific objects, this slot is where getCachedMap stores the
     * unmodifiable snapshot it builds on first use.
     */
    public Object secondary;

    /**
     * Picks the slot contents from kind alone. 18 gets a 512-byte growable buffer with a
     * DataOutputStream over it, for serializeEmsg. 19 gets a parse buffer and a CSS parser object
     * for the subtitle decoder in d(...). Every other value gets an empty HashMap in primary and
     * leaves secondary null until getCachedMap fills it.
     */
    public MultiTypeHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 18: {
                ByteArrayOutputStream stream = new ByteArrayOutputStream(512);
                this.primary = stream;
                // The data stream wraps the same buffer object that primary holds, so bytes
                // written through secondary can be read back from primary. serializeEmsg depends
                // on this pairing.
                this.secondary = new DataOutputStream(stream);
                return;
            }
            case 19:
                this.primary = new ParsableByteArray();
                this.secondary = new io.bidmachine.media3.extractor.text.webvtt.a_2();
                return;
            default:
                this.primary = new HashMap<>();
                return;
        }
    }

    /**
     * Leaves both slots null. The boolean is not read; it only separates this overload from the
     * one-argument int constructor.
     */
    public MultiTypeHandler(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Fixes kind 4 with the descriptor in primary and an explicit null in secondary.
     */
    public MultiTypeHandler(ParcelFileDescriptor parcelFileDescriptor) {
        this.kind = 4;
        this.primary = parcelFileDescriptor;
        this.secondary = null;
    }

    /**
     * The first argument goes to primary and the second to secondary, the reverse of the
     * three-argument (int, Object, Object) constructor below. The flag is not read.
     */
    public MultiTypeHandler(Object first, Object second, boolean flag, int kind) {
        this.kind = kind;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Kind 8: the callback fills primary for the forwarding methods l, n, q, r, s, w, onAdExpired
     * and onAdLoaded. The context fills secondary for j.
     */
    public MultiTypeHandler(Context context, io.bidmachine.unified.h nativeAdCallback) {
        this.kind = 8;
        // getClass() serves as a null check, so a null callback throws NullPointerException before
        // any slot is set.
        nativeAdCallback.getClass();
        this.primary = nativeAdCallback;
        // Keeps the application context rather than the context passed in, so the instance holds
        // the process-wide context instead of, for example, an Activity.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.secondary = applicationContext;
    }

    /**
     * Kind 25, used by computeMeanColor. Only buffer is null-checked here. A null delegate is not
     * rejected until computeMeanColor dereferences it to read its a, b, c and d values.
     */
    public MultiTypeHandler(io.bidmachine.rendering.internal.meanbackground.q_2 delegate, io.bidmachine.rendering.internal.meanbackground.p_2 buffer) {
        this.kind = 25;
        buffer.getClass();
        this.primary = delegate;
        this.secondary = buffer;
    }

    /**
     * Kind 9, used by logMessage and logThrowable: the key becomes the Android log tag. The
     * copy-on-write list lets logMessage iterate listeners while other threads add or remove them.
     */
    public MultiTypeHandler(String key) {
        this.kind = 9;
        this.primary = key;
        this.secondary = new CopyOnWriteArrayList();
    }

    /**
     * The argument order is reversed relative to the slots: the second parameter lands in primary
     * and the first in secondary. Callers must pass them in that order.
     */
    public MultiTypeHandler(int kind, Object secondaryValue, Object primaryValue) {
        this.kind = kind;
        this.primary = primaryValue;
        this.secondary = secondaryValue;
    }

    /**
     * Kind 11, used by createRenderers. The object built from the context with a false flag is
     * handed to both the video and the audio renderer there.
     */
    public MultiTypeHandler(Context context) {
        this.kind = 11;
        this.primary = context;
        this.secondary = new io.bidmachine.b2_2(context, false);
    }

    /**
     * Kind 16: primary stays null and the holder goes to secondary.
     */
    public MultiTypeHandler(io.bidmachine.media3.exoplayer.video.c holder) {
        this.kind = 16;
        this.secondary = holder;
    }

    /**
     * Kind 20, used by a(ParsableByteArray). The scratch bit array wraps one 4-byte array that
     * each table entry reuses, so no allocation happens per entry.
     */
    public MultiTypeHandler(io.bidmachine.media3.extractor.ts.e0 payloadReaderFactory) {
        this.kind = 20;
        this.secondary = payloadReaderFactory;
        this.primary = new ParsableBitArray(new byte[4], 4);
    }

    /**
     * Kind 17, used by createExtractor. The AtomicBoolean starts false and is set once a
     * ClassNotFoundException shows the constructor cannot be loaded, after which lookups stop.
     */
    public MultiTypeHandler(io.bidmachine.media3.exoplayer.analytics.c provider) {
        this.kind = 17;
        this.primary = provider;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Creates a codec from the name in configuration.a and wraps it in an adapter. The adapter is
     * built with two HandlerThreads: secondary's supplier feeds the object built around the codec,
     * and primary's supplier goes to the adapter itself. The adapter is then configured with the
     * format, surface and crypto from the configuration. If any step throws, whatever was created
     * is released and the same exception is rethrown, so the caller receives either a fully
     * configured adapter or the original failure.
     */
    @Override
    public io.bidmachine.media3.exoplayer.mediacodec.b_2 t(io.bidmachine.media3.exoplayer.analytics.e configuration)
            throws IOException {
        String codecName = ((io.bidmachine.media3.exoplayer.mediacodec.m_2) configuration.a).a_5;
        io.bidmachine.media3.exoplayer.mediacodec.b_2 adapter = null;
        MediaCodec codec = null;
        try {
            // The trace section covers codec creation and adapter construction, but not the
            // configure step that follows.
            Trace.beginSection("createCodec:" + codecName);
            codec = MediaCodec.createByCodecName(codecName);
            io.bidmachine.media3.exoplayer.mediacodec.d bufferEnqueuer = new io.bidmachine.media3.exoplayer.mediacodec.d(codec,
                    (HandlerThread) ((com.google.android.exoplayer2.mediacodec.b_2) secondary).get());
            adapter = new io.bidmachine.media3.exoplayer.mediacodec.b_2(codec,
                    (HandlerThread) ((com.google.android.exoplayer2.mediacodec.b_2) primary).get(), bufferEnqueuer,
                    (MultiPurposeHolder) configuration.f_2);
            Trace.endSection();
            Surface surface = (Surface) configuration.d;
            // Flag 8 is only applied without an output surface on SDK 35 and above.
            int flags = surface == null && ((io.bidmachine.media3.exoplayer.mediacodec.m_2) configuration.a).h
                    && io.bidmachine.media3.common.util.w_2.a >= 35 ? 8 : 0;
            // Configuration happens after the trace section has closed. A failure here still
            // reaches the catch block with adapter non-null, so the adapter is released rather
            // than the raw codec.
            io.bidmachine.media3.exoplayer.mediacodec.b_2.d(adapter, (MediaFormat) configuration.b, surface,
                    (MediaCrypto) configuration.e, flags);
            return adapter;
        } catch (Exception e) {
            // Once the adapter exists, releasing it is the path taken instead of releasing the
            // codec directly. Before that point the bare codec, if created, is released, so no
            // created codec is left unreleased on failure.
            if (adapter == null) {
                if (codec != null) {
                    codec.release();
                }
            } else {
                adapter.release();
            }
            throw e;
        }
    }

    /**
     * Kind 3 builds a new SQL event store on each call. It uses two clocks built with 16, the
     * schema from primary's provider, the default config and secondary as the package-name
     * provider. Every other kind builds a new DataStore. That branch expects a ContextProvider in
     * primary and an InstanceFactory in secondary.
     */
    @Override
    public Object get() {
        switch (kind) {
            case 3: {
                WallClock wallClock = new WallClock(16);
                UptimeClock uptimeClock = new UptimeClock(16);
                Object schema = ((ValueProvider) primary).get();
                ValueProvider packageNameProvider = (ValueProvider) secondary;
                SchemaManager schemaManager = (SchemaManager) schema;
                StoreConfig config = StoreConfig.DEFAULT;
                return new SqlEventStore(wallClock, uptimeClock, config, schemaManager, packageNameProvider);
            }

            default: {
                Context context = (Context) ((ContextProvider) primary).context;
                ExecutionContext executionContext = (ExecutionContext) ((InstanceFactory) secondary).get();
                // These getClass() calls act as null checks, so a missing context or execution
                // context fails before any store object is built.
                context.getClass();
                executionContext.getClass();
                StoreSerializer serializer = StoreSerializer.INSTANCE;
                CorruptionFallback fallback = new CorruptionFallback(5);
                // ReplaceFileCorruptionHandler replaces a corrupt file's data with whatever the
                // fallback produces, rather than failing the read.
                ReplaceFileCorruptionHandler corruptionHandler = new ReplaceFileCorruptionHandler<>(fallback);
                // The store's coroutine scope runs on the execution context from secondary.
                CoroutineScope scope = CoroutineScopeKt.CoroutineScope(executionContext);
                com.moloco.sdk.internal.publisher.nativead.parser.d fileProducer = new com.moloco.sdk.internal.publisher.nativead.parser.d(context, 8);
                EmptyItems migrations = EmptyItems.INSTANCE;
                // Whether the shared-counter native library loads decides the factory. If it
                // loads, the multi-process factory is used. If loading throws UnsatisfiedLinkError
                // or SecurityException, the single-process factory is returned with the same
                // serializer, handler, migrations, scope and file producer.
                try {
                    System.loadLibrary("datastore_shared_counter");
                } catch (UnsatisfiedLinkError | SecurityException e) {
                    return DataStoreFactory.b(serializer, corruptionHandler, migrations, scope, fileProducer);
                }
                return MultiProcessDataStoreFactory.a(serializer, corruptionHandler, migrations, scope, fileProducer);
            }
        }
    }

    /**
     * Kind 11 builds the renderer array in a fixed order: video, audio, text, two metadata
     * renderers, then a spherical-package renderer and an image renderer. The array index of each
     * renderer follows this insertion order. The Context comes from primary, and the object in
     * secondary goes to both the video builder and the audio renderer.
     */
    public io.bidmachine.media3.exoplayer.d[] createRenderers(
            Handler handler,
            io.bidmachine.media3.exoplayer.s_2 videoRendererEventListener,
            io.bidmachine.media3.exoplayer.s_2 audioRendererEventListener,
            io.bidmachine.media3.exoplayer.s_2 textOutput,
            io.bidmachine.media3.exoplayer.s_2 metadataOutput) {

        ArrayList list = new ArrayList();
        Context context = (Context) primary;
        io.bidmachine.media3.exoplayer.video.f videoRendererBuilder = new io.bidmachine.media3.exoplayer.video.f(context);
        io.bidmachine.b2_2 codecSelector = (io.bidmachine.b2_2) secondary;
        videoRendererBuilder.c = codecSelector;
        videoRendererBuilder.d = 5000L;
        videoRendererBuilder.e = handler;
        videoRendererBuilder.f = videoRendererEventListener;
        videoRendererBuilder.g = 50;
        // The first check passed is that the builder's b flag is still false. The second is that
        // handler and video listener are both null or both non-null. After both checks, b is set
        // true, so building from the same builder again would fail the first check.
        io.bidmachine.media3.common.util.a_2.h(!videoRendererBuilder.b);
        Handler handler2 = videoRendererBuilder.e;
        io.bidmachine.media3.common.util.a_2.h(handler2 == null && videoRendererBuilder.f == null ||
                (handler2 != null && videoRendererBuilder.f != null));
        videoRendererBuilder.b = true;

        list.add(new io.bidmachine.media3.exoplayer.video.h(videoRendererBuilder));
        io.bidmachine.media3.exoplayer.audio.q_2 defaultAudioRenderer = new io.bidmachine.media3.exoplayer.audio.q_2(context);
        io.bidmachine.media3.common.util.a_2.h(!defaultAudioRenderer.d);
        defaultAudioRenderer.d = true;
        // Defaults are filled in only when the fields are still null, so values set earlier on
        // this builder are kept.
        if (defaultAudioRenderer.c == null) {
            defaultAudioRenderer.c = new MultiPurposeHolder(new io.bidmachine.media3.common.audio.f[0]);
        }
        if (defaultAudioRenderer.g == null) {
            defaultAudioRenderer.g = new ContextHandle(context, 14);
        }
        io.bidmachine.media3.exoplayer.audio.w_2 audioSink = new io.bidmachine.media3.exoplayer.audio.w_2(defaultAudioRenderer);
        Context context2 = (Context) primary;
        // The audio renderer gets the same handler and the same secondary object as the video
        // builder, along with the sink built just above.
        list.add(new io.bidmachine.media3.exoplayer.audio.y(context2, codecSelector, handler, audioRendererEventListener, audioSink));

        // getLooper() is called on handler here, so handler must not be null, even though the
        // video builder's check above accepts a null handler paired with a null listener.
        list.add(new io.bidmachine.media3.exoplayer.text.e(textOutput, handler.getLooper()));
        list.add(new io.bidmachine.media3.exoplayer.metadata.b_2(metadataOutput, handler.getLooper()));
        list.add(new io.bidmachine.media3.exoplayer.metadata.b_2(metadataOutput, handler.getLooper()));
        list.add(new io.bidmachine.media3.exoplayer.video.spherical.b_2());
        list.add(new io.bidmachine.media3.exoplayer.image.g(io.bidmachine.media3.exoplayer.image.c.T8));

        // Passing a zero-length array makes toArray allocate one sized to the list, here seven
        // elements.
        return (io.bidmachine.media3.exoplayer.d[]) list.toArray(new io.bidmachine.media3.exoplayer.d[0]);
    }
    /**
     * Posts a runnable built with code 12, this instance and the update onto the Handler held in
     * primary. When primary is null, nothing is posted and the update is dropped without notice.
     */
    public void postUpdate(io.bidmachine.media3.exoplayer.e update) {
        synchronized (update) {
        }
        Handler handler = (Handler) primary;
        if (handler != null) {
            handler.post(new io.bidmachine.iab.mraid.i_2(12, this, update));
        }


    }
    /**
     * Logs the throwable's toString(), not its stack trace, at level 4 through logMessage, so
     * logLevel and the listener rules apply as for any message.
     */
    public void logThrowable(String tag, Throwable ignored) {
        logMessage(4, tag, ignored.toString());
    }
    /**
     * Kind 18. The shared buffer is reset first, so each result holds only this message's bytes.
     * The layout is string a, a zero byte, string b, a zero byte, longs c and d in big-endian
     * order, then the raw bytes e_3. For example, one-character a and b with a 3-byte payload give
     * 1+1+1+1+8+8+3 = 23 bytes.
     */
    public byte[] serializeEmsg(io.bidmachine.media3.extractor.metadata.emsg.a_2 message) {
        DataOutputStream dataOutputStream = (DataOutputStream) secondary;
        ByteArrayOutputStream byteArrayOutputStream = (ByteArrayOutputStream) primary;
        byteArrayOutputStream.reset();
        try {
            // DataOutputStream.writeBytes writes one byte per char and drops the high eight bits,
            // so characters above 255 do not survive.
            dataOutputStream.writeBytes(message.a);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeBytes(message.b);
            dataOutputStream.writeByte(0);
            dataOutputStream.writeLong(message.c);
            dataOutputStream.writeLong(message.d);
            dataOutputStream.write(message.e_3);
            dataOutputStream.flush();
            return byteArrayOutputStream.toByteArray();
        } catch (IOException ignored) {
            com.mbridge.msdk.playercommon.exoplayer2.extractor.ogg.a_2.i(ignored);
            return null;
        }
    }

    @Override
    public void f(Object value) {
        throw null;
    }

    @Override
    public void g(Object value) {
        throw null;
    }

    @Override
    public void h(Object value) {
        throw null;
    }

    /**
     * Forwards the event to the remote interface held in primary. A RemoteException never reaches
     * the caller: it is logged as a warning through the measurement runtime's logger when that
     * runtime exists, and dropped silently when it does not.
     */
    public void onData(String packageName, String scope, Bundle bundle, long staggerDeltaNanos) {
        try {
            ((zzcy) primary).zze(packageName, scope, bundle, staggerDeltaNanos);
        } catch (RemoteException e) {
            MeasurementRuntime runtime = ((AppMeasurementDynamiteService) secondary).b;
            if (runtime != null) {
                MeasurementLogger logger = runtime.logger;
                MeasurementRuntime.checkInitialized(logger);
                logger.warn.log("Event interceptor threw exception", e);
            }
        }

    }
    /**
     * Builds one assignment per entry of the metadata array in configContainer.g, stamped with the
     * container's fetch time f. For each entry, the parameter value is looked up in primary's
     * cached container first, then in secondary's, and falls back to an empty string. A missing
     * value is therefore never an error. Any JSONException from reading an entry's own fields
     * aborts the whole parse with a wrapped exception.
     */
    public RolloutsState parseRollouts(ConfigContainer configContainer) throws com.google.firebase.remoteconfig.a_2 {
        JSONArray sourceRolloutsMetadata = configContainer.g;
        long fetchTime = configContainer.f;
        HashSet rolloutAssignments = new HashSet<>();
        for (int i = 0; i < sourceRolloutsMetadata.length(); i++) {
            try {
                JSONObject currentRollout = sourceRolloutsMetadata.getJSONObject(i);
                String rolloutId = currentRollout.getString("rolloutId");
                JSONArray affectedParameterKeys = currentRollout.getJSONArray("affectedParameterKeys");
                if (affectedParameterKeys.length() > 1) {
                    Log.w("FirebaseRemoteConfig", String.format("Rollout has multiple affected parameter keys.Only the first key will be included in RolloutsState. rolloutId: %s, affectedParameterKeys: %s", rolloutId, affectedParameterKeys));
                }
                // Only the first affected key is used; the warning above covers the case of more
                // than one. For example, keys ["a","b"] give "a", and an empty array gives ""
                // through optString's default.
                String parameterKey = affectedParameterKeys.optString(0, "");
                ConfigContainer configContainer2 = ((ConfigCacheClient) primary).d();
                String valueForParameter = null;
                if (configContainer2 != null) {
                    try {
                        // getString throws when the key is absent or null. The catch leaves the
                        // value null, so the lookup falls through to the next source.
                        valueForParameter = configContainer2.b.getString(parameterKey);
                    } catch (JSONException e) {
                    }
                }
                // The secondary cache is consulted only when the primary cache is missing or lacks
                // the key. The primary source wins when both have a value.
                if (valueForParameter == null) {
                    ConfigContainer configContainer3 = ((ConfigCacheClient) secondary).d();
                    if (configContainer3 != null) {
                        try {
                            valueForParameter = configContainer3.b.getString(parameterKey);
                        } catch (JSONException e2) {
                        }
                    }
                    if (valueForParameter == null) {
                        valueForParameter = "";
                    }
                }
                int initMarker = RolloutAssignment.initMarker;
                RolloutAssignmentBuilder builder = new RolloutAssignmentBuilder();
                if (rolloutId == null) {
                    throw new NullPointerException("Null rolloutId");
                }
                builder.rolloutId = rolloutId;
                // getString throws JSONException when variantId is absent. That exception is
                // wrapped by the catch below and aborts all remaining entries, not only this one.
                String variantId = currentRollout.getString("variantId");
                if (variantId == null) {
                    throw new NullPointerException("Null variantId");
                }
                builder.variantId = variantId;
                if (parameterKey == null) {
                    throw new NullPointerException("Null parameterKey");
                }
                builder.parameterKey = parameterKey;
                builder.parameterValue = valueForParameter;
                builder.templateVersion = fetchTime;
                builder.setFlags |= 1;
                rolloutAssignments.add(builder.build());
            } catch (JSONException e3) {
                throw new com.google.firebase.remoteconfig.a_2("Exception parsing rollouts metadata to create RolloutsState.", e3);
            }
        }
        return new RolloutsState(rolloutAssignments);
    }
    /**
     * Kind 17. The constructor lookup runs while holding the AtomicBoolean's monitor, so two
     * threads do not race on the lookup or on setting the flag. A ClassNotFoundException marks the
     * extension as absent for good and returns null. Any other lookup failure is rethrown as a
     * RuntimeException. A failure while instantiating is logged and returns null. The lookup is
     * repeated on every call until the flag is set.
     */
    public io.bidmachine.media3.extractor.n_2 createExtractor(
            Object... args) {
        Constructor constructor;
        synchronized ((AtomicBoolean) secondary) {
            if (((AtomicBoolean) secondary).get()) {
                constructor = null;
            } else {
                try {
                    constructor = ((io.bidmachine.media3.exoplayer.analytics.c) primary).b();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) secondary).set(true);
                    constructor = null;
                } catch (Exception e) {
                    throw new RuntimeException("Error instantiating extension", e);
                }
            }
        }
        if (constructor == null) {
            return null;  }
        // The arguments are passed straight to newInstance, so their count and types must match
        // the constructor the lookup returned. A mismatch lands in the catch and yields null.
        try {
            return (io.bidmachine.media3.extractor.n_2) constructor.newInstance(
                    args);
        } catch (Exception e) {
            Logs.warn("Unexpected error creating extractor", e);
            return null;
        }



    }
    /**
     * Synchronized on this. The first call copies the HashMap in primary into an unmodifiable map
     * and stores it in secondary, and later calls return that same snapshot. Changes made to
     * primary after the first call are not visible through the result.
     */
    public synchronized Map getCachedMap() {
        Map  map = (Map) this.secondary;
        if (map == null) {
            map = Collections.unmodifiableMap(new HashMap((HashMap) this.primary));
            this.secondary = map;
        }
        return map;
    }
    /**
     * Must run on the registrar's worker thread. It clears the in-progress flag and queues the
     * trigger from primary again. If the current delay already exceeds the configured limit, the
     * delay resets to 1 and nothing is scheduled. Otherwise a retry is scheduled after the delay
     * and the delay doubles. For example, a limit of 8 gives retries at 1, 2, 4 and 8 seconds, and
     * the next failure, at 16, resets the delay without scheduling.
     */
    public void onTriggerRegistrationFailed(Throwable throwable) {
        TriggerRegistrar registrar = (TriggerRegistrar) secondary;
        registrar.checkOnWorkerThread();
        MeasurementRuntime runtime = (MeasurementRuntime) registrar.runtime;
        registrar.registrationInProgress = false;
        registrar.pendingTriggers().add((TriggerUri) primary);
        // The flag value is unboxed to int, so a null flag value would throw NullPointerException
        // here.
        int intValue = (Integer) TriggerRetryFlag.get(null);
        if (registrar.retryDelaySeconds > intValue) {
            registrar.retryDelaySeconds = 1;
            MeasurementLogger logger = runtime.logger;
            MeasurementRuntime.checkInitialized(logger);
            logger.warn.logPair(MeasurementLogger.safeValue(runtime.identity().getAppId()), MeasurementLogger.safeValue(throwable.toString()), "registerTriggerAsync failed. May try later. App ID, throwable");
            return;
        }
        MeasurementLogger logger = runtime.logger;
        MeasurementRuntime.checkInitialized(logger);
        logger.warn.logTriple("registerTriggerAsync failed. App ID, delay in seconds, throwable", MeasurementLogger.safeValue(runtime.identity().getAppId()), MeasurementLogger.safeValue(String.valueOf(registrar.retryDelaySeconds)), MeasurementLogger.safeValue(throwable.toString()));
        int delaySeconds = registrar.retryDelaySeconds;
        // The retry task is created once per registrar and reused, so each new schedule call goes
        // to the same task object.
        if (registrar.retryTask == null) {
            registrar.retryTask = new DelayedTask(registrar, runtime, 1);
        }
        registrar.retryTask.schedule(delaySeconds * 1000L);
        int currentDelay = registrar.retryDelaySeconds;
        registrar.retryDelaySeconds = currentDelay + currentDelay;
    }
    /**
     * Events without a "name" entry are ignored. A missing params bundle is replaced by an empty
     * one, so handlers always receive a non-null Bundle. Params whose "_o" value equals "clx" go
     * to the handler in primary; all others go to the one in secondary. A null handler drops the
     * event.
     */
    public void onMessageReceived(int id, Bundle bundle) {
        String format = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), bundle);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", format, null);
        }
        String name = bundle.getString("name");
        if (name != null) {
            Bundle bundle2 = bundle.getBundle("params");
            if (bundle2 == null) {
                bundle2 = new Bundle();
            }
            EventReceiver analyticsHandler;
            if ("clx".equals(bundle2.getString("_o"))) {
                analyticsHandler = (MultiPurposeHolder) primary;
            } else {
                analyticsHandler = (MultiAdapter) secondary;
            }
            if (analyticsHandler != null) {
                analyticsHandler.onEvent(bundle2, name);
            }
        }
    }
    /**
     * Kind 20 reads a program table and registers a payload reader for each program it finds. The
     * guard calls t() twice: the first result must be 0 and the second must have bit 7 set,
     * otherwise the buffer is ignored. Readers are keyed by the 13-bit value in the readers
     * SparseArray of the object held in secondary.
     */
    @Override
    public void a(ParsableByteArray parsableByteArray) {
        io.bidmachine.media3.extractor.ts.e0 reader = (io.bidmachine.media3.extractor.ts.e0) secondary;
        SparseArray readers = reader.h;
        ParsableBitArray scratch = (ParsableBitArray) primary;
        if (parsableByteArray.t() == 0 && (parsableByteArray.t() & 128) != 0) {
            parsableByteArray.G( 6);
            // Integer division by 4 sets the number of passes. For example, 12 remaining gives
            // three passes, and a remainder of 1 to 3 is not visited.
            int programCount = parsableByteArray.a() / 4;
            for (int i = 0; i < programCount; i++) {
                parsableByteArray.e(scratch.b, 0, 4);
                scratch.q(0);
                int programNumber = scratch.i(16);
                scratch.t(3);
                // Program number 0 creates no reader. For any other number, a reader is added only
                // when none exists yet for that value, so a value seen twice is registered once
                // and reader.n counts each new registration once.
                if (programNumber == 0) {
                    scratch.t(13);
                } else {
                    int pid = scratch.i(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new io.bidmachine.media3.extractor.ts.d0_2(
                                new io.bidmachine.media3.common.util.g(reader,
                                        pid)));
                        reader.n++;
                    }
                }
            }
            // Unless reader.a_5 is 2, key 0 is removed from readers once the table has been read.
            if (reader.a_5 != 2) {
                readers.remove(0);
            }
        }
    }
    /**
     * Acts only when controller.k changes from true to false, so repeated b() calls without a c()
     * in between do nothing. When a view is available it calls e() on it and posts a b_2 built
     * with code 2.
     */
    @Override
    public void b() {
        io.bidmachine.rendering.internal.controller.d controller = (io.bidmachine.rendering.internal.controller.d) secondary;
        if (controller.k.compareAndSet(true, false)) {
            io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) controller.d.b.get();
            if (adView != null) {
                adView.e();
                io.bidmachine.util.k_2.a(new io.bidmachine.rendering.ad.view.b_2(adView, 2));
            }
        }

    }

    /**
     * The counterpart of b(): it acts only when controller.k changes from false to true, and then
     * posts a b_2 with code 0 without calling e() on the view.
     */
    @Override
    public void c() {
        io.bidmachine.rendering.internal.controller.d controller = (io.bidmachine.rendering.internal.controller.d) secondary;
        if (controller.k.compareAndSet(false, true)) {
            io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) controller.d.b.get();
            if (adView != null) {
                io.bidmachine.util.k_2.a(new io.bidmachine.rendering.ad.view.b_2(adView, 0));
            }
        }

    }

    /**
     * Kind 19 decodes a WebVTT payload. The header is checked first; on failure the exception goes
     * to a handler and no cues are output. Header lines are then skipped up to the first blank
     * line. The remaining blocks are read in a loop: STYLE blocks add CSS rules, NOTE blocks are
     * skipped, and other blocks are parsed as cues with the rules collected so far. All cues are
     * emitted together when the input ends.
     */
    @Override
    public void d(byte[] data, int offset, int length, io.bidmachine.media3.extractor.text.k_2 outputOptions, io.bidmachine.media3.common.util.d output) {
        ParsableByteArray parsableByteArray = (ParsableByteArray) primary;
        // D receives offset + length as its end bound, not length. F then receives offset, so
        // parsing starts inside the array rather than at zero.
        parsableByteArray.D(data, offset + length);
        parsableByteArray.F(offset);
        ArrayList styles = new ArrayList();
        try {
            io.bidmachine.media3.extractor.text.webvtt.i_2.d(parsableByteArray);
        } catch (io.bidmachine.media3.common.h0 e) {
            okhttp3.a_2.r(e);
            return;
        }
        while (!TextUtils.isEmpty((CharSequence) parsableByteArray.h(StandardCharsets.UTF_8))) {
        }
        ArrayList cues = new ArrayList();
        while (true) {
            // Block types: 0 end of input, 1 note, 2 style, 3 cue.
            int blockType = -1;
            int blockStart = 0;
            while (blockType == -1) {
                blockStart = parsableByteArray.b;
                String line = parsableByteArray.h(StandardCharsets.UTF_8);
                if (line == null) {
                    blockType = 0;
                } else if ("STYLE".equals(line)) {
                    blockType = 2;
                } else if (line.startsWith("NOTE")) {
                    blockType = 1;
                } else {
                    blockType = 3;
                }
            }
            // Rewinds to the block's first line so each branch re-reads it. For example, the style
            // branch consumes the "STYLE" line again and the cue branch sees the first line as
            // either cue id or timing.
            parsableByteArray.F(blockStart);
            if (blockType == 0) {
                Converters.emitCues(new MultiPurposeHolder(cues), outputOptions, output);
                return;
            }
            if (blockType == 1) {
                while (!TextUtils.isEmpty((CharSequence) parsableByteArray.h(StandardCharsets.UTF_8))) {
                }
            } else if (blockType == 2) {
                // Style blocks are accepted only before the first cue. A later one ends decoding
                // through ArgumentChecks.fail below, and the cues already parsed are not emitted.
                if (cues.isEmpty()) {
                    parsableByteArray.h(StandardCharsets.UTF_8);
                    io.bidmachine.media3.extractor.text.webvtt.a_2 cssParser = (io.bidmachine.media3.extractor.text.webvtt.a_2) secondary;
                    ParsableByteArray cssBuffer = cssParser.a;
                    StringBuilder sb = cssParser.b;
                    sb.setLength(0);
                    // styleStart is taken after the "STYLE" line has been consumed. The CSS buffer
                    // therefore covers the lines from there up to and including the blank line
                    // that ends the block.
                    int styleStart = parsableByteArray.b;
                    while (!TextUtils.isEmpty((CharSequence) parsableByteArray.h(StandardCharsets.UTF_8))) {
                    }
                    cssBuffer.D(parsableByteArray.a, parsableByteArray.b);
                    cssBuffer.F(styleStart);
                    ArrayList blockStyles = new ArrayList();
                    while (true) {
                        io.bidmachine.media3.extractor.text.webvtt.a_2.c(cssBuffer);
                        String selector;
                        // A rule must begin with the five characters "::cue". Anything else,
                        // including fewer than five bytes left, ends rule parsing for this style
                        // block.
                        if (cssBuffer.a() < 5 || !"::cue".equals(cssBuffer.r(5, StandardCharsets.UTF_8))) {
                            selector = null;
                        } else {
                            int selectorStart = cssBuffer.b;
                            String token = io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb);
                            if (token != null) {
                                // A bare "{" means a rule with no selector, stored as "". The
                                // buffer is rewound so the brace is read again by the check after
                                // the selector.
                                if ("{".equals(token)) {
                                    cssBuffer.F(selectorStart);
                                    selector = "";
                                } else {
                                    // After "(", the scan stops just past the first ')'. end is
                                    // stepped back one so the selector text excludes it and is
                                    // trimmed. The following token must then be ")", otherwise the
                                    // rule is rejected.
                                    if ("(".equals(token)) {
                                        int end = cssBuffer.b;
                                        int limit = cssBuffer.c;
                                        boolean closed = false;
                                        while (end < limit && !closed) {
                                            closed = ((char) cssBuffer.a[end]) == ')';
                                            end++;
                                        }
                                        end--;
                                        selector = cssBuffer.r(end - cssBuffer.b, StandardCharsets.UTF_8).trim();
                                    } else {
                                        selector = null;
                                    }
                                    if (!")".equals(io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb))) {
                                        selector = null;
                                    }
                                }
                            } else {
                                selector = null;
                            }
                        }
                        // A rule whose selector failed, or that lacks an opening "{", stops this
                        // style block. Rules already collected are kept.
                        if (selector == null || !"{".equals(io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb))) {
                            break;
                        }
                        // Unset numeric fields use -1 and the string fields start empty, so later
                        // code can tell declared properties from absent ones.
                        io.bidmachine.media3.extractor.text.webvtt.b_2 style = new io.bidmachine.media3.extractor.text.webvtt.b_2();
                        style.a = "";
                        style.b = "";
                        style.c = Collections.EMPTY_SET;
                        style.d = "";
                        style.e = null;
                        style.g = false;
                        style.i = false;
                        style.j = -1;
                        style.k = -1;
                        style.l = -1;
                        style.m = -1;
                        style.n = -1;
                        style.p = -1;
                        style.q = false;
                        if (!"".equals(selector)) {
                            // 91 is the char code of '['. Any text from there on is matched
                            // against the voice pattern, and the selector is cut at that point
                            // whether or not the match succeeds.
                            int voiceStart = selector.indexOf(91);
                            if (voiceStart != -1) {
                                Matcher matcher = io.bidmachine.media3.extractor.text.webvtt.a_2.c.matcher(selector.substring(voiceStart));
                                if (matcher.matches()) {
                                    String voice = matcher.group(1);
                                    voice.getClass();
                                    style.d = voice;
                                }
                                selector = selector.substring(0, voiceStart);
                            }
                            int sdkInt = io.bidmachine.media3.common.util.w_2.a;
                            // The limit -1 keeps empty parts. For example, "span#intro.x.y" gives
                            // b = "span", a = "intro" and c = {"x","y"}, while "c" alone gives b =
                            // "c" and leaves c empty. 35 is the char code of '#'.
                            String[] split = selector.split("\\.", -1);
                            String str = split[0];
                            int idIndex = str.indexOf(35);
                            if (idIndex != -1) {
                                style.b = str.substring(0, idIndex);
                                style.a = str.substring(idIndex + 1);
                            } else {
                                style.b = str;
                            }
                            if (split.length > 1) {
                                int splitLength = split.length;
                                io.bidmachine.media3.common.util.a_2.c(splitLength <= split.length);
                                String[] strArr = Arrays.copyOfRange(split, 1, splitLength);
                                style.c = new HashSet<>(Arrays.asList(strArr));
                            }
                        }
                        boolean blockEnded = false;
                        String token = null;
                        // Declarations are read until a "}" token or the end of input. Each pass
                        // rewinds to the token just peeked, so a property name is not lost.
                        while (!blockEnded) {
                            int position = cssBuffer.b;
                            token = io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb);
                            blockEnded = token == null || "}".equals(token);
                            if (!blockEnded) {
                                cssBuffer.F(position);
                                io.bidmachine.media3.extractor.text.webvtt.a_2.c(cssBuffer);
                                // A declaration needs a non-empty property name followed by ":".
                                // When either is missing, the inner value parsing is skipped and
                                // the outer loop reads on.
                                String property = io.bidmachine.media3.extractor.text.webvtt.a_2.a(cssBuffer, sb);
                                if (!"".equals(property)
                                        && ":".equals(io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb))) {
                                    io.bidmachine.media3.extractor.text.webvtt.a_2.c(cssBuffer);
                                    StringBuilder sb2 = new StringBuilder();
                                    boolean valueEnded = false;
                                    while (true) {
                                        String value;
                                        // Value tokens are concatenated until ";" or "}". The
                                        // terminator is rewound and then checked separately below,
                                        // so a value never includes it.
                                        if (!valueEnded) {
                                            int valuePosition = cssBuffer.b;
                                            String part = io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb);
                                            if (part != null) {
                                                if (!"}".equals(part) && !";".equals(part)) {
                                                    sb2.append(part);
                                                    continue;
                                                }
                                                cssBuffer.F(valuePosition);
                                                valueEnded = true;
                                                continue;
                                            }
                                            value = null;
                                        } else {
                                            value = sb2.toString();
                                        }
                                        if (value != null && !"".equals(value)) {
                                            int endPosition = cssBuffer.b;
                                            String terminator = io.bidmachine.media3.extractor.text.webvtt.a_2.b(cssBuffer, sb);
                                            // A value must be followed by ";" or "}". A "}" is put
                                            // back so the declaration loop above sees the block
                                            // end. Any other token drops the declaration.
                                            if (!";".equals(terminator)) {
                                                if (!"}".equals(terminator)) {
                                                    break;
                                                }
                                                cssBuffer.F(endPosition);
                                            }
                                            // Each recognised property sets its field, and the
                                            // color properties also set a has-value flag.
                                            // Unrecognised properties are ignored without error.
                                            if ("color".equals(property)) {
                                                style.f = io.bidmachine.media3.common.util.c.a(value, true);
                                                style.g = true;
                                                break;
                                            }
                                            if ("background-color".equals(property)) {
                                                style.h = io.bidmachine.media3.common.util.c.a(value, true);
                                                style.i = true;
                                                break;
                                            }
                                            if ("ruby-position".equals(property)) {
                                                if ("over".equals(value)) {
                                                    style.p = 1;
                                                    break;
                                                }
                                                if ("under".equals(value)) {
                                                    style.p = 2;
                                                }
                                                break;
                                            }
                                            // True for "all" or for any value starting with
                                            // "digits".
                                            if ("text-combine-upright".equals(property)) {
                                                style.q = "all".equals(value) || value.startsWith("digits");
                                                break;
                                            }
                                            if ("text-decoration".equals(property)) {
                                                if ("underline".equals(value)) {
                                                    style.k = 1;
                                                }
                                                break;
                                            }
                                            if ("font-family".equals(property)) {
                                                style.e = Converters.toLowerInvariant(value);
                                                break;
                                            }
                                            if ("font-weight".equals(property)) {
                                                if ("bold".equals(value)) {
                                                    style.l = 1;
                                                }
                                                break;
                                            }
                                            if ("font-style".equals(property)) {
                                                if ("italic".equals(value)) {
                                                    style.m = 1;
                                                }
                                                break;
                                            }
                                            // The font-size value is lowercased and must match the
                                            // size pattern. The unit maps to 3 for "%", 2 for "em"
                                            // and 1 for "px", and the number is stored in o. An
                                            // invalid size only logs.
                                            if ("font-size".equals(property)) {
                                                Matcher matcher2 = io.bidmachine.media3.extractor.text.webvtt.a_2.d.matcher(Converters.toLowerInvariant(value));
                                                if (!matcher2.matches()) {
                                                    io.bidmachine.media3.common.util.a_2.A("WebvttCssParser", "Invalid font-size: '" + value + "'.");
                                                    break;
                                                }
                                                String unit = matcher2.group(2);
                                                unit.getClass();
                                                switch (unit) {
                                                    case "%":
                                                        style.n = 3;
                                                        break;
                                                    case "em":
                                                        style.n = 2;
                                                        break;
                                                    case "px":
                                                        style.n = 1;
                                                        break;
                                                    default:
                                                        StateChecks.fail();
                                                        return;
                                                }
                                                String size = matcher2.group(1);
                                                size.getClass();
                                                style.o = Float.parseFloat(size);
                                            }
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                        // A rule is kept only when its block closed with "}". A rule cut off by
                        // the end of input is dropped.
                        if ("}".equals(token)) {
                            blockStyles.add(style);
                        }
                    }
                    styles.addAll(blockStyles);
                } else {
                    ArgumentChecks.fail("A style block was found after the first cue.");
                    return;
                }
            } else if (blockType == 3) {
                Pattern cuePattern = io.bidmachine.media3.extractor.text.webvtt.h.a;
                Charset charset = StandardCharsets.UTF_8;
                // If the first line matches the cue pattern, the cue has no id. Otherwise the
                // second line must match and the trimmed first line becomes the id. When neither
                // matches, the block is consumed but yields no cue.
                String firstLine = parsableByteArray.h(charset);
                io.bidmachine.media3.extractor.text.webvtt.c cue;
                if (firstLine == null) {
                    cue = null;
                } else {
                    Matcher matcher = cuePattern.matcher(firstLine);
                    if (matcher.matches()) {
                        cue = io.bidmachine.media3.extractor.text.webvtt.h.d(null, matcher, parsableByteArray, styles);
                    } else {
                        cue = null;
                        String secondLine = parsableByteArray.h(charset);
                        if (secondLine != null) {
                            Matcher matcher1 = cuePattern.matcher(secondLine);
                            if (matcher1.matches()) {
                                cue = io.bidmachine.media3.extractor.text.webvtt.h.d(firstLine.trim(), matcher1, parsableByteArray, styles);
                            }
                        }
                    }
                }
                if (cue != null) {
                    cues.add(cue);
                }
            }
        }
    }
    @Override
    public void e(io.bidmachine.rendering.model.r_2 viewState) {
        ((io.bidmachine.rendering.internal.controller.d) secondary).a(viewState);
    }

    /**
     * Does nothing when b.get() on the holder in primary yields no view. Otherwise it passes the
     * view's container, and then the container's b and c, to the m_2 helpers.
     */
    @Override
    public void e() {
        io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) ((io.bidmachine.rendering.ad.view.f) primary).b.get();
        if (adView != null) {
            io.bidmachine.rendering.internal.view.g container = adView.h;
            container.getClass();
            io.bidmachine.util.m_2.R(container);
            io.bidmachine.util.m_2.w(container.b);
            io.bidmachine.util.m_2.w(container.c);
        }

    }
    /**
     * When outcome.a is set, it reads the fallbackTrackingUrl query parameter from the Uri in
     * primary, passes it through l_2.c, and sends a request for a non-empty result. That request
     * adds a User-Agent header when one can be obtained. In every case the outcome is then
     * forwarded with secondary through k_2.b.
     */
    @Override
    public void execute(Object value) {
        io.bidmachine.util.f outcome = (io.bidmachine.util.f) value;
        outcome.getClass();
        if (outcome.a) {
            String fallbackTrackingUrl = ((Uri) primary).getQueryParameter("fallbackTrackingUrl");
            io.bidmachine.media3.extractor.mp4.d eventConfig = io.bidmachine.rendering.utils.f.a_5;
            String trackingUrl = io.bidmachine.util.l_2.c(fallbackTrackingUrl);
            if (trackingUrl != null && trackingUrl.length() != 0) {
                io.bidmachine.rendering.utils.b_2 request = new io.bidmachine.rendering.utils.b_2(trackingUrl);
                io.bidmachine.b2_2 sdkContext = io.bidmachine.rendering.b_2.b;
                String userAgent = null;
                if (sdkContext != null) {
                    userAgent = UserAgentManager.getUserAgent(sdkContext.b);
                }
                if (!TextUtils.isEmpty(userAgent)) {
                    request.b.put("User-Agent", userAgent);
                }
                request.c();
            }
        }
        io.bidmachine.util.taskmanager.handler.a_2 taskHandler = io.bidmachine.util.k_2.a;
        io.bidmachine.util.k_2.b(outcome, (io.bidmachine.util.d) secondary);
    }
    /**
     * Calls a() on the view's h field when b.get() on the holder in primary yields a view, and
     * does nothing otherwise.
     */
    @Override
    public void f() {
        io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) ((io.bidmachine.rendering.ad.view.f) primary).b.get();
        if (adView != null) {
            adView.h.a();
        }

    }
    /**
     * Shows the dialog in the context that j_2.c derives from the Context in secondary. A null
     * context from j_2.c throws NullPointerException at the check below instead of showing
     * anything.
     */
    @Override
    public void j(Object object, io.bidmachine.rendering.model.t0_2 dialogModel) {
        io.bidmachine.rendering.ad.fullscreen.e ad = (io.bidmachine.rendering.ad.fullscreen.e) object;
        WeakReference weakReference = io.bidmachine.rendering.view.b_2.d;
        Context context = io.bidmachine.core.j_2.c((Context) secondary, null);
        context.getClass();
        DialogLauncher.show(context, dialogModel);
    }
    /**
     * Stores the result and uri on the native ad, caches a thumbnail from the uri, removes the
     * finished task from the pending list, then notifies. The removal comes before the
     * notification, so the notified code sees the list without this task.
     */
    @Override
    public void k(io.bidmachine.nativead.tasks.j_2 task, Uri uri, io.bidmachine.iab.vast.i_2 vastResult) {
        uri.getClass();
        vastResult.getClass();
        ReportDispatcher ReportDispatcher = (ReportDispatcher) primary;
        io.bidmachine.nativead.e nativeAd = (io.bidmachine.nativead.e) ReportDispatcher.fifth;
        nativeAd.p = vastResult;
        nativeAd.o = uri;
        ReportDispatcher.cacheVideoThumbnail(ReportDispatcher, (Context) secondary, uri);
        ((CopyOnWriteArrayList) ReportDispatcher.seventh).remove(task);
        ReportDispatcher.notifyLoadResult();
    }
    /**
     * Converts the failure into an ad error, with p as the default passed to the converter, and
     * forwards it as a load failure. primary must be an AdCallbackBridge.
     */
    @Override
    public void l(Object serverHeader, com.google.firebase.crashlytics.internal.common.w_2 updateCallback) {
        io.bidmachine.rendering.ad.fullscreen.e ad = (io.bidmachine.rendering.ad.fullscreen.e) serverHeader;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) primary;
        io.bidmachine.utils.a_2 loadFailError = io.bidmachine.utils.a_2.p;
        loadFailError.getClass();
        io.bidmachine.utils.a_2 error = Converters.toAdError(updateCallback, loadFailError);
        AdCallbackBridge bridge = (AdCallbackBridge) callback;
        bridge.getClass();
        ((AdProcessCallback) bridge.b).processLoadFail(error);

    }
    /**
     * Returns the constant 1 whatever the role.
     */
    @Override
    public int m() {
        return 1;
    }
    /**
     * Turns the creative event into a parameter map and passes it to the callback's
     * broken-creative handler.
     */
    @Override
    public void n(Object object, io.bidmachine.rendering.model.r_2 creativeEvent) {
        io.bidmachine.rendering.ad.fullscreen.e ad = (io.bidmachine.rendering.ad.fullscreen.e) object;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) primary;
        HashMap map = Converters.toEventParams(creativeEvent);
        ((AdProcessCallback) ((AdCallbackBridge) callback).b).onBrokenCreativeEvent(map);
    }
    /**
     * Delegates parsing to the parser in primary. A non-empty list in secondary gives a copy of
     * the result made with that list; a null or empty list returns the parsed result unchanged.
     */
    @Override
    public Object o(Uri uri, io.bidmachine.media3.datasource.j_2 input) throws IOException {
        io.bidmachine.media3.exoplayer.offline.a_2 manifest = (io.bidmachine.media3.exoplayer.offline.a_2)
                ((io.bidmachine.media3.exoplayer.upstream.o_2) primary).
                        o(uri, input);
        List list = (List) secondary;
        if (list == null || list.isEmpty()) {
            return manifest;
        }
        return (io.bidmachine.media3.exoplayer.offline.a_2) manifest.copy(list);
    }

    /**
     * Forwards expiry to the AdCallbackBridge held in primary. The ad argument is cast but not
     * used.
     */
    @Override
    public void onAdExpired(Object ad) {
        io.bidmachine.rendering.ad.fullscreen.e ad_expired = (io.bidmachine.rendering.ad.fullscreen.e) ad;
        ((AdCallbackBridge) (io.bidmachine.unified.h) primary).handleExpired();

    }

    /**
     * Casts primary to a1_2, while l, q, r and w cast the same slot to AdCallbackBridge. The
     * object in primary must satisfy each cast used on it.
     */
    @Override
    public void onAdLoaded(Object ad) {
        io.bidmachine.rendering.ad.fullscreen.e ad_loaded = (io.bidmachine.rendering.ad.fullscreen.e) ad;
        ((AdProcessCallback) ((io.bidmachine.a1_2) (io.bidmachine.unified.h) primary).b).processLoadSuccess();

    }
    /**
     * Removes the completion source from the tracker's pending set while holding the tracker's
     * lock. The task's own result is not inspected.
     */
    @Override
    public void onComplete(Task task) {
        TaskTracker tracker = (TaskTracker) primary;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondary;
        synchronized (tracker.lock) {
            tracker.pendingSources.remove(taskCompletionSource);
        }

    }
    /**
     * When a failure object is present, its b value is wrapped in an error with code 108;
     * otherwise the event is forwarded with a null error.
     */
    @Override
    public void q(Object ad, io.bidmachine.util.viewabilitytracker.model.a_2 viewabilityEvent, com.google.firebase.crashlytics.internal.common.w_2 fallbackAppModule) {
        io.bidmachine.rendering.ad.fullscreen.e ad_viewability = (io.bidmachine.rendering.ad.fullscreen.e) ad;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) primary;
        io.bidmachine.utils.a_2 error = fallbackAppModule != null ? new io.bidmachine.utils.a_2(108, fallbackAppModule.b) : null;
        AdCallbackBridge bridge = (AdCallbackBridge) callback;
        bridge.getClass();
        ((AdProcessCallback) bridge.b).onNetworkViewabilityEvent(viewabilityEvent, error);
    }
    /**
     * Same pattern as the load-failure path, but with q as the default passed to the converter and
     * forwarded as a show failure.
     */
    @Override
    public void r(Object ad, com.google.firebase.crashlytics.internal.common.w_2 failure)
    {
        io.bidmachine.rendering.ad.fullscreen.e ad_show_failed = (io.bidmachine.rendering.ad.fullscreen.e) ad;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) this.primary;
        io.bidmachine.utils.a_2 showFailError = io.bidmachine.utils.a_2.q;
        showFailError.getClass();
        io.bidmachine.utils.a_2 error = Converters.toAdError(failure, showFailError);
        AdCallbackBridge bridge = (AdCallbackBridge) callback;
        bridge.getClass();
        ((AdProcessCallback) bridge.b).processShowFail(error);
    }
    /**
     * Unregisters the listener in primary from the realtime handler in secondary, synchronising on
     * the handler.
     */
    @Override
    public void remove() {
        ConfigRealtimeHandler configRealtimeHandler = (ConfigRealtimeHandler) secondary;
        ConfigUpdateListener configUpdateListener = (ConfigUpdateListener) primary;
        synchronized (configRealtimeHandler) {
            configRealtimeHandler.a.remove(configUpdateListener);
        }
    }
    /**
     * processFinished is called only when the ad's n flag is set, and it always comes before
     * processClosed, which runs every time.
     */
    @Override
    public void s(Object ad) {
        io.bidmachine.rendering.ad.fullscreen.e ad_dismissed_from_fullscreen = (io.bidmachine.rendering.ad.fullscreen.e) ad;
        io.bidmachine.unified.h callback = (io.bidmachine.unified.h) this.primary;
        if (ad_dismissed_from_fullscreen.b.f_2.n.get()) {
            ((AdProcessCallback) ((io.bidmachine.a1_2) callback).b).processFinished();
        }
        ((AdProcessCallback) ((io.bidmachine.a1_2) callback).b).processClosed();
    }

    /**
     * A false result deletes every file that matches filter t in the controller's store directory
     * and every file in the report store's three directories. It then completes r with null and
     * returns an already finished task. A true result grants data-collection permission and chains
     * a continuation on the task in primary, using the controller's executor. A null result throws
     * on unboxing.
     */
    @Override
    public Task then(Object result) {
        Boolean bool = (Boolean) result;
        CrashlyticsController crashlyticsController = (CrashlyticsController) secondary;
        if (!bool) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
            }
            FileStore fileStore = crashlyticsController.g_2;
            com.google.firebase.crashlytics.internal.common.h fileFilter = CrashlyticsController.t;
            for (File file : (List<File>) FileStore.f(fileStore.c.listFiles(fileFilter))) {
                file.delete();
            }
            FileStore reportStore = ((ReportPersistence) crashlyticsController.m.d_3).fileStore;
            ReportPersistence.deleteFiles(FileStore.f(reportStore.e.listFiles()));
            ReportPersistence.deleteFiles(FileStore.f(reportStore.f.listFiles()));
            ReportPersistence.deleteFiles(FileStore.f(reportStore.g_2.listFiles()));
            crashlyticsController.r.trySetResult(null);
            return Tasks.forResult(null);
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
        }
        boolean booleanValue = bool;
        crashlyticsController.b.grantDataCollectionPermission(booleanValue);
        return ((Task) primary).onSuccessTask(crashlyticsController.e.a, new MultiAdapter(this, 12));
    }

    /**
     * Kind 13 joins the two slots with ", ", for example "a, b". Other kinds use Object's default
     * string.
     */
    @Override
    public String toString() {
        switch (kind) {
            case 13:
                return (String) primary + ", " + (String) secondary;
            default:
                return super.toString();
        }
	}
    /**
     * Removes the task and notifies like k, but without storing a result on the native ad or
     * caching a thumbnail.
     */
    @Override
    public void u(io.bidmachine.nativead.tasks.j_2 task) {
        ReportDispatcher ReportDispatcher = (ReportDispatcher) primary;
        ((CopyOnWriteArrayList) ReportDispatcher.seventh).remove(task);
        ReportDispatcher.notifyLoadResult();
    }
    /**
     * Records the privacy-sheet event, then posts a runnable built with code 25 that carries the
     * view and the dialog model. Nothing happens when no view is available.
     */
    @Override
    public void v(io.bidmachine.rendering.model.t0_2 dialogModel) {
        io.bidmachine.rendering.ad.view.f viewHolder = (io.bidmachine.rendering.ad.view.f) primary;
        viewHolder.getClass();
        io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) viewHolder.b.get();
        if (adView != null) {
            EventLog.record(adView.b, "onOpenPrivacySheet", false);
            io.bidmachine.util.k_2.a(new io.bidmachine.iab.mraid.i_2(25, adView, dialogModel));
        }
    }
    @Override
    public void w(Object object, io.bidmachine.util.j_2 clickData) {
        io.bidmachine.rendering.ad.fullscreen.e ad = (io.bidmachine.rendering.ad.fullscreen.e) object;
        ((AdProcessCallback) ((AdCallbackBridge) (io.bidmachine.unified.h) primary).b).processClicked(clickData);
    }
    /**
     * The state's j flag makes the call to a(8) happen on the first click only. Every click is
     * still recorded and posted with code 23.
     */
    @Override
    public void x(io.bidmachine.util.j_2 clickData) {
        io.bidmachine.rendering.ad.view.i_2 adView = (io.bidmachine.rendering.ad.view.i_2) ((io.bidmachine.rendering.ad.view.f) primary).b.get();
        if (adView != null) {
            io.bidmachine.rendering.internal.state.e state = adView.f_2;
            if (state.j.compareAndSet(false, true)) {
                state.a(8);
            }
            EventLog.record(adView.b, "notifyAdClicked", false);
            io.bidmachine.util.k_2.a(new io.bidmachine.iab.mraid.i_2(23, adView, clickData));
        }
	}

    /**
     * Passes straight through to the controller's e().
     */
    @Override
    public void a() {
        ((io.bidmachine.rendering.internal.controller.d) secondary).e();
    }

    /**
     * When the controller's queue g has a head element, it calls h() and then dispatches
     * transitions for controller.m and controller.n. The disappearing item, if any, gets q(true)
     * and a Disappear callback first, and the appearing item then gets an Appear callback. With an
     * empty queue it falls back to a(). When m is null after h(), nothing is dispatched.
     */
    @Override
    public void d() {
        io.bidmachine.rendering.internal.controller.d controller = (io.bidmachine.rendering.internal.controller.d) secondary;
        if ((io.bidmachine.rendering.internal.controller.b0_2) controller.g.peek() != null) {
            controller.h();
            io.bidmachine.rendering.internal.controller.b0_2 appearing = controller.m;
            int utilState = io.bidmachine.util.l_2.a;
            if (appearing != null) {
                io.bidmachine.rendering.internal.controller.b0_2 disappearing = controller.n;
                if (disappearing != null) {
                    io.bidmachine.rendering.internal.controller.a_2 disappearCallback = new io.bidmachine.rendering.internal.controller.a_2(controller,
                            disappearing, 1);
                    disappearing.q(true);
                    controller.e.y(disappearing.t(), io.bidmachine.rendering.model.f.Disappear, disappearCallback);
                }
                io.bidmachine.rendering.internal.controller.a_2 appearCallback = new io.bidmachine.rendering.internal.controller.a_2(controller,
                        appearing, 0);
                controller.e.y(appearing.t(), io.bidmachine.rendering.model.f.Appear, appearCallback);
            }
            return;
        }
        a();
    }

    /**
     * Kind 25. The ROI is clipped to the bitmap first. For example, (-5,-5,50,50) on a 40x30
     * bitmap becomes (0,0,40,30). An empty clip returns config.a. Otherwise every step-th pixel is
     * sampled, starting at index 0, and the channel sums are averaged into a color, with alpha
     * included only when the bitmap has alpha.
     */
    public int computeMeanColor(Bitmap bitmap, Rect roi) {
        int channelCount;
        io.bidmachine.rendering.internal.meanbackground.q_2 config = (io.bidmachine.rendering.internal.meanbackground.q_2) primary;
        bitmap.getClass();
        roi.getClass();
        Rect clipped = new Rect(0, 0, 0, 0);
        clipped.left = Math.max(0, roi.left);
        clipped.top = Math.max(0, roi.top);
        clipped.right = Math.min(bitmap.getWidth(), roi.right);
        clipped.bottom = Math.min(bitmap.getHeight(), roi.bottom);
        Float alphaMean = null;
        Rect region = !clipped.isEmpty() ? clipped : null;
        if (region == null) {
            return config.a;
        }
        io.bidmachine.rendering.internal.meanbackground.p_2 sampler = (io.bidmachine.rendering.internal.meanbackground.p_2) secondary;
        sampler.getClass();
        int[] pixels = io.bidmachine.rendering.internal.meanbackground.p_2.a(bitmap, region);
        int regionWidth = region.width();
        int regionHeight = region.height();
        int cellSize = config.b;
        // The third argument passed to y is the region's area divided by the square of the cell
        // size. For example, 100x100 with cell size 10 gives 100.0. The rounded result must be
        // positive, or the call fails below.
        int step = MathUtils.roundToInt(
                io.bidmachine.util.m_2.y(config.c, config.d, (float) (regionWidth * regionHeight) / (cellSize * cellSize)));
        if (bitmap.hasAlpha()) {
            channelCount = 4;
        } else {
            channelCount = 3;
        }
        float[] sums = new float[channelCount];
        int lastIndex = pixels.length - 1;
        if (step > 0) {
            int lastSample = io.bidmachine.media3.common.audio.b_2.r(0, lastIndex, step);
            long count = 0L;
            if (lastSample >= 0) {
                int index = 0;
                while (true) {
                    int pixel = pixels[index];
                    sums[0] = io.bidmachine.util.m_2.M(pixel) + sums[0];
                    sums[1] = io.bidmachine.util.m_2.v(pixel) + sums[1];
                    sums[2] = io.bidmachine.util.m_2.g(pixel) + sums[2];
                    if (channelCount > 3) {
                        sums[3] = io.bidmachine.util.m_2.c(pixel) + sums[3];
                    }
                    count += 1L;
                    // Sampling ends when the index equals lastSample, so lastSample has to be
                    // reachable from 0 in steps of step.
                    if (index == lastSample) {
                        break;
                    }
                    index += step;
                }
            }
            float total = count;
            float red = sums[0] / total;
            float green = sums[1] / total;
            float blue = sums[2] / total;
            Float alphaSum = channelCount > 3 ? Float.valueOf(sums[3]) : null;
            if (alphaSum != null) {
                alphaMean = alphaSum / total;
            }
            // The float forms of argb and rgb are used, so the averaged channel values are passed
            // to Color as floats.
            return alphaMean != null ? Color.argb(alphaMean.floatValue(), red, green, blue) : Color.rgb(red, green, blue);
        }
        ArgumentChecks.fail("Step must be positive, was: " + step + '.');
        return 0;
    }

    /**
     * Empty messages are dropped. If the level is not loggable and there are no listeners, the
     * method returns before any formatting work. The text is "[tag] message", with String.format
     * applied only when arguments are given; a format error keeps the unformatted text. Loggable
     * messages go to the Android log under the tag in primary, at debug, error or warn according
     * to the mapping table, and other mapped values are not written.
     */
    public void logMessage(int level, String tag, String message, Object... args) {
        int loggable;
        CopyOnWriteArrayList listeners = (CopyOnWriteArrayList) secondary;
        if (TextUtils.isEmpty(message)) {
            return;
        }
        int currentLevel = MultiTypeHandler.logLevel;
        if (currentLevel != 0 && com.mbridge.msdk.advanced.manager.e.a(currentLevel) <= com.mbridge.msdk.advanced.manager.e.a(level)) {
            loggable = 1;
        } else {
            loggable = 0;
        }
        boolean noListeners = listeners.isEmpty();
        if (loggable != 0 || !noListeners) {
            String formatted = "[" + tag + "] " + message;
            if (args.length != 0) {
                try {
                    // For example, tag "Net", message "got %d" and argument 3 give "[Net] got 3".
                    // The tag is placed before formatting, so a '%' inside the tag is also read as
                    // a format specifier.
                    formatted = String.format(formatted, args);
                } catch (Throwable ignored) {
                }
            }
            if (loggable != 0) {
                String logTag = (String) primary;
                switch (io.bidmachine.iab.utils.w_2.a[LevelIndex.indexOf(level)]) {
                    case 1:
                        Log.d(logTag, formatted);
                        break;
                    case 2:
                        Log.e(logTag, formatted);
                        break;
                    case 3:
                        Log.w(logTag, formatted);
                        break;
                    default:
                        break;
                }

            }
            if (noListeners) {
                return;
            }
            Iterator it = listeners.iterator();
            while (it.hasNext()) {
                it.next().getClass();
                com.mbridge.msdk.playercommon.exoplayer2.extractor.ogg.a_2.b();
            }
        }
    }

    /**
     * Looks up the map stored for the scope string in primary and returns the value for key. It
     * returns null when the scope has no map or the map lacks the key, and a key mapped to null
     * also returns null.
     */
    @Override
    public String zza(String key) {
        Map map = (Map) ((ConfigStore) secondary).valuesByScope.get((String) primary);
        if (map == null || !map.containsKey(key)) {
            return null;
        }
        return (String) map.get(key);
    }

    /**
     * Keeps none of the arguments it receives and changes no state.
     */
    @Override
    public void c(io.bidmachine.media3.common.util.v_2 timestampAdjuster, io.bidmachine.media3.extractor.p_2 extractorOutput, io.bidmachine.media3.extractor.ts.g0 idGenerator) {
    }
}

/*
 * Gives one class several unrelated jobs, each reading the shared fields in its own layout:
 * guarding a component's dependency lookups, building coordinators from providers, passing an ad
 * auction result to a weakly held request, tracking native ad asset loads, running rendering
 * actions, holding crash metadata, and writing and sending crash reports. Apart from get(),
 * nothing checks kind before a cast, so a method called on an object of the wrong kind fails with
 * a ClassCastException or NullPointerException. For crashes, create builds the writer, and
 * recordEvent turns a Throwable into an event that addLogAndCustomKeys and addRolloutsState enrich
 * from a metadata object. Later, sendReports reads the stored files and passes them to the
 * sender's queue. The auction callbacks d, onSuccess and onCanceled share two flags, so the
 * request is handed out at most once and is released after a failure or a cancel.
 */
package app.reporting

import actions.ActionHandler
import android.app.ApplicationExitInfo
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.datastore.core.DataStore
import backend.BackendDestination
import backends.BackendLookup
import checks.NullChecks
import checks.StateChecks
import com.explorestack.protobuf.openrtb.Response
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.AppData
import com.google.firebase.crashlytics.internal.common.CrashlyticsAppQualitySessionsSubscriber
import com.google.firebase.crashlytics.internal.common.IdManager
import com.google.firebase.crashlytics.internal.common.OnDemandCounter
import com.google.firebase.crashlytics.internal.common.s_2
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.crashlytics.internal.settings.SettingsProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.x_2
import common.ImageLoadTask
import common.KeyValueStore
import common.QueuedSendTask
import common.ResultCallback
import components.ComponentDescriptor
import components.DependencyContainer
import components.DependencyDescriptor
import components.QualifiedKey
import components.RestrictedPublisher
import config.SessionSettings
import crashmeta.Assignment
import crashmeta.AssignmentData
import crashmeta.AssignmentList
import crashmeta.EventContext
import crashmeta.EventLogManager
import crashmeta.KeysMap
import crashmeta.LogStore
import crashmeta.MetadataFiles
import crashmodel.AppInfo
import crashmodel.CrashEvent
import crashmodel.CrashEventBuilder
import crashmodel.CrashReport
import crashmodel.CustomAttribute
import crashmodel.EventLog
import crashmodel.EventRecord
import crashmodel.ExecutionInfo
import crashmodel.ProcessDetails
import crashmodel.ProcessDetailsData
import crashmodel.RolloutAssignmentBuilder
import crashmodel.RolloutVariant
import crashmodel.RolloutsState
import crashmodel.ThreadInfo
import diagnostics.Diagnostics
import dispatch.DispatchContext
import encoding.PayloadEncoding
import enums.ActionOrdinals
import events.EventPublisher
import factories.InstanceFactory
import failures.Failures
import graph.NodeFactory
import graph.NodeProvider
import handlers.TaggedHandler
import inject.InstanceProvider
import io.bidmachine.AdProcessCallback
import io.bidmachine.AdRequest
import io.bidmachine.AdRequestParameters
import io.bidmachine.AdResponse
import io.bidmachine.ImageData
import io.bidmachine.MediaAssetType
import io.bidmachine.NetworkAdUnitManager
import io.bidmachine.UrlProvider
import io.bidmachine.g2_2
import io.bidmachine.n1_2
import io.bidmachine.o1_2
import io.bidmachine.q1_2
import io.bidmachine.r1
import io.bidmachine.rendering.internal.controller.b0_2
import io.bidmachine.rendering.internal.controller.v_2
import io.bidmachine.rendering.model.y
import io.bidmachine.rendering.model.z
import io.bidmachine.s2_2
import io.bidmachine.x0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nativecallbacks.AssetLoadCallback
import persistence.ReportPersistence
import renderlog.RenderLogger
import sending.ReportQueue
import sending.ReportSender
import serial.ReportJson
import sessions.SessionClock
import sessions.SessionCoordinator
import sessions.SessionEventSink
import sessions.SessionIdGenerator
import sessions.SessionProcessor
import storage.EventStore
import storage.HealthMetricsStore
import sync.SyncGuard
import timing.WallClock
import transport.Transport
import transport.TransportRuntime
import trimming.FrameTrimmer
import work.WorkScheduler
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.nio.charset.StandardCharsets
import java.util.Collections
import java.util.EnumMap
import java.util.Stack
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.function.Predicate

// One class serves several roles; [kind] selects what each of the shared fields holds.
class ReportDispatcher : InstanceFactory, DependencyContainer, io.bidmachine.core.b_2, io.bidmachine.core.c, NodeFactory {

    /**
     * Chosen by the constructor and never changed. get() reads it to choose between building an
     * UploadCoordinator (0) and a SessionCoordinator (any other value). Every other method assumes
     * the field layout of one specific kind and casts without checking.
     */
    @JvmField val kind: Int
    /**
     * The seven fields are untyped slots whose meaning per kind is fixed by the constructors
     * below. For example, in kind 4 first is the request id, while in kind 1 it is the set of keys
     * allowed for direct instances. Only third is mutable.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField var third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?

    constructor(descriptor: ComponentDescriptor, delegate: DependencyContainer) {
        // Builds the guard for a component. Each declared dependency key is sorted into one of
        // five sets by injection and cardinality, and later lookups are forwarded to delegate only
        // when the key is in the matching set.
        kind = 1
        val direct = HashSet<Any?>()
        val providers = HashSet<Any?>()
        val deferred = HashSet<Any?>()
        val sets = HashSet<Any?>()
        val setProviders = HashSet<Any?>()
        val dependencies = descriptor.dependencies as Set<*>
        val published = descriptor.publishedEvents as Set<*>
        for (item in dependencies) {
            val dependency = item as DependencyDescriptor
            val injection = dependency.injection
            val cardinality = dependency.cardinality
            val key = dependency.key
            // Injection 0 with cardinality 2 goes to sets, and any other injection 0 goes to
            // direct. Injection 2 goes to deferred whatever the cardinality. Any other injection
            // goes to setProviders with cardinality 2 and to providers otherwise. For example,
            // injection 1 with cardinality 2 lands in setProviders, so only getSetProviderByKey
            // accepts that key.
            if (injection == 0) {
                if (cardinality == 2) {
                    sets.add(key)
                    continue
                }
                direct.add(key)
                continue
            }
            if (injection == 2) {
                deferred.add(key)
                continue
            }
            if (cardinality == 2) {
                setProviders.add(key)
                continue
            }
            providers.add(key)
        }
        // A component that declares published events may ask for the EventPublisher directly.
        // getInstance then wraps it in a RestrictedPublisher given the published set.
        if (!published.isEmpty()) {
            direct.add(QualifiedKey.of(EventPublisher::class.java))
        }
        // The sets are wrapped unmodifiable, so the membership checks in the lookup methods see a
        // fixed view. The published set is kept as given and later passed to RestrictedPublisher.
        first = Collections.unmodifiableSet(direct)
        second = Collections.unmodifiableSet(providers)
        third = Collections.unmodifiableSet(deferred)
        fourth = Collections.unmodifiableSet(sets)
        fifth = Collections.unmodifiableSet(setProviders)
        sixth = published
        seventh = delegate
    }

    constructor(
        context: Context,
        nativeAd: Any,
        assetConfig: io.bidmachine.nativead.f,
        processCallback: AdProcessCallback,
        videoAsset: io.bidmachine.nativead.k_2?,
        nativeData: io.bidmachine.nativead.e?
    ) {
        // Native ad asset state. The image loader in sixth is created only on first access through
        // lazy. seventh collects pending ImageLoadTask entries, and as a CopyOnWriteArrayList it
        // can be read by finishLoadIfReady while other threads add to it.
        kind = 5
        first = nativeAd
        second = assetConfig
        third = processCallback
        fourth = videoAsset
        fifth = nativeData
        sixth = lazy(x0_2(context, 2))
        seventh = CopyOnWriteArrayList<Any?>()
    }

    constructor(
        id: String,
        groupsConfig: io.bidmachine.media3.extractor.mp4.d?,
        animation: io.bidmachine.rendering.internal.animation.b_2?,
        handler: ActionHandler?,
        scope: io.bidmachine.rendering.internal.state.b_2,
        dispatchers: io.bidmachine.rendering.internal.e,
        actions: Map<z, Any?>?
    ) {
        // Rendering event runner. fourth is the ActionHandler used by executeActions and
        // requestPermissions. fifth and sixth are the scope and the dispatcher source used by
        // dispatchEvent. requestPermissions reads second for group filtering.
        kind = 6
        first = id
        second = groupsConfig
        third = animation
        fourth = handler
        fifth = scope
        sixth = dispatchers
        // A null action map is replaced by an empty EnumMap keyed by z, so seventh is never null
        // for this kind.
        seventh = actions ?: EnumMap<z, Any?>(z::class.java)
    }

    constructor(
        requestId: String?,
        auctionUrl: String?,
        requestParameters: AdRequestParameters?,
        adUnitManager: NetworkAdUnitManager?,
        request: io.bidmachine.g?
    ) {
        // Auction request callback. The request is held weakly so this object does not keep it
        // alive. sixth marks that acquireDelegate has handed the request out, and seventh marks
        // release by releasePlayback.
        kind = 4
        first = requestId
        second = auctionUrl
        third = requestParameters
        fourth = adUnitManager
        fifth = WeakReference(request)
        sixth = AtomicBoolean(false)
        seventh = AtomicBoolean(false)
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        sixth: Any?,
        seventh: Any?,
        kind: Int
    ) {
        // Sets every slot from its arguments. create uses it with kind 2. It is also the only
        // constructor that can give get() seven NodeProvider slots for its SessionCoordinator
        // branch.
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    constructor(
        contextProvider: InstanceProvider,
        backendProvider: InstanceProvider,
        eventStoreProvider: InstanceProvider,
        schedulerProvider: io.bidmachine.util.network.a_2,
        executorProvider: InstanceProvider,
        guardProvider: InstanceProvider,
        metricsProvider: InstanceProvider
    ) {
        // Provider of UploadCoordinator, with every slot holding a provider that is resolved again
        // on each get() call. The scheduler provider is stored in seventh rather than in argument
        // order, and get() reads it from there.
        kind = 0
        first = contextProvider
        second = backendProvider
        third = eventStoreProvider
        seventh = schedulerProvider
        fourth = executorProvider
        fifth = guardProvider
        sixth = metricsProvider
    }

    constructor(sessionId: String?, fileStore: FileStore, workers: CrashlyticsWorkers) {
        // Crash metadata holder. fourth holds the custom keys and fifth the internal keys, with
        // the boolean flag as the only difference between them. sixth holds the rollout
        // assignments and third the session id. addLogAndCustomKeys and addRolloutsState read
        // fourth, fifth and sixth.
        kind = 3
        fourth = KeyValueStore(this, false)
        fifth = KeyValueStore(this, true)
        sixth = AssignmentList(0.toByte(), 0)
        seventh = AtomicMarkableReference<Any?>(null, false)
        third = sessionId
        first = MetadataFiles(fileStore)
        second = workers
    }

    /**
     * Serves the type only if its key was declared as a plain dependency in first. An
     * EventPublisher is wrapped in a RestrictedPublisher built from the declared published events;
     * any other instance is returned as the delegate gave it. An undeclared type goes to
     * Failures.illegalArgument, and null comes back only if that call returns.
     */
    override fun getInstance(type: Class<*>): Any? {
        if ((first as Set<*>).contains(QualifiedKey.of(type))) {
            val instance = (seventh as DependencyContainer).getInstance(type)
            if (type != EventPublisher::class.java) {
                return instance
            }
            return RestrictedPublisher(sixth as Set<*>, instance as EventPublisher)
        }
        Failures.illegalArgument(type, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    /**
     * Same guard as getInstance, checked against fifth. fifth holds only keys declared with an
     * injection other than 0 and 2 and with cardinality 2.
     */
    override fun getSetProviderByKey(key: QualifiedKey): Provider<*>? {
        if ((fifth as Set<*>).contains(key)) {
            return (seventh as DependencyContainer).getSetProviderByKey(key)
        }
        Failures.illegalArgument(key, ">>.", "Attempting to request an undeclared dependency Provider<Set<")
        return null
    }

    /**
     * Keyed form of getInstance without the EventPublisher wrapping, so a publisher fetched this
     * way is the delegate's own instance.
     */
    override fun getInstanceByKey(key: QualifiedKey): Any? {
        if ((first as Set<*>).contains(key)) {
            return (seventh as DependencyContainer).getInstanceByKey(key)
        }
        Failures.illegalArgument(key, ".", "Attempting to request an undeclared dependency ")
        return null
    }

    /**
     * Failure path of the kind-4 auction callback. After the two network notifications it asks
     * q1_2 for a response stored under the same request parameters. If one exists, the request is
     * treated as a success; otherwise the error is delivered. releasePlayback runs last on both
     * paths, so later callbacks find no request.
     */
    override fun d(result: Any?) {
        val error = result as io.bidmachine.utils.a_2
        s2_2.a().c(first as String?)
        val adUnitManager = fourth as NetworkAdUnitManager
        adUnitManager.notifyNetworkAuctionResult(null)
        adUnitManager.notifyNetworkClearAuction()
        val response: AdResponse? = q1_2.a().e(third as AdRequestParameters?)
        // acquireDelegate hands the request out at most once. If another callback already took it,
        // this branch only marks the response Idle instead of delivering it.
        if (response != null) {
            val listener = acquireDelegate()
            if (listener != null) {
                val request = listener as io.bidmachine.g
                val adRequest: AdRequest = request.c
                // The auction URL is set on the AdRequest before processApiRequestSuccess, so that
                // call sees it.
                adRequest.setAuctionUrl(request.a)
                adRequest.processApiRequestSuccess(response)
            } else {
                response.setStatus(r1.Idle)
            }
            releasePlayback()
            return
        }
        // With no stored response, the original error reaches processApiRequestLoadedFail together
        // with request.b. When the request is gone or already taken, nothing is reported.
        val listener = acquireDelegate()
        if (listener != null) {
            val request = listener as io.bidmachine.g
            request.c.processApiRequestLoadedFail(request.b, error)
        }
        releasePlayback()
    }

    /**
     * Type form of getProviderByKey, which does the check against second.
     */
    override fun getProvider(type: Class<*>): Provider<*>? {
        return getProviderByKey(QualifiedKey.of(type))
    }

    /**
     * Served only for keys declared with injection 2, whatever their cardinality.
     */
    override fun getDeferredByKey(key: QualifiedKey): Deferred<*>? {
        if ((third as Set<*>).contains(key)) {
            return (seventh as DependencyContainer).getDeferredByKey(key)
        }
        Failures.illegalArgument(key, ">.", "Attempting to request an undeclared dependency Deferred<")
        return null
    }

    /**
     * Served only for keys declared with injection 0 and cardinality 2.
     */
    override fun getSetByKey(key: QualifiedKey): Set<*>? {
        if ((fourth as Set<*>).contains(key)) {
            return (seventh as DependencyContainer).getSetByKey(key)
        }
        Failures.illegalArgument(key, ">.", "Attempting to request an undeclared dependency Set<")
        return null
    }

    /**
     * Builds a new coordinator on each call and resolves every provider again, so two calls give
     * two separate coordinators. kind 0 builds an UploadCoordinator. Any other kind is assumed to
     * hold NodeProvider values for a SessionCoordinator, so a kind-1 or kind-4 object fails at the
     * first cast.
     */
    override fun get(): Any? {
        when (kind) {
            0 -> {
                val context = (first as InstanceProvider).get() as Context
                val backends = (second as InstanceProvider).get() as BackendLookup
                val eventStore = (third as InstanceProvider).get() as EventStore
                val scheduler = (seventh as io.bidmachine.util.network.a_2).get() as WorkScheduler
                val executor = (fourth as InstanceProvider).get() as Executor
                val guard = (fifth as InstanceProvider).get() as SyncGuard
                // New WallClock and TaggedHandler objects, both given 16, are made on every call
                // rather than taken from a provider.
                val wallClock = WallClock(16)
                val uptimeClock = TaggedHandler(16)
                val metrics = (sixth as InstanceProvider).get() as HealthMetricsStore
                return UploadCoordinator(context, backends, eventStore, scheduler, executor, guard, wallClock, uptimeClock, metrics)
            }
            else -> {
                val settings = (first as NodeProvider).get() as SessionSettings
                val idGenerator = (second as NodeProvider).get() as SessionIdGenerator
                val clock = (third as NodeProvider).get() as SessionClock
                val processor = (fourth as NodeProvider).get() as SessionProcessor
                val store = (fifth as NodeProvider).get() as DataStore<*>
                val eventSink = (sixth as NodeProvider).get() as SessionEventSink
                val dispatchContext = (seventh as NodeProvider).get() as DispatchContext
                return SessionCoordinator(settings, idGenerator, clock, processor, store, eventSink, dispatchContext)
            }
        }
    }

    /**
     * Served only for keys declared with an injection other than 0 and 2 and a cardinality other
     * than 2.
     */
    override fun getProviderByKey(key: QualifiedKey): Provider<*>? {
        if ((second as Set<*>).contains(key)) {
            return (seventh as DependencyContainer).getProviderByKey(key)
        }
        Failures.illegalArgument(key, ">.", "Attempting to request an undeclared dependency Provider<")
        return null
    }

    /**
     * Launches on the kind-6 scope in fifth with the coroutine context that sixth.a() returns. The
     * event and args go to the h task together with this object, and this call returns without
     * waiting for it.
     */
    fun dispatchEvent(event: z, vararg args: Any?) {
        (fifth as CoroutineScope).launch(
            (sixth as io.bidmachine.rendering.internal.e).a(),
            block = io.bidmachine.nativead.tasks.h(this, args, event, null, 4) as suspend CoroutineScope.() -> Unit
        )
    }

    /**
     * Marks the request as released and drops the weak reference, after which acquireDelegate
     * always returns null. d and onCanceled call it last; onSuccess does not call it.
     */
    fun releasePlayback() {
        (seventh as AtomicBoolean).set(true)
        (fifth as WeakReference<*>).clear()
    }

    /**
     * Runs each action in list order on the caller's thread, with the branch chosen by
     * ActionOrdinals.indexOf of the action type. Each action has its own try, so one that throws,
     * including a missing host reaching !!, is logged through RenderLogger and the loop goes on.
     * Branches 7, 12 and 14 only launch work on the controller's scope and return.
     */
    fun executeActions(actions: ArrayList<*>, event: z, vararg args: Any?) {
        for (item in actions) {
            val action = item as y
            val handler = fourth as ActionHandler
            val host = handler.primary as ActionHandler?
            val type = action.a
            val target = action.b
            val value = action.c
            val ownerId = handler.secondary as String?
            try {
                when (ActionOrdinals.indexOf(type)) {
                    0 -> handler.handleValueAction(event, type, value)
                    1 -> {
                        // The URL comes from the action value, or from args[0] when the value is
                        // null or empty. If both are blank, an error is logged and nothing opens.
                        // Example: with a null value and one URL string in args, the string from
                        // args is opened.
                        var url = value?.toString()
                        if (url.isNullOrEmpty() && args.isNotEmpty()) {
                            url = args[0]?.toString()
                        }
                        if (!url.isNullOrBlank()) {
                            handler.logEventActionStart(event, type, "%s", url)
                            // The host's secondary must be a b0_2 and the handler's secondary a
                            // non-null String. Otherwise the cast or !! throws, and the catch
                            // below logs it.
                            val controller = host!!.secondary as b0_2
                            controller.i?.e()
                            io.bidmachine.rendering.utils.f.b(
                                host.primary as Context, url,
                                io.bidmachine.rendering.internal.controller.s_2(controller, ownerId!!)
                            )
                        } else {
                            ActionHandler.logEventActionError(event, type, "open url")
                        }
                    }
                    2 -> {
                        // Same URL choice as branch 1; only the error label differs.
                        var url = value?.toString()
                        if (url.isNullOrEmpty() && args.isNotEmpty()) {
                            url = args[0]?.toString()
                        }
                        if (!url.isNullOrBlank()) {
                            handler.logEventActionStart(event, type, "%s", url)
                            val controller = host!!.secondary as b0_2
                            controller.i?.e()
                            io.bidmachine.rendering.utils.f.b(
                                host.primary as Context, url,
                                io.bidmachine.rendering.internal.controller.s_2(controller, ownerId!!)
                            )
                        } else {
                            ActionHandler.logEventActionError(event, type, "notify open url")
                        }
                    }
                    3 -> handler.handleCloseAction(event, type)
                    4 -> handler.handleSkipAction(event, type)
                    5 -> handler.handleShowAction(event, type, target, *args)
                    6 -> handler.handleHideAction(event, type, target, *args)
                    // Launched on the controller's own scope with its p dispatcher, so the work
                    // runs later. Branch 14 does the same with a last argument of 1 instead of 0.
                    7 -> {
                        handler.logEventActionStart(event, type, "target - %s", target)
                        val controller = host!!.secondary as b0_2
                        val state = controller.c_3
                        state.h().launch(
                            state.p.a(),
                            block = v_2(controller, target, null, 0) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    8 -> handler.handlePauseAction(event, type, target, *args)
                    9 -> handler.handlePlayAction(event, type, target, *args)
                    10 -> handler.handleRestartAction(event, type, target, *args)
                    11 -> handler.handleSetAction(event, type, target, value)
                    // A null value skips this action silently, with no error log, unlike branch
                    // 16.
                    12 -> if (value != null) {
                        val text = value.toString()
                        handler.logEventActionStart(event, type, "target - %s, value - %s", target, text)
                        val controller = host!!.secondary as b0_2
                        val state = controller.c_3
                        state.h().launch(
                            state.p.a(),
                            block = io.bidmachine.nativead.tasks.h(controller, target, null, text, 3) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    13 -> handler.handleSendAction(event, type, target, value, *args)
                    14 -> {
                        handler.logEventActionStart(event, type, "target - %s", target)
                        val controller = host!!.secondary as b0_2
                        val state = controller.c_3
                        state.h().launch(
                            state.p.a(),
                            block = v_2(controller, target, null, 1) as suspend CoroutineScope.() -> Unit
                        )
                    }
                    15 -> handler.handleTrackAction(event, type, target, value)
                    16 -> {
                        // A blank value and a value that g2_2.z cannot turn into a result both end
                        // in the same error log. Only a parsed value reaches the controller.
                        val text = value?.toString()
                        if (!text.isNullOrBlank()) {
                            val parsedValue = g2_2.z(text)
                            if (parsedValue == null) {
                                ActionHandler.logEventActionError(event, type, "value")
                            } else {
                                handler.logEventActionStart(event, type, "%s", text)
                                (host!!.secondary as b0_2).i?.v(parsedValue)
                            }
                        } else {
                            ActionHandler.logEventActionError(event, type, "value")
                        }
                    }
                    17 -> handler.handleDelayAction(event, type, value)
                    18 -> {
                        handler.logEventActionStart(event, type, null)
                        (host!!.secondary as b0_2).i?.c()
                    }
                    19 -> {
                        handler.logEventActionStart(event, type, null)
                        (host!!.secondary as b0_2).i?.b()
                    }
                    // This branch never runs the action. It only logs a warning, and only when
                    // RenderLogger.enabled is set.
                    20 -> if (RenderLogger.enabled) {
                        RenderLogger.warn(
                            "Event",
                            "RequestPermission task must not be executed with other tasks! Check integration!",
                            true
                        )
                    }
                    21 -> {
                        // args[0] is used only if it is a j_2. Anything else, or an empty args,
                        // passes null on to x.
                        val component = args.firstOrNull() as? io.bidmachine.util.j_2
                        handler.logEventActionStart(event, type, "component name - %s", component)
                        (host!!.secondary as b0_2).i?.x(component)
                    }
                    else -> {}
                }
            } catch (e: Throwable) {
                RenderLogger.logError(e)
            }
        }
    }

    /**
     * Cancel path. It clears the auction through the ad unit manager, tells the request once
     * through acquireDelegate, and then releases. Unlike d, it sends no auction result first.
     */
    override fun onCanceled() {
        s2_2.a().c(first as String?)
        (fourth as NetworkAdUnitManager).notifyNetworkClearAuction()
        val listener = acquireDelegate()
        if (listener != null) {
            (listener as io.bidmachine.g).c.processApiRequestCancel()
        }
        releasePlayback()
    }

    /**
     * Success path. It records the auction URL and passes the response to b0_2.a with an o1_2
     * built from this object. No release happens here, so acquireDelegate can still hand out the
     * request afterwards.
     */
    override fun onSuccess(result: Any?) {
        val response = result as Response
        s2_2.a().c(first as String?)
        UrlProvider.setAuctionUrlFromSuccessRequest(second as String?)
        io.bidmachine.b0_2.a(third as AdRequestParameters?, fourth as NetworkAdUnitManager?, response, o1_2(this))
    }

    /**
     * Returns the request only to the first caller, and only while it is not released and still
     * reachable. compareAndSet flips sixth from false to true once, so a second call gets null
     * even if the reference is alive. Example: if d and onCanceled both run, only one of them gets
     * the request.
     */
    fun acquireDelegate(): n1_2? {
        val listenerRef = fifth as WeakReference<*>
        val acquired = sixth as AtomicBoolean
        if (!(seventh as AtomicBoolean).get() && listenerRef.get() != null && acquired.compareAndSet(false, true)) {
            return listenerRef.get() as n1_2?
        }
        return null
    }

    /**
     * Reports the load outcome only once no image tasks are pending in seventh. It reports failure
     * when the config's b flag is set and areAssetsValid returns false, and success otherwise. The
     * emptiness check runs outside the lock; the lock only serialises the report itself.
     */
    fun finishLoadIfReady() {
        if ((seventh as CopyOnWriteArrayList<*>).isEmpty()) {
            synchronized(this) {
                if ((second as io.bidmachine.nativead.f).b && !areAssetsValid()) {
                    (third as AdProcessCallback).processLoadFail(io.bidmachine.utils.a_2.c("Native assets are invalid"))
                } else {
                    (third as AdProcessCallback).processLoadSuccess()
                }
            }
        }
    }

    /**
     * Queues an ImageLoadTask only for an image that has no bitmap yet and has a non-empty remote
     * URL. Otherwise nothing is added. The first queued task forces the lazy image loader in sixth
     * into existence.
     */
    fun loadImageByUrl(image: ImageData?, callback: AssetLoadCallback) {
        if (image != null && image.image == null) {
            val remoteUrl = image.remoteUrl
            if (!remoteUrl.isNullOrEmpty()) {
                val handler = ActionHandler(callback, this)
                val pendingTasks = seventh as CopyOnWriteArrayList<Any?>
                val imageLoader = (sixth as Lazy<*>).value as io.bidmachine.rendering.d
                pendingTasks.add(ImageLoadTask(first, imageLoader, handler, remoteUrl))
            }
        }
    }

    /**
     * Returns the first exit info in list order that passes the predicate and is not older than
     * the session's start-time file. File.lastModified gives 0 for a missing file, so then every
     * entry passes the time test. Example: for a session started at 1000 ms with entries at 900
     * and 1200, and the predicate true for both, the 1200 entry is returned.
     */
    fun findRelevantExitInfo(
        sessionId: String,
        exitInfos: List<*>,
        predicate: Predicate<ApplicationExitInfo>
    ): ApplicationExitInfo? {
        // Reads second as ReportPersistence, so this works only on a kind-2 object.
        val sessionStart = (second as ReportPersistence).fileStore.c(sessionId, "start-time").lastModified()
        for (item in exitInfos) {
            val info = item as ApplicationExitInfo
            if (info.timestamp >= sessionStart && predicate.test(info)) {
                return info
            }
        }
        return null
    }

    /**
     * Type form of getDeferredByKey.
     */
    fun getDeferred(type: Class<*>): Deferred<*>? {
        return getDeferredByKey(QualifiedKey.of(type))
    }

    /**
     * Checks only the asset types that the config in second asks for. An icon or main image needs
     * a local URI or a loaded bitmap, and a missing icon or image object counts as invalid. Video
     * is decided by the j flag of the video asset; a missing video asset makes the cast throw, and
     * the catch returns false.
     */
    fun areAssetsValid(): Boolean {
        val nativeData = fifth as io.bidmachine.nativead.e
        val assetConfig = second as io.bidmachine.nativead.f
        return try {
            if (assetConfig.a(MediaAssetType.Icon)) {
                if (nativeData.m?.localUri == null && nativeData.m?.image == null) {
                    return false
                }
            }
            if (assetConfig.a(MediaAssetType.Image)) {
                if (nativeData.n?.localUri == null && nativeData.n?.image == null) {
                    return false
                }
            }
            // When no video is required, the result is true once the icon and image checks have
            // passed.
            if (assetConfig.a(MediaAssetType.Video)) (fourth as io.bidmachine.nativead.k_2).j else true
        } catch (e: Exception) {
            io.bidmachine.core.a_2.i(e)
            false
        }
    }

    /**
     * Builds a crash event on a kind-2 object from the error's cause chain, the calling thread
     * and, optionally, every other live thread. The event is enriched with the log, keys and
     * rollouts from the kind-3 object in fifth. It is then either persisted at once or handed to
     * the workers in seventh. A required field found null goes to NullChecks.fail, and the method
     * returns without storing anything if that call returns.
     */
    fun recordEvent(error: Throwable, thread: Thread, type: String, eventContext: EventContext, includeAllThreads: Boolean) {
        val isCrash = type == "crash"
        val dataCapture = first as s_2
        val timestamp = eventContext.timestamp
        val appContext: Context = dataCapture.a
        val orientation = appContext.resources.configuration.orientation
        val trimmer: FrameTrimmer = dataCapture.d
        // The cause chain is pushed outermost first and popped innermost first, so each x_2 can be
        // given the one already built for its cause. Example: for E1 caused by E2 caused by E3, E3
        // is built first, then E2 around it, then E1, which ends up in exception.
        val causes = Stack<Throwable>()
        var cause: Throwable? = error
        while (cause != null) {
            causes.push(cause)
            cause = cause.cause
        }
        var exception: x_2? = null
        while (!causes.isEmpty()) {
            val current = causes.pop()
            exception = x_2(current.localizedMessage, current.javaClass.name, trimmer.trim(current.stackTrace), exception, 15)
        }
        val eventBuilder = CrashEventBuilder()
        eventBuilder.type = type
        eventBuilder.timestamp = timestamp
        eventBuilder.setFlags = (eventBuilder.setFlags.toInt() or 1).toByte()
        val processDetails: ProcessDetails = Diagnostics.processes.currentProcess(appContext)
        val importance = (processDetails as ProcessDetailsData).importance
        // Importance 0 or below leaves the background flag unknown (null). Otherwise, only
        // importance 100 counts as not in background. Example: 100 gives false and 400 gives true.
        val inBackground: Boolean? = if (importance > 0) importance != 100 else null
        val appProcesses = Diagnostics.appProcesses(appContext)
        val orientationFlags: Byte = 1
        val threads = ArrayList<Any?>()
        // exception cannot be null here, because error itself was pushed and the loop ran at least
        // once.
        val crashedFrames = exception!!.e_3 as Array<StackTraceElement>
        val name = thread.name
        if (name == null) {
            NullChecks.fail("Null name")
            return
        }
        val importanceFlags: Byte = 1
        // The crashed thread is added first, with 4 in both its frames call and its ThreadInfo;
        // other threads get 0.
        val crashedThreadFrames = s_2.d(crashedFrames, 4)
        if (crashedThreadFrames == null) {
            NullChecks.fail("Null frames")
            return
        }
        if (importanceFlags != 1.toByte()) {
            val missing = StringBuilder()
            if (importanceFlags == 0.toByte()) {
                missing.append(" importance")
            }
            StateChecks.fail(com.google.android.gms.ads.internal.util.client.a_2.i(missing, "Missing required properties:"))
            return
        }
        threads.add(ThreadInfo(4, name, crashedThreadFrames))
        // Other threads come from Thread.getAllStackTraces, skipping the crashed one, in that
        // map's order. A null name or null frames there ends the whole event, not just that
        // thread.
        if (includeAllThreads) {
            for ((otherThread, stackTrace) in Thread.getAllStackTraces()) {
                if (otherThread != thread) {
                    val elements = trimmer.trim(stackTrace)
                    val otherName = otherThread.name
                    if (otherName == null) {
                        NullChecks.fail("Null name")
                        return
                    }
                    val otherFrames = s_2.d(elements, 0)
                    if (otherFrames == null) {
                        NullChecks.fail("Null frames")
                        return
                    }
                    if (importanceFlags != 1.toByte()) {
                        val missing = StringBuilder()
                        if (importanceFlags == 0.toByte()) {
                            missing.append(" importance")
                        }
                        StateChecks.fail(com.google.android.gms.ads.internal.util.client.a_2.i(missing, "Missing required properties:"))
                        return
                    }
                    threads.add(ThreadInfo(0, otherName, otherFrames))
                }
            }
        }
        val threadList = Collections.unmodifiableList(threads)
        val exceptionInfo = s_2.c(exception, 0)
        val signal = s_2.e()
        val binaries = dataCapture.a()
        if (binaries == null) {
            NullChecks.fail("Null binaries")
            return
        }
        val execution = ExecutionInfo(threadList, exceptionInfo, null, null, signal, binaries)
        if (orientationFlags != 1.toByte()) {
            val missing = StringBuilder()
            if (orientationFlags == 0.toByte()) {
                missing.append(" uiOrientation")
            }
            StateChecks.fail(com.google.android.gms.ads.internal.util.client.a_2.i(missing, "Missing required properties:"))
            return
        }
        // The app section gets the execution info, the process details, the other app processes
        // and the orientation read earlier from the current configuration.
        eventBuilder.app = AppInfo(execution, null, null, inBackground, processDetails, appProcesses, orientation)
        eventBuilder.device = dataCapture.b(orientation)
        val event = eventBuilder.build()
        val eventKeys = eventContext.eventKeys
        val logManager = fourth as EventLogManager
        val metadata = fifth as ReportDispatcher
        // The log and custom keys are added first, then the rollouts. addRolloutsState returns
        // null on a bad assignment, and that null is what gets stored or handed on.
        val finalEvent = addRolloutsState(addLogAndCustomKeys(event, logManager, metadata, eventKeys), metadata)
        // Without all threads, the event goes as a task to the workers' b queue, together with the
        // context and the crash flag. With all threads, it is written on this thread before the
        // method returns.
        if (!includeAllThreads) {
            (seventh as CrashlyticsWorkers).b
                .a(com.applovin.impl.sdk.v_2(this, finalEvent, eventContext, isCrash, 7))
            return
        }
        (second as ReportPersistence).persistEvent(finalEvent, eventContext.sessionId, isCrash)
    }

    /**
     * Loads every stored report file and keeps those for sessionId, or all of them when it is
     * null. It fills in missing installation data and submits each report through the sender's
     * queue. The returned task finishes when every per-report continuation on executor has
     * finished; with no reports, Tasks.whenAll gives an already finished task.
     */
    fun sendReports(sessionId: String?, executor: Executor): Task<*> {
        val reportFiles = (second as ReportPersistence).listReportFiles()
        val reports = ArrayList<com.google.firebase.crashlytics.internal.common.a_2>()
        for (item in reportFiles) {
            val file = item as File
            try {
                // A file whose reading fails with an IOException is deleted, so it is not tried
                // again. Other exceptions from parsing are not caught here.
                val crashReport = ReportJson.parseReport(ReportPersistence.readFile(file))
                val name = file.name
                reports.add(com.google.firebase.crashlytics.internal.common.a_2(crashReport, name, file))
            } catch (e: IOException) {
                Log.w("FirebaseCrashlytics", "Could not load report file $file; deleting", e)
                file.delete()
            }
        }
        val tasks = ArrayList<Task<*>>()
        for (loaded in reports) {
            var report = loaded
            if (sessionId != null && sessionId != report.b) {
                continue
            }
            val sender = third as ReportSender
            val crashReport: CrashReport = report.a
            // A report missing either the installation id or the token gets both from
            // IdManager.b(true), replacing whichever one was present. It is then rewrapped with
            // the same session id and file.
            if (crashReport.installationId == null || crashReport.installationToken == null) {
                val ids = (sixth as IdManager).b(true)
                val withId = report.a.toBuilder()
                withId.installationId = ids.a
                val idReport = withId.build()
                val withToken = idReport.toBuilder()
                withToken.installationToken = ids.b
                val completeReport = withToken.build()
                report = com.google.firebase.crashlytics.internal.common.a_2(completeReport, report.b, report.c)
            }
            // Reports for a given session are queued; the rest are sent right away.
            val enqueue = sessionId != null
            val queue: ReportQueue = sender.queue
            // The queue's pending list stays locked while a report is placed, so the size check
            // and the enqueue see the same size.
            val source = synchronized(queue.pending) {
                val completion = TaskCompletionSource<com.google.firebase.crashlytics.internal.common.a_2>()
                if (enqueue) {
                    // Counter a counts every report offered to the queue, whether it is kept or
                    // dropped.
                    queue.counter.a.getAndIncrement()
                    // Under capacity, the send goes to the queue's executor and the completion is
                    // set at once, not when sending ends. Example: with capacity 4 and 4 pending,
                    // the report is dropped and counted in b, yet it still completes, so its
                    // continuation runs.
                    if (queue.pending.size < queue.capacity) {
                        val logger = Diagnostics.logger
                        logger.debug("Enqueueing report: " + report.b)
                        logger.debug("Queue size: " + queue.pending.size)
                        queue.executor.execute(QueuedSendTask(15, queue, report, completion))
                        logger.debug("Closing task for report: " + report.b)
                        completion.trySetResult(report)
                    } else {
                        queue.handleOverflow()
                        val message = "Dropping report due to queue being full: " + report.b
                        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                            Log.d("FirebaseCrashlytics", message, null)
                        }
                        queue.counter.b.getAndIncrement()
                        completion.trySetResult(report)
                    }
                } else {
                    // Without a session, sendReport receives the completion and finishes it
                    // itself.
                    queue.sendReport(report, completion)
                }
                completion
            }
            // Each completion continues on executor with an a_2 built from this dispatcher and 12.
            tasks.add(source.task.continueWith(executor, com.google.android.gms.internal.consent_sdk.a_2(this, 12)))
        }
        return Tasks.whenAll(tasks)
    }

    companion object {

        /**
         * For a kind-5 dispatcher, writes a JPEG frame of a local video into the cache's
         * native_video_thumb folder and sets it as the local URI of the image in nativeData.n. It
         * stops early when the uri or its path is null, when the video asset's image already has a
         * remote URL, or when the file is missing. If extraction or writing fails, or no frame
         * comes out, the local URI is set to null.
         */
        @JvmStatic
        fun cacheVideoThumbnail(dispatcher: ReportDispatcher, context: Context, uri: Uri?) {
            val image = (dispatcher.fourth as io.bidmachine.nativead.k_2).f
            val remoteUrl = image?.remoteUrl
            if (uri == null) {
                return
            }
            val path = uri.path
            if (path == null || !remoteUrl.isNullOrEmpty() || !File(path).exists()) {
                return
            }
            val retriever = MediaMetadataRetriever()
            var file: File? = null
            try {
                retriever.setDataSource(context, uri)
                // The metadata value read here is used as the frame time. With no value, no frame
                // is taken and file stays null.
                val duration = retriever.extractMetadata(9)
                if (duration != null) {
                    val frame = retriever.getFrameAtTime(duration.toLong(), 2)
                    if (frame != null) {
                        var stream: FileOutputStream? = null
                        try {
                            val cacheDir = File(context.cacheDir, "native_video_thumb")
                            // If the folder cannot be created, thumbDir is null and File(null,
                            // name) uses the name alone.
                            val thumbDir = if (!cacheDir.exists() && !cacheDir.mkdirs()) null else cacheDir
                            file = File(thumbDir, io.bidmachine.core.j_2.e(uri.toString()))
                            stream = FileOutputStream(file)
                            frame.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        } catch (e: Exception) {
                            io.bidmachine.core.a_2.i(e)
                            // Clearing file makes the code below set a null local URI instead of
                            // pointing at a half-written file.
                            file = null
                        } finally {
                            io.bidmachine.core.j_2.d(stream)
                            io.bidmachine.core.j_2.a(stream)
                        }
                    }
                }
            } finally {
                // The retriever is released even when reading fails, before the URI is stored.
                retriever.release()
            }
            val nativeData = dispatcher.fifth as io.bidmachine.nativead.e
            val localUri = if (file != null) Uri.fromFile(file) else null
            // If nativeData.n is null, nothing is stored.
            nativeData.n?.setLocalUri(localUri)
        }

        /**
         * Returns a copy of event carrying the stored log text and the key attributes from the
         * kind-3 metadata. Event keys are merged over a locked snapshot of the custom keys, with
         * keys and values sanitised to 1024. Once the map holds 64 entries a new key is dropped,
         * but an existing key is still replaced. Example: with 64 stored keys and event keys k1
         * (stored) and k9 (new), k1 is replaced, k9 is ignored, and one ignored key is logged.
         */
        @JvmStatic
        fun addLogAndCustomKeys(
            event: CrashEvent,
            logManager: EventLogManager,
            metadata: ReportDispatcher,
            eventKeys: Map<*, *>
        ): CrashEvent {
            val builder = event.toBuilder()
            val log = (logManager.store as LogStore).readAsString()
            // With no log text, the event keeps whatever log it had, and a verbose message is
            // written when that level is loggable.
            if (log != null) {
                builder.log = EventLog(log)
            } else if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "No log data to include with this event.", null)
            }
            val customKeys = metadata.fourth as KeyValueStore
            val merged: Map<*, *>
            // Without event keys, the snapshot is used as it is.
            if (eventKeys.isEmpty()) {
                val keys = (customKeys.current as AtomicMarkableReference<*>).reference as KeysMap
                merged = synchronized(keys) {
                    Collections.unmodifiableMap(HashMap(keys.entries as Map<*, *>))
                }
            } else {
                val keys = (customKeys.current as AtomicMarkableReference<*>).reference as KeysMap
                val current = synchronized(keys) {
                    Collections.unmodifiableMap(HashMap(keys.entries as Map<*, *>))
                }
                val combined = HashMap<Any?, Any?>(current)
                var ignored = 0
                for ((key, value) in eventKeys) {
                    val sanitizedKey = KeysMap.sanitize(1024, key as String?)
                    if (combined.size >= 64 && !combined.containsKey(sanitizedKey)) {
                        ignored++
                        continue
                    }
                    combined[sanitizedKey] = KeysMap.sanitize(1024, value as String?)
                }
                if (ignored > 0) {
                    Log.w(
                        "FirebaseCrashlytics",
                        "Ignored $ignored keys when adding event specific keys. Maximum allowable: 1024",
                        null
                    )
                }
                merged = Collections.unmodifiableMap(combined)
            }
            // Both attribute lists are sorted by the same comparator, so their order is set by it
            // and not by HashMap iteration.
            val customAttributes = toSortedCustomAttributes(merged)
            val internalKeys = ((metadata.fifth as KeyValueStore).current as AtomicMarkableReference<*>).reference as KeysMap
            val internalMap = synchronized(internalKeys) {
                Collections.unmodifiableMap(HashMap(internalKeys.entries as Map<*, *>))
            }
            val internalAttributes = toSortedCustomAttributes(internalMap)
            // The app section is rebuilt only when one of the lists has entries; otherwise the
            // event's attributes stay as they were. When it is rebuilt, both lists replace the old
            // ones, even if one of them is empty.
            if (!customAttributes!!.isEmpty() || !internalAttributes!!.isEmpty()) {
                val appBuilder = event.app.toBuilder()
                appBuilder.customAttributes = customAttributes
                appBuilder.internalKeys = internalAttributes
                builder.app = appBuilder.build()
            }
            return builder.build()
        }

        @JvmStatic
        fun addRolloutsState(event: CrashEvent, metadata: ReportDispatcher): EventRecord? {
            val assignments = (metadata.sixth as AssignmentList).snapshot()
            val states = ArrayList<Any?>()
            var index = 0
            while (index < assignments.size) {
                val assignment = assignments[index] as Assignment
                val builder = RolloutAssignmentBuilder()
                val data = assignment as AssignmentData
                val variantId = data.variantId
                if (variantId == null) {
                    NullChecks.fail("Null variantId")
                    return null
                }
                val rolloutId = data.rolloutId
                if (rolloutId == null) {
                    NullChecks.fail("Null rolloutId")
                    return null
                }
                builder.variant = RolloutVariant(rolloutId, variantId)
                val parameterKey = data.parameterKey
                if (parameterKey == null) {
                    NullChecks.fail("Null parameterKey")
                    return null
                }
                builder.parameterKey = parameterKey
                // parameterValue and templateVersion are copied without a null check.
                builder.parameterValue = data.parameterValue
                builder.templateVersion = data.templateVersion
                builder.setFlags = (builder.setFlags.toInt() or 1).toByte()
                states.add(builder.build())
                index++
            }
            if (states.isEmpty()) {
                return event
            }
            val builder = event.toBuilder()
            builder.rollouts = RolloutsState(states)
            return builder.build()
        }

        /**
         * Wires a kind-2 dispatcher from data capture, persistence on fileStore, and a
         * ReportSender whose ReportQueue sends through a JSON transport. logManager and metadata
         * go into fourth and fifth, where recordEvent reads them. TransportRuntime.initialize runs
         * before getInstance, which requires it.
         */
        @JvmStatic
        fun create(
            context: Context,
            idManager: IdManager,
            fileStore: FileStore,
            appData: AppData,
            logManager: EventLogManager,
            metadata: ReportDispatcher,
            trimmer: FrameTrimmer,
            settingsProvider: SettingsProvider,
            counter: OnDemandCounter,
            subscriber: CrashlyticsAppQualitySessionsSubscriber,
            workers: CrashlyticsWorkers
        ): ReportDispatcher {
            val dataCapture = s_2(context, idManager, appData, trimmer, settingsProvider)
            val persistence = ReportPersistence(fileStore, settingsProvider, subscriber)
            TransportRuntime.initialize(context)
            val transport: Transport = TransportRuntime.getInstance()
                .newFactory(BackendDestination(ReportSender.endpointBase, ReportSender.endpointKey))
                .getTransport("FIREBASE_CRASHLYTICS_REPORT", PayloadEncoding("json"), ReportSender.reportTransform)
            // The queue takes its settings from settingsProvider.a() and the on-demand counter
            // whose a and b fields sendReports increments.
            val queue = ReportQueue(transport, settingsProvider.a(), counter)
            val sender = ReportSender(queue)
            return ReportDispatcher(dataCapture, persistence, sender, logManager, metadata, idManager, workers, 2)
        }

        @JvmStatic
        fun toSortedCustomAttributes(map: Map<*, *>): List<CustomAttribute>? {
            val attributes = ArrayList<CustomAttribute>()
            attributes.ensureCapacity(map.size)
            for ((key, value) in map) {
                val name = key as String?
                if (name == null) {
                    NullChecks.fail("Null key")
                    return null
                }
                val text = value as String?
                if (text == null) {
                    NullChecks.fail("Null value")
                    return null
                }
                attributes.add(CustomAttribute(name, text))
            }
            Collections.sort(attributes, androidx.compose.ui.node.a_2(18))
            return Collections.unmodifiableList(attributes)
        }

        @JvmStatic
        fun requestPermissions(dispatcher: ReportDispatcher, actions: List<*>, event: z, vararg args: Any?) {
            val permitted = ArrayList<Any?>()
            val iterator = actions.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val action = item as y
                val groupsConfig = dispatcher.second as io.bidmachine.media3.extractor.mp4.d
                val groups = action.d
                var excluded = false
                // An action with an empty group list is kept without looking at the holder.
                if (!groups.isEmpty()) {
                    val groupIds = groups.map { it.toString() }
                    val holder = groupsConfig.c as io.bidmachine.rendering.internal.groups.a_2
                    // An action is kept when any of its groups is "default" or declared.
                    excluded = synchronized(holder.b) {
                        groupIds.isNotEmpty() && groupIds.none { id ->
                            synchronized(holder.b) { id == "default" || holder.b.contains(id) }
                        }
                    }
                }
                if (!excluded) {
                    permitted.add(item)
                }
            }
            val remaining = ArrayList<Any?>(permitted)
            // Only the first action of type 21 is taken out; any later ones stay in remaining.
            val permissionItem = remaining.firstOrNull { (it as y).a == 21 }
            if (permissionItem != null) {
                remaining.remove(permissionItem)
            }
            val permissionAction = permissionItem as y?
            if (permissionAction != null) {
                val handler = dispatcher.fourth as ActionHandler
                val componentName = args.firstOrNull()?.toString()
                // onResult is built with the remaining actions and the args; on this path this
                // method does not run those actions itself.
                val onResult = io.bidmachine.rendering.internal.event.a_2(dispatcher, event, remaining, *args)
                val url = permissionAction.c?.toString()
                if (!url.isNullOrBlank()) {
                    handler.logEventActionStart(event, 21, "%s", url)
                    val host = handler.primary as ActionHandler
                    val ownerId = handler.secondary as String
                    // The request is made only when rendering.b_2.c is set. It uses the URL, empty
                    // header and body maps, and the parser, error and success handlers built here.
                    if (io.bidmachine.rendering.b_2.c != null) {
                        val headers = HashMap<Any?, Any?>()
                        val body = HashMap<Any?, Any?>()
                        val parser = x_2(event, ownerId, componentName, remaining)
                        val onError = TaggedHandler(23)
                        val onSuccess = ResultCallback(onResult, 27)
                        io.bidmachine.util.network.f(url, 2, headers, body, 3, null, parser, onError, onSuccess, null)
                            .e(io.bidmachine.util.network.f.u)
                        // Returning here leaves the remaining actions to the handlers of that
                        // request.
                        return
                    }
                    RenderLogger.warn(
                        (host.secondary as b0_2).b,
                        "Can't request PermissionRequest. NetworkRequestBuilder is null",
                        true
                    )
                    // Without the builder, a warning is logged and onResult gets null, the same as
                    // when the URL is blank.
                    onResult.invoke(null)
                    return
                }
                ActionHandler.logEventActionError(event, 21, "request permission url")
                onResult.invoke(null)
                return
            }
            // With no permission action, the filtered list runs at once in order.
            dispatcher.executeActions(remaining, event, *args)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readStream(stream: InputStream): String {
            BufferedInputStream(stream).use { input ->
                ByteArrayOutputStream().use { output ->
                    val buffer = ByteArray(8192)
                    while (true) {
                        val read = input.read(buffer)
                        if (read == -1) {
                            break
                        }
                        output.write(buffer, 0, read)
                    }
                    return output.toString(StandardCharsets.UTF_8.name())
                }
            }
        }
    }
}

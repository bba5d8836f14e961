/*
 * Runs one of many single-argument callbacks, chosen by an integer tag fixed at construction,
 * against a captured object. invoke switches on the tag, casts both the argument and the captured
 * object to the types that branch expects, and performs one action: dispatching, cancelling,
 * closing, copying fields, counting files or building a request. Most branches return the shared
 * unit value. A few return a computed object, a Boolean or null. If the tag and the captured
 * object's type disagree, the first call throws ClassCastException, so the two constructor
 * arguments must always be chosen together.
 */
package unnamed;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdResponse;
import io.bidmachine.AdResponseAdProcessCallback;
import io.bidmachine.TrackEventType;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Single-argument function whose body is selected by kind.
public final class MultiActionLambda extends Lambda implements Function1 {
    /**
     * Selects the branch in invoke. Values 0 to 28 each have their own case, and any other value
     * falls through to the file-counting default.
     */
    public final int kind;
    /**
     * Captured object the chosen branch acts on. Its runtime type must match what the branch for
     * kind casts it to.
     */
    public final Object information;

    public MultiActionLambda(Object information, int kind) {
        super(1);
        this.kind = kind;
        this.information = information;
    }

    @Override
    public final Object invoke(Object obj) {
        // Most branches call getClass() on the argument only so that a null argument throws
        // NullPointerException right away. The others cast it and use it directly.
        switch (this.kind) {
            case 0:
                SnapshotStateNode snapshotStateNode = (SnapshotStateNode) obj;
                snapshotStateNode.getClass();
                ComposeNodeHolder composeNodeHolder = (ComposeNodeHolder) this.information;
                // Reads are observed only when the node's observers collection contains the node
                // itself. Otherwise nothing is registered and the unit value is returned.
                if (snapshotStateNode.observers.contains(snapshotStateNode)) {
                    composeNodeHolder.owner.getSnapshotObserver().observeReads(snapshotStateNode, composeNodeHolder.scope, new SnapshotObserverTask(snapshotStateNode, composeNodeHolder));
                }
                return Unit.INSTANCE;
            case 1:
                ((LayoutNodeOwner) obj).getClass();
                LayoutLambdaHolder layoutLambdaHolder = (LayoutLambdaHolder) this.information;
                // Case 23 builds the same ChildLambda class with tag 3 and a different captured
                // state type.
                return new ChildLambda(layoutLambdaHolder, 0);
            case 2:
                Event event = (Event) obj;
                event.getClass();
                ((Dispatcher) this.information).dispatch(event);
                return Unit.INSTANCE;
            case 3: {
                Throwable throwable = (Throwable) obj;
                CloseableHolder closeableHolder = (CloseableHolder) this.information;
                LazyValue lazyValue = closeableHolder.lazyValue;
                // A null throwable means normal completion, so only a failure is sent to the
                // channel, as an ErrorResult.
                if (throwable != null) {
                    closeableHolder.channel.send(new ErrorResult(throwable));
                }
                // Only an already initialized value is closed, so the resource is never created
                // just to be closed. The close runs whether or not a failure was sent.
                if (lazyValue.isInitialized()) {
                    ((Closeable) lazyValue.getValue()).close();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                Throwable throwable = (Throwable) obj;
                // The throwable is not inspected, and the captured frame callback is removed from
                // the shared choreographer on every call.
                FrameSource.choreographer.removeFrameCallback((FrameCallback) this.information);
                return Unit.INSTANCE;
            }
            case 5:
                IOException exception = (IOException) obj;
                ((ErrorState) this.information).failed = true;
                return Unit.INSTANCE;
            case 6:
                TransitionState transitionState = (TransitionState) obj;
                TransitionHolder transitionHolder = (TransitionHolder) this.information;
                transitionState.getClass();
                EnterExitState enterExitState = EnterExitState.PreEnter;
                EnterExitState enterExitState2 = EnterExitState.Visible;
                Object content = null;
                // PreEnter to Visible takes the enter state's content, and Visible to PostExit
                // takes the exit state's content. Any other pair of states yields EMPTY.
                if (transitionState.isTransition(enterExitState, enterExitState2)) {
                    StateHolderValue stateHolderValue = (StateHolderValue) transitionHolder.enterState.getValue();
                    if (stateHolderValue != null) {
                        content = stateHolderValue.content;
                    }
                } else if (transitionState.isTransition(enterExitState2, EnterExitState.PostExit)) {
                    StateHolderValue stateHolderValue2 = (StateHolderValue) transitionHolder.exitState.getValue();
                    if (stateHolderValue2 != null) {
                        content = stateHolderValue2.content;
                    }
                } else {
                    content = EmptyValue.EMPTY;
                }
                // A missing state holder or null content also becomes EMPTY, so this branch never
                // returns null.
                return content == null ? EmptyValue.EMPTY : content;
            case 7:
                FocusNode beyondBoundsLayout = (FocusNode) obj;
                beyondBoundsLayout.getClass();
                Object focusResult = null;
                // Returns FALSE when the node is the captured one. Returns TRUE after moving focus
                // from a node that has a parent. Returns null, after a warning, at the root.
                if (beyondBoundsLayout.equals((FocusNode) this.information)) {
                    focusResult = Boolean.FALSE;
                } else if (beyondBoundsLayout.parent != null) {
                    FocusMover.moveFocus(beyondBoundsLayout);
                    focusResult = Boolean.TRUE;
                } else {
                    LogUtil.warn("Move focus landed at the root.");
                }
                return focusResult;
            case 8:
                ViewState viewState = (ViewState) obj;
                viewState.getClass();
                // enabled is false only when the current mode equals 1. Mode 0 or 2, for example,
                // leaves the view enabled.
                viewState.enabled = !(((ModeState) ((ViewStateHolder) ((ViewStateSource) this.information)).stateValue.getValue()).mode == 1);
                return Unit.INSTANCE;
            case 9:
                RequestParams requestParams = (RequestParams) obj;
                requestParams.getClass();
                RequestTarget requestTarget = requestParams.requestTarget;
                requestTarget.getClass();
                // A fresh RequestParams copies target, width, height and extra but passes null as
                // its first argument. Only the response field of the processed result is returned.
                return ((RequestProcessor) this.information).process(new RequestParams(null, requestTarget, requestParams.width, requestParams.height, requestParams.extra)).response;
            case 10:
                Payload payload = (Payload) obj;
                payload.getClass();
                int id;
                // Incrementing under the shared lock gives concurrent callers distinct ids.
                // Starting from nextId 5, two calls receive 5 and 6 and leave nextId at 7.
                synchronized (IdGenerator.LOCK) {
                    id = IdGenerator.nextId++;
                }
                return new IdentifiedRequest(id, payload, (Function1) this.information);
            case 11:
                obj.getClass();
                Unit unit = Unit.INSTANCE;
                ((SignalImpl) this.information).emit(unit);
                return unit;
            case 12: {
                Throwable throwable = (Throwable) obj;
                Completion completion = ((CompletionHolder) this.information).completion;
                // A null throwable with a finished completion returns the unit value. A null
                // throwable with an unfinished completion logs a warning and returns null instead.
                if (throwable == null) {
                    if (!completion.isDone()) {
                        Diagnostics.warn("Failed requirement.");
                        return null;
                    }
                } else if (throwable instanceof CancellationException) {
                    completion.cancel(true);
                } else {
                    Throwable cause = throwable.getCause();
                    completion.completeExceptionally(cause != null ? cause : throwable);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                Throwable throwable = (Throwable) obj;
                ((ListenableFuture) this.information).cancel(false);
                return Unit.INSTANCE;
            }
            case 14:
                File file = (File) obj;
                file.getClass();
                return new FileRequest(((FileSource) this.information).directory, file);
            case 15: {
                Throwable throwable = (Throwable) obj;
                // The same cancellation, wrapping the completion cause, is either handed to the
                // live effect job or stored as the shutdown cause.
                CancellationException cancellation = CancellationFactory.create("Recomposer effect job completed", throwable);
                RecomposerHolder recomposerHolder = (RecomposerHolder) this.information;
                // The state update and the job handoff happen together under the holder's lock.
                // Code that synchronizes on the same lock therefore never sees one without the
                // other.
                synchronized (recomposerHolder.lock) {
                    EffectJob effectJob = recomposerHolder.effectJob;
                    // With a live job, the state moves to ShuttingDown, the job is cancelled,
                    // pendingJob is cleared, and a handler tagged 18 is attached for when the job
                    // completes. Without a job, the state goes straight to ShutDown.
                    if (effectJob != null) {
                        StateValue stateValue = recomposerHolder.stateValue;
                        RecomposerState recomposerState = RecomposerState.ShuttingDown;
                        stateValue.getClass();
                        stateValue.update(null, recomposerState);
                        StateValue stateValue2 = RecomposerHolder.SHARED_STATE;
                        effectJob.cancel(cancellation);
                        recomposerHolder.pendingJob = null;
                        effectJob.invokeOnCompletion(new CompletionHandler(recomposerHolder, throwable, 18));
                    } else {
                        recomposerHolder.shutdownCause = cancellation;
                        StateValue stateValue3 = recomposerHolder.stateValue;
                        RecomposerState recomposerState2 = RecomposerState.ShutDown;
                        stateValue3.getClass();
                        stateValue3.update(null, recomposerState2);
                    }
                }
                return Unit.INSTANCE;
            }
            case 16:
                obj.getClass();
                ((ValueSink) this.information).accept(obj);
                return Unit.INSTANCE;
            case 17:
                PaintTarget paintTarget = (PaintTarget) obj;
                paintTarget.getClass();
                Painting.paint(paintTarget, ((PaintHolder) this.information).painter);
                return Unit.INSTANCE;
            case 18:
                Geometry geometry = (Geometry) obj;
                geometry.getClass();
                GeometryParams geometryParams = (GeometryParams) this.information;
                geometry.x = geometryParams.x;
                geometry.y = geometryParams.y;
                geometry.width = geometryParams.width;
                // Rotation is always reset to zero. Every other property here is copied from the
                // captured parameters.
                geometry.rotation = 0.0f;
                geometry.pivotX = geometryParams.pivotX;
                geometry.pivotY = geometryParams.pivotY;
                Transform transform = geometryParams.transform;
                // A null transform throws at this point, after x through pivotY have already been
                // written to the geometry.
                transform.getClass();
                geometry.transform = transform;
                geometry.alpha = geometryParams.alpha;
                geometry.scaleX = geometryParams.scaleX;
                geometry.scaleY = geometryParams.scaleY;
                return Unit.INSTANCE;
            case 19:
                obj.getClass();
                ((LinkedHashSet) this.information).add(obj);
                return Unit.INSTANCE;
            case 20:
                obj.getClass();
                ListenerHolder listenerHolder = (ListenerHolder) this.information;
                // The registration is read and the store written under the holder's lock. The key
                // must be non-null, or the check before put throws.
                synchronized ((LockObject) listenerHolder.lock) {
                    Registration registration = (Registration) listenerHolder.state;
                    registration.getClass();
                    Store store = registration.store;
                    Object key = registration.key;
                    key.getClass();
                    store.put(obj, key);
                }
                return Unit.INSTANCE;
            case 21: {
                Throwable throwable = (Throwable) obj;
                CancellableHolder cancellableHolder = (CancellableHolder) this.information;
                CancellableTask cancellableTask = cancellableHolder.task;
                if (cancellableTask != null) {
                    cancellableTask.cancel(throwable);
                }
                // The reference is cleared even when no task was set. A second call therefore
                // finds null and cancels nothing.
                cancellableHolder.task = null;
                return Unit.INSTANCE;
            }
            case 22:
                Action action = (Action) obj;
                action.getClass();
                ((ActionHolder) this.information).sink.dispatch(action);
                return Unit.INSTANCE;
            case 23:
                ((LayoutNodeOwner) obj).getClass();
                LayoutLambdaState layoutLambdaState = (LayoutLambdaState) this.information;
                return new ChildLambda(layoutLambdaState, 3);
            case 24:
                AdProcessCallback adProcessCallback = (AdProcessCallback) obj;
                adProcessCallback.getClass();
                adProcessCallback.processClickVerified((io.bidmachine.util.j) this.information);
                return Unit.INSTANCE;
            case 25:
                AdResponse adResponse = (AdResponse) obj;
                adResponse.getClass();
                AdResponseAdProcessCallback adResponseAdProcessCallback = (AdResponseAdProcessCallback) this.information;
                TrackEventType trackEventType = TrackEventType.Show;
                // add returns false for an event type that is already tracked, so the Show event
                // is finished at most once per callback object.
                if (adResponseAdProcessCallback.trackedEvents.add(trackEventType)) {
                    adResponse.eventFinish(trackEventType, true);
                }
                return Unit.INSTANCE;
            case 26:
                List eventsWithResult = (List) obj;
                eventsWithResult.getClass();
                io.bidmachine.rendering.internal.detector.brokencreative.d detector = (io.bidmachine.rendering.internal.detector.brokencreative.d) this.information;
                // When detector.a() is false, nothing else happens and the unit value is returned.
                if (detector.a()) {
                    Iterator it = eventsWithResult.iterator();
                    double total = 0.0d;
                    double flagged = 0.0d;
                    // Each entry adds its weight to total, and also to flagged when entry.a is
                    // set. Weights 2, 1 and 1, with only the first entry set, give 2 out of 4.
                    while (it.hasNext()) {
                        io.bidmachine.rendering.model.o entry = (io.bidmachine.rendering.model.o) it.next();
                        float weight = entry.b.c;
                        if (entry.a) {
                            flagged += (double) weight;
                        }
                        total += (double) weight;
                    }
                    // Share of the flagged weight in the total weight
                    double ratio = total == 0.0d ? 0.0d : flagged / total;
                    io.bidmachine.rendering.model.q config = detector.c_3;
                    // The example ratio of 0.5 passes when config.f is 0.5 or lower. An empty list
                    // gives a total of 0, which is turned into a ratio of 0 instead of a division
                    // by zero.
                    boolean passed = ratio >= config.f;
                    // A result is built unless config.c is true and the ratio failed. Its score is
                    // 1.0 on a pass and 0.0 otherwise, and its time is the current millis minus
                    // detector.k.
                    if (!config.c || passed) {
                        io.bidmachine.rendering.model.r result = new io.bidmachine.rendering.model.r(passed ? 1.0d : 0.0d, detector.a, detector.b, System.currentTimeMillis() - detector.k, eventsWithResult);
                        // When config.d is false, a result equal to one already in detector.f is
                        // neither stored nor notified again.
                        if (detector.c_3.d || !detector.f.contains(result)) {
                            detector.f.add(result);
                            // detector.a() is checked again before notifying. The listener is
                            // called only while the controller's atomic flag is false and a
                            // listener is set.
                            if (detector.a()) {
                                io.bidmachine.y1.i("BrokenCreativeDetector", "Notify detector result: %s", false, result);
                                io.bidmachine.rendering.ad.fullscreen.e callback = detector.d;
                                callback.getClass();
                                io.bidmachine.rendering.internal.controller.z controller = (io.bidmachine.rendering.internal.controller.z) callback.c;
                                if (!((AtomicBoolean) controller.c_3.e).get()) {
                                    io.bidmachine.rendering.internal.controller.g controllerListener = controller.i;
                                    if (controllerListener != null) {
                                        controllerListener.f(result);
                                    }
                                }
                            }
                        }
                    }
                    // ValidCreative with a pass, BrokenCreative with a failure, or Never all call
                    // detector.c(). Every other combination sets detector.i to true instead.
                    io.bidmachine.rendering.model.y0 stopMode = detector.c_3.e;
                    if ((stopMode == io.bidmachine.rendering.model.y0.ValidCreative && passed)
                            || (stopMode == io.bidmachine.rendering.model.y0.BrokenCreative && !passed)
                            || stopMode == io.bidmachine.rendering.model.y0.Never) {
                        detector.c();
                    } else {
                        detector.i.set(true);
                    }
                }
                return Unit.INSTANCE;
            case 27:
                io.bidmachine.rendering.model.r0 menuAction = (io.bidmachine.rendering.model.r0) obj;
                menuAction.getClass();
                Dialog dialog = (io.bidmachine.rendering.view.b) this.information;
                String str = menuAction.c;
                // Only the first two mapped ordinals act. Any other menu action type does nothing
                // and returns the unit value.
                switch (io.bidmachine.rendering.view.a.$EnumSwitchMapping$0[IntEnums.ordinal(menuAction.a)]) {
                    case 1:
                        // Any Throwable raised while handing the action's string to the helper is
                        // swallowed.
                        try {
                            Context context = dialog.getContext();
                            context.getClass();
                            io.bidmachine.util.m.A(context, str);
                        } catch (Throwable ignored) {
                        }
                        break;
                    case 2:
                        try {
                            Context context2 = dialog.getContext();
                            context2.getClass();
                            ClipboardManager clipboardManager = null;
                            try {
                                // If the clipboard lookup fails or returns a service of another
                                // type, the manager stays null and nothing is copied.
                                Object systemService = context2.getSystemService("clipboard");
                                if (systemService instanceof ClipboardManager) {
                                    clipboardManager = (ClipboardManager) systemService;
                                }
                            } catch (Throwable ignored) {
                            }
                            if (clipboardManager != null) {
                                // The string is copied as plain text under an empty label.
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("", str));
                            }
                        } catch (Throwable ignored) {
                        }
                        break;
                }
                return Unit.INSTANCE;
            case 28:
                String str2 = (String) obj;
                str2.getClass();
                // If the lookup returns null, this branch returns null instead of an entry.
                File cachedFile = ((io.bidmachine.util.cache.n) this.information).f(str2);
                return cachedFile != null ? new FileCacheEntry(str2, cachedFile) : null;
            default:
                File file2 = (File) obj;
                file2.getClass();
                // Only regular files are counted. Directories and missing paths return false and
                // leave the count unchanged.
                boolean isFile = file2.isFile();
                if (isFile) {
                    ((FileCounter) this.information).count++;
                }
                return Boolean.valueOf(isFile);
        }
    }
}

/*
 * Packs many small one-argument callbacks into one class: the constructor stores two captured
 * objects and a tag byte, and invoke switches on the tag, casting first, second and the argument
 * to whatever that branch expects. Branches remove queued waiters or entries, combine modifiers,
 * place and draw content, build slot constraints from line spans, register needs or keys and hand
 * back a Pending object, and close a supervisor under its lock. Most branches return
 * UnitValue.INSTANCE, while others return a built object or a delegated call's result. Any tag
 * without its own case, such as 29, runs the supervisor-closing default branch.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.selnovan.engine.AppConfig;
import com.selnovan.engine.StreamFormat;
import com.selnovan.mobile.MobileController;
import com.selnovan.mobile.Playback;
import com.selnovan.mobile.ui.NowPlayingKt;
import com.selnovan.mobile.ui.PLoad;
import com.selnovan.mobile.ui.PagesKt;
import com.selnovan.mobile.ui.PlayerScreenKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

public final class TaggedInvoker implements UnaryFunction {
    /**
     * Picks the branch of invoke; first and second have no fixed type, and each branch casts them
     * as it needs, so a wrong pairing fails with ClassCastException only when invoked.
     */
    public final byte tag;
    public final Object first;
    public final Object second;

    /**
     * The tag comes last in the argument list, after the two captured objects.
     */
    public TaggedInvoker(Object obj, Object obj2, byte b) {
        this.tag = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // unnamed.UnaryFunction
    public final Object invoke(Object obj) {
        switch (this.tag) {
            case 0:
                // The throwable is cast but not consulted; the stored cooldown is removed from the
                // queue whatever the cause.
                Throwable th = (Throwable) obj;
                ((WaiterQueue) this.first).remove((BaseCooldown) this.second);
                return UnitValue.INSTANCE;
            case 1:
                return new Collector((Upstream) this.first, new Wrapper((Emitter) this.second, (byte) 0));
            case 2:
                ((Host) this.first).setPositionProvider((PositionProvider) this.second);
                ((Host) this.first).updatePosition();
                return new Marker((byte) 0);
            case 3:
                ((ModifierOwner) this.first).setModifier(((ModifierChain) obj).combine((ModifierChain) this.second));
                return UnitValue.INSTANCE;
            // Cancels and clears the holder's handle, then resumes and clears the callback's
            // continuation, so a repeated call finds both null and does nothing more.
            case 4:
                UnitValue unit = UnitValue.INSTANCE;
                CancelHandle cancelHandle = ((Holder) this.first).cancelHandle;
                if (cancelHandle != null) {
                    cancelHandle.cancel();
                }
                ((Holder) this.first).cancelHandle = null;
                Resumable continuation = ((Callback) this.second).continuation;
                if (continuation != null) {
                    continuation.resume(unit);
                }
                ((Callback) this.second).continuation = null;
                return unit;
            case 5:
                Scope scope = (Scope) obj;
                Request request = (Request) this.second;
                Dispatcher dispatcher = ((Binding) this.first).dispatcher;
                // A ready dispatcher gets the request payload directly; otherwise the provider's
                // dispatcher gets a new subscriber, which is added to the bus's subscriber list
                // before dispatch.
                if (dispatcher != null) {
                    Dispatcher.dispatch(dispatcher, request.payload);
                } else {
                    DispatcherProvider provider = ((Binding) this.first).provider;
                    // With neither a dispatcher nor a provider, Checks.fail is called and, if it
                    // returns, invoke returns null.
                    if (provider == null) {
                        Checks.fail("Unreachable");
                        return null;
                    }
                    Bus bus = request.bus;
                    BusConsumer consumer = new BusConsumer(bus, null);
                    BusSubscriber subscriber = new BusSubscriber(bus, consumer);
                    bus.subscribers.add(subscriber);
                    Dispatcher.dispatch(provider.get(), subscriber);
                }
                // The returned Pending is built with the same binding and request, using tag 0.
                return new Pending((Binding) this.first, (Request) this.second, (byte) 0);
            case 6:
                PlacingScope placingScope = (PlacingScope) obj;
                PlaceableItem placeableItem = (PlaceableItem) this.first;
                PlacingScope.placeWithLayer(placingScope, placeableItem, ((LayerNode) this.second).layerBlock);
                return UnitValue.INSTANCE;
            case 7:
                DrawTarget drawTarget = (DrawTarget) obj;
                drawTarget.drawContent();
                DrawHelpers.drawOutline(drawTarget, (ShapeOutline) this.first, (Fill) this.second, 0.0f, null, 60);
                return UnitValue.INSTANCE;
            case 8:
                DrawTarget drawTarget2 = (DrawTarget) obj;
                drawTarget2.drawContent();
                DrawHelpers.drawOutline(drawTarget2, ((OutlineHolder) this.first).outline, (Fill) this.second, 0.0f, null, 60);
                return UnitValue.INSTANCE;
            case 9:
                Throwable th2 = (Throwable) obj;
                Store store = (Store) this.first;
                store.entries.remove((Key) this.second);
                return UnitValue.INSTANCE;
            case 10:
                DrawTarget drawTarget3 = (DrawTarget) obj;
                drawTarget3.drawContent();
                // Content is always drawn; the rect fill is added on top only while either the
                // pressed or the hovered state reads true.
                if (((Boolean) ((Flags) this.first).pressedState.getValue()).booleanValue() || ((Boolean) ((Flags) this.first).hoveredState.getValue()).booleanValue()) {
                    DrawHelpers.drawRect(drawTarget3, (Fill) this.second, 0L, 0L, 0.0f, null, 126);
                }
                return UnitValue.INSTANCE;
            case 11:
                Throwable th3 = (Throwable) obj;
                ((WaiterQueue) this.first).remove((PendingHandler) this.second);
                return UnitValue.INSTANCE;
            case 12:
                Throwable th4 = (Throwable) obj;
                ((Handle) this.first).handler.removeCallbacks((DelayedTask) this.second);
                return UnitValue.INSTANCE;
            case 13:
                CodeBlockSymbol codeBlockSymbol = (CodeBlockSymbol) obj;
                IntHolder startRef = (IntHolder) this.first;
                // The value -1 marks an unset start, so only the first symbol seen fixes the
                // start, while the end is overwritten on every call to one past that symbol's span
                // end; spans 3..7 then 10..12 give start 3 and end 13.
                if (startRef.value == -1) {
                    startRef.value = ((CurrentDocument) codeBlockSymbol).span().start;
                }
                IntHolder endRef = (IntHolder) this.second;
                endRef.value = ((CurrentDocument) codeBlockSymbol).span().end + 1;
                return "";
            case 14:
                Scope scope2 = (Scope) obj;
                NeedTracker needTracker = (NeedTracker) this.first;
                needTracker.needs.add((Need) this.second);
                needTracker.active.setValue(Boolean.TRUE);
                return new Pending((NeedTracker) this.first, (Need) this.second, (byte) 1);
            case 15:
                // Turns one line of the span layout into (item index, constraints) pairs: indices
                // count up from firstIndex and the slot offset grows by each span; spans [2,1,3]
                // from index 5 give (5, offset 0 width 2), (6, offset 2 width 1), (7, offset 3
                // width 3).
                LineConfig lineConfig = ((SpanLayout) this.first).lineConfiguration((Integer) obj);
                int i = lineConfig.firstIndex;
                Integer f = Integer.valueOf(i);
                List list = lineConfig.spans;
                ArrayList arrayList = new ArrayList(list.size());
                int size = list.size();
                int i2 = 0;
                int index = 0;
                while (index < size) {
                    // The span value is cast to int, dropping any fractional part, before it
                    // serves as width and offset step.
                    int i3 = (int) ((SpanSize) list.get(index)).value;
                    long a = ((Measure) this.second).constraintsFor(i2, i3);
                    SlotConstraints x = new SlotConstraints(a);
                    arrayList.add(new HeaderPair(f, x));
                    index++;
                    i2 += i3;
                    f = Integer.valueOf(f.intValue() + 1);
                }
                return arrayList;
            case 16:
                int intValue = ((Integer) obj).intValue();
                SpanLayout layout = ((Measure) this.first).layout;
                int i4 = layout.slotCount;
                // The item is measured with constraints starting at offset 0 across its own span,
                // passing 0 and the span count along with the placer's config.
                int e = layout.spanOf(intValue);
                Measure measure = (Measure) this.first;
                return ((Placer) this.second).measureItem(intValue, measure.constraintsFor(0, e), 0, e, ((Placer) this.second).config);
            case 17:
                Scope scope3 = (Scope) obj;
                ((Scoped) this.first).keys.add(this.second);
                return new Pending((Scoped) this.first, this.second, (byte) 2);
            case 18:
                // Builds a Scoped from the builder and factory captured here plus the map supplied
                // as the argument.
                return new Scoped((Builder) this.first, (Map) obj, (Factory) this.second);
            case 19:
                return MobileController.learnStreamFormat2((String) this.first, (StreamFormat) this.second, (AppConfig) obj);
            case 20:
                Object obj2 = this.first;
                ((SubscriptionList) obj2).pending.add(new Subscription(obj, (Subject) this.second));
                return UnitValue.INSTANCE;
            case 21:
                Float f2 = (Float) obj;
                return NowPlayingKt.beginSeekDrag((MutableStateSlot) this.first, (ValueState) this.second, (Float) obj);
            case 22:
                PlacingScope placingScope2 = (PlacingScope) obj;
                // The rtlAware flag chooses placeRelative over place; the x position is the ring
                // offset rounded to pixels and y is always 0.
                if (((Ring) this.first).rtlAware) {
                    PlacingScope.placeRelative(placingScope2, (PlaceableItem) this.second, placingScope2.roundToPx(((Ring) this.first).offset), placingScope2.roundToPx(0.0f));
                } else {
                    PlacingScope.place(placingScope2, (PlaceableItem) this.second, placingScope2.roundToPx(((Ring) this.first).offset), placingScope2.roundToPx(0.0f));
                }
                return UnitValue.INSTANCE;
            case 23:
                PlacingScope placingScope3 = (PlacingScope) obj;
                // Same choice as case 22, but both coordinates come from the stored offset spec.
                if (((OffsetSpec) this.first).rtlAware) {
                    PlacingScope.placeRelative(placingScope3, (PlaceableItem) this.second, placingScope3.roundToPx(((OffsetSpec) this.first).x), placingScope3.roundToPx(((OffsetSpec) this.first).y));
                } else {
                    PlacingScope.place(placingScope3, (PlaceableItem) this.second, placingScope3.roundToPx(((OffsetSpec) this.first).x), placingScope3.roundToPx(((OffsetSpec) this.first).y));
                }
                return UnitValue.INSTANCE;
            case 24:
                return PagesKt.invokeItemClick((ItemClickHandler) this.first, (PLoad) this.second, (ItemScope) obj);
            case 25:
                return PlayerScreenKt.lockOrientation((Activity) this.first, (View) this.second, (Scope) obj);
            case 26:
                return PlayerScreenKt.bindVolumeListener((Playback) this.first, (ValueState) this.second, (Scope) obj);
            case 27:
                MotionEvent motionEvent = (MotionEvent) obj;
                // Masked action 0 is ACTION_DOWN: only a down event decides, from the handler's
                // boolean result, whether the gesture is Dispatching or NotDispatching, while
                // later events still reach the handler but its result is discarded.
                if (motionEvent.getActionMasked() == 0) {
                    ((Gesture) this.first).dispatchState = ((Boolean) ((MotionPredicate) ((Detector) this.second).touchHandler()).invoke(motionEvent)).booleanValue() ? DispatchState.Dispatching : DispatchState.NotDispatching;
                } else {
                    ((MotionPredicate) ((Detector) this.second).touchHandler()).invoke(motionEvent);
                }
                return UnitValue.INSTANCE;
            case 28:
                ((ResultSlot) this.first).complete(obj);
                ResultObserver observer = (ResultObserver) this.second;
                if (observer != null) {
                    observer.onResult(obj);
                }
                return UnitValue.INSTANCE;
            default:
                final Supervisor supervisor = (Supervisor) this.first;
                final Throwable th5 = (Throwable) this.second;
                Throwable th6 = (Throwable) obj;
                synchronized (supervisor.lock) {
                    // When a close cause and a new throwable both exist, the new one is attached
                    // as suppressed unless it is a CancellationException, which is dropped.
                    if (th5 != null && th6 != null) {
                        if (th6 instanceof CancellationException) {
                            th6 = null;
                        }
                        if (th6 != null) {
                            Exceptions.addSuppressed(th5, th6);
                        }
                    }
                    // The close cause is overwritten even when null, but the state moves to
                    // ShutDown only if it is still null, so an earlier state is kept; getClass
                    // fails fast with a NullPointerException when the state cell is null.
                    supervisor.closeCause = th5;
                    StateCell u = supervisor.state;
                    RunState t = RunState.ShutDown;
                    u.getClass();
                    u.compareAndSet(null, t);
                }
                return UnitValue.INSTANCE;
        }
    }
}

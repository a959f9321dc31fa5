// Replacement for RongCloud's io.rong.eventbus.EventBus, not served by the registry: written from the app's calls.
// Hands every call on to greenrobot EventBus 2.4.0 (served), which has the same onEvent*/onEventMainThread naming.
package io.rong.eventbus;

public class EventBus {
    private static final EventBus DEFAULT = new EventBus(de.greenrobot.event.EventBus.getDefault());
    private final de.greenrobot.event.EventBus bus;

    private EventBus(de.greenrobot.event.EventBus bus) { this.bus = bus; }

    public static EventBus getDefault() { return DEFAULT; }

    public void register(Object subscriber) { bus.register(subscriber); }

    public void unregister(Object subscriber) { bus.unregister(subscriber); }

    public void post(Object event) { bus.post(event); }
}

/*
 * Base of the events posted on the Otto bus: each event carries an id that subscribers compare.
 */
package com.zf.craftsman.event;

public class BaseEvent {

    private final int eventId;

    public BaseEvent(int eventId) {
        this.eventId = eventId;
    }

    public int getEventId() {
        return eventId;
    }
}

/*
 * Event subclass that only passes an integer event ID up to BaseEvent, and defines two ID
 * constants.
 */
package com.zf.craftsman.event;

public class ApplyEvent extends BaseEvent {

    public static final int EVENT_APPLY_ID = 201;//申请认证完成
    public static final int EVENT_BALANCE_PALY = 202;//余额

    public ApplyEvent(int eventID) {
        super(eventID);
    }
}

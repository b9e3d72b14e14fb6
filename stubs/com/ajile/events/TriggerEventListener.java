/*
 * Stand-in for the aJile runtime library's TriggerEventListener: an object told of an event.
 */
package com.ajile.events;

public interface TriggerEventListener {

    void triggerEvent();
}

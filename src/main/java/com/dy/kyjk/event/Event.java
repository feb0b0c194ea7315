package com.dy.kyjk.event;

/**
 * Base of the page's event handlers; each subclass runs the events in start.
 */
public abstract class Event implements IEvent {
}

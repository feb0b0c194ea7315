package com.dy.kyjk.event;

public interface IEvent {
    /**
     * Runs the action named by event; data carries its arguments and returnName is passed through
     * as given.
     */
    public String start(String event, String data, String returnName);

}

package com.dy.kyjk.event;

public interface IEvent {
    /**
     * Runs the action named by event; data carries its arguments and Return is passed through as
     * given.
     */
    public String start(String event, String data, String Return);

}

/*
 * Iterates over the events given to its constructor.
 */
package com.google.android.gms.wearable;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Stand-in for Play Services' buffer of data events.
 */
public class DataEventBuffer implements Iterable<DataEvent> {
    private final DataEvent[] events;

    public DataEventBuffer(DataEvent... events) {
        this.events = events;
    }

    @Override
    public Iterator<DataEvent> iterator() {
        return Arrays.asList(events).iterator();
    }
}

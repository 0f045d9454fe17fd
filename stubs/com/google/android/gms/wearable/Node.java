package com.google.android.gms.wearable;

/**
 * Stand-in for Play Services' node: a device of the wearable network.
 */
public class Node {
    private final String id;

    public Node(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

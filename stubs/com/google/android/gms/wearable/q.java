package com.google.android.gms.wearable;

import com.google.android.gms.common.api.r;

import java.util.List;

/**
 * Stand-in for Play Services' connected nodes result.
 */
public class q implements r {
    private final List<Node> nodes;

    q(List<Node> nodes) {
        this.nodes = nodes;
    }

    /** The nodes. */
    public List<Node> a() {
        return nodes;
    }
}

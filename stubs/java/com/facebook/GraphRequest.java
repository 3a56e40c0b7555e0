// Stand-in for the Facebook SDK (com.facebook): Graph requests need a login, which never exists here.
package com.facebook;

public final class GraphRequest {

    /** Receives the result of a Graph request. */
    public interface Callback {
    }
}

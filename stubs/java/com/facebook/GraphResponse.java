// Stand-in for the Facebook SDK (com.facebook): the answer of a Graph request, which here never reaches Facebook.
package com.facebook;

public final class GraphResponse {

    /** No request reaches Facebook without a login: each answer carries that error. */
    public FacebookRequestError getError() {
        return new FacebookRequestError();
    }
}

// Stand-in for the Facebook SDK (com.facebook): the error of a Graph request; no request is ever sent here.
package com.facebook;

public final class FacebookRequestError {
}

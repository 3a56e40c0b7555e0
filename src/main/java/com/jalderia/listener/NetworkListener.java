/*
 * Single callback reporting a network operation's result together with any error raised.
 */
package com.jalderia.listener;

public interface NetworkListener {
    void operationCompleted(Object result, Throwable throwable);
}

/*
 * Callback with no arguments, fired when a photo has changed.
 */
package com.jalderia.listener;

public interface PhotoEventsListener {

	void photoChanged();
}

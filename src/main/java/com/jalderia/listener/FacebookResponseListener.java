/*
 * Callback that hands a Facebook response event to whoever implements it.
 */
package com.jalderia.listener;

import com.jalderia.events.FacebookResponseEvent;

public interface FacebookResponseListener {

	/**
	 * Publishes event Facebook response
	 */
	void postFBResponse(FacebookResponseEvent fbEvent);
}

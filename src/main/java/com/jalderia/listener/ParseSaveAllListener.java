package com.jalderia.listener;

import com.parse.ParseObject;

import java.util.List;

public interface ParseSaveAllListener {

	/**
	 * Called once the save operation has finished.
	 *
	 * @param parseObjects
	 *            The <code>ParseObject</code>s involved in the save.
	 * @param throwable
	 *            The error raised by the save attempt, if any.
	 */
	void saveAllCompleted(List<ParseObject> parseObjects, Throwable throwable);
}

package com.jalderia.ui.baseScene;

/**
 * A presenter of a scene: it works on the scene's beans and drives its BaseView.
 */
public interface BasePresenter {
}

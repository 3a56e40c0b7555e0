package com.jalderia.ui.playerdetail;

/**
 * MVP PlayerDetail Presenter.
 */
public interface PlayerDetailPresenter {
}

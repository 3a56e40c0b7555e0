package com.jalderia.ui.playerdetail;

/**
 * MVP PlayerDetail Implementation of the Presenter.
 */
public class PlayerDetailPresenterImpl implements PlayerDetailPresenter {
}

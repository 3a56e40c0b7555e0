package com.jalderia.ui.baseScene;

/**
 * The view of a scene, as its presenter sees it.
 */
public interface BaseView {

    void setPresenter(BasePresenter presenter);

    /** The view model the layout is bound to. */
    void setViewModel(BaseViewModel viewModel);

    void refreshView();

    void showLoadingAnim();

    void showSendingAnim();

    void hideLoadingAnim();

    void showAlertWithMessage(String message);
}

package com.jalderia.ui.baseScene;

import androidx.databinding.BaseObservable;

/**
 * The data a scene's layout is bound to; it tells the layout which property changed.
 */
public abstract class BaseViewModel extends BaseObservable {
}

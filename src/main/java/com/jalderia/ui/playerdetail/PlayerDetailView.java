package com.jalderia.ui.playerdetail;

/**
 * MVP PlayerDetail View.
 */
public interface PlayerDetailView {
}

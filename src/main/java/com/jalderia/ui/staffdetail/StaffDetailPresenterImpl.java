/*
 * Declares a class implementing PlayerDetailPresenter with no members of its own.
 */
package com.jalderia.ui.staffdetail;

import com.jalderia.ui.playerdetail.PlayerDetailPresenter;

public class StaffDetailPresenterImpl implements PlayerDetailPresenter {

}

/*
 * Declares an empty presenter contract for the staff detail screen, with no methods.
 */
package com.jalderia.ui.staffdetail;

public interface StaffDetailPresenter {
}

/*
 * Declares an empty view contract for the staff detail screen, with no methods.
 */
package com.jalderia.ui.staffdetail;

public interface StaffDetailView {
}

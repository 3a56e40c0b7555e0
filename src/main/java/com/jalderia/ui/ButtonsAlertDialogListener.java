package com.jalderia.ui;

/**
 * Hears which button of a ButtonsAlertDialogFragment was pressed: button 1 is the positive one, button 2
 * the neutral one and button 3 the negative one. The argument is the id the dialog was shown with.
 */
public interface ButtonsAlertDialogListener {

    void button1Pressed(int dialogId);

    void button2Pressed(int dialogId);

    void button3Pressed(int dialogId);
}

/*
 * Stand-in for QMUI's QMUIDialogAction (com.qmuiteam.qmui.widget.dialog), which no registry
 * serves: the kinds of dialog button and the listener a button calls.
 */
package com.qmuiteam.qmui.widget.dialog;

public class QMUIDialogAction {
    public static final int ACTION_PROP_NEUTRAL = 1;
    /** A destructive choice, shown in red. */
    public static final int ACTION_PROP_NEGATIVE = 2;

    public interface ActionListener {
        /** index is the button's place among the dialog's actions. */
        void onClick(QMUIDialog dialog, int index);
    }
}

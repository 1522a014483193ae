/*
 * Stand-in for the CocoaDialog library (com.berwin.cocoadialog), which no registry serves:
 * one button of an alert.
 */
package com.berwin.cocoadialog;

public class CocoaDialogAction {

    public interface OnClickListener {
        void onClick(CocoaDialog dialog);
    }

    public final String title;
    public final CocoaDialogActionStyle style;
    public final OnClickListener listener;

    public CocoaDialogAction(String title, CocoaDialogActionStyle style, OnClickListener listener) {
        this.title = title;
        this.style = style;
        this.listener = listener;
    }
}

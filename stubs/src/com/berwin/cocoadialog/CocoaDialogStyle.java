/*
 * Stand-in for the CocoaDialog library (com.berwin.cocoadialog), which no registry serves:
 * the dialog styles the app uses.
 */
package com.berwin.cocoadialog;

public enum CocoaDialogStyle {
    /** A title, a message and a row of action buttons. */
    alert,
    /** The builder's own content view. */
    custom
}

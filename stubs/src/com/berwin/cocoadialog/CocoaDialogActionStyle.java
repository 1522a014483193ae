/*
 * Stand-in for the CocoaDialog library (com.berwin.cocoadialog), which no registry serves:
 * the look of an action button.
 */
package com.berwin.cocoadialog;

public enum CocoaDialogActionStyle {
    normal,
    cancel
}

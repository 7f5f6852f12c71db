/*
 * Holds the event code that finishDialogActivity posts on RxBus each time it closes the editor.
 */
package com.solriro.common.keyboard.attachview;

interface Event {
    int EVENT_KEYBOARD_CLOSE = 20000;
}

/*
 * Keyboard action listener that sends the discussion's input when the soft keyboard's Send action
 * fires.
 */
package com.mivetix.Omegler;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class DiscussSendOnEnter implements TextView.OnEditorActionListener {

    final OmegleDiscuss discuss;

    DiscussSendOnEnter(OmegleDiscuss discuss) {
        this.discuss = discuss;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        boolean handled = false;
        // Only IME_ACTION_SEND counts as handled; other actions return false, so the field keeps
        // its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            discuss.send(null);
            handled = true;
        }
        return handled;
    }

}

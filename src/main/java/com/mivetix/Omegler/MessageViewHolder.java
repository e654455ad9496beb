/*
 * Holds a row's message TextView so a recycled row need not look it up again.
 */
package com.mivetix.Omegler;

import android.widget.TextView;

class MessageViewHolder {
  TextView messageText;
}

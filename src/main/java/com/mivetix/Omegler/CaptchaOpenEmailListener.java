/*
 * Dialog button handler that forwards every click, whatever the button or index, to the captcha
 * activity's openEmailNow.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;

class CaptchaOpenEmailListener implements DialogInterface.OnClickListener {

    final CaptchaActivity activity;

    CaptchaOpenEmailListener(CaptchaActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.openEmailNow();
    }
}

/*
 * "Maybe Later" handler for the upgrade prompt. It sets the night-mode checkbox back to the
 * opposite of the state that triggered the prompt, which undoes the user's toggle.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.widget.CheckBox;

class MaybeLaterClickListener implements DialogInterface.OnClickListener {
  final OmeglerPlusPromptListener promptListener;
  final boolean checked;
  MaybeLaterClickListener(OmeglerPlusPromptListener promptListener, boolean checked) {
    this.promptListener = promptListener;
    this.checked = checked;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    CheckBox nightModeCheckBox = (CheckBox)this.promptListener.settings.findViewById(R.id.nightModeCheckBox);
    // The listener is detached so that setChecked does not reopen the prompt; the settings'
    // night-mode listener is reattached afterward.
    nightModeCheckBox.setOnCheckedChangeListener(null);
    nightModeCheckBox.setChecked(!this.checked);
    nightModeCheckBox.setOnCheckedChangeListener(this.promptListener.settings.nightModeListener);
  }
}

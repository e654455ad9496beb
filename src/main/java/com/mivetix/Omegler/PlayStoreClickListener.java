/*
 * PlayStore handler for the upgrade prompt. It sets the night-mode checkbox back to its state
 * before the toggle, then opens the store page for the given package.
 */
package com.mivetix.Omegler;

import android.content.DialogInterface;
import android.widget.CheckBox;

class PlayStoreClickListener implements DialogInterface.OnClickListener {
  final OmeglerPlusPromptListener promptListener;
  final boolean checked;
  
  PlayStoreClickListener(OmeglerPlusPromptListener promptListener, boolean checked) {
    this.promptListener = promptListener;
    this.checked = checked;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    CheckBox nightModeCheckBox = (CheckBox)this.promptListener.settings.findViewById(R.id.nightModeCheckBox);
    // The listener is removed during setChecked so the revert does not fire the prompt again; it
    // is restored right after.
    nightModeCheckBox.setOnCheckedChangeListener(null);
    nightModeCheckBox.setChecked(!this.checked);
    nightModeCheckBox.setOnCheckedChangeListener(this.promptListener.settings.nightModeListener);
    this.promptListener.settings.openMarketPage("com.mivetix.OmeglerPlus");
  }
}

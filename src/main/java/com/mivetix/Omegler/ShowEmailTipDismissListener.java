/*
 * When the email tip dialog is dismissed, this records "showEmailTip" as true in the preferences.
 * It then tries to open an email app addressed to support; on failure it logs the error and shows
 * a toast.
 */
package com.mivetix.Omegler;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

class ShowEmailTipDismissListener implements DialogInterface.OnDismissListener {
  final Settings settings;
  
  ShowEmailTipDismissListener(Settings settings) {
    this.settings = settings;
  }
  
  public void onDismiss(DialogInterface dialog) {
    SharedPreferences preferences = this.settings.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    editor.putBoolean("showEmailTip", true);
    editor.commit();

    try {
      // parseUri can throw URISyntaxException, and startActivity throws ActivityNotFoundException
      // when no app handles mailto. Both exceptions land in the catch.
      Intent emailIntent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
      this.settings.startActivity(emailIntent);
    } catch(Exception e) {
      e.printStackTrace();
      Toast.makeText(this.settings, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
    }
  }
}

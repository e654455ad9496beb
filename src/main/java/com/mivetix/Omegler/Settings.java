/*
 * Settings screen backed by the "omeglerPreferences" store: each check box, text field, spinner
 * and color swatch shows its stored value, and a listener object writes changes back.
 * reloadSettings fills the views with their listeners detached, so showing a value never counts as
 * a change, then attaches them again. Color picks come back through onActivityResult, which stores
 * the color, updates the static ChatMessage colors and the swatch, then redraws both sets of
 * tinted arrow images on disk. Reset and contact actions go through dialogs whose buttons are
 * separate listener classes.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Every control saves its own preference through its listener as soon as it changes.
 * Callers get the result of request 1 (Omegler) or 2 (OmegleChat); a reset returns "reset".
 */
public class Settings extends Activity {
	/**
	 * Night mode belongs to Omegler+: toggling its box only shows the upgrade prompt.
	 */
	OmeglerPlusPromptListener nightModeListener = new OmeglerPlusPromptListener(this);
	
	/**
	 * Current colors of both sides, kept so saveArrows can redraw both sets when only one color
	 * changes.
	 */
	int userColor;
	int strangerColor;
	
	/**
	 * Assigned in onCreate before anything reads it; every show helper and the color result use
	 * it.
	 */
	SharedPreferences preferences;
	ArrayAdapter<CharSequence> sizeAdapter;
	/**
	 * Watchers are kept as fields so showText can remove the very instance it later adds back,
	 * instead of stacking a new one on each reload.
	 */
	TextWatcher greetingWatcher;
	TextWatcher goodbyeWatcher;
	TextWatcher interestsWatcher;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		preferences = getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		
		// The entries are strings, so the stored int size is matched later by its string form.
		sizeAdapter = ArrayAdapter.createFromResource(this, R.array.fontSizes, android.R.layout.simple_spinner_item);
		sizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		Spinner sizeSpinner = (Spinner)findViewById(R.id.fontSizeSpinner);
		sizeSpinner.setAdapter(sizeAdapter);
		
		greetingWatcher = new GreetingTextWatcher(this, preferences, (EditText)findViewById(R.id.greetingText));
		goodbyeWatcher = new GoodbyeTextWatcher(this, preferences, (EditText)findViewById(R.id.goodbyeText));
		interestsWatcher = new InterestsTextWatcher(this, preferences, (EditText)findViewById(R.id.interestsText));
		// Each text field gets its own focus listener instance.
		findViewById(R.id.greetingText).setOnFocusChangeListener(new CursorToEndFocusListener(this));
		findViewById(R.id.goodbyeText).setOnFocusChangeListener(new CursorToEndFocusListener(this));
		findViewById(R.id.interestsText).setOnFocusChangeListener(new CursorToEndFocusListener(this));
		
		((ColorSwatch)findViewById(R.id.userColorSwatch)).addListener(new BlueColorAction(this));
		((ColorSwatch)findViewById(R.id.strangerColorSwatch)).addListener(new GreenColorAction(this));
		
		// Must come after the adapter and watchers are created, since reloadSettings uses both.
		reloadSettings();
	}
	
	/**
	 * Shows the stored values. Listeners are detached while a value is shown, so showing writes
	 * nothing back.
	 */
	public void reloadSettings() {
		// New listener objects are made on each reload; night mode reuses the one in its field.
		showCheck(R.id.autoConnectCheckBox, "autoConnect", new AutoConnectCheckListener(this));
		showCheck(R.id.reverseFilterCheckBox, "useReverseFilter", new ReverseFilterCheckListener(this));
		showCheck(R.id.mirrorAutomatorCheckBox, "useMirrorAutomator", new MirrorAutomatorCheckListener(this));
		showCheck(R.id.notificationsCheckBox, "useNotifications", new NotificationsCheckListener(this));
		showCheck(R.id.showKeyboardCheckBox, "autoShowKeyboard", new ShowKeyboardCheckListener(this));
		showCheck(R.id.useInterestsCheckBox, "useInterests", new UseInterestsCheckListener(this));
		showCheck(R.id.nightModeCheckBox, "useNightMode", nightModeListener);
		
		showText(R.id.greetingText, "greeting", greetingWatcher);
		showText(R.id.goodbyeText, "goodbye", goodbyeWatcher);
		showText(R.id.interestsText, "interests", interestsWatcher);
		
		// A Spinner also reports its first selection once laid out, which rewrites the same size.
		Spinner sizeSpinner = (Spinner)findViewById(R.id.fontSizeSpinner);
		sizeSpinner.setOnItemSelectedListener(null);
		// Example: a stored 14 is looked up as "14"; getPosition gives -1 when that string is not
		// in the array.
		sizeSpinner.setSelection(sizeAdapter.getPosition(String.valueOf(preferences.getInt("messageFontSize", 14))));
		sizeSpinner.setOnItemSelectedListener(new FontSizeSelectListener(this, sizeAdapter, preferences));
		
		// With nothing stored, the defaults come from the color resources.
		userColor = preferences.getInt("userColor", getResources().getColor(R.color.blueChatColor));
		strangerColor = preferences.getInt("strangerColor", getResources().getColor(R.color.greenChatColor));
		((ColorSwatch)findViewById(R.id.userColorSwatch)).setColor(userColor);
		((ColorSwatch)findViewById(R.id.strangerColorSwatch)).setColor(strangerColor);
	}
	
	/**
	 * setChecked fires the change listener, so it is detached first; otherwise a reload would
	 * rewrite the preference, or for night mode open the upgrade prompt.
	 */
	private void showCheck(int id, String key, CompoundButton.OnCheckedChangeListener listener) {
		CheckBox checkBox = (CheckBox)findViewById(id);
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(preferences.getBoolean(key, false));
		checkBox.setOnCheckedChangeListener(listener);
	}
	
	/**
	 * setText fires the watcher, which would save the shown text back; a missing key shows an
	 * empty field.
	 */
	private void showText(int id, String key, TextWatcher watcher) {
		EditText editText = (EditText)findViewById(id);
		editText.removeTextChangedListener(watcher);
		editText.setText(preferences.getString(key, ""));
		editText.addTextChangedListener(watcher);
	}
	
	/**
	 * Typing interests turns them on and clearing them turns them off; the box's listener stores
	 * "useInterests". A chat uses topics only when both are set.
	 */
	public void applyInterests(String interests) {
		((CheckBox)findViewById(R.id.useInterestsCheckBox)).setChecked(!interests.equals(""));
	}
	
	/**
	 * A market URI needs a store app to handle it; without one, startActivity throws
	 * ActivityNotFoundException and a toast is shown.
	 */
	public void openMarketPage(String packagePath)
	{
		Uri uri = Uri.parse("market://details?id=" + packagePath);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Only asks; the reset itself is done by ResetSettingsClickListener.
	 */
	public void resetSettings(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Reset");
		builder.setMessage("Reset all settings to their defaults?");
		builder.setPositiveButton("Reset", new ResetSettingsClickListener(this));
		builder.setNegativeButton("Cancel", new ResetCancelClickListener(this));
		builder.create().show();
	}
	
	/**
	 * Until "showEmailTip" is true, the info dialog shows first and opens email when dismissed.
	 */
	public void openEmail(View view) {
		if(!preferences.getBoolean("showEmailTip", false)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Contact");
			builder.setMessage("Use this feature to email us your suggestions, bug reports, and concerns. We answer all of our emails and will respond within 24 hours from receiving your letter.\n\nThank you for making Omegler better :D");
			// Continue does nothing itself; the dismiss listener runs however the dialog closes,
			// including the back button.
			builder.setPositiveButton("Continue", new SettingsNoOpClickListener(this));
			AlertDialog alert = builder.create();
			alert.setOnDismissListener(new ShowEmailTipDismissListener(this));
			alert.show();
		} else {
			try {
				// The broad catch takes both a URI parse error and a missing mail app.
				startActivity(Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME));
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Request 1 is the user's color (BlueColorAction), 2 the stranger's (GreenColorAction).
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or empty picks change nothing; ColorChooser returns RESULT_CANCELED when no
		// color was chosen.
		if(resultCode != RESULT_OK)
			return;
		// Falls back to 0 only when the extra is missing.
		int color = data.getIntExtra("color", 0);
		SharedPreferences.Editor editor = preferences.edit();
		if(requestCode == 1) {
			userColor = color;
			// The color is written to the static ChatMessage field as well, so it takes effect
			// without reloading preferences.
			ChatMessage.userColor = color;
			editor.putInt("userColor", color);
			((ColorSwatch)findViewById(R.id.userColorSwatch)).setColor(color);
		} else if(requestCode == 2) {
			strangerColor = color;
			ChatMessage.strangerColor = color;
			editor.putInt("strangerColor", color);
			((ColorSwatch)findViewById(R.id.strangerColorSwatch)).setColor(color);
		}
		// One commit serves either branch; for any other request code the editor holds nothing to
		// write.
		editor.commit();
		
		// All four are rewritten, since ChatAdapter.loadArrowImages loads them only as a set.
		saveArrows("User", userColor);
		saveArrows("Stranger", strangerColor);
	}
	
	/**
	 * Writes right<who>.png and its mirror left<who>.png, tinted with color.
	 */
	void saveArrows(String who, int color) {
		try {
			// A mutable ARGB_8888 copy is needed so the decoded resource can be tinted in place.
			Bitmap right = BitmapFactory.decodeResource(getResources(), R.drawable.chat_right_arrow).copy(Bitmap.Config.ARGB_8888, true);
			ChatUtils.colorizeBitmap(right, color);
			Matrix mirror = new Matrix();
			// A scale of -1 on x mirrors the image horizontally; createBitmap places the result
			// back at the origin.
			mirror.setScale(-1, 1);
			// The mirror is made after tinting, so both arrows share the color.
			Bitmap left = Bitmap.createBitmap(right, 0, 0, right.getWidth(), right.getHeight(), mirror, false);
			
			File dir = ChatUtils.getImagesDir(this);
			// Example: who "User" writes rightArrowUser.png here and leftArrowUser.png below.
			FileOutputStream out = new FileOutputStream(new File(dir, "rightArrow" + who + ".png"));
			right.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			out = new FileOutputStream(new File(dir, "leftArrow" + who + ".png"));
			left.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}

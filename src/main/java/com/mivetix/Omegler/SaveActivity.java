/*
 * Asks for a chat-log name and returns it to the caller as the "saveString" extra with RESULT_OK.
 * If ChatLogsDir already holds that name plus ".txt", an overwrite dialog opens instead, and
 * SaveConfirmClickListener or SaveCancelClickListener decides what happens next.
 */
package com.mivetix.Omegler;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.io.File;

public class SaveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.save_file_layout);
		
		EditText editText = (EditText)findViewById(R.id.saveStringInput);
		editText.setOnEditorActionListener(new SaveEditorActionListener(this));
	}
	
	public void postInput(View view){
		
		EditText editText = (EditText)findViewById(R.id.saveStringInput);
		String text = editText.getText().toString();
		
		// The file name is the entered text plus ".txt" in ChatLogsDir, so an empty entry checks
		// ".txt".
		File file = new File("" + getApplicationInfo().dataDir + "/ChatLogsDir/" + text + ".txt");
		if(file.exists()){
			
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("Overwrite");
			alert.setMessage("A chat log by this name already exists, do you want to replace it?");
			alert.setPositiveButton("Save", new SaveConfirmClickListener(this, editText, text));
			alert.setNegativeButton("Cancel", new SaveCancelClickListener(this));
			alert.create().show();
			
		} else {
			(((InputMethodManager)this.getSystemService(Activity.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(editText.getWindowToken(), 0);
			// Reuses the incoming intent as the result, so its other extras are returned along
			// with saveString.
			Intent returnIntent = this.getIntent();
			returnIntent.putExtra("saveString", text);
			setResult(RESULT_OK, returnIntent);
			this.finish();
		}
	}
	
}

/*
 * Main launcher screen: on creation it picks a layout by SDK level, counts launches, loads the
 * chat colors from shared preferences, adds two sample saved chats once, and compares the version
 * code stored in version.txt with the resource version code. It then fills the saved-chat list
 * from the files in ChatLogsDir. Network and delayed work (poll fetch and submit, update check,
 * alert fetch, delayed call) runs in task objects, each given this activity and started on a new
 * thread. On API 11+ the app container is slid right by a value animator and slid back again.
 * Methods taking a View launch other activities or email, market, browser and share intents.
 * Settings is started for result with request code 1, so onActivityResult can restart this screen
 * after a reset.
 */
package com.mivetix.Omegler;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

public class Omegler extends Activity{
	int slideCount = 0; //Number of slide-out animations started
	int spyClickCount = 0;
	
	final int initialState = 1;
	/**
	 * Created in onCreate before the first loadSavedChats call, which uses it, so loadSavedChats
	 * must not run earlier.
	 */
	MessageAdapter savedChatsAdapter;
	/**
	 * Read from the version_code integer resource in onCreate and written to version.txt, so the
	 * next launch can compare against it.
	 */
	int versionCode;
	boolean updateNoticeShowing = false;
	boolean hasSeenTip = false;
	/**
	 * Set by startStartupLoad and never reset in this class; while it stays true, later calls
	 * start no poll thread.
	 */
	boolean isLoading = false;
	/**
	 * Created in onCreate as a short toast placed at the top, 30dp down; it is null before that.
	 */
	Toast toast;
	
	/**
	 * Multiplies by the display density factor, e.g. 100dp at density 2.0 gives 200px; the result
	 * is not rounded.
	 */
	float dpToPx(float dp)
	{
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    return (dp * displayMetrics.density);
	}
	
	/**
	 * Returns the text between "key:" and the next ">", e.g. key "id" in "a id:42> b" gives "42".
	 * A missing key, or any exception such as no ">" after the key, yields an empty string.
	 */
	public String extractTagValue(String key, String inputString) {
		int startIndex, endIndex;
		String resultString = "";
		try {
			String tagPrefix = key + ":";
			// A null inputString throws here and is caught, giving an empty string.
			startIndex = inputString.indexOf(tagPrefix);
			if (startIndex < 0) return resultString;
			// Only the first occurrence of the prefix counts, e.g. key "id" in "id:1> id:2>" gives
			// "1".
			resultString = inputString.substring(startIndex + tagPrefix.length(), inputString.length());
			endIndex = resultString.indexOf(">");
			resultString = resultString.substring(0, endIndex);
		} catch (Exception e) {e.printStackTrace(); resultString = "";}	
		return resultString;
	}
	
	public void startStartupLoad()
	{
		// Checking the flag first means repeated calls start at most one PollFetchTask thread.
		if(!isLoading){
			isLoading = true;
			Thread pollThread = new Thread(new PollFetchTask(this));
			pollThread.start();
		}
	}
	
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
	 * Each call starts a new PollSubmitTask thread with the poll id and both results, so the
	 * submission runs off the UI thread; repeated calls are not guarded.
	 */
	public void submitPollAnswer(String pollId, int result1, int result2){
		Thread pollSubmitThread = new Thread(new PollSubmitTask(this, pollId, result1, result2));	
		pollSubmitThread.start();
	}	
	
	/**
	 * Each call starts a new UpdateChecker thread; onCreate and then onResume both call it, so a
	 * cold start runs it twice.
	 */
	public void startUpdateCheck(){
		Thread updateCheckerThread = new Thread(new UpdateChecker(this));
		updateCheckerThread.start();
	}
	
	/**
	 * Builds two chat logs in one adapter. Headings use CENTER gravity with "INFO", and the other
	 * lines alternate LEFT and RIGHT. It is called only from onCreate, guarded by the
	 * didCreateSampleConvo preference.
	 */
	public void addSampleChats(){
		ChatAdapter dummyAdapter = new ChatAdapter(this, R.layout.listview_item_row);
		dummyAdapter.add(new ChatMessage("Saved Chats", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("You can save conversations in Omegler by clicking the save button after disconnecting from a chat!", Gravity.LEFT));
		dummyAdapter.add(new ChatMessage("They'll all be found in the list to the left on the main screen.", Gravity.RIGHT));
		dummyAdapter.add(new ChatMessage("Chat Colors", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("Messages received from a stranger are always on the left and colored green.", Gravity.LEFT));
		dummyAdapter.add(new ChatMessage("Messages sent by you are always to the right and colored blue.", Gravity.RIGHT, 0));
		dummyAdapter.add(new ChatMessage("Chat Modes", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("Omegler currently has 4 chat modes:\n\n- Regular Chat\n- Ask Mode\n- Discuss Mode\n- One to One Spy Mode", Gravity.LEFT));
		dummyAdapter.add(new ChatMessage("You can get to these modes by pressing the \"Chat\" or \"Spy\" button on the main screen.", Gravity.RIGHT));
		dummyAdapter.add(new ChatMessage("We hope you enjoy using Omegler! Remember if you have any suggestions, bug reports, or concerns you can contact us at support@mail.example. Happy Chatting :D", Gravity.CENTER, "INFO"));
		ChatUtils.saveChatLog(this, "Sample Saved Chat", dummyAdapter);
		// Clearing after the first save keeps the first log's messages out of the "Notifications"
		// log.
		dummyAdapter.clear();
		dummyAdapter.add(new ChatMessage("Notifications", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("Omegler now has notifications. Notifications let you know if you receive a new message while you have an active conversation and the app minimized.", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("Notifications are off by default but you can turn them on from the Settings menu under the \"Notifications\" section!", Gravity.CENTER, "INFO"));
		dummyAdapter.add(new ChatMessage("We hope you enjoy using Omegler! Remember if you have any suggestions, bug reports, or concerns you can contact us at support@mail.example. Happy Chatting :D", Gravity.CENTER, "INFO"));
		ChatUtils.saveChatLog(this, "Notifications", dummyAdapter);
	}
	
	public void captchaHelp(View view){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Captcha Help");
		alert.setMessage("It looks like you're getting a lot of Captchas.\n\nThis is not a feature of Omegler as Omegle.com is responsible for requesting that you fill out a Captcha. If you keep getting these messages try powering your device off and then on again or switch to WiFi for awhile to reset your device's IP and thereby your identity to Omegle.com.\n\nWe're sorry for any inconvenience this may have caused. If it were up to us there'd be no Captchas at all.\n\nFeel free to contact us and we'll be happy to help you further :)");
		alert.setPositiveButton("Contact Us", new OmeglerRetryListener(this));
		alert.setNegativeButton("Dismiss", new OmeglerCancelListener(this));
		AlertDialog tipDialog = alert.create();
		tipDialog.show();
		// The message view is looked up only after show(), when the dialog's content views exist.
		TextView msgTxt = (TextView)tipDialog.findViewById(android.R.id.message); 
		msgTxt.setTextSize(15.0f); 
	}
	
	/**
	 * Called from onCreate only on API 11+.
	 */
	public void startDelayedSlideOut(){
		(new Thread(new DelayedCallTask(this))).start();
	}
	
	/**
	 * Moves the container's x from its current value to 100dp over 500ms. LayoutXUpdateListener
	 * gets each frame and AnimationEndListener gets the end. Below API 11, where ValueAnimator
	 * does not exist, nothing happens.
	 */
	public void slideOut(){
		//Only available for API 11+
		if(ChatUtils.sdkVersion >= 11){
			LinearLayout container = (LinearLayout) findViewById(R.id.appContainer);
			
			ValueAnimator animator = ValueAnimator.ofFloat(container.getX(), dpToPx(100));
			animator.setDuration(500);
			animator.addUpdateListener(new LayoutXUpdateListener(this, container));
			animator.addListener(new AnimationEndListener(this));
			animator.start();
			// Counted only when an animation is actually started, so it stays 0 below API 11.
			slideCount++;
		} 
	}

	public void slideBack(){
		//Only available for API 11+
		if(ChatUtils.sdkVersion >= 11){
			LinearLayout container = (LinearLayout) findViewById(R.id.appContainer);
			
			// Returns the container from its current x to -16dp over 300ms, shorter than the 500ms
			// slide-out; no end listener is attached.
			ValueAnimator animator = ValueAnimator.ofFloat(container.getX(), dpToPx(-16));
			animator.setDuration(300);
			animator.addUpdateListener(new OmeglerSlideAnimationListener(this, container));
			animator.start();
		}
	}
	
	/**
	 * Same layout as captchaHelp, but the positive button goes to OmeglerEmailListener and the
	 * negative button to OmeglerNeutralListener; the text size is again set after show().
	 */
	public void showCaptchaTip(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Tip");
		alert.setMessage("Did you try turning your device off and on? In most cases this fixes repeated Captchas by resetting your IP and your identity to Omegle.com.\n\nCaptchas are the sole responsibility of Omegle.com and not Omegler.");
		alert.setPositiveButton("Yes, Contact Us", new OmeglerEmailListener(this));
		alert.setNegativeButton("I'll Try It", new OmeglerNeutralListener(this));
		AlertDialog tipDialog = alert.create();
		tipDialog.show();
		TextView msgTxt = (TextView)tipDialog.findViewById(android.R.id.message); 
		msgTxt.setTextSize(15.0f); 
	}
	
	/**
	 * Starts a new AlertFetchTask thread per call with no guard like isLoading, so onCreate
	 * followed by onResume starts two.
	 */
	public void refreshFromServer(){
		Thread alertThread = new Thread(new AlertFetchTask(this));
		alertThread.start();
	}
	
	/**
	 * The directory is created if absent so listFiles has a directory to read. Each title is the
	 * name before the last dot, e.g. "a.b.txt" gives "a.b"; every file needs a dot.
	 */
	public void loadSavedChats(){
		// Clearing first makes the repeated calls from onCreate and onResume replace the entries
		// instead of appending duplicates.
		savedChatsAdapter.clear();
		File file = new File("" + getApplicationInfo().dataDir + "/ChatLogsDir/");
		if(!file.exists())
			file.mkdir();
		for(File f : file.listFiles()){
			String fileTitle = f.getName().substring(0, f.getName().lastIndexOf("."));
			// Entries follow the order listFiles returns, which is not guaranteed to be sorted.
			savedChatsAdapter.add(fileTitle);
		} //Add them into chat list!
	} //Loads the user's saved chat list view
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the one showSettings uses; only an OK result whose "reset" extra is
		// true restarts the screen.
		if(requestCode == 1 && resultCode == Activity.RESULT_OK){
			if(data.getExtras().getBoolean("reset", false)){
				// Finishing and then starting the same intent recreates the screen, so onCreate
				// rereads the colors and preferences and counts another launch.
				this.finish();
				this.startActivity(this.getIntent());
				Toast.makeText(this, "Omegler Reset", Toast.LENGTH_LONG).show();
			}	
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    System.out.println("SDK: " + ChatUtils.sdkVersion);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // SDK below 11 gets main_old; 11 and up get main, whose appContainer later gets the
	    // hardware layer, the drawer touch listener and the slide animations.
	    setContentView((ChatUtils.sdkVersion < 11) ? R.layout.main_old : R.layout.main);
	    
        if(ChatUtils.sdkVersion >= 11)
        	(findViewById(R.id.appContainer)).setLayerType(View.LAYER_TYPE_HARDWARE, null);
	    
	    SharedPreferences prefs = this.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
	    // A missing value starts at 0, so the first launch stores 1; commit writes it
	    // synchronously.
	    int launchCount = prefs.getInt("launchCount", 0);
	    launchCount++;
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putInt("launchCount", launchCount);
	    editor.commit();
	    
	    // Missing colors fall back to the blue and green color resources. They are then stored in
	    // ChatMessage's static fields, shared by every message.
	    int userColor = prefs.getInt("userColor", getResources().getColor(R.color.blueChatColor));
	    int strangerColor = prefs.getInt("strangerColor", getResources().getColor(R.color.greenChatColor));
	    
	    ChatMessage.strangerColor = strangerColor;
		ChatMessage.userColor = userColor;
		
		//Create the sample conversations if "didCreateSampleConvo" isn't set in prefs START
		if(!prefs.getBoolean("didCreateSampleConvo", false)){
			addSampleChats();
			// The flag is set only after addSampleChats returns, so if that throws, the samples
			// are tried again on the next launch.
			editor.putBoolean("didCreateSampleConvo", true);
			editor.commit();
		} //END
		
		//Versioning code START
		versionCode = this.getResources().getInteger(R.integer.version_code);
		//Is version.txt present in the app's data directory?
		try {
			// version.txt holds one line: the version code written on the previous launch.
			File file = new File("" + getApplicationInfo().dataDir + "/version.txt");
			if(file.exists()){
				//Has version code increased?
				BufferedReader br = new BufferedReader(new FileReader(file));
				String line = br.readLine();
				br.close();
				
				// An unparsable line leaves 0, so any positive versionCode then shows the update
				// toast.
				int previousVersionCode = 0;
				try {previousVersionCode = Integer.parseInt(line);}
				catch(NumberFormatException e){e.printStackTrace();}
				
				// E.g. stored 5 with resource 6 shows the toast, while equal or lower shows
				// nothing. With no file, as on first install, no toast is shown.
				if(versionCode > previousVersionCode)
					Toast.makeText(this, "Updated to latest version.", Toast.LENGTH_LONG).show();
			}
			// Rewritten on every launch and created if absent, so the next launch compares against
			// this version.
			BufferedWriter bw = new BufferedWriter(new FileWriter(file));
			bw.write(Integer.toString(versionCode));
			bw.close();
		} catch (Exception e){System.out.println("ERRRRRROR"); e.printStackTrace();} //END
		
		ListView chatsListView = (ListView)findViewById(R.id.savedChatsList);
	    // The adapter is attached before loadSavedChats fills it.
	    savedChatsAdapter = new MessageAdapter(this, R.layout.save_chat_listview_row);
    	chatsListView.setAdapter(savedChatsAdapter);
    	// Both listeners get this activity, for short and long taps on a saved-chat row.
    	chatsListView.setOnItemClickListener(new OmeglerItemClickListener(this));
    	chatsListView.setOnItemLongClickListener(new ChatLogLongClickListener(this));
	    
	    loadSavedChats();
	    
	    toast = Toast.makeText(this, "Spy", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.TOP, 0, (int)dpToPx(30)); //Display the spy toast 30dp from top
	    
	    View spyButtonImage = findViewById(R.id.omegleIcon);
	    spyButtonImage.setOnClickListener(new SpyButtonListener(this));
	    // Both calls run again in onResume, which follows onCreate.
	    startUpdateCheck();
	    refreshFromServer();
	    // The drawer touch listener and the delayed slide need the API 11 container movement, so
	    // they are set up only on API 11+.
	    if(ChatUtils.sdkVersion >= 11){
		    View layout = findViewById(R.id.appContainer);
		    layout.setOnTouchListener(new DrawerTouchListener(this));		    
		    this.startDelayedSlideOut();
	    }
	
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		System.out.println("RESUME");
		// Reloads the list so that changes to ChatLogsDir made while another screen was open show
		// up on return.
		loadSavedChats();
		refreshFromServer();
		startUpdateCheck();
		SharedPreferences prefs = this.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// Stored as a float. From 3 up, the rate button is hidden and the contact button shown;
		// below 3, the reverse, e.g. 2.5 still shows rate.
		float captchaGlobalCount = prefs.getFloat("captchaGlobalCount", 0);
		if(captchaGlobalCount >= 3){
			(findViewById(R.id.rateButton)).setVisibility(View.GONE);
			(findViewById(R.id.contactButton)).setVisibility(View.VISIBLE);
		} else {
			(findViewById(R.id.rateButton)).setVisibility(View.VISIBLE);
			(findViewById(R.id.contactButton)).setVisibility(View.GONE);
		}
	}
	
	/////Click Listeners
	
	public void openChats(View view){
		Intent intent = new Intent(this, SavedChatsActivity.class);
		this.startActivity(intent);	
	}
	
	public void openEmail(View view){
		SharedPreferences prefs = this.getSharedPreferences("omeglerPreferences", Context.MODE_PRIVATE);
		// The preference is read here but not written in this class. While false, the contact
		// dialog is shown instead of the mail app, with OmeglerOkListener on Continue and
		// OmeglerEmailTipDismissListener on dismiss.
		boolean showEmailTip = prefs.getBoolean("showEmailTip", false);
		if(!showEmailTip){
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
			alertDialog.setTitle("Contact");
			
			alertDialog.setMessage("Use this feature to email us your suggestions, bug reports, and concerns. We answer all of our emails and will respond within 24 hours from receiving your letter.\n\nThank you for making Omegler better :D");
			
			alertDialog.setPositiveButton("Continue", new OmeglerOkListener(this));
			AlertDialog alert = alertDialog.create();
			alert.setOnDismissListener(new OmeglerEmailTipDismissListener(this));
			alert.show();
			
		} else {
			try {
			    // parseUri turns the mailto URI into a view intent; any exception, including
			    // ActivityNotFoundException when there is no mail app, ends in the toast.
			    Intent emailIntent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
			    this.startActivity(emailIntent);
			} catch (Exception e) {
				e.printStackTrace();
			    Toast.makeText(this, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
			}
		}
	}
	
	/**
	 * Opens mail directly, without the showEmailTip check that openEmail makes.
	 */
	public void openEmailNow(View view){
		try {
		    Intent emailIntent = Intent.parseUri("mailto:support@mail.example", Intent.URI_INTENT_SCHEME);
		    this.startActivity(emailIntent);
		} catch (Exception e) {
			e.printStackTrace();
		    Toast.makeText(this, "Couldn't launch email app.", Toast.LENGTH_LONG).show();
		}
	}
	
	public void openFacebook(View view){
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.facebook.com/examplechatpage"));
		this.startActivity(browserIntent);
	}
	
	public void openStore(View view){
		// Same as openMarketPage, but with this app's own package name.
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			this.startActivity(goToMarket);
		} catch (ActivityNotFoundException anfe) {
			Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
		}
	}
	
	public void openWebView(View view){
		Intent intent = new Intent(this, WebViewActivity.class);
		this.startActivity(intent);
	}
	
	public void share(View view){
		Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		String extraText = "Check out Omegler, the best Omegle app available for Android with no ads, unique features, and completely free!\n\nhttps://play.google.com/store/apps/details?id=com.example.chatapp";
		shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, extraText);
		// createChooser shows the share picker every time instead of a remembered default app.
		startActivity(Intent.createChooser(shareIntent, "Share Omegler"));
	}
	
	public void showSettings(View view)
	{
		Intent intent = new Intent(this, Settings.class);
		// Request code 1 is what onActivityResult checks before reading the reset extra.
		this.startActivityForResult(intent, 1);
	}
	
	public void startChat(View view)
	{
		Intent intent = new Intent(this, OmegleChat.class);
		this.startActivity(intent);
	}
	
	public void startSpy(View view)
	{
		Intent intent = new Intent(this, SpyMenu.class);
		this.startActivity(intent);
	}
}

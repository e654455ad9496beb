package com.mivetix.Omegler;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Pair;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.mivetix.Omegler.chat.OmegleClient;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Random;

/**
 * A class that defines static methods that provide a centralized, easy way to access various utilities.
 * @hide
 *
 */
public class ChatUtils {
	/**
	 * The SDK version of the phone.
	 */
	public static final int sdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * Lays the view out at exactly 250 px wide with unbounded height. Returns (width, height) as
	 * Integers, so the width is always 250.
	 */
	public static Pair measureView(View v) {
		// This 250 must match the width in captureView and the bitmap width in saveChatAsImages.
		v.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		return new Pair(v.getMeasuredWidth(), v.getMeasuredHeight());
	}
	
	/**
	 * Loads a saved chat log into a new adapter.
	 * @param context The context used for the adapter and the toast message.
	 * @param name The name (not filename) of the chat log to load.
	 * @return the adapter holding the loaded messages.
	 */
	public static ChatAdapter loadChatLog(Context context, String name) {
		// Reads both formats. If the first line contains "version", messages are blocks of
		// "--MESSAGE--", text lines, "--END--", gravity, type and side. Otherwise each message is
		// three lines: text, gravity and type. On any read or parse error, the messages loaded so
		// far are returned and no toast is shown.
		ChatAdapter adapter = new ChatAdapter(context, R.layout.listview_item_row);
		BufferedReader in;
		try {
			in = new BufferedReader(new FileReader(new File(context.getApplicationInfo().dataDir + "/ChatLogsDir/" + name + ".txt")));
			
			// An empty file gives null here, which throws and returns an empty adapter.
			String temp = in.readLine();
			
			if (temp.contains("version")) {
				while ((temp = in.readLine()) != null) {
					String text = "";
					
					if (temp.equals("--MESSAGE--")) { // We found the start of the message
						// Text lines are rejoined with "\n" up to the first line containing
						// "--END--".
						text = in.readLine();
						while ((temp = in.readLine()) != null) {
							if (temp.contains("--END--")) break;
							text += "\n" + temp;
						}
					}
					
					// These follow the write order in saveChatLog: gravity, type, then side.
					int gravity = Integer.parseInt(in.readLine());
					String type = in.readLine();
					int side = Integer.parseInt(in.readLine());
					
					ChatMessage message = new ChatMessage(text);
					message.setType(type);
					message.setGravity(gravity);
					message.setSide(side);
					
					adapter.add(message);
				}
			} else { // old format without version header
				int gravity = Integer.parseInt(in.readLine());
				String type = in.readLine();
				ChatMessage firstMessage = new ChatMessage(temp);
				firstMessage.setType(type);
				firstMessage.setGravity(gravity);
				
				adapter.add(firstMessage);
				
				while ((temp = in.readLine()) != null) {
					int messageGravity = Integer.parseInt(in.readLine());
					String content = in.readLine();
					
					ChatMessage message = new ChatMessage(temp);
					message.setType(content);
					message.setGravity(messageGravity);
					
					adapter.add(message);
				}
			}
			
			in.close();
			
			Toast.makeText(context, "Done loading.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return adapter;
	}
	
	/**
	 * Gets the images directory of the app, used for loading the arrowleft and arrowright images.
	 * @param context The context of the application.
	 * @return the images directory of the app in File format.
	 */
	public static File getImagesDir(Context context) {
		// Lives in the app's private data directory and is created on first use.
		File imagesDir = new File(context.getApplicationInfo().dataDir + "/Images/");
		
		if (!imagesDir.exists()) {
			imagesDir.mkdirs();
		}
		
		return imagesDir;
	}
	
	/**
	 * Hides the keyboard.
	 * @param activity The activity where the textbox is.
	 */
	public static void hideKeyboard(Activity activity, View v) {
		// v only supplies the window token, so any view in the same window works.
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
	
	/**
	 * Saves the current instance of the chat, letting you restore it later.
	 */
	public static void saveChatInstance(Context context, OmegleClient client, ChatAdapter adapter) {
		// Layout: chat id, server and last message, then per message its text lines, "--END--",
		// gravity and type. restoreChatInstance reads this order back. Side is not written.
		try {
			BufferedWriter out;
			File rootDir = new File(context.getApplicationInfo().dataDir + "/SaveChatInstance/");
			
			if (!rootDir.exists()) rootDir.mkdir();
			
			// FileWriter truncates, so only the latest instance is kept.
			out = new BufferedWriter(new FileWriter(new File(context.getApplicationInfo().dataDir + "/SaveChatInstance/instance.txt")));
			
			// A null chat id is written as an empty line so the header is always exactly three
			// lines.
			out.write(client.getChatId() == null ? "" : client.getChatId());
			out.newLine();
			out.write(client.getServer());
			out.newLine();
			out.write(client.getLastMessage());
			out.newLine();
			
			for (int i = 0; i < adapter.getCount(); i++) {
				ChatMessage message = (ChatMessage) adapter.getItem(i);
				
				out.write(message.getText());
				out.newLine();
				out.write("--END--");
				out.newLine();
				out.write(Integer.toString(message.getGravity()));
				out.newLine();
				out.write(message.type);
				out.newLine();
			}
			
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Saves the current chat contents into a file so the user can reload it later.
	 * @param context The context of the application.
	 * @param fileName The filename of the saved chat.
	 * @param adapter The adapter whose messages are saved into the file.
	 */
	public static void saveChatLog(Context context, String fileName, ChatAdapter adapter) {
		try {
			BufferedWriter out;
			File rootDir = new File(context.getApplicationInfo().dataDir + "/ChatLogsDir/");
			
			if (!rootDir.exists()) rootDir.mkdir();
			
			// An existing log with the same name is overwritten.
			out = new BufferedWriter(new FileWriter(new File(context.getApplicationInfo().dataDir + "/ChatLogsDir/" + fileName + ".txt")));
			
			// For example, version code 12 gives "<version>12?>". loadChatLog only checks that
			// this line contains "version".
			out.write("<version>" + Integer.toString(context.getResources().getInteger(R.integer.version_code)) + "?>");
			out.newLine();
			
			for (int i = 0; i < adapter.getCount(); i++) {
				ChatMessage message = (ChatMessage) adapter.getItem(i);
				
				out.write("--MESSAGE--");
				out.newLine();
				// The markers around the text let multi-line messages be read back whole.
				out.write(message.getText());
				out.newLine();
				out.write("--END--");
				out.newLine();
				// getGravity is written, so non-REGULAR messages are saved as CENTER.
				out.write(Integer.toString(message.getGravity()));
				out.newLine();
				out.write(message.type);
				out.newLine();
				out.write(Integer.toString(message.side));
				out.newLine();
			}
			
			out.close();
			
			Toast.makeText(context, "Chat log saved.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, "Couldn't save the chat log.", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Colorizes the image to the desired color.
	 * @param bitmap The bitmap to colorize.
	 * @param color The color to set.
	 */
	public static void colorizeBitmap(Bitmap bitmap, int color) {
		// The bitmap must be mutable, or setPixels throws IllegalStateException.
		int[] pixels = new int[bitmap.getHeight() * bitmap.getWidth()];
		bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
		 
		for (int i = 0; i < pixels.length; i++) {
			int alpha = Color.alpha(pixels[i]);
			
			// Keeps each pixel's alpha, so soft edges survive and fully transparent pixels stay
			// untouched. For example, alpha 128 with red gives argb(128, 255, 0, 0). The alpha of
			// color is ignored.
			if (alpha > 0) pixels[i] = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
		}
		 
		bitmap.setPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
	
	/**
	 * Saves the chat as images.
	 */
	public static void saveChatAsImages(ChatAdapter originalAdapter) {
		// Renders every row into 250 px strips and writes a JPEG to getOmeglerDir each time the
		// summed height reaches 1000 px. A final JPEG holds the remainder. For example, rows of
		// 300 px put four rows, 1200 px, into the first image.
		int total = 0;
		int counter = 0;
		Context context = originalAdapter.getContext();
		// The same view is rebound for every row. Each row is captured before the next rebind, so
		// this is safe to share.
		View tempView = originalAdapter.createRowView(0, null, null);
		ArrayList<Bitmap> viewBitmaps = new ArrayList<Bitmap>();
		ChatMessage message = new ChatMessage("Omegler by Sample Apps", Gravity.CENTER, "INFO");
		
		// Inserted at index 0 so it is the first row of the first image. It is removed by
		// reference at the end.
		originalAdapter.insert(message, 0); // Branding line on top of the exported images; removed again below.
		
		for (int i = 0; i < originalAdapter.getCount(); i++) {
			View v = originalAdapter.createRowView(i, tempView, null);
			// Capture and measure both lay out at 250 px width, so the bitmap height equals the
			// measured height.
			Bitmap viewBitmap = captureView(v);
			viewBitmaps.add(viewBitmap);
			
			total += (Integer) measureView(v).second;
			
			// Checked after adding a row, so an image can exceed 1000 px by up to one row's
			// height.
			if (total >= 1000) { // save as a partial image.
				int currentHeight = 0;
				// RGB_565 has no alpha channel, which JPEG cannot store anyway, and uses half the
				// memory of ARGB_8888.
				Bitmap finalBitmap = Bitmap.createBitmap(250, total, Bitmap.Config.RGB_565);
				Canvas canvas = new Canvas(finalBitmap);
				
				for (Bitmap finalViewBitmap : viewBitmaps) {
					canvas.drawBitmap(finalViewBitmap, 0, currentHeight, null);
					
					currentHeight += finalViewBitmap.getHeight();
				}
				
				FileOutputStream out = null;
				try {
					Random random = new Random();
					long randomLong1 = random.nextLong();
					long randomLong2 = System.nanoTime();
					// Strip counter, dash, random long, then nanoTime. For example, counter 2,
					// random -5 and nanoTime 900 give "2--5900.jpg".
					String name = Integer.toString(counter) + "-" + Long.toString(randomLong1) + Long.toString(randomLong2);
					File externalImageFile = new File(getOmeglerDir(context) + "/" + name + ".jpg");
					
					out = new FileOutputStream(externalImageFile);
					// Quality 50 on the 0 to 100 scale.
					finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
					out.close();
					
					// Scanning makes the new file visible to gallery apps.
					MediaScannerConnection.scanFile(context, new String[] { externalImageFile.toString() }, null, null);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				total = 0;
				counter++;
				viewBitmaps.clear();
			}
		}

		// Writes the rows left over after the last full strip.
		if (!viewBitmaps.isEmpty()) {
			int currentHeight = 0;
			Bitmap finalBitmap = Bitmap.createBitmap(250, total, Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(finalBitmap);
			
			for (Bitmap finalViewBitmap : viewBitmaps) {
				canvas.drawBitmap(finalViewBitmap, 0, currentHeight, null);
				
				currentHeight += finalViewBitmap.getHeight();
			}
			
			FileOutputStream out = null;
			try {
				Random random = new Random();
				long randomLong1 = random.nextLong();
				long randomLong2 = System.nanoTime();
				String name = Integer.toString(counter) + "-" + Long.toString(randomLong1) + Long.toString(randomLong2);
				File externalImageFile = new File(getOmeglerDir(context) + "/" + name + ".jpg");
				
				out = new FileOutputStream(externalImageFile);
				finalBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
				out.close();
				
				MediaScannerConnection.scanFile(context, new String[] { externalImageFile.toString() }, null, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			viewBitmaps.clear();
		}
		
		originalAdapter.remove(message);
		
		Toast.makeText(context, "Done.", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Produces a 250 px wide snapshot of v at its measured height.
	 */
	public static Bitmap captureView(View v) {
		v.setDrawingCacheEnabled(true);
		v.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());

		v.buildDrawingCache(true);
		// A copy is needed because disabling the drawing cache releases the cached bitmap.
		Bitmap b = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false); // clear drawing cache
		
		return b;
	}
	
	/**
	 * Returns the location of the ChatInstance file.
	 * @param context The context of the application.
	 * @return the file, whether it exists or not.
	 */
	public static File getChatInstanceFile(Context context) {
		// The same path saveChatInstance writes and restoreChatInstance reads.
		return new File(context.getApplicationInfo().dataDir + "/SaveChatInstance/instance.txt");
	}
	
	/**
	 * Shows up the keyboard.
	 * @param activity The activity where the textbox is.
	 */
	public static void showKeyboard(Activity activity, View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The view should hold focus. SHOW_IMPLICIT lets the system decline to show the keyboard.
		imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
	
	/**
	 * Restores the previous instance of the chat.
	 */
	public static ChatAdapter restoreChatInstance(Context context) {
		// Reads the layout written by saveChatInstance. Restored messages get the default side of
		// 1. On error, the messages read so far are returned.
		ChatAdapter adapter = new ChatAdapter(context, R.layout.listview_item_row);
		BufferedReader in;
		try {
			in = new BufferedReader(new FileReader(new File(context.getApplicationInfo().dataDir + "/SaveChatInstance/instance.txt")));
			String temp;
			
			// The three header values are read only to skip them.
			temp = in.readLine(); // chat id
			temp = in.readLine(); // server
			temp = in.readLine(); // last message
			
			while ((temp = in.readLine()) != null) {
				// Text lines are rejoined with "\n" up to the "--END--" line.
				for (String line = in.readLine(); line != null && !line.equals("--END--"); line = in.readLine())
					temp += "\n" + line;
				int gravity = Integer.parseInt(in.readLine());
				String type = in.readLine();
				ChatMessage newMessage = new ChatMessage(temp);
				newMessage.setType(type);
				newMessage.setGravity(gravity);
				
				adapter.add(newMessage);
			}
			
			in.close();
			
			Toast.makeText(context, "Chat Restored.", Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return adapter;
	}
	
	/**
	 * Posts the new-message notification of a chat screen; a tap on it brings back the running
	 * chat through EmptyActivity.
	 */
	public static void notifyNewMessage(Context context, String title) {
		Intent notificationIntent = new Intent(context, EmptyActivity.class);
		notificationIntent.setAction(Intent.ACTION_MAIN);
		notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("Omegler")
				.setContentText(title)
				.setTicker(title)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, notificationIntent, 0));
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
	}
	
	/**
	 * The Copy item of a message list's context menu: puts the row's text on the clipboard.
	 */
	public static boolean copyMessage(Context context, ChatAdapter adapter, MenuItem item) {
		if (item.getItemId() != 1) return false;
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		String text = ((ChatMessage) adapter.getItem(info.position)).getText();
		((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("messageText", text));
		Toast.makeText(context, "Copied to Clipboard.", Toast.LENGTH_LONG).show();
		return true;
	}
	
	/**
	 * Gets the Omegler directory on the sdcard.
	 * @return the Omegler directory, created if missing.
	 */
	public static File getOmeglerDir(Context context) {
		// The storage state is only logged. The path is returned whether or not media is mounted.
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
		    System.out.println("MOUNTED");
		} else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
		    // We can only read the media
		}
		
		File sdcard = Environment.getExternalStorageDirectory();
		File omeglerDir = new File(sdcard.getAbsolutePath() + "/Omegler");
		
		System.out.println(omeglerDir);
		
		if (!omeglerDir.exists()) {
			omeglerDir.mkdirs();
		}
		
		for (File file : omeglerDir.listFiles()) {
			System.out.println(file);
		}
		
		return omeglerDir;
	}
}

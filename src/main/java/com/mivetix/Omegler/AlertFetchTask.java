/*
 * Downloads the alert description on a background thread, reads its tagged fields through
 * extractTagValue, and either posts an AlertDialogRunnable to the UI thread or starts the startup
 * load directly. The shared hasSeenTip flag is set before posting and cleared by the dialog's
 * listeners, so at most one alert is queued at a time.
 */
package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class AlertFetchTask implements Runnable {
	final Omegler omegler;
	
	AlertFetchTask(Omegler omegler) {
		this.omegler = omegler;
	}
	
	@Override
	public void run() {
		try {
			URL updateUrl = null;
			// Devices below SDK 14 are served a different alert file.
			if (ChatUtils.sdkVersion >= 14) updateUrl = new URL("http://updates.example/Omegler/alert.txt");
			else updateUrl = new URL("http://updates.example/Omegler/alert_api10.txt");
			URLConnection update = updateUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(update.getInputStream()));
			String content = "";
			String temp = "";
			
			while ((temp = reader.readLine()) != null) {
				// Line breaks are kept, so the tag extraction sees the text as it was sent.
				content += temp + "\n";
			}
			
			reader.close();
			
			String title = this.omegler.extractTagValue("title", content);
			String id = this.omegler.extractTagValue("id", content);
			String body = this.omegler.extractTagValue("body", content);
			String footer = this.omegler.extractTagValue("footer", content);
			String accept = this.omegler.extractTagValue("accept", content);
			String negative = this.omegler.extractTagValue("negative", content);
			String pkg = this.omegler.extractTagValue("package", content);
			String show = this.omegler.extractTagValue("show", content);
			
			// Setting hasSeenTip before posting stops a second fetch from queuing another dialog
			// while this one is pending.
			if (!this.omegler.hasSeenTip && show.equals("yes")) {
				System.out.println("BUILD");
				this.omegler.hasSeenTip = true;
				this.omegler.runOnUiThread(new AlertDialogRunnable(this, id, title, footer, body, accept, pkg, negative));
			} else {
				// When show is "yes" but an alert is already pending, nothing is started here,
				// since that alert's own path handles the load.
				if (!show.equals("yes")) {
					this.omegler.startStartupLoad();
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			// Any network or parse failure still lets the startup load run.
			this.omegler.startStartupLoad();
		}
	}
}

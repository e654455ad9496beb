package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class AlertFetchTask implements Runnable {
	final Omegler c;
	
	AlertFetchTask(Omegler c) {
		this.c = c;
	}
	
	@Override
	public void run() {
		try {
			URL updateUrl = null;
			if (ChatUtils.sdkVersion >= 14) updateUrl = new URL("http://updates.example/Omegler/alert.txt");
			else updateUrl = new URL("http://updates.example/Omegler/alert_api10.txt");
			URLConnection update = updateUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(update.getInputStream()));
			String content = "";
			String temp = "";
			
			while ((temp = reader.readLine()) != null) {
				content += temp + "\n";
			}
			
			reader.close();
			
			String title = this.c.extractTagValue("title", content);
			String id = this.c.extractTagValue("id", content);
			String body = this.c.extractTagValue("body", content);
			String footer = this.c.extractTagValue("footer", content);
			String accept = this.c.extractTagValue("accept", content);
			String negative = this.c.extractTagValue("negative", content);
			String pkg = this.c.extractTagValue("package", content);
			String show = this.c.extractTagValue("show", content);
			
			if (!this.c.hasSeenTip && show.equals("yes")) {
				System.out.println("BUILD");
				this.c.hasSeenTip = true;
				this.c.runOnUiThread(new AlertDialogRunnable(this, id, title, footer, body, accept, pkg, negative));
			} else {
				if (!show.equals("yes")) {
					this.c.startStartupLoad();
				}
			}
		} catch(Exception ex) {
			ex.printStackTrace();
			this.c.startStartupLoad();
		}
	}
}

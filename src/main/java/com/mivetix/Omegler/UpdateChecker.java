package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class UpdateChecker implements Runnable {
	final Omegler c;
	
	UpdateChecker(Omegler c) {
		this.c = c;
	}
	
	@Override
	public void run() {
		try {
			URL customChat = new URL("http://updates.example/Omegler/version.txt");
			URLConnection ct = customChat.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(ct.getInputStream()));
			int version = Integer.parseInt(reader.readLine());
			String notice = reader.readLine();
			reader.close();
			if (version > this.c.versionCode && !this.c.isReady && notice.equals("y")) {
				this.c.isReady = true;
				System.out.println("SHOWUPDATE");
				
				this.c.runOnUiThread(new UpdateDialogRunnable(this, version));
			} else {
				System.out.println("NOSHOW: " + this.c.isReady + "   " + notice + "  " + version + "   " + this.c.versionCode);
				this.c.isReady = false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}

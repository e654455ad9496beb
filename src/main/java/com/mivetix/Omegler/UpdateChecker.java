/*
 * Checks on a background thread whether a newer version is published and, if so, posts an
 * UpdateDialogRunnable to the UI thread. The first line of the version file is an integer version
 * and the second is a flag that must be "y". The shared updateNoticeShowing flag stops a second
 * notice from being queued while one is pending.
 */
package com.mivetix.Omegler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

class UpdateChecker implements Runnable {
	final Omegler omegler;
	
	UpdateChecker(Omegler omegler) {
		this.omegler = omegler;
	}
	
	@Override
	public void run() {
		try {
			URL versionUrl = new URL("http://updates.example/Omegler/version.txt");
			URLConnection connection = versionUrl.openConnection();
			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			int version = Integer.parseInt(reader.readLine());
			String notice = reader.readLine();
			reader.close();
			// For example, versionCode 20 with a remote 21 and "y" shows the notice, while a
			// remote 20 or a flag "n" does not.
			if (version > this.omegler.versionCode && !this.omegler.updateNoticeShowing && notice.equals("y")) {
				// The flag is set before posting so that a concurrent check falls into the else
				// branch.
				this.omegler.updateNoticeShowing = true;
				System.out.println("SHOWUPDATE");
				
				this.omegler.runOnUiThread(new UpdateDialogRunnable(this, version));
			} else {
				System.out.println("NOSHOW: " + this.omegler.updateNoticeShowing + "   " + notice + "  " + version + "   " + this.omegler.versionCode);
				this.omegler.updateNoticeShowing = false;
			}
		} catch (Exception ex) {
			// A non-numeric first line throws here, and the flag is left unchanged.
			ex.printStackTrace();
		}
	}
}

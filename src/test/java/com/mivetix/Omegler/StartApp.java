/*
 * The single test keeps the stub server up only while it runs and finds the launcher activity's
 * class by name from the package's launch intent. It then idles the main looper so the app's
 * background results reach the screen, and walks the window's view tree to print what is visible.
 */
package com.mivetix.Omegler;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * README's start command (mvn -Pstart test): starts the stubs, launches the app's launcher
 * activity as the system does when its icon is tapped, and prints what its main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer server = StubServer.start();
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage("com.mivetix.Omegler");
			// The class name comes from the launch intent's component, and the same intent is
			// handed to the activity; setup() drives it through create, start and resume.
			Activity screen = Robolectric.buildActivity(
					Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
			// 40 rounds of 50 ms give the app's other threads about two seconds, and each idle()
			// runs whatever they posted to the main looper.
			for (int i = 0; i < 40; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
			print(screen.getWindow().getDecorView());
		} finally {
			// Stopping in finally frees port 80 even when the launch throws, so a later run can
			// bind it again.
			server.stop();
		}
	}

	/**
	 * A hidden view hides its whole subtree. A ListView prints its adapter's items rather than its
	 * child views. A TextView with empty text prints nothing, since it is not a ViewGroup either.
	 */
	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				System.out.println("  - " + list.getAdapter().getItem(i));
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("[" + ((TextView) view).getText() + "]");
		else if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}

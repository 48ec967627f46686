/*
 * Looks up the launcher class by name from the manifest's launch intent, runs it up through
 * Robolectric's setup, then prints its title, class name, score text and buttons.
 */
package com.welvevan.qiev;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, with Robolectric as the host: starts the launcher activity that the manifest
 * names and prints what the main menu shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher =
				(Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity menu = Robolectric.buildActivity(launcher, launch).setup().get();

		// The content frame holds the inflated layout as its first child, and print walks that
		// child.
		ViewGroup content = menu.findViewById(android.R.id.content);
		System.out.println(menu.getTitle() + " - " + launcher.getSimpleName());
		System.out.println("Score: " + ((TextView) menu.findViewById(R.id.textViewYourScore)).getText());
		print((ViewGroup) content.getChildAt(0));
	}

	private static void print(ViewGroup group) {
		// Only the layout's direct children are checked, and only the visible Buttons among them
		// are printed.
		for (int i = 0; i < group.getChildCount(); i++) {
			View view = group.getChildAt(i);
			if (view instanceof Button && view.getVisibility() == View.VISIBLE) {
				System.out.println("[" + ((Button) view).getText() + "]");
			}
		}
	}
}

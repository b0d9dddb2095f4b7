/*
 * Runs the game from the command line as one JUnit test. After Stage.launch it reads JSON values
 * from the system property commands and hands each to MainActivity as an engine command. It then
 * prints the engine's replies, the channel info, the latest toast and the shown texts of the
 * activity on top. After each command it sleeps and idles the main looper so that SDK threads and
 * posted work can finish.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (see README): launches MainActivity with the SDK's server stand-in, hands it the
 * engine's JSON commands from -Dcommands, and prints what the engine got back and the screen on top.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		MainActivity main = Stage.launch().get();
		Activity top = main;
		// An unset property gives an empty tokener, so only the final report is printed.
		JSONTokener commands = new JSONTokener(System.getProperty("commands", ""));
		while (commands.more()) {
			// nextValue parses any JSON value, and it is passed on in its string form.
			String command = commands.nextValue().toString();
			System.out.println("engine -> " + command);
			main.SafeOpenChannelRequest(command);
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			// Only an activity of the game's own package is built, and it becomes the one reported
			// as on top.
			Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
			if (started != null && started.getComponent() != null
					&& started.getComponent().getPackageName().equals(main.getPackageName())) {
				top = Stage.follow(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class)).get();
				Thread.sleep(500);
				shadowOf(Looper.getMainLooper()).idle();
			}
		}
		for (String command : Stage.engine()) {
			System.out.println("engine <- " + command);
		}
		System.out.println("channel info: " + main.GetChannelInfor());
		System.out.println("last toast: " + ShadowToast.getTextOfLatestToast());
		System.out.print("on top: " + top.getClass().getName() + ", showing:");
		for (TextView text : Stage.all(top.getWindow().getDecorView(), TextView.class)) {
			if (text.isShown() && text.getText().length() > 0) {
				System.out.print(" [" + text.getText() + "]");
			}
		}
		System.out.println();
	}
}

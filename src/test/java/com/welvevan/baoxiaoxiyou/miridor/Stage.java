package com.welvevan.baoxiaoxiyou.miridor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miridor.fygamesdk.MiridorManager;
import com.miridor.fygamesdk.MiridorService;
import com.miridor.fygamesdk.db.SessionStore;
import com.miridor.fygamesdk.pay.SdkServiceSimulator;
import com.miridor.fygamesdk.util.SdkServerClient;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/** Starts the game as Android and the engine do, with the SDK's server stand-in running. */
public class Stage {

	public static SdkServer server;

	/** A fresh SDK and server, then MainActivity launched and the SDK's start-up (request 9) done. */
	public static ActivityController<MainActivity> launch() throws Exception {
		server = SdkServer.start();
		server.reset();
		setStatic(MiridorManager.class, "instance", null);
		setStatic(SdkServerClient.class, "instance", null);
		setStatic(SessionStore.class, "instance", null);
		setStatic(WeiShare.class, "s_WeiboAuthorized", false);
		setStatic(WeiShare.class, "s_WeiboShareAPI", null);
		WeiShare.SetWeiBoConfi("");
		MiridorService.currentUser = null;
		MiridorService.loggedIn = false;
		MiridorService.contactData = null;
		SdkServiceSimulator.paid = false;
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		await(() -> MiridorService.contactData != null);
		return main;
	}

	/** Runs the main looper until the condition holds, while the SDK's threads do their work; 1000 rounds of 20 ms at most. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		for (int round = 0; !condition.getAsBoolean(); round++) {
			if (round == 1000) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Starts the activity the game or the SDK asked Android for last. */
	public static <T extends Activity> ActivityController<T> follow(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** The JSON commands the engine received, oldest first. */
	public static List<String> engine() {
		List<String> commands = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxHelper.TAG)) {
			commands.add(item.msg);
		}
		return commands;
	}

	/** Every view of the type under the root, the root included, in layout order. */
	public static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			found.addAll(all(((ViewGroup) root).getChildAt(i), type));
		}
		return found;
	}

	/** The first text or input under the root whose text or hint holds the words; null if none. */
	public static TextView view(View root, String words) {
		for (TextView text : all(root, TextView.class)) {
			if (text.getText().toString().contains(words)
					|| (text.getHint() != null && text.getHint().toString().contains(words))) {
				return text;
			}
		}
		return null;
	}

	public static TextView view(Activity activity, String words) {
		return view(activity.getWindow().getDecorView(), words);
	}

	/** The requests the server received with this id, oldest first. */
	public static List<JSONObject> requests(String requestId) {
		List<JSONObject> found = new ArrayList<JSONObject>();
		synchronized (server.requests) {
			for (JSONObject request : server.requests) {
				if (requestId.equals(request.optString("requestId"))) {
					found.add(request);
				}
			}
		}
		return found;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}
}

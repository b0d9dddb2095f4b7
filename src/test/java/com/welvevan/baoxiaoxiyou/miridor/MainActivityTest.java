/*
 * Drives MainActivity under Robolectric after Stage.launch has reset the SDK's static state and
 * waited for its start-up. Engine commands go in as JSON strings through SafeOpenChannelRequest.
 * Results are read from Android's shadows, the test server's requests grouped by id, the engine
 * preferences, the analytics log tag and MiridorService's static fields. Stage.await covers work
 * on SDK threads by idling the main looper between polls.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import com.miridor.fygamesdk.MiridorService;
import com.miridor.fygamesdk.util.SdkServerClient;
import com.tendcloud.tenddata.TCAgent;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void startUpStartsTheSdkAndStoresTheEngineKeys() throws Exception {
		MainActivity main = Stage.launch().get();

		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MiridorService.class.getName(), service.getComponent().getClassName());
		// Request 9 is the SDK start-up; its GameInfo carries channel 56, the same value the
		// engine preferences hold below.
		JSONObject init = Stage.requests("9").get(0);
		assertEquals("56", init.getJSONObject("GameInfo").getString("c"));
		assertEquals(Stage.server.servicePhone, MiridorService.serverUrl);
		SharedPreferences engine = main.getSharedPreferences(Cocos2dxHelper.PREFS_NAME, 0);
		assertEquals(56, engine.getInt("Channel", -1));
		assertEquals(0, engine.getInt("Platform", -1));
		assertEquals(1, engine.getInt("Version", -1));
	}

	@Test
	public void engineReadsTheChannelInfo() throws Exception {
		MainActivity main = Stage.launch().get();

		// The info is a JSON object followed by the marker ^end, which is cut off by its length
		// before parsing.
		String info = main.GetChannelInfor();
		assertTrue(info.endsWith("^end"));
		JSONObject json = new JSONObject(info.substring(0, info.length() - "^end".length()));
		assertEquals("miridor", json.getString("Channel"));
		assertEquals("and", json.getString("Platform"));
		assertEquals("1", json.getString("Version"));
		assertTrue(json.has("FreeMem") && json.getLong("TotalMem") > 0);
		// A single property comes back with ^endend after its value, and an unknown one gives a
		// single space rather than null or empty.
		assertEquals("and^endend", main.GetChannelInforValue("Platform"));
		assertEquals(" ", main.GetChannelInforValue("NoSuchProp"));
	}

	@Test
	public void playerInfoCreatesTheRoleOnlyAtLevelOneAndKeepsTheFlag() throws Exception {
		MainActivity main = Stage.launch().get();
		// Registering leaves MiridorService.currentUser set, which the player info below needs.
		SdkServerClient.getInstance(main).register("wukong01", "secret1");

		main.SafeOpenChannelRequest("{\"cmd\":\"sendPlayerInfo\",\"roleId\":\"7\",\"roleName\":\"悟空\","
				+ "\"roleLevel\":\"1\",\"zoneId\":\"3\",\"zoneName\":\"三区\",\"roleEntityid\":\"e1\"}");
		// At level 1 both request 5 and request 6 are sent and the extra flag turns to 1; the
		// server keys the role by zoneId/roleEntityid, here 3/e1.
		Stage.await(() -> Stage.requests("5").size() == 1 && Stage.requests("6").size() == 1
				&& MiridorService.currentUser.getExtraFlag() == 1);
		JSONObject role = Stage.server.roles.get("3/e1");
		assertEquals("悟空", role.getString("roleName"));
		assertEquals(1, role.getInt("level"));

		main.SafeOpenChannelRequest("{\"cmd\":\"sendPlayerInfo\",\"roleId\":\"7\",\"roleName\":\"悟空\","
				+ "\"roleLevel\":\"2\",\"zoneId\":\"3\",\"zoneName\":\"三区\",\"roleEntityid\":\"e1\"}");
		Stage.await(() -> Stage.requests("5").size() == 2);
		// Level 2 sends only request 5; the pause gives a late request 6 time to show up before
		// its count is checked.
		Thread.sleep(300);
		assertEquals(1, Stage.requests("6").size());
		// role is the server's own stored object, updated in place, so it now shows level 2 while
		// the flag stays 1.
		assertEquals(2, role.getInt("level"));
		assertEquals(1, MiridorService.currentUser.getExtraFlag());
	}

	@Test
	public void downloadHelperLaunchesTheAppOrOpensTheUrl() throws Exception {
		MainActivity main = Stage.launch().get();
		ComponentName helper = new ComponentName("com.example.helper", "com.example.helper.Home");
		shadowOf(main.getPackageManager()).addActivityIfNotPresent(helper);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(main.getPackageManager()).addIntentFilterForActivity(helper, launcher);

		// With the helper installed and launchable, downLoadHelp starts its launcher activity;
		// with an unknown package it opens kwurl with ACTION_VIEW.
		main.SafeOpenChannelRequest("{\"cmd\":\"downLoadHelp\",\"kwurl\":\"http://dl.example/h\",\"androidIdentf\":\"com.example.helper\"}");
		assertEquals(helper, shadowOf(main).getNextStartedActivity().getComponent());

		main.SafeOpenChannelRequest("{\"cmd\":\"downLoadHelp\",\"kwurl\":\"http://dl.example/h\",\"androidIdentf\":\"com.example.none\"}");
		Intent view = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://dl.example/h", view.getDataString());

		// An empty kwurl opens a fixed download address, even though the helper is installed.
		main.SafeOpenChannelRequest("{\"cmd\":\"downLoadHelp\",\"kwurl\":\"\",\"androidIdentf\":\"com.example.helper\"}");
		assertEquals("http://www.downloads.example/outer/dl?k=66", shadowOf(main).getNextStartedActivity().getDataString());
	}

	@Test
	public void eventsAndResumeAndPauseReachTheAnalytics() throws Exception {
		ActivityController<MainActivity> main = Stage.launch();

		main.get().SafeOpenChannelRequest("{\"cmd\":\"sendEvent\",\"eventId\":\"2001\",\"eventLab\":\"FirstBattle\"}");
		main.pause();
		// The resume is reported during launch and the pause by main.pause(), both under the
		// analytics tag.
		String reports = ShadowLog.getLogsForTag(TCAgent.TAG).toString();
		assertTrue(reports, reports.contains("event 2001 FirstBattle"));
		assertTrue(reports, reports.contains("resume MainActivity"));
		assertTrue(reports, reports.contains("pause MainActivity"));
	}

	@Test
	public void quitStopsTheServiceAndLogsOut() throws Exception {
		MainActivity main = Stage.launch().get();
		SdkServerClient.getInstance(main).register("wukong02", "secret1");
		String sid = MiridorService.currentUser.getSid();

		// recycle stops MiridorService and logs out on another thread: request 7 carries the
		// session id as Session.k, no second request 9 follows, and the server drops the session.
		main.mMiridorManager.recycle();
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(MiridorService.class.getName(), stopped.getComponent().getClassName());
		Stage.await(() -> !MiridorService.loggedIn);
		assertEquals(sid, Stage.requests("7").get(0).getJSONObject("Session").getString("k"));
		assertEquals(1, Stage.requests("9").size());
		assertNull(Stage.server.sessions.get(sid));
		assertFalse(MiridorService.loggedIn);
	}
}

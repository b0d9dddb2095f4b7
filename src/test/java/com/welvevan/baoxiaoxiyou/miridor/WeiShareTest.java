/*
 * Tests the game's sharing to WeChat and Weibo, asked for by weiShare commands. Each share leaves
 * as an Intent addressed to the app's package, and its extras are checked. Answers come back
 * through WXEntryActivity or a new Intent to MainActivity and reach the engine log as weiShareCB
 * commands, read with Stage.engine. WeChat cases depend on the WeChat package being installed in
 * the shadow package manager, and Weibo cases on an app key.
 */
package com.welvevan.baoxiaoxiyou.miridor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welvevan.baoxiaoxiyou.miridor.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WeiShareTest {

	/**
	 * %s is weidest: haoyou picks a chat, pengyouquan the timeline.
	 */
	private static final String WEIXIN = "{\"cmd\":\"weiShare\",\"weiType\":\"weixin\",\"weidest\":\"%s\","
			+ "\"weiTitle\":\"西游\",\"weiDescrp\":\"来玩\",\"weiShareUrl\":\"http://game.example/s\"}";
	private static final String WEIBO = "{\"cmd\":\"weiShare\",\"weiType\":\"weibo\",\"weidest\":\"\","
			+ "\"weiTitle\":\"西游\",\"weiDescrp\":\"来玩\",\"weiShareUrl\":\"game.example/s\"}";

	/**
	 * A package with only its name set is enough for isWXAppInstalled, which looks it up with
	 * getPackageInfo.
	 */
	private static void install(MainActivity main, String packageName) {
		PackageInfo app = new PackageInfo();
		app.packageName = packageName;
		shadowOf(main.getPackageManager()).installPackage(app);
	}

	@Test
	public void weChatShareSendsTheWebPageToAChatOrTheTimeline() throws Exception {
		MainActivity main = Stage.launch().get();
		main.SafeOpenChannelRequest(String.format(WEIXIN, "haoyou"));
		// Without WeChat the game shows a toast and starts nothing.
		assertEquals("请安装微信客户端", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		install(main, WXAPIFactory.WECHAT_PACKAGE);
		main.SafeOpenChannelRequest(String.format(WEIXIN, "haoyou"));
		Intent sent = shadowOf(main).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, sent.getPackage());
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));
		assertEquals("西游", sent.getStringExtra("title"));
		assertEquals("来玩", sent.getStringExtra("description"));
		assertEquals("http://game.example/s", sent.getStringExtra("webpageUrl"));
		// The thumbnail travels as encoded image bytes and must decode to a 100 by 100 bitmap.
		byte[] thumb = sent.getByteArrayExtra("thumbData");
		Bitmap thumbnail = BitmapFactory.decodeByteArray(thumb, 0, thumb.length);
		assertEquals(100, thumbnail.getWidth());
		assertEquals(100, thumbnail.getHeight());

		main.SafeOpenChannelRequest(String.format(WEIXIN, "pengyouquan"));
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, shadowOf(main).getNextStartedActivity().getIntExtra("scene", -1));
	}

	@Test
	public void weChatAnswerReachesTheEngineAndClosesTheEntry() throws Exception {
		Stage.launch();
		// errCode 0 becomes result true and -2 becomes false, and the entry finishes itself in
		// both cases.
		ActivityController<WXEntryActivity> ok = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", 0)).setup();
		ActivityController<WXEntryActivity> cancelled = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("errCode", -2)).setup();

		assertTrue(ok.get().isFinishing() && cancelled.get().isFinishing());
		assertEquals("[{\"cmd\":\"weiShareCB\",\"result\":\"true\"}, {\"cmd\":\"weiShareCB\",\"result\":\"false\"}]",
				Stage.engine().toString());
	}

	@Test
	public void weChatEntryStartedToSendSendsATextMessage() throws Exception {
		Stage.launch();
		// Started with sendMsg and dest instead of an answer, the entry sends a text message, here
		// 1111, to a chat and reports nothing to the engine.
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent()
				.putExtra("sendMsg", "sendMsg").putExtra("dest", "haoyou")).setup().get();

		Intent sent = shadowOf(entry).getNextStartedActivity();
		assertEquals(WXAPIFactory.WECHAT_PACKAGE, sent.getPackage());
		assertEquals("1111", sent.getStringExtra("text"));
		assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("scene", -1));
		assertTrue(Stage.engine().isEmpty());
	}

	@Test
	public void weiboAuthorizesFirstThenSharesAndReportsTheAnswer() throws Exception {
		ActivityController<MainActivity> main = Stage.launch();
		// The key is set after Stage.launch, which clears it. The first share only authorizes:
		// sign-in answers on the main looper, hence the idle, with a success toast and nothing
		// sent.
		WeiShare.SetWeiBoConfi("weibo-key");
		main.get().SafeOpenChannelRequest(WEIBO);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("微博授权成功，可以分享微博啦", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main.get()).getNextStartedActivity());

		main.get().SafeOpenChannelRequest(WEIBO);
		Intent sent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(WeiboShareSDK.WEIBO_PACKAGE, sent.getPackage());
		assertEquals("来玩http://game.example/s", sent.getStringExtra("text"));
		assertTrue(sent.getByteArrayExtra("image").length > 0);

		// Weibo's answer arrives as a new Intent: errCode 0 gives the success toast, 2 the failure
		// toast with errMsg, and each sends one weiShareCB.
		main.newIntent(new Intent().putExtra("errCode", 0));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		main.newIntent(new Intent().putExtra("errCode", 2).putExtra("errMsg", "net down"));
		assertEquals("分享失败Error Message: net down", ShadowToast.getTextOfLatestToast());
		assertEquals("[{\"cmd\":\"weiShareCB\",\"result\":\"true\"}, {\"cmd\":\"weiShareCB\",\"result\":\"false\"}]",
				Stage.engine().toString());
	}

	@Test
	public void weiboWithoutAnAppKeyStaysUnauthorized() throws Exception {
		// With no app key sign-in fails, so the second share still finds Weibo unauthorized:
		// nothing starts and no toast shows.
		MainActivity main = Stage.launch().get();
		main.SafeOpenChannelRequest(WEIBO);
		shadowOf(Looper.getMainLooper()).idle();
		main.SafeOpenChannelRequest(WEIBO);
		shadowOf(Looper.getMainLooper()).idle();

		assertNull(shadowOf(main).getNextStartedActivity());
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}

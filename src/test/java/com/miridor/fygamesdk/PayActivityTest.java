/*
 * Robolectric tests of the pay flow. Before each test, signIn launches the game and registers
 * bajie01. The test then sends the engine's pay command, follows the PayActivity that opens and
 * waits for its channel list. Results are read from toasts, from the orders and requests
 * Stage.server records, from the latest dialog, and from the PayCallbackInfo objects the game's
 * handler receives. signIn uses reflection to swap MainActivity's private mHandler for a wrapper
 * that copies those objects into callbacks and passes every message on.
 */
package com.miridor.fygamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.miridor.fygamesdk.adapter.PayTypeItemView;
import com.miridor.fygamesdk.adapter.PriceItemView;
import com.miridor.fygamesdk.pay.SdkServiceSimulator;
import com.miridor.fygamesdk.util.SdkServerClient;
import com.welvevan.baoxiaoxiyou.miridor.MainActivity;
import com.welvevan.baoxiaoxiyou.miridor.Stage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	private MainActivity main;
	/**
	 * Filled in order of arrival, so callbacks.get(0) is the first pay result reported to the
	 * game.
	 */
	private final List<PayCallbackInfo> callbacks = new ArrayList<PayCallbackInfo>();

	/** Launches the game, signs in and listens in on the game's handler, which still gets each message. */
	@Before
	public void signIn() throws Exception {
		main = Stage.launch().get();
		SdkServerClient.getInstance(main).register("bajie01", "secret1");
		// mHandler is private, so setAccessible must run before get and set.
		Field field = MainActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		final Handler game = (Handler) field.get(main);
		field.set(main, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only messages with what 4610 are recorded, and their obj is cast to
				// PayCallbackInfo.
				if (msg.what == 4610) {
					callbacks.add((PayCallbackInfo) msg.obj);
				}
				// Forwarding every message leaves the game's own handling in place.
				game.handleMessage(msg);
			}
		});
	}

	private void command(String order, String rmb) {
		// Coins 500, serverId 3 and role level 12 are fixed. The order and rmb values are spliced
		// in as they stand.
		main.SafeOpenChannelRequest("{\"cmd\":\"pay\",\"order\":\"" + order + "\",\"coins\":\"500\",\"rmbVal\":\""
				+ rmb + "\",\"serverId\":\"3\",\"rolelvl\":\"12\"}");
	}

	/** The engine's pay command, then the pay screen with its channels loaded. */
	private ActivityController<PayActivity> pay(String order, String rmb) throws Exception {
		command(order, rmb);
		ActivityController<PayActivity> pay = Stage.follow(PayActivity.class);
		// channelView is set only once the channels are loaded, so waiting on it gives later
		// lookups a filled view.
		Stage.await(() -> pay.get().channelView != null);
		return pay;
	}

	/** The success dialog's button, once that dialog shows. */
	private static TextView confirmButton() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null until the latest dialog holds the confirm text, so callers can await it.
		return dialog == null ? null : Stage.view(dialog.getWindow().getDecorView(), "确  定");
	}

	private JSONObject order() {
		// Each test that calls this places a single order, so the first value is the one under
		// test.
		return Stage.server.orders.values().iterator().next();
	}

	@Test
	public void payIsRefusedBeforeLoginForALongCallbackInfoOrAFractionalAmount() throws Exception {
		// An amount of 12.5 starts no activity.
		command("o0", "12.5");
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// The 256 NUL characters become 256 "x" characters, one over the 0-255 range.
		command(new String(new char[256]).replace('\0', 'x'), "50");
		assertEquals("游戏方自定义参数长度范围在0-255之间", ShadowToast.getTextOfLatestToast());
		// With loggedIn cleared, pay asks the user to log in first and starts no activity.
		MiridorService.loggedIn = false;
		command("o1", "50");
		assertEquals("请先登录游戏！！！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void amountPayOrdersThroughThePaymentServiceAndReportsBack() throws Exception {
		ActivityController<PayActivity> pay = pay("o1", "20000");
		PayTypeItemView first = (PayTypeItemView) Stage.all(pay.get().channelView, ListView.class).get(0).getChildAt(0);
		// For an rmbVal of 20000, the first channel row is marked and the amount field holds 50
		// and can't take focus.
		assertEquals(View.VISIBLE, first.checkView.getVisibility());
		assertEquals("50", Stage.view(pay.get(), "输入金额").getText().toString());
		assertFalse(Stage.view(pay.get(), "输入金额").isFocusable());

		// 0 is outside 1~10000, so it is refused by toast before any order.
		Stage.view(pay.get(), "输入金额").setText("0");
		pay.get().findViewById(R.id.btn_confirm).performClick();
		assertEquals("有效充值金额为1~10000！", ShadowToast.getTextOfLatestToast());
		Stage.view(pay.get(), "输入金额").setText("50");
		pay.get().findViewById(R.id.btn_confirm).performClick();
		// Confirming 50 makes one request under "10" and one under "4". Without
		// SdkServiceSimulator.paid, the order keeps status 0 and its descr starts with
		// resultStatus={6001}.
		Stage.await(() -> Stage.requests("10").size() == 1);
		assertEquals(1, Stage.requests("4").size());
		assertEquals(0, order().getInt("status"));
		assertTrue(order().getString("descr").startsWith("resultStatus={6001}"));
		assertEquals(50.0, order().getDouble("money"), 0);
		assertEquals("o1", order().getString("callBackInfo"));

		// Leaving and destroying the screen, then idling the looper, delivers STATUS_FAILURE with
		// the 50 amount to the game.
		pay.get().onBackPressed();
		pay.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PayCallbackInfo.STATUS_FAILURE, callbacks.get(0).statusCode);
		assertEquals(50.0, callbacks.get(0).payMoney, 0);
	}

	@Test
	public void paidAnswerShowsTheSuccessDialog() throws Exception {
		// With paid set, the order's status becomes 1 and the success dialog shows.
		SdkServiceSimulator.paid = true;
		ActivityController<PayActivity> pay = pay("o2", "30");
		pay.get().findViewById(R.id.btn_confirm).performClick();
		Stage.await(() -> Stage.requests("10").size() == 1);
		assertEquals(1, order().getInt("status"));
		Stage.await(() -> confirmButton() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noChannelsShowsTheFailureTip() throws Exception {
		// With no channels, the failure tip shows and the channel list is hidden.
		Stage.server.payChannels.clear();
		ActivityController<PayActivity> pay = pay("o3", "30");
		assertTrue(Stage.view(pay.get(), "获取充值通道失败").isShown());
		assertFalse(Stage.all(pay.get().channelView, ListView.class).get(0).isShown());
	}

	@Test
	public void longChannelListMarksTheTappedRowAndAReusedPriceRowLosesItsMark() throws Exception {
		// Twenty extra channels, ids 3 to 22, make the list longer than its visible rows, so rows
		// get recycled.
		for (int id = 3; id < 23; id++) {
			Stage.server.payChannels.add(new JSONObject().put("a", id).put("b", 3).put("c", "渠道" + id).put("e", "10"));
		}
		ActivityController<PayActivity> pay = pay("o5", "30");
		GridView prices = Stage.all(pay.get().amountView, GridView.class).get(0);
		PriceItemView current = (PriceItemView) prices.getChildAt(1);
		// The row from position 1 is handed back as the convertView for position 0, and its value
		// text must end up the plain 0xffc4c4c4.
		prices.getAdapter().getView(0, current, prices);
		assertEquals(0xffc4c4c4, current.valueView.getCurrentTextColor());

		ListView channels = Stage.all(pay.get().channelView, ListView.class).get(0);
		// Scrolling to row 12 and idling lays out a window that starts after row 0.
		channels.setSelection(12);
		shadowOf(Looper.getMainLooper()).idle();
		int first = channels.getFirstVisiblePosition();
		assertTrue(first > 0 && channels.getChildCount() < channels.getCount());
		// The second visible row's adapter position is first + 1. The loop then checks that only
		// that child shows its check mark, with no stale mark on a recycled row.
		channels.performItemClick(channels.getChildAt(1), first + 1, first + 1);
		for (int i = 0; i < channels.getChildCount(); i++) {
			assertEquals(i == 1, ((PayTypeItemView) channels.getChildAt(i)).checkView.getVisibility() == View.VISIBLE);
		}
	}

	@Test
	public void cardPayChecksTheFormAndClosesOnConfirm() throws Exception {
		ActivityController<PayActivity> pay = pay("o4", "30");
		ListView channels = Stage.all(pay.get().channelView, ListView.class).get(0);
		// Tapping row 1 opens the card form.
		channels.performItemClick(channels.getChildAt(1), 1, 1);
		assertTrue(pay.get().cardView != null);
		shadowOf(Looper.getMainLooper()).idle();

		// The checks run in a fixed order, each refused by its own toast: operator, card number,
		// then card password.
		pay.get().findViewById(R.id.btn_call_alipay).performClick();
		assertEquals("请选择运营商！", ShadowToast.getTextOfLatestToast());
		GridView operators = Stage.all(pay.get().cardView, GridView.class).get(0);
		// Picking the first operator is stored on the order as operator "1".
		operators.performItemClick(operators.getChildAt(0), 0, 0);
		pay.get().findViewById(R.id.btn_call_alipay).performClick();
		assertEquals("请输入充值卡号！", ShadowToast.getTextOfLatestToast());
		Stage.view(pay.get(), "请输入充值卡号").setText("1234567890");
		pay.get().findViewById(R.id.btn_call_alipay).performClick();
		assertEquals("请输入充值卡密码！", ShadowToast.getTextOfLatestToast());
		Stage.view(pay.get(), "请输入密码").setText("987654");
		pay.get().findViewById(R.id.btn_call_alipay).performClick();
		Stage.await(() -> confirmButton() != null);
		assertEquals("1", order().getString("operator"));
		assertEquals("1234567890", order().getString("cardNumber"));

		// Confirming the success dialog finishes the screen, and the game then receives
		// STATUS_SUCCESS with 30.
		confirmButton().performClick();
		assertTrue(pay.get().isFinishing());
		pay.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PayCallbackInfo.STATUS_SUCCESS, callbacks.get(0).statusCode);
		assertEquals(30.0, callbacks.get(0).payMoney, 0);
	}
}

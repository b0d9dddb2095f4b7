/*
 * Robolectric tests that drive the SDK's login screen the way the game does. Each test sends a
 * JSON command through MainActivity.SafeOpenChannelRequest, follows the LoginActivity that opens,
 * and works its views by hint text or by id. Results are read from several places: the accounts
 * and requests recorded by Stage.server, the commands the engine received through Stage.engine,
 * the channel values MainActivity reports, the session store and the account copy on the sdcard.
 * Once open has launched MainActivity, later commands in the same test go to that same activity.
 */
package com.miridor.fygamesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Pair;
import android.webkit.WebView;

import com.miridor.fygamesdk.db.SessionStore;
import com.miridor.fygamesdk.ui.AgreementView;
import com.miridor.fygamesdk.ui.RecoverPasswordView;
import com.miridor.fygamesdk.ui.RegisterView;
import com.miridor.fygamesdk.util.AccountUtils;
import com.miridor.fygamesdk.util.SdkServerClient;
import com.welvevan.baoxiaoxiyou.miridor.MainActivity;
import com.welvevan.baoxiaoxiyou.miridor.Stage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** A text field whose input is hidden: InputType.TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD. */
	private static final int PASSWORD = 129;

	/**
	 * Launched lazily by open, or set directly by tests that must register an account before the
	 * login screen appears.
	 */
	private MainActivity main;

	/** The engine asks for the login screen. */
	private LoginActivity open(String command) throws Exception {
		// Reusing the launched activity sends later commands, such as a second relogin, to the
		// same game.
		if (main == null) {
			main = Stage.launch().get();
		}
		// The command name is spliced into the JSON as it stands, so it must not contain quotes.
		main.SafeOpenChannelRequest("{\"cmd\":\"" + command + "\"}");
		return Stage.follow(LoginActivity.class).get();
	}

	private void account(String name, String password) throws Exception {
		// Puts the account straight into the server's table, keyed by name, with userId 77. The
		// first test expects that value back as uid.
		Stage.server.accounts.put(name, new JSONObject().put("name", name).put("password", password).put("userId", 77));
	}

	private static void type(LoginActivity login, String hint, String text) {
		// Fields are found by their hint text, so changing a hint breaks every type call that uses
		// it.
		Stage.view(login, hint).setText(text);
	}

	private static void click(LoginActivity login, int id) {
		login.findViewById(id).performClick();
	}

	private static boolean shows(LoginActivity login, String words) {
		// The words are looked up among the screen's views, so a validation message counts only if
		// it shows as a view, not as a toast.
		return Stage.view(login, words) != null;
	}

	@Test
	public void loginChecksTheFormThenSignsInAndTellsTheEngine() throws Exception {
		LoginActivity login = open("login");
		account("wukong01", "secret1");

		// Each bad form is rejected before any request: a blank name, a 2-character name against
		// the 4-20 rule, a name starting with a digit, and a 3-character password against the 6-20
		// rule.
		click(login, R.id.btn_login);
		assertTrue(shows(login, "请输入用户名!"));
		type(login, "平台账号", "ab");
		type(login, "请输入密码", "secret1");
		click(login, R.id.btn_login);
		assertTrue(shows(login, "有效帐号为4-20位"));
		type(login, "平台账号", "1abcd");
		click(login, R.id.btn_login);
		assertTrue(shows(login, "帐号必须以字母开头"));
		type(login, "平台账号", "wukong01");
		type(login, "请输入密码", "123");
		click(login, R.id.btn_login);
		assertTrue(shows(login, "密码不能少于6位且不能大于20位"));
		type(login, "请输入密码", "secret9");
		click(login, R.id.btn_login);
		// A wrong password shows its error once the answer arrives, and the screen stays open.
		Stage.await(() -> shows(login, "密码错误"));
		assertFalse(login.isFinishing());

		type(login, "请输入密码", "secret1");
		click(login, R.id.btn_login);
		// Success shows up as the engine receiving loginCB. After that the screen is finishing,
		// and IsLogin, uid and sessionid come back with the "^endend" suffix.
		Stage.await(() -> Stage.engine().contains("{\"cmd\":\"loginCB\"}"));
		assertTrue(login.isFinishing());
		assertEquals("true^endend", main.GetChannelInforValue("IsLogin"));
		assertEquals("77^endend", main.GetChannelInforValue("uid"));
		assertEquals(MiridorService.currentUser.getSid() + "^endend", main.GetChannelInforValue("sessionid"));
		// The signed-in account is saved both as the first session row and as a name and password
		// pair on the sdcard.
		assertEquals("wukong01", SessionStore.getInstance(main).getAllSessions()[0].getFyId());
		Pair saved = AccountUtils.readAccountFromSdcard();
		assertEquals(Pair.create("wukong01", "secret1"), saved);
	}

	@Test
	public void savedAccountCountsDownThenLogsInAndCancelStops() throws Exception {
		main = Stage.launch().get();
		// Registering before the login screen opens leaves a saved account, and with it the screen
		// starts with the quick-login countdown instead of the form.
		SdkServerClient.getInstance(main).register("wukong03", "secret1");

		LoginActivity login = open("login");
		// The countdown starts at 3 and drops by one per second of main-looper time: 2 after one
		// second, and 0 after three, when the automatic login fires.
		assertEquals("3", login.quickLoginView.countdownText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("2", login.quickLoginView.countdownText.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("0", login.quickLoginView.countdownText.getText().toString());
		Stage.await(() -> Stage.engine().contains("{\"cmd\":\"loginCB\"}"));
		assertTrue(login.isFinishing());
		// Registration and the automatic login together make two requests, split between the keys
		// "2" and "1".
		assertEquals(2, Stage.requests("2").size() + Stage.requests("1").size());

		LoginActivity again = open("relogin");
		// Cancel stops the countdown. Five seconds later the form shows the saved name, the screen
		// is still open and the count under "2" is still 1.
		click(again, R.id.btn_cancel);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("wukong03", Stage.view(again, "平台账号").getText().toString());
		assertFalse(again.isFinishing());
		assertEquals(1, Stage.requests("2").size());

		LoginActivity closed = open("relogin");
		// Back also stops the countdown, so it still reads 3 after five seconds.
		closed.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("3", closed.quickLoginView.countdownText.getText().toString());
	}

	@Test
	public void registerChecksTheFormAndSignsTheNewAccountIn() throws Exception {
		LoginActivity login = open("login");
		account("wukong04", "secret1");
		click(login, R.id.text_regist);
		// Tapping the register text pushes a RegisterView onto the login screen's viewStack.
		assertTrue(login.viewStack.peek() instanceof RegisterView);

		click(login, R.id.btn_register);
		assertTrue(shows(login, "请输入用户名。"));
		// The password field hides its input.
		assertEquals(PASSWORD, Stage.view(login, "请输入密码").getInputType());
		type(login, "平台账号", "wukong04");
		type(login, "请输入密码", "secret2");
		click(login, R.id.btn_register);
		// The name added through account is already taken, so the server refuses it and its
		// message shows.
		Stage.await(() -> shows(login, "该帐号已被注册"));

		type(login, "平台账号", "wukong05");
		// With an unused name, registration shows a toast, signs in, tells the engine loginCB and
		// stores the password on the server.
		click(login, R.id.btn_register);
		Stage.await(() -> Stage.engine().contains("{\"cmd\":\"loginCB\"}"));
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("secret2", Stage.server.accounts.get("wukong05").getString("password"));
		assertEquals("true^endend", main.GetChannelInforValue("IsLogin"));
	}

	@Test
	public void changePasswordChecksTheOldOneAndKeepsTheUserSignedIn() throws Exception {
		main = Stage.launch().get();
		SdkServerClient.getInstance(main).register("wukong06", "secret1");
		LoginActivity login = open("relogin");
		click(login, R.id.btn_cancel);
		// Cancel stops the quick login, and switch-login then shows the form whose btn_reset
		// changes a password.
		click(login, R.id.btn_switch_login);

		click(login, R.id.btn_reset);
		assertTrue(shows(login, "请输入用户名。"));
		assertEquals(PASSWORD, Stage.view(login, "请输入密码").getInputType());
		assertEquals(PASSWORD, Stage.view(login, "请输入新密码").getInputType());
		type(login, "平台账号", "wukong06");
		type(login, "请输入密码", "secret0");
		type(login, "请输入新密码", "secret2");
		click(login, R.id.btn_reset);
		// A wrong old password shows its error, and the password stays unchanged.
		Stage.await(() -> shows(login, "帐号或原密码错误"));

		type(login, "请输入密码", "secret1");
		click(login, R.id.btn_reset);
		// On success the screen returns to accountView with an empty password field, and
		// MiridorService keeps the user signed in with the new password.
		Stage.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertSame(login.accountView, login.viewStack.peek());
		assertEquals("", Stage.view(login, "请输入密码").getText().toString());
		assertEquals("secret2", Stage.server.accounts.get("wukong06").getString("password"));
		assertTrue(MiridorService.loggedIn);
		assertEquals("secret2", MiridorService.currentUser.getPassword());
	}

	@Test
	public void forgotPasswordShowsTheServicePhoneAndGoesBack() throws Exception {
		LoginActivity login = open("login");
		// Forgot-password pushes a RecoverPasswordView that shows the server's service phone, and
		// back pops to accountView.
		click(login, R.id.text_forgot);

		assertTrue(login.viewStack.peek() instanceof RecoverPasswordView);
		assertTrue(shows(login, Stage.server.servicePhone));
		assertTrue(shows(login, "www.sdk-portal.example"));
		click(login, R.id.btn_back);
		assertSame(login.accountView, login.viewStack.peek());
	}

	@Test
	public void agreementOpensFromRegisterAndGoesBack() throws Exception {
		LoginActivity login = open("login");
		click(login, R.id.text_regist);
		// The agreement link on the register form opens an AgreementView. Its WebView loads an
		// https page with JavaScript off, and back returns to RegisterView.
		click(login, R.id.text_service);

		assertTrue(login.viewStack.peek() instanceof AgreementView);
		assertTrue(shows(login, "用户协议"));
		WebView page = Stage.all(login.getWindow().getDecorView(), WebView.class).get(0);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://"));
		assertFalse(page.getSettings().getJavaScriptEnabled());
		click(login, R.id.btn_back);
		assertTrue(login.viewStack.peek() instanceof RegisterView);
	}

	@Test
	public void closingTheLoginScreenReportsMinusTwoAndLoginOpensAgain() throws Exception {
		LoginActivity login = open("login");

		// Back on the login form finishes it and logs resultCode=-2 under the loginInfo tag.
		// IsLogin stays false and no loginCB is sent, yet a later login command still opens a live
		// screen.
		login.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
		String reported = ShadowLog.getLogsForTag("loginInfo----- : ").toString();
		assertTrue(reported, reported.contains("resultCode=-2"));
		assertEquals("false^endend", main.GetChannelInforValue("IsLogin"));
		assertFalse(Stage.engine().contains("{\"cmd\":\"loginCB\"}"));
		assertFalse(open("login").isFinishing());
	}
}

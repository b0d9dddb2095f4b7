/*
 * Checks that saving sessions keeps one row per account name. Two identical saves and a third with
 * a new password leave a single row holding the latest password, and a second name adds a second
 * row.
 */
package com.miridor.fygamesdk.db;

import static org.junit.Assert.assertEquals;

import com.miridor.fygamesdk.model.UserSession;
import com.miridor.fygamesdk.util.AccountUtils;
import com.welvevan.baoxiaoxiyou.miridor.MainActivity;
import com.welvevan.baoxiaoxiyou.miridor.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionStoreTest {

	private static UserSession session(String name, String password) {
		UserSession session = new UserSession();
		session.setFyId(name);
		session.setPassword(password);
		return session;
	}

	@Test
	public void keepsOneRowPerAccountWithItsLatestPassword() throws Exception {
		MainActivity main = Stage.launch().get();
		SessionStore store = SessionStore.getInstance(main);

		store.saveSession(session("wukong", "secret1"));
		store.saveSession(session("wukong", "secret1"));
		store.saveSession(session("wukong", "secret2"));
		assertEquals(1, store.getAllSessions().length);
		// getSessionByUser is given the name after AccountUtils.encodeWithKey, not the plain name.
		assertEquals("secret2", store.getSessionByUser(AccountUtils.encodeWithKey("wukong")).getPassword());

		store.saveSession(session("bajie", "secret3"));
		assertEquals(2, store.getAllSessions().length);
	}
}

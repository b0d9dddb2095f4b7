/*
 * Checks AccountUtils: each validator returns a Pair whose second member holds the error text, and
 * the stored-account encoding must hide the password yet decode back unchanged.
 */
package com.miridor.fygamesdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.util.Pair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilsTest {

	/**
	 * The raw Pair leaves second as Object, so assertEquals compares it to the expected message by
	 * equals.
	 */
	private static Object error(Pair check) {
		return check.second;
	}

	@Test
	public void usernameAndPasswordRules() {
		assertEquals("有效帐号为4-20位", error(AccountUtils.validateUsername("abc")));
		// 21 characters, one past the upper bound of 20, gets the same length message as the
		// 3-character name above.
		assertEquals("有效帐号为4-20位", error(AccountUtils.validateUsername("a12345678901234567890")));
		assertEquals("用户名不能包含中文", error(AccountUtils.validateUsername("abc悟空")));
		assertEquals("帐号必须以字母开头", error(AccountUtils.validateUsername("9abc")));
		assertEquals(true, AccountUtils.validateUsername("Wukong").first);

		assertEquals("密码不能少于6位且不能大于20位", error(AccountUtils.validatePassword("12345")));
		assertEquals("密码不能少于6位且不能大于20位", error(AccountUtils.validatePassword("123456789012345678901")));
		assertEquals("密码不能包含中文", error(AccountUtils.validatePassword("123456悟空")));
		// A valid password is shown by a null message, where the valid username above is checked
		// by first being true.
		assertNull(error(AccountUtils.validatePassword("123456")));
	}

	@Test
	public void storedAccountEncodingRoundTrips() {
		String stored = AccountUtils.encodeWithKey("悟空||pa55word");

		assertFalse(stored.contains("pa55word"));
		assertEquals("悟空||pa55word", AccountUtils.decodeWithKey(stored));
	}
}

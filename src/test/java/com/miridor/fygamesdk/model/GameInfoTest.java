/*
 * Round-trips a GameInfo with a server, role id, name, level and creation time through toJson and
 * parseJson, then compares the two objects' toString output.
 */
package com.miridor.fygamesdk.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameInfoTest {

	@Test
	public void roleInfoComesBackWholeFromItsJson() {
		GameInfo sent = new GameInfo(RuntimeEnvironment.getApplication());
		sent.setServerId(3);
		sent.setRoleId("e1");
		sent.setRoleName("悟空");
		sent.setRoleLevel(12);
		sent.setRoleCreateTime(1765432109876L);
		GameInfo read = new GameInfo(RuntimeEnvironment.getApplication());
		read.parseJson(sent.toJson());

		assertEquals(sent.toString(), read.toString());
	}
}

/*
 * Writes a serial to serial.ini, has SerialManager load it, and checks that it reads back
 * unchanged while isValidSn rejects it at levels 15, 30 and 50. clearInstance runs before loading,
 * so the file is read fresh, and again after the test, so the singleton does not carry over into
 * other tests.
 */
package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialManagerTest {

	@After
	public void tearDown() {
		SerialManager.clearInstance();
	}

	@Test
	public void aStoredSerialIsReadButNeverMakesAMember() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileWriter out = new FileWriter(new File(context.getFilesDir(), "serial.ini"));
		out.write("[serial]\nsn=ABCD-1234\n");
		out.close();
		SerialManager.clearInstance();
		SerialManager serial = SerialManager.getInstance(context, null);
		assertEquals("ABCD-1234", serial.getSerialNumber());
		for (int level : new int[] { 15, 30, 50 }) {
			assertFalse(serial.isValidSn(serial.getSerialNumber(), level));
		}
	}
}

package com.zalrira.gamecheater;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.zalrira.gamecheater.jni.JniHelper;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test
	public void harness() {
		assertEquals("1.0", AppUtils.getAppVersion(RuntimeEnvironment.getApplication()));
		assertEquals(0, new JniHelper().isMd5ExistsInFile("/nonexistent", "abc"));
	}
}

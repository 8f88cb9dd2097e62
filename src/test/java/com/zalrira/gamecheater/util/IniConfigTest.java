/*
 * Checks that IniConfig built with false, which skips loading, still keeps the file's other keys
 * when one value is set and saved: up changes to 0 and accept stays 1 after reading the file back.
 */
package com.zalrira.gamecheater.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IniConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void setValueWithoutLoadKeepsTheFilesOtherValues() throws Exception {
		File file = tmp.newFile("config.ini");
		Files.write(file.toPath(), "[config]\nup=1\naccept=1\n".getBytes("UTF-8"));
		IniConfig ini = new IniConfig(file.getPath(), false);
		ini.setValue("config", "up", "0");
		assertEquals("0", ini.getValue("config", "up"));
		ini.save();
		// The second instance is built with true and reads the saved file, so these assertions
		// check the disk contents, not the first instance's memory.
		IniConfig saved = new IniConfig(file.getPath(), true);
		assertEquals("0", saved.getValue("config", "up"));
		assertEquals("1", saved.getValue("config", "accept"));
	}
}

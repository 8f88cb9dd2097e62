package com.zalrira.gamecheater.util;

import java.io.File;
import java.io.IOException;

public final class FilePermissions {
	
	/**
	 * 增加文件的执行权限
	 * @param filePath
	 * @throws IOException
	 */
	public static void makeWorldWritable(String filePath) throws IOException
	{
		// Blocks until chmod exits; its exit status is not read, and an interrupt is swallowed.
		String[] cmd = { "chmod", "777", new File(filePath).getAbsolutePath() };
		Process p = Runtime.getRuntime().exec(cmd);
                		
		if (p != null) {
			try {
				p.waitFor();
			}
			catch (InterruptedException e) {
			}
		}
	}
	
}

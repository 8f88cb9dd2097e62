package com.zalrira.gamecheater.util;

import com.zalrira.gamecheater.AppUtils;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Sections map a name to a key-value map and are held in memory until save().
 */
public final class IniConfig {
	
	private Map sections;
	private String filePath;
	private boolean loaded;
	
	/**
	 * With autoLoad false, the file is read on the first getValue or setValue.
	 */
	public IniConfig(String filePath, boolean autoLoad) {
		this.filePath = filePath;
		this.sections = new HashMap();
		
		if (autoLoad) {
			load(filePath);
		}
	}
	
	/**
	 * An IOException leaves loaded false, so the next getValue retries the read. A missing file
	 * counts as loaded and empty.
	 */
	private void load(String filePath) {
		try {
			if (AppUtils.fileExists(filePath)) {
	            DataInputStream inputStream = new DataInputStream(new FileInputStream(filePath));
	            
	            String sectionName = null;
	            String line = null;
	            // readLine turns each byte into one char, so re-encoding as ISO-8859-1 and
	            // decoding as UTF-8 recovers UTF-8 text.
	            while ((line = inputStream.readLine()) != null) {
	        		byte[] bytes = line.getBytes("ISO-8859-1");
	        		String decodedLine = new String(bytes,"UTF-8").trim();
	        		if (decodedLine.startsWith("[") && decodedLine.endsWith("]")) {
	        			// Lines before any header are stored under the null section name, which
	        			// HashMap accepts.
	        			sectionName = decodedLine.substring(1, decodedLine.length() - 1).trim();
	        		}
	        		else {
	        			// The line is split at the first '=', so values may contain '='. Key and
	        			// value are not trimmed: "a = b" gives key "a " and value " b". Lines
	        			// without '=' are ignored, and a repeated key keeps the later value.
	        			int index = decodedLine.indexOf("=");
	        			if (index != -1) {
	        				String key = decodedLine.substring(0, index);
	        				String value = decodedLine.substring(index + 1);
	        				putValue(sectionName, key, value);
	        			}
	        		}
	            }
	            
	            inputStream.close();
			}
			
			loaded = true;
		}
		catch (FileNotFoundException e) {
		}
		catch (IOException e) {
		}
	}
	
	private void putValue(String sectionName, String key, String value) {
		Map sectionMap;
		if (!sections.containsKey(sectionName)) {
			sectionMap = new HashMap();
			sections.put(sectionName, sectionMap);
		}
		else {
			sectionMap = (Map)sections.get(sectionName);
		}
		sectionMap.put(key, value);
	}
	
	/**
	 * Returns null for a missing section or key.
	 */
	public final String getValue(String sectionName, String key) throws IOException {
		if (!this.loaded) {
			load(this.filePath);
			if (!this.loaded) {
				throw new IOException("cannot read " + this.filePath);
			}
		}
		
		if (sections.containsKey(sectionName)) {
			Map sectionMap = (Map)sections.get(sectionName);
			if (sectionMap.containsKey(key)) {
				return (String)sectionMap.get(key);
			}
		}
		return null;
	}
    
	/**
	 * Sections and keys are written in HashMap order, not in their original file order.
	 */
	public final void save() throws IOException {
		StringBuilder content = new StringBuilder();
		String section, key, value;
		
		Iterator iter = this.sections.keySet().iterator();
		while (iter.hasNext()) {
			section = (String)iter.next();
			// Keys read before any header sit under the null section, which HashMap iterates
			// first: they are written with no header, before every other section, as they were read.
			if (section != null) {
				content.append("[");
				content.append(section);
				content.append("]\r\n");
			}
			
			Map sectionMap = (Map)sections.get(section);
			Iterator keyIter = sectionMap.keySet().iterator();
			while (keyIter.hasNext()) {
				key = (String)keyIter.next();
				value = (String)sectionMap.get(key);
				content.append(key);
				content.append("=");
				content.append(value);
				content.append("\r\n");
			}
		}
		
		// ensure directory structure exists
		String tmpFilePath = this.filePath + ".tmp";
		// The content goes to a ".tmp" sibling first and is only then moved over filePath.
		AppUtils.ensureParentDir(tmpFilePath);
		
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(tmpFilePath), "UTF-8");
		writer.write(content.toString());
		writer.flush();
		writer.close();
		
		AppUtils.moveFile(tmpFilePath, this.filePath);
	}
    
	/**
	 * Changes memory only; save() must be called to persist the value. The file is read first, so
	 * that save keeps its other values and a later getValue does not undo this one.
	 */
	public final void setValue(String sectionName, String key, String value) {
		if (!this.loaded) {
			load(this.filePath);
		}
		putValue(sectionName, key, value);
	}
    
}

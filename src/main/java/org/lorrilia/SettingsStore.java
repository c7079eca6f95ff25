/*
 * Keeps a string key/value dictionary in a Properties file named "config" inside the app's private
 * "config" directory. Nothing is cached: each read loads the file, and each change loads, modifies
 * and rewrites the whole file. Load failures, including a missing file on first run, give an empty
 * dictionary; write failures are printed and dropped.
 */
package org.lorrilia;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

/**
 * 以properties的形式来维护一个配置数据字典
 */
public final class SettingsStore {
	/**
	 * 配置类实例
	 */
	private static SettingsStore instance;
	/**
	 * Taken from the first getInstance call; contexts passed to later calls are ignored.
	 */
	private Context context;

	public static SettingsStore getInstance(Context context) {
		if (instance == null) {
			instance = new SettingsStore();
			instance.context = context;
		}
		return instance;
	}

	public final String getValue(String key) {
		Properties properties = loadProperties();
		// loadProperties never returns null, so null here means only that the key is absent.
		return (properties != null) ? properties.getProperty(key) : null;
	}

	private Properties loadProperties() {
		Properties properties = new Properties();
		FileInputStream fis = null;
		try {
			// A missing file throws inside this try, so callers get an empty Properties instead of
			// an error.
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ "config");

			properties.load(fis);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return properties;
	}

	private void saveProperties(Properties properties) {
		FileOutputStream fos = null;
		try {
			File dirConf = context.getDir("config", Context.MODE_PRIVATE);
			File conf = new File(dirConf, "config");
			fos = new FileOutputStream(conf);

			// A null comment still lets Properties.store write its timestamp header line.
			properties.store(fos, null);
			fos.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public final void mergeProperties(Properties properties) {
		Properties props = loadProperties();
		// Incoming keys overwrite stored keys of the same name; all other stored keys are kept.
		props.putAll(properties);
		saveProperties(props);
	}

	public final void setValue(String key, String value) {
		Properties properties = loadProperties();
		// A null value makes Properties throw NullPointerException here, outside any catch, before
		// anything is saved.
		properties.setProperty(key, value);
		saveProperties(properties);
	}

	public final void removeValues(String... key) {
		Properties properties = loadProperties();
		for (String k : key)
			properties.remove(k);
		saveProperties(properties);
	}
}

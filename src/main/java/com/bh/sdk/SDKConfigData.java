package com.bh.sdk;

import java.util.Properties;

/**
 * The developer config by key, as ComponentFactory reads it from the assets.
 */
public class SDKConfigData {
	private Properties configs;

	public SDKConfigData(Properties configs) {
		this.configs = configs;
	}

	public boolean contains(String key) {
		return configs.containsKey(key);
	}

	public String getString(String key) {
		return configs.getProperty(key);
	}

	public Integer getInt(String key) {
		return Integer.valueOf(configs.getProperty(key).trim());
	}
}

package com.bh.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Reads the developer config and the channel's component classes from the app's assets, and
 * creates a component for a type.
 */
public class ComponentFactory {

	private static final String DEVELOPER_CONFIG = "developer_config.properties";
	private static final String COMPONENTS = "components.properties";
	private static ComponentFactory instance;
	private Map<Integer, String> supportedComponents = new HashMap<Integer, String>();

	private ComponentFactory() {
	}

	public static ComponentFactory getInstance() {
		if (instance == null)
			instance = new ComponentFactory();
		return instance;
	}

	/**
	 * A missing asset gives an empty Properties, so the SDK falls into beta mode.
	 */
	private Properties readAsset(Context context, String name) {
		Properties properties = new Properties();
		try {
			InputStreamReader reader = new InputStreamReader(context.getAssets().open(name), "UTF-8");
			properties.load(reader);
			reader.close();
		} catch (Exception e) {
			Log.e("ComponentFactory", "no " + name + ": " + e);
		}
		return properties;
	}

	public void initAll(Context context) {
		Properties components = readAsset(context, COMPONENTS);
		for (String type : components.stringPropertyNames()) {
			supportedComponents.put(Integer.valueOf(type), components.getProperty(type).trim());
		}
	}

	public SDKConfigData getSDKConfigData(Context context) {
		return new SDKConfigData(readAsset(context, DEVELOPER_CONFIG));
	}

	/**
	 * Creates the class that serves the type, handing it the current activity; null when the type
	 * has no class or it can't be created.
	 */
	public Object initComponent(int type) {
		String name = supportedComponents.get(type);
		if (name == null)
			return null;
		try {
			return Class.forName(name).getConstructor(Activity.class)
					.newInstance(UnionSDKInterface.getInstance().getContext());
		} catch (Exception e) {
			Log.e("ComponentFactory", "can't create " + name + ": " + e);
			return null;
		}
	}
}

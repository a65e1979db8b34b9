/*
 * Parses a JSON object string once, then reads typed values from it by key; each getter returns
 * its default ("", null or 0) when the key is absent, the value won't convert, or parsing failed.
 */
package com.tools.libproject.data;

import android.util.Log;

import org.json.JSONObject;
import org.json.JSONTokener;

//解析json类
public class JJJson {
	private JSONObject jsonObject = null;

	// 解析jsonstr字符串
	public JJJson(String JsonStr) {
		try {
			JSONTokener jsonParser = new JSONTokener(JsonStr);
			// If the text parses to a non-object value, the cast throws and jsonObject stays null,
			// so every getter falls back to its default.
			jsonObject = (JSONObject) jsonParser.nextValue();
		} catch (Exception e) {
			Log.e("JsonError", e.toString());
		}
	}

	public JJJson(String JsonStr, String keyarry[][]) {

	}

	public String JsonString(String key) {
		String value = "";
		try {
			value = jsonObject.getString(key);
		} catch (Exception e) {

		}
		return value;
	}
	public Boolean JsonBoolean(String key) {
		Boolean value = null;
		try {
			value = jsonObject.getBoolean(key);
		} catch (Exception e) {

		}
		return value;
	}

	public int JsonInt(String key) {
		int value = 0;
		try {
			value = jsonObject.getInt(key);
		} catch (Exception e) {

		}
		return value;
	}

	public long JsonLong(String key) {
		long value = 0;
		try {
			value = jsonObject.getLong(key);
		} catch (Exception e) {

		}
		return value;
	}

	public double JsonDouble(String key) {
		double value = 0;
		try {
			value = jsonObject.getDouble(key);
		} catch (Exception e) {

		}
		return value;
	}
}

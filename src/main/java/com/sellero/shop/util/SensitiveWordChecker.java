/*
 * Checks a string against the text of each string element in the BroadCastLive.xml asset, and
 * replaceIfSensitive swaps a matching input for a single "*". The asset is opened and parsed
 * afresh on every call, and a match must equal the whole input, ignoring case.
 */
package com.sellero.shop.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.ogow.libs.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class SensitiveWordChecker {
	public static String replaceIfSensitive(Context context, String string) {
		String result = string;
		try {
			// Empty input skips the lookup; if the asset cannot be opened, the IOException is
			// printed and the input is returned unchanged.
			if (!StringUtils.isEmpty(string) && isSensitiveWord(context, string)) {
				result = "*";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean isSensitiveWord(Context context, String string)
			throws IOException {
		AssetManager am = context.getResources().getAssets();
		InputStream is = am.open("BroadCastLive.xml");
		try {
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory
					.newInstance();
			pullParserFactory.setNamespaceAware(true);
			XmlPullParser parser = pullParserFactory.newPullParser();
			parser.setInput(is, "UTF-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:

					break;
				case XmlPullParser.START_TAG:
					if ("string".equals(parser.getName())) {
						// Steps to the element's text and compares it with the whole input; the
						// loop's next() below then moves past that text.
						eventType = parser.next();
						String sensitiveWord = parser.getText();
						if (string.equalsIgnoreCase(sensitiveWord)) {
							is.close();
							return true;
						}

					}
					break;

				case XmlPullParser.END_TAG:

					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		is.close();
		return false;
	}
}

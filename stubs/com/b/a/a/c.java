package com.b.a.a;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the parser of an unidentified obfuscated XML path-rule library (com.b.a.a.c),
 * written from its callers. Element paths are the qualified names from the root joined by "/"
 * ("rss/channel/item/media:thumbnail"), attributes are named as written ("xml:base"), so feeds
 * that use the usual prefixes (media:, content:, Atom as the default namespace) match. A rule that
 * names attributes is called at the element's start with the first of them the element has; one
 * that names none is called at the element's end with its trimmed text, so the rules of children
 * run before their parent's. Rules on one element run in the order they were made.
 */
public class c {
	final List<a> rules = new ArrayList<a>();

	public void parse(final InputStream in, final Object model) throws XmlPullParserException, IOException {
		final XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, null);
		final List<StringBuilder> texts = new ArrayList<StringBuilder>();
		String path = "";
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				path = path.length() == 0 ? parser.getName() : path + "/" + parser.getName();
				texts.add(new StringBuilder());
				for (a rule : rules) {
					if (rule.path.equals(path)) {
						for (int i = 0; i < rule.attributes.length; i++) {
							String value = parser.getAttributeValue(null, rule.attributes[i]);
							if (value != null) {
								rule.a(i, value, model);
								break;
							}
						}
					}
				}
			} else if (event == XmlPullParser.TEXT) {
				for (StringBuilder text : texts) {
					text.append(parser.getText());
				}
			} else if (event == XmlPullParser.END_TAG) {
				String text = texts.remove(texts.size() - 1).toString().trim();
				for (a rule : rules) {
					if (rule.path.equals(path) && rule.attributes.length == 0) {
						rule.a(0, text, model);
					}
				}
				path = path.substring(0, Math.max(path.lastIndexOf('/'), 0));
			}
		}
	}
}

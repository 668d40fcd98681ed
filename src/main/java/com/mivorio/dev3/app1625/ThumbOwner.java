package com.mivorio.dev3.app1625;

import com.b.a.a.a;
import com.b.a.a.c;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Builds the feed rules (RSS 2.0 and Atom) that fill one FeedEntry; at the end of each item or
 * entry the service stores it and the entry is reset for the next. ThumbBinderA/B are the
 * thumbnail rules.
 */
final class ThumbOwner {
	final RssService service;
	private final c parser = new c();
	/** The rel of the Atom link being read; null when it has none. */
	private String linkRel;

	ThumbOwner(final RssService service) {
		this.service = service;
		// The item's xml:base is read from an attribute of the item element itself.
		field("rss/channel/item", "xmlbase", "xml:base");
		field("rss/channel/item/title", "title");
		field("rss/channel/item/link", "link");
		field("rss/channel/item/guid", "guid");
		field("rss/channel/item/description", "description");
		field("rss/channel/item/content:encoded", "encoded");
		field("rss/channel/item/pubDate", "pubdate");
		// media:content and enclosure both write media_link from their url attribute.
		field("rss/channel/item/media:content", "media_link", "url");
		field("rss/channel/item/enclosure", "media_link", "url");
		new ThumbBinderA(this, parser, "rss/channel/item/media:thumbnail", "url");
		new ThumbBinderA(this, parser, "rss/channel/item/media:group/media:thumbnail", "url");
		// Registered after all field rules of the item, on the item element itself.
		store("rss/channel/item");

		// The feed-level xml:base goes to its own field, apart from each entry's.
		field("feed", "feed_xmlbase", "xml:base");
		field("feed/entry", "xmlbase", "xml:base");
		field("feed/entry/title", "title");
		field("feed/entry/id", "guid");
		field("feed/entry/summary", "description");
		field("feed/entry/content", "content");
		field("feed/entry/published", "pubdate");
		field("feed/entry/updated", "updated");
		field("feed/entry/media:content", "media_link", "url");
		new ThumbBinderB(this, parser, "feed/entry/media:thumbnail", "url");
		new ThumbBinderB(this, parser, "feed/entry/media:group/media:thumbnail", "url");
		// Keeps the rel of the current link for the href rule just below.
		new a(parser, "feed/entry/link", "rel") {
			@Override
			public void a(final int index, final String value, final Object model) {
				linkRel = value;
			}
		};
		new a(parser, "feed/entry/link", "href") {
			@Override
			public void a(final int index, final String value, final Object model) {
				// An entry may list several links; its page is the first with rel "alternate" or none
				if (((FeedEntry) model).link.equals("") && (linkRel == null || linkRel.equals("alternate"))) {
					((FeedEntry) model).setField("link", value);
				}
				// Cleared after each link, so a later link without rel is not judged by this
				// link's rel.
				linkRel = null;
			}
		};
		store("feed/entry");
	}

	/** A rule that sets one FeedEntry field; field is a literal, as setField compares with ==. */
	private void field(final String path, final String field, final String... attributes) {
		new a(parser, path, attributes) {
			@Override
			public void a(final int index, final String value, final Object model) {
				((FeedEntry) model).setField(field, value);
			}
		};
	}

	private void store(final String path) {
		new a(parser, path) {
			@Override
			public void a(final int index, final String value, final Object model) {
				service.store((FeedEntry) model);
				((FeedEntry) model).reset();
			}
		};
	}

	void parse(final InputStream in, final FeedEntry entry) throws XmlPullParserException, IOException {
		parser.parse(in, entry);
	}
}

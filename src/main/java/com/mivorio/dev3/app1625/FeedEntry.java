package com.mivorio.dev3.app1625;

import android.content.ContentResolver;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public final class FeedEntry {
    String encoded;
    private String feedBase;
    long feedId;
    String fetchedDate;
    boolean valid;
    String thumb;
    String updated;
    ContentResolver resolver;
    String pubDate;
    boolean hasDate;
    boolean fetchImages = false;
    boolean fetchText;
    String mediaLink;
    String description;
    String content;
    private String baseUrl;
    String guid;
    String channelImage;
    String link;
    String title;

    FeedEntry(ContentResolver cr, long id, boolean andSaving, boolean withImages) {
        super();
        fetchText = andSaving;
        resolver = cr;
        feedId = id;
        fetchImages = withImages;
        fetchedDate = DateFormatter.currentDate();
        reset();
        feedBase = "";
        channelImage = "";
    }

    public final void reset() {
        title = "";
        guid = "";
        link = "";
        mediaLink = "";
        thumb = "";
        description = "";
        content = "";
        pubDate = fetchedDate;
        updated = "";
        encoded = "";
        baseUrl = "";
        valid = true;
        hasDate = false;
    }

    public final void setField(String field, String s) {
        if (field == "title") {
            title = s;
        } else if (field == "guid") {
            guid = s;
        } else if (field == "link") {
            if (s.startsWith("/")) {
                s = s.substring(1);
            }
            if (s != null) {
                if (!baseUrl.equals("") && s.indexOf("://") == -1) {
                    s = baseUrl + "/" + s;
                }
                link = s;
            }
            link = link.replaceAll("\u0000", "");
            link = link.trim();
        } else if (field == "media_link") {
            if (s.startsWith("/")) {
                s = s.substring(1);
            }
            if (s != null) {
                if (!baseUrl.equals("") && s.indexOf("://") == -1) {
                    s = baseUrl + "/" + s;
                }
                mediaLink = s;
            }
            mediaLink = mediaLink.replaceAll("\u0000", "");
        } else if (field == "description") {
            if (!description.equals("")) {
                description += " ";
            }
            description += s;
        } else if (field == "content") {
            if (!content.equals("")) {
                content += " ";
            }
            content += s;
        } else if (field == "pubdate") {
            hasDate = true;
            pubDate = DateFormatter.format(s);
        } else if (field == "updated") {
            hasDate = true;
            updated = DateFormatter.format(s);
        } else if (field == "thumb") {
            thumb = s;
        } else if (field == "encoded") {
            encoded = s;
        } else if (field == "xmlbase") {
            if (s.startsWith("/")) {
                s = s.substring(1);
            }
            if (s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            if (s.indexOf("://") != -1) {
                baseUrl = s;
            } else if (baseUrl.equals("")) {
                if (!feedBase.equals("")) {
                    baseUrl = feedBase + "/" + s;
                } else {
                    baseUrl = s;
                }
            } else {
                baseUrl = baseUrl + "/" + s;
            }
        } else if (field == "feed_xmlbase") {
            // Drop a trailing file name so only the directory part remains; a bare host stays whole
            int lastSlash = s.lastIndexOf("/");
            if (lastSlash != -1) {
                if (s.indexOf(".", lastSlash) != -1 && !s.startsWith("//", lastSlash - 1)) {
                    s = s.substring(0, lastSlash);
                }
            }
            if (s.endsWith("/")) {
                s = s.substring(0, s.length() - 1);
            }
            feedBase = s;
        } else if (field == "channel_image") {
            channelImage = s;
        }
    }

    final boolean findThumb(String html) {
        if (thumb != null) {
            if (!thumb.equals("")) {
                return false;
            }
        }
        Document doc = Jsoup.parse(html);
        if (doc == null) {
            doc = Jsoup.parseBodyFragment(html);
        }
        if (doc != null) {
            Element image = doc.select("img").first();
            if (image != null) {
                thumb = image.attr("src");
            }
        }
        if (thumb != null) {
            if (!thumb.equals("")) {
                return true;
            }
        }
        return false;
    }
}

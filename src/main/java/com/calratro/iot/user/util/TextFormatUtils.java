package com.calratro.iot.user.util;

import android.text.Html;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本内容的显示格式
 */
public class TextFormatUtils {

    /**
     * Takes the first src of each img tag, quoted with ' or ". An unquoted src is not matched.
     */
    private static final Pattern IMAGE = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    /**
     * HTML text as styled text for a TextView (null: "").
     */
    @SuppressWarnings("deprecation")
    public static CharSequence format(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html);
    }

    public static CharSequence formatText(String html) {
        return format(html);
    }

    /**
     * HTML text as one plain line for a list row: tags and pictures dropped, blanks joined.
     */
    public static String formatContent(String html) {
        if (html == null) {
            return "";
        }
        // Script and style blocks go with their content before other tags are removed, since their
        // text would otherwise remain. Tags become blanks so words of neighbouring elements stay
        // apart. &amp; is decoded last, so "&amp;lt;" ends as "&lt;", not "<".
        String text = html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?is)<[^>]+>", " ")
                .replace("&nbsp;", " ")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&quot;", "\"")
                .replace("&amp;", "&");
        return text.replaceAll("\\s+", " ").trim();
    }

    /**
     * The addresses of the pictures that the HTML shows, in order.
     */
    public static List<String> getImageUrls(String html) {
        List<String> urls = new ArrayList<>();
        if (html == null) {
            return urls;
        }
        Matcher matcher = IMAGE.matcher(html);
        while (matcher.find()) {
            urls.add(matcher.group(1));
        }
        return urls;
    }
}

/*
 * Turns anchor markup in message text into plain text and makes bare web addresses clickable.
 * detachLink strips the markup and can leave each address in the text; hyperlink then scans for
 * addresses and wraps each one in a URLSpan.
 */
package cn.weltedex.app.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息文字中的链接处理
 */
public final class AutoLinkUtils {

    /** 链接标记：&lt;a href="url"&gt;文字&lt;/a&gt; */
    private static final Pattern ANCHOR = Pattern.compile(
            "<a\\s+[^>]*?href\\s*=\\s*[\"']?([^\"'\\s>]+)[\"']?[^>]*>(.*?)</a>",
            Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /** 网址：只取 ASCII 字符，紧跟的中文不算网址的一部分 */
    private static final Pattern WEB_URL = Pattern.compile(
            "(?:https?://|www\\.)[A-Za-z0-9\\-._~:/?#\\[\\]@!$&'()*+,;=%]+",
            Pattern.CASE_INSENSITIVE);

    private AutoLinkUtils() {
    }

    /**
     * 去掉链接标记，只留文字；withUrl 为 true 时在文字后保留网址（以空格隔开），供 {@link #hyperlink} 识别
     */
    public static CharSequence detachLink(String text, boolean withUrl) {
        if (text == null) {
            return "";
        }
        Matcher matcher = ANCHOR.matcher(text);
        StringBuffer sb = new StringBuffer();
        // Example: with href value U and label L, withUrl gives "L U " and without it "L". With
        // withUrl, a label that is empty or equal to U gives " U ". The spaces keep U apart from
        // the surrounding text, since the address pattern stops only at characters outside its
        // set.
        while (matcher.find()) {
            String url = matcher.group(1);
            String label = matcher.group(2).trim();
            String replacement;
            if (withUrl) {
                replacement = label.isEmpty() || label.equals(url) ? " " + url + " " : label + " " + url + " ";
            } else {
                replacement = label.isEmpty() ? url : label;
            }
            // quoteReplacement is needed because appendReplacement would otherwise treat $ and
            // backslashes in a URL or label as group references.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * 把文字中的网址变为可点击的链接
     */
    public static CharSequence hyperlink(CharSequence text, final boolean underline) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        Matcher matcher = WEB_URL.matcher(text);
        while (matcher.find()) {
            String url = matcher.group();
            // Only the span target gets the scheme; the displayed text stays as written.
            if (url.toLowerCase().startsWith("www.")) {
                url = "http://" + url;
            }
            span.setSpan(new URLSpan(url) {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // Runs after the default styling, which underlines, so false removes the
                    // underline.
                    ds.setUnderlineText(underline);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}

package com.cyvinia.recettespourthermomix.logic;

import android.content.Context;
import android.content.res.TypedArray;

import org.jsoup.nodes.Document;

public class WebHelper {

    /**
     * The post's HTML for the WebView: images and embeds scaled to its width, text in the theme's
     * colour.
     */
    public static String docToBetterHTML(Document doc, Context context) {
        doc.select("img, iframe, video, embed").removeAttr("width").removeAttr("height")
                .attr("style", "max-width:100%;height:auto;");
        doc.select("iframe, video, embed").attr("width", "100%");
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        int color = a.getColor(0, 0xFF000000);
        a.recycle();
        doc.head().appendElement("style").text(String.format("body{color:#%06X;margin:0}", color & 0xFFFFFF));
        return doc.outerHtml();
    }

    /**
     * The WebView's default font size, following the user's font scale.
     */
    public static int getWebViewFontSize(Context context) {
        return Math.round(16 * context.getResources().getConfiguration().fontScale);
    }
}

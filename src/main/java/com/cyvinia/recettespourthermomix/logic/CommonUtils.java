package com.cyvinia.recettespourthermomix.logic;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;

import com.cyvinia.recettespourthermomix.AdManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.jsoup.Jsoup;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class CommonUtils {

    /**
     * The text of an HTML fragment, entities decoded and whitespace collapsed.
     */
    public static String stripHtml(String html) {
        return Jsoup.parse(html).text();
    }

    /**
     * A WordPress date ("2026-12-01T10:00:00") relative to now, e.g. "2 days ago"; the date as
     * given when it does not parse.
     */
    public static CharSequence relativeDateFromWp(Context context, String date) {
        try {
            long time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(date).getTime();
            return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * Downloads the URL into the public Downloads folder, with a notification when done.
     */
    public static void download(Activity activity, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void LoadPersonalizedAdsBanner(View adView) {
        ((AdView) adView).loadAd(new AdRequest.Builder().build());
    }

    public static void LoadNonPersonalizedAdsBanner(View adView) {
        ((AdView) adView).loadAd(new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, new AdManager().getNonPersonalizedAdsBundle())
                .build());
    }
}

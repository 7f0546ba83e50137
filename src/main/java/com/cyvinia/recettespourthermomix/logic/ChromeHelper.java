/*
 * Opens a web URL in a Custom Tab whose toolbar uses the app's primary colour.
 */
package com.cyvinia.recettespourthermomix.logic;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;

import com.cyvinia.recettespourthermomix.R;

public class ChromeHelper {

    /**
     * Opens the URL in a custom tab in the app's colours.
     */
    public static void openUrl(String url, Activity activity) {
        // A new intent is built on each call; the colour is read from the activity's resources.
        new CustomTabsIntent.Builder()
                .setToolbarColor(ContextCompat.getColor(activity, R.color.colorPrimary))
                .build()
                .launchUrl(activity, Uri.parse(url));
    }
}

package com.cyvinia.recettespourthermomix;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import wordpress.SiteServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The sample site in stubs/site, served once for all tests, and helpers to drive the screens.
 */
public final class Site {

    public static final SiteServer SERVER = start();

    private static SiteServer start() {
        try {
            return SiteServer.start(new File("stubs/site"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app at the sample site and puts the settings the tests change back. */
    public static void use() {
        Config.API_BASE = SERVER.url() + "/wp-json/wp/v2/";
        Config.CONFIG_URL = SERVER.url() + "/config.json";
        Config.USE_HARDCODED_CONFIG = false;
        Config.FORCE_ROW_STYLE = 0;
        Config.NEVER_FEATURE_CARD = true;
        Config.SKIP_DETAILVIEW_IF_ATTACHMENT = false;
        Config.FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT = false;
        Config.INTERSTITIAL_COUNTER = 1;
    }

    /** A post of the sample site, as the client library parses it. */
    public static Post post(long id) throws IOException {
        for (Post post : new Gson().fromJson(WpClient.fetch(Config.API_BASE + "posts?per_page=100"), Post[].class)) {
            if (post.getId() == id) return post;
        }
        throw new IllegalArgumentException("no post " + id);
    }

    /** A post from its JSON, as the client library parses it. */
    public static Post post(String json) {
        return new Gson().fromJson(json, Post.class);
    }

    /** Runs the main looper, frames included, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    /** Starts the activity that from started last, after checking its class. */
    public static <T extends Activity> T open(Activity from, Class<T> activity) {
        return start(from, activity).get();
    }

    /** As open, but hands back the controller, to turn the screen and the like. */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> activity) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(activity.getName())) throw new AssertionError(intent);
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /** The activity's fragment of that class, once it has a view. */
    public static <T extends Fragment> T fragment(final FragmentActivity activity, final Class<T> type) throws Exception {
        final Object[] found = new Object[1];
        waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** Taps the row at the position, as a finger would. */
    public static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}

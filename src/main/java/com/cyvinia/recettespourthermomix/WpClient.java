/*
 * Fetches JSON from the site's REST API and maps it to lists of Post or Comment with Gson. The
 * public methods build a path relative to Config.API_BASE and pass it to get. get runs the HTTP
 * fetch and the parsing on a shared thread pool, then posts onSuccess or onFailure to the main
 * thread. HTTP error statuses arrive with their code; any other exception is reported with status
 * 0. fetch is public and static, and ConfigParser uses it for plain GETs.
 */
package com.cyvinia.recettespourthermomix;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.afrozaar.wp_api_v2_client_android.model.Comment;
import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.rest.HttpServerErrorResponse;
import com.afrozaar.wp_api_v2_client_android.rest.WordPressRestResponse;
import com.cyvinia.recettespourthermomix.logic.ConfigParser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the site's REST API under Config.API_BASE. Requests run off the UI thread; the answer
 * comes back on the main thread.
 */
public class WpClient {

    /**
     * A cached pool creates threads as needed and reuses idle ones, so concurrent requests don't
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper; every callback is posted through it, so callers may touch views
     * directly.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static WpClient init(Context context) {
        return new WpClient();
    }

    /**
     * The posts of a tab: all of them, or those whose filterOn (e.g. "tags") holds filter.
     */
    public void getPosts(String filterOn, String filter, WordPressRestResponse<List<Post>> callback) {
        String path = "posts";
        // The query is added only when both parts are present. For example ("tags", "12") gives
        // "posts?tags=12"; Uri.encode escapes characters such as spaces or '&' in either part.
        if (filterOn != null && filter != null) {
            path += "?" + Uri.encode(filterOn) + "=" + Uri.encode(filter);
        }
        get(path, new TypeToken<List<Post>>() {}.getType(), callback);
    }

    public void getPostsForTag(long tag, WordPressRestResponse<List<Post>> callback) {
        // The numeric tag id becomes the filter text, so tag 42 requests "posts?tags=42".
        getPosts(ConfigParser.FILTER_TAG, String.valueOf(tag), callback);
    }

    /**
     * A single request for up to 100 comments of the given post; no further pages are requested.
     */
    public void getComments(WordPressRestResponse<List<Comment>> callback, long postId) {
        get("comments?per_page=100&post=" + postId, new TypeToken<List<Comment>>() {}.getType(), callback);
    }

    private <T> void get(final String path, final Type type, final WordPressRestResponse<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The Type comes from an anonymous TypeToken, which keeps the element type so
                    // Gson builds a List<Post> rather than a list of generic maps.
                    final T result = new Gson().fromJson(fetch(Config.API_BASE + path), type);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final HttpException e) {
                    // Caught before the generic handler because HttpException is an IOException;
                    // its status is passed on in the failure response.
                    fail(callback, e.status, e.getMessage());
                } catch (Exception e) {
                    // Network errors, JSON syntax errors and anything else are reported with
                    // status 0 and the exception's text.
                    fail(callback, 0, e.toString());
                }
            }
        });
    }

    /**
     * Posts the failure to the main thread, like successes, so both callbacks run on the UI
     * thread.
     */
    private static void fail(final WordPressRestResponse<?> callback, final int status, final String message) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new HttpServerErrorResponse(status, message));
            }
        });
    }

    /**
     * The body of a GET on url; an error status throws HttpException. Call it off the UI thread.
     */
    public static String fetch(String url) throws IOException {
        // openConnection does not send anything yet; getResponseCode below performs the request.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Any 4xx or 5xx status throws before the body is read; a 404 gives the message "HTTP
            // 404 for " plus the url.
            if (connection.getResponseCode() >= 400) {
                throw new HttpException(connection.getResponseCode(), url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies the body in 8 KB chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the server declares.
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on a thrown error, so the connection is released either way.
            connection.disconnect();
        }
    }

    /**
     * Carries the status code so that get can report it in HttpServerErrorResponse.
     */
    static class HttpException extends IOException {
        final int status;

        HttpException(int status, String url) {
            super("HTTP " + status + " for " + url);
            this.status = status;
        }
    }
}

/*
 * Downloads the drawer configuration as a JSON array and turns each entry into a menu item or a
 * submenu item, each with its list of tab actions. parse downloads on a new thread, then switches
 * to the main thread to fill the menu and report through the callback. A failed download leaves
 * the array null, and fillMenu then throws, so network and JSON errors both end in
 * configLoaded(true). parseTabs maps each tab's provider to a fragment class; it is public and
 * static so it can be reused.
 */
package com.cyvinia.recettespourthermomix.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.menu.Action;
import com.cyvinia.recettespourthermomix.menu.SimpleMenu;
import com.cyvinia.recettespourthermomix.menu.SimpleSubMenu;
import com.cyvinia.recettespourthermomix.ui.MapsFragment;
import com.cyvinia.recettespourthermomix.ui.OverviewFragment;
import com.cyvinia.recettespourthermomix.ui.PrimaryFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the drawer menu from the JSON at a URL:
 * [{"title", "drawable" (a drawable's name), "submenu" (optional), "tabs": [tab, ...]}], where a
 * tab is {"title", "provider" ("wordpress", "maps" or "overview"), "filteron", "filter", "image"}.
 */
public class ConfigParser {

    /**
     * Query name for filtering posts by tag; WpClient.getPostsForTag uses it as filterOn.
     */
    public static final String FILTER_TAG = "tags";

    public interface CallBack {
        /**
         * failed is true when the menu could not be loaded.
         */
        void configLoaded(boolean failed);
    }

    /**
     * Used to turn drawable names from the config into resource ids.
     */
    private final Context context;
    private final String url;
    private final SimpleMenu menu;
    private final CallBack callBack;

    public ConfigParser(Context context, String url, SimpleMenu menu, CallBack callBack) {
        this.context = context;
        this.url = url;
        this.menu = menu;
        this.callBack = callBack;
    }

    /**
     * Reads the URL off the UI thread, then fills the menu and calls back on the main thread.
     */
    public void parse() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONArray items = null;
                try {
                    // fetch throws on HTTP error statuses and I/O failures; the JSONArray
                    // constructor throws when the body is not a JSON array.
                    items = new JSONArray(WpClient.fetch(url));
                } catch (Exception e) {
                    // items stays null: the failure is reported below
                }
                final JSONArray loaded = items;
                // Moves to the main thread because filling the menu changes views and the callback
                // updates the UI.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // An error partway through leaves the items added before it in the menu,
                        // yet the load is still reported as failed.
                        try {
                            fillMenu(loaded);
                            callBack.configLoaded(false);
                        } catch (Exception e) {
                            callBack.configLoaded(true);
                        }
                    }
                });
            }
        }).start();
    }

    private void fillMenu(JSONArray items) throws JSONException {
        // Local to one fill: each distinct submenu name gets one SimpleSubMenu, which later items
        // with that name reuse.
        Map<String, SimpleSubMenu> subMenus = new HashMap<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            String title = item.getString("title");
            // A missing "drawable" becomes an empty name; getIdentifier returns 0 for a name it
            // cannot find.
            int drawable = context.getResources().getIdentifier(item.optString("drawable"), "drawable", context.getPackageName());
            // "tabs" is required; without it getJSONArray throws and the whole load fails.
            List<Action> tabs = parseTabs(item.getJSONArray("tabs"));
            // A missing or empty "submenu" puts the item at the top level.
            String subMenu = item.optString("submenu", "");
            if (subMenu.isEmpty()) {
                menu.add(title, drawable, tabs);
            } else {
                // The first item naming a submenu creates it; two items with "submenu": "Desserts"
                // end up in the same SimpleSubMenu.
                if (!subMenus.containsKey(subMenu)) {
                    subMenus.put(subMenu, new SimpleSubMenu(menu, subMenu));
                }
                subMenus.get(subMenu).add(title, drawable, tabs);
            }
        }
    }

    /**
     * Tabs in the config's form; "image" gives the action's categoryImageUrl.
     */
    public static List<Action> parseTabs(JSONArray tabs) throws JSONException {
        List<Action> actions = new ArrayList<>();
        for (int i = 0; i < tabs.length(); i++) {
            JSONObject tab = tabs.getJSONObject(i);
            // A tab without a provider is treated as "wordpress".
            String provider = tab.optString("provider", "wordpress");
            // "maps" maps to MapsFragment and "overview" to OverviewFragment; any other value,
            // "wordpress" included, maps to PrimaryFragment.
            Class<?> fragment = provider.equals("maps") ? MapsFragment.class
                    : provider.equals("overview") ? OverviewFragment.class : PrimaryFragment.class;
            Action action = new Action.Builder(tab.getString("title")).withFragment(fragment)
                    .withFilter(tab.optString("filteron", null), tab.optString("filter", null)).build();
            // Set after build because Builder has no method for the image.
            action.categoryImageUrl = tab.optString("image", null);
            actions.add(action);
        }
        return actions;
    }
}

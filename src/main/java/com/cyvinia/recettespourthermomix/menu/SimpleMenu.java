package com.cyvinia.recettespourthermomix.menu;

import android.view.Menu;
import android.view.MenuItem;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The drawer's menu: each item added keeps its tabs, in the order the items were added.
 */
public class SimpleMenu {

    private final Menu menu;
    private final Map<MenuItem, List<Action>> actions = new LinkedHashMap<>();

    public SimpleMenu(Menu menu) {
        this.menu = menu;
    }

    public MenuItem add(String title, int drawable, List<Action> actions) {
        return add(menu, title, drawable, actions);
    }

    MenuItem add(Menu target, String title, int drawable, List<Action> actions) {
        MenuItem item = target.add(Menu.NONE, this.actions.size() + 1, Menu.NONE, title).setIcon(drawable).setCheckable(true);
        this.actions.put(item, actions);
        return item;
    }

    Menu getMenu() {
        return menu;
    }

    public List<Action> getActions(MenuItem item) {
        return actions.get(item);
    }

    /**
     * The first item added, or null when there is none.
     */
    public MenuItem getFirstItem() {
        return actions.isEmpty() ? null : actions.keySet().iterator().next();
    }
}

package com.cyvinia.recettespourthermomix.menu;

import android.view.MenuItem;
import android.view.SubMenu;

import java.util.List;

/**
 * A titled sub menu of a SimpleMenu; its items keep their tabs in the parent.
 */
public class SimpleSubMenu {

    private final SimpleMenu parent;
    private final SubMenu subMenu;

    public SimpleSubMenu(SimpleMenu parent, String title) {
        this.parent = parent;
        this.subMenu = parent.getMenu().addSubMenu(title);
    }

    public MenuItem add(String title, int drawable, List<Action> actions) {
        return parent.add(subMenu, title, drawable, actions);
    }
}

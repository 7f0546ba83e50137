/*
 * Builds a fixed menu in code: two top-level items, "Title" and "Another", each with its tabs, and
 * a "Test" submenu with one item. Each Action pairs a tab label with a fragment class, and one tab
 * also carries a tag filter. The callback is told the config is loaded only after every item has
 * been added.
 */
package com.cyvinia.recettespourthermomix;

import com.cyvinia.recettespourthermomix.logic.ConfigParser;
import com.cyvinia.recettespourthermomix.menu.Action;
import com.cyvinia.recettespourthermomix.menu.SimpleMenu;
import com.cyvinia.recettespourthermomix.menu.SimpleSubMenu;
import com.cyvinia.recettespourthermomix.ui.MapsFragment;
import com.cyvinia.recettespourthermomix.ui.PrimaryFragment;

import java.util.ArrayList;
import java.util.List;

public class HardcodedConfig {


    public static void configureMenu(SimpleMenu menu, ConfigParser.CallBack callBack) {


        List<Action> secondItem = new ArrayList<>();
        secondItem.add(new Action.Builder("Tab 1").withFragment(PrimaryFragment.class).build());
        // This tab opens MapsFragment with ConfigParser.FILTER_TAG set to "1".
        secondItem.add(new Action.Builder("Tab 2").withFragment(MapsFragment.class).withFilter(ConfigParser.FILTER_TAG, "1").build());
        menu.add("Title", R.drawable.ic_menu_gallery, secondItem);


        List<Action> another = new ArrayList<>();
        another.add(new Action.Builder("Tab 1").withFragment(MapsFragment.class).build());
        another.add(new Action.Builder("Tab 2").withFragment(PrimaryFragment.class).build());
        another.add(new Action.Builder("Tab 3").withFragment(MapsFragment.class).build());
        menu.add("Another", R.drawable.ic_menu_share, another);

        // The submenu is created on the same menu, so its items are added to that menu.
        SimpleSubMenu test = new SimpleSubMenu(menu, "Test");
        List<Action> testItems = new ArrayList<>();
        testItems.add(new Action.Builder("Tab 1").withFragment(PrimaryFragment.class).build());
        test.add("Title 1", R.drawable.ic_menu_gallery, testItems);
        // This runs last, after every add, so the callback sees the finished menu.
        callBack.configLoaded(false);
    }
}

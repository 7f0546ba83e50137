/*
 * Runs the app's launcher activity against the sample site under Robolectric and prints what a
 * user would first see. It takes the launcher class from the package manager, starts it, and waits
 * for the drawer menu to fill. It then prints the drawer items with their sub menu items, and the
 * tabs and list rows of the starting screen. Finally it selects the first entry of the second
 * item's sub menu and prints the tabs and rows again.
 */
package com.cyvinia.recettespourthermomix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (mvn -q test -Dtest=AppStart): the manifest's launcher activity on the sample site,
 * printing the drawer's items, then for the first item and for the sub menu's item the tabs and
 * the rows of the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Site.use is called before the activity is built, so the app talks to the sample site
        // from its first request.
        Site.use();
        Context app = RuntimeEnvironment.getApplication();
        // The launcher activity is found through the manifest rather than named, so the run starts
        // wherever the app itself starts.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        final Menu menu = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        // The drawer fills after the app's config loads, so printing waits until the menu has
        // items.
        Site.waitFor(() -> menu.size() > 0);
        System.out.println("Site: " + Site.SERVER.url() + "\nDrawer:");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("  " + menu.getItem(i).getTitle());
            // The hasSubMenu check is part of the loop condition, so items without a sub menu
            // print nothing below them.
            for (int j = 0; menu.getItem(i).hasSubMenu() && j < menu.getItem(i).getSubMenu().size(); j++) {
                System.out.println("    " + menu.getItem(i).getSubMenu().getItem(j).getTitle());
            }
        }
        show(activity);
        // Expects the second drawer item to be a sub menu with at least one entry; the call chain
        // fails if it is not.
        MenuItem other = menu.getItem(1).getSubMenu().getItem(0);
        System.out.println("Chosen in the drawer: " + other.getTitle());
        ((MainActivity) activity).onNavigationItemSelected(other);
        show(activity);
    }

    private static void show(Activity activity) throws Exception {
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        StringBuilder line = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Wraps the selected tab in brackets, so a line reads like "Tabs: [A] B".
            line.append(i == tabs.getSelectedTabPosition() ? " [" + tabs.getTabAt(i).getText() + "]" : " " + tabs.getTabAt(i).getText());
        }
        System.out.println(line);
        RecyclerView list = StartTest.list((MainActivity) activity);
        // getChildCount counts only the rows laid out right now, not every item in the adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.title);
            System.out.println("  row " + (i + 1) + ": " + title.getText());
        }
    }
}

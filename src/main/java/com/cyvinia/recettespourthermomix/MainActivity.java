/*
 * Sets up the toolbar, navigation drawer and tab pager, then starts a banner ad chosen by the
 * stored consent status. The drawer menu is filled either in code or from the JSON config that
 * ConfigParser loads. When loading finishes, configLoaded opens the first menu item, or shows a
 * toast if nothing was loaded. Selecting a drawer item rebuilds the pager's tabs from that item's
 * actions. The fields are set in onCreate and read by later callbacks, so onCreate must run before
 * either callback.
 */
package com.cyvinia.recettespourthermomix;

import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.cyvinia.recettespourthermomix.adapter.TabAdapter;
import com.cyvinia.recettespourthermomix.logic.ConfigParser;
import com.cyvinia.recettespourthermomix.menu.SimpleMenu;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

/**
 * The start: the drawer menu from the config, and the chosen item's tabs.
 */
public class MainActivity extends AppCompatActivity implements ConfigParser.CallBack, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Kept so that each selection can close the drawer after switching tabs.
     */
    private DrawerLayout drawer;
    /**
     * Holds the drawer items and maps each item to its list of tab actions; the config source
     * fills this same object.
     */
    private SimpleMenu menu;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Makes the toolbar's drawer icon match the drawer's current open or closed state.
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        // Only a PERSONALIZED status gets the personalised ad; every other status, unknown
        // included, takes the non-personalised path.
        if (ConsentInformation.getInstance(this).getConsentStatus() == ConsentStatus.PERSONALIZED) {
            new AdManager().createPersonalisedAd(this);
        } else {
            new AdManager().createNonPersonalisedAd(this);
        }

        // Created before either config source runs, because both of them add items to it.
        menu = new SimpleMenu(navigationView.getMenu());
        if (Config.USE_HARDCODED_CONFIG) {
            HardcodedConfig.configureMenu(menu, this);
        } else {
            // The parse is asynchronous and this activity is its callback, so configLoaded arrives
            // later on the main thread.
            new ConfigParser(this, Config.CONFIG_URL, menu, this).parse();
        }
    }

    @Override
    public void configLoaded(boolean failed) {
        // An empty menu (no first item) is reported like a failed load, since there is nothing to
        // open.
        if (failed || menu.getFirstItem() == null) {
            Toast.makeText(this, R.string.config_failed, Toast.LENGTH_LONG).show();
        } else {
            onNavigationItemSelected(menu.getFirstItem());
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        item.setChecked(true);
        setTitle(item.getTitle());
        // A new adapter replaces the previous item's tabs; setupWithViewPager must come after it
        // so the tab strip is rebuilt from the new pages.
        viewPager.setAdapter(new TabAdapter(getSupportFragmentManager(), menu.getActions(item)));
        tabLayout.setupWithViewPager(viewPager);
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the item as handled, so it stays shown as selected.
        return true;
    }
}

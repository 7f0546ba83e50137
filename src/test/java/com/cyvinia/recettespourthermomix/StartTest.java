/*
 * Robolectric tests that start MainActivity against the sample site served by Site and check what
 * loading gives: the navigation menu, the tabs, the first tab's posts, the row style ItemAdapter
 * picks, the hardcoded menu and the message when the config can't be fetched. Each test first
 * resets the Config fields through Site.use. Then start and list run the main looper through
 * Site.waitFor until the asynchronous loading has filled the screen. TabsTest reuses start for its
 * own setup.
 */
package com.cyvinia.recettespourthermomix;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyvinia.recettespourthermomix.adapter.ItemAdapter;
import com.cyvinia.recettespourthermomix.ui.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        // Config holds static fields that tests here change (NEVER_FEATURE_CARD, FORCE_ROW_STYLE,
        // USE_HARDCODED_CONFIG, CONFIG_URL), so each test starts from the values Site.use sets and
        // not from what an earlier test left.
        Site.use();
    }

    /**
     * setupActivity only brings the activity to resumed; the menu and the pager's adapter are
     * filled later. This waits until the menu has an item and the pager has an adapter, and fails
     * with "timed out" after Site.waitFor's 500 rounds.
     */
    static MainActivity start() throws Exception {
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        Site.waitFor(() -> menu.size() > 0 && ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter() != null);
        return main;
    }

    /**
     * Takes the pager's first child as the visible page's list and waits until that list has at
     * least one row. The one-element array lets the lambda hand the list back, because a lambda
     * can only read effectively final locals.
     */
    static RecyclerView list(MainActivity main) throws Exception {
        final RecyclerView[] list = new RecyclerView[1];
        Site.waitFor(() -> {
            // Read anew each round, since the pager has no child until its first page is made, and
            // getChildAt then gives null.
            list[0] = (RecyclerView) ((ViewPager) main.findViewById(R.id.viewpager)).getChildAt(0);
            return list[0] != null && list[0].getChildCount() > 0;
        });
        return list[0];
    }

    /**
     * The expected values follow the sample site. Recipes and More are the top menu entries, with
     * Quick in the More submenu. Recipes has four tabs, starting with Latest, which shows five
     * posts led by post 10. Quick shows posts 11 and 12.
     */
    @Test
    public void startShowsTheMenuTheFirstItemsTabsAndItsPosts() throws Exception {
        MainActivity main = start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Recipes", menu.getItem(0).getTitle());
        assertEquals("More", menu.getItem(1).getTitle());
        assertEquals("Quick", menu.getItem(1).getSubMenu().getItem(0).getTitle());

        TabLayout tabs = (TabLayout) main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Latest", tabs.getTabAt(0).getText());
        RecyclerView list = list(main);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        assertEquals(5, adapter.getItemCount());
        assertEquals(10, adapter.getData().get(0).getId());

        // Calls the listener directly instead of opening the drawer; choosing Quick must replace
        // the four tabs with one.
        main.onNavigationItemSelected(menu.getItem(1).getSubMenu().getItem(0));
        assertEquals(1, tabs.getTabCount());
        // Looked up again because the tab set has changed, and list() waits until the page shown
        // now has rows.
        list = list(main);
        adapter = (ItemAdapter) list.getAdapter();
        long[] ids = new long[adapter.getItemCount()];
        // Copies the ids so that a failed check prints them all, as in [11, 12].
        for (int i = 0; i < ids.length; i++) ids[i] = adapter.getData().get(i).getId();
        assertTrue(Arrays.toString(ids), Arrays.equals(new long[]{11, 12}, ids));

        // Site.tap sends a down and an up at the centre of row 1. The click must start
        // DetailActivity with that row's post, 12, under "extraPost".
        Site.tap(list, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(12, ((Post) started.getParcelableExtra("extraPost")).getId());
    }

    /**
     * Three posts are built from JSON. The text post has a title and text but no image, the card
     * post has text and a featured image, and imageOnly has a featured image and a paragraph
     * holding only a space. With NEVER_FEATURE_CARD true from Site.use, position 0 is a plain
     * card. Once the flag is false, the first card becomes PRIMARY_CARD_TYPE and the card at 1
     * stays CARD_TYPE. A forced style overrides even the image-only post.
     */
    @Test
    public void itemAdapterChoosesTheRowStyle() {
        Post text = Site.post("{\"title\": {\"rendered\": \"T\"}, \"content\": {\"rendered\": \"<p>Text</p>\"}}");
        String image = "\"better_featured_image\": {\"source_url\": \"http://s/a.png\"}";
        Post card = Site.post("{\"content\": {\"rendered\": \"<p>Text</p>\"}, " + image + "}");
        Post imageOnly = Site.post("{\"content\": {\"rendered\": \"<p> </p>\"}, " + image + "}");
        ItemAdapter adapter = new ItemAdapter(Arrays.asList(card, card, text, imageOnly));
        assertEquals(ItemAdapter.CARD_TYPE, adapter.getItemViewType(0));
        assertEquals(ItemAdapter.TEXT_TYPE, adapter.getItemViewType(2));
        assertEquals(ItemAdapter.IMAGE_TYPE, adapter.getItemViewType(3));
        Config.NEVER_FEATURE_CARD = false;
        assertEquals(ItemAdapter.PRIMARY_CARD_TYPE, adapter.getItemViewType(0));
        assertEquals(ItemAdapter.CARD_TYPE, adapter.getItemViewType(1));
        Config.FORCE_ROW_STYLE = ItemAdapter.TEXT_TYPE;
        assertEquals(ItemAdapter.TEXT_TYPE, adapter.getItemViewType(3));
        // Rows of each forced image style are bound to the text post at 2, which has no image, and
        // must still show its title "T".
        for (int style : new int[]{ItemAdapter.CARD_TYPE, ItemAdapter.IMAGE_TYPE}) {
            Config.FORCE_ROW_STYLE = style;
            BaseViewHolder row = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), style);
            adapter.onBindViewHolder(row, 2);
            assertEquals("T", ((TextView) row.itemView.findViewById(R.id.title)).getText().toString());
        }
    }

    /**
     * The flag is set before start, so the menu comes from the app's own config. It has three
     * entries, and the third, Test, holds Title 1 in its submenu. Two tabs are expected.
     */
    @Test
    public void hardcodedMenuPutsSubMenuItemsInTheSubMenu() throws Exception {
        Config.USE_HARDCODED_CONFIG = true;
        MainActivity main = start();
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(3, menu.size());
        assertEquals("Test", menu.getItem(2).getTitle());
        assertEquals("Title 1", menu.getItem(2).getSubMenu().getItem(0).getTitle());
        assertEquals(2, ((TabLayout) main.findViewById(R.id.tabs)).getTabCount());
    }

    /**
     * Points CONFIG_URL at a file the server lacks and builds the activity directly, because start
     * would wait for a menu that never fills. The test passes once a toast shows the config_failed
     * text.
     */
    @Test
    public void aConfigThatFailsToLoadShowsAMessage() throws Exception {
        Config.CONFIG_URL = Site.SERVER.url() + "/missing.json";
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Site.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(main.getString(R.string.config_failed), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the post detail screen against the sample site. The tests cover the title, relative date
 * and HTML content, the layout with and without a featured image, and the related posts. They also
 * cover what taps on links in the content do, sharing, banners that follow ad consent, and the
 * counter for full-screen ads. setUp starts MainActivity and sets personalized consent, which
 * individual tests change as they need.
 */
package com.cyvinia.recettespourthermomix;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.cyvinia.recettespourthermomix.adapter.ItemAdapter;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentActivity;
import com.cyvinia.recettespourthermomix.ui.DetailActivity;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Site.use();
        main = Robolectric.setupActivity(MainActivity.class);
        // Personalized consent is the default here, so banners request ads without the
        // non-personalized extra unless a test changes it.
        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.PERSONALIZED);
    }

    private DetailActivity open(Post post) {
        DetailActivity.navigate(main, null, null, post);
        return Site.open(main, DetailActivity.class);
    }

    /**
     * Waits until the related list has items, then returns their post ids in display order.
     */
    private static long[] related(final DetailActivity detail) throws Exception {
        final RecyclerView list = (RecyclerView) detail.findViewById(R.id.rv_list);
        Site.waitFor(() -> list.getAdapter().getItemCount() > 0);
        ItemAdapter adapter = (ItemAdapter) list.getAdapter();
        long[] ids = new long[adapter.getItemCount()];
        for (int i = 0; i < ids.length; i++) ids[i] = adapter.getData().get(i).getId();
        return ids;
    }

    @Test
    public void aPostFromTheListShowsItsContentAndAtMostTwoRelatedPosts() throws Exception {
        // StartTest.list gives the main screen's post list; row 0 is the chocolate cake post.
        RecyclerView list = StartTest.list(main);
        Site.tap(list, 0);
        DetailActivity detail = Site.open(main, DetailActivity.class);
        assertEquals("Chocolate cake", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.date)).getText().toString().contains("ago"));
        // The content is loaded base64-encoded, so the recorded data is decoded back to HTML
        // before it is checked.
        String html = new String(Base64.decode(shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        // The HTML must keep the recipe text, carry a max-width:100% style and no longer contain
        // the fixed width="800" attribute.
        assertTrue(html, html.contains("Melt 200 g of 70% chocolate.") && html.contains("max-width:100%") && !html.contains("width=\"800\""));
        assertTrue(detail.findViewById(R.id.app_bar_layout) != null);
        // The related list for post 10 excludes the post itself and stops at two entries.
        assertEquals("[11, 13]", java.util.Arrays.toString(related(detail)));
    }

    @Test
    public void aPostWithoutFeaturedImageMovesTheToolbarAndHidesRelatedWithoutTags() throws Exception {
        DetailActivity detail = open(Site.post(13));
        // Without a featured image there is no app bar layout, and the toolbar sits directly in
        // the coordinator layout.
        assertNull(detail.findViewById(R.id.app_bar_layout));
        assertEquals(R.id.coordinator_layout, ((View) detail.findViewById(R.id.toolbar).getParent()).getId());
        assertEquals("[10, 11]", java.util.Arrays.toString(related(detail)));

        // A post built from inline JSON with no tags or categories has no related posts, so the
        // related section is hidden.
        detail = open(Site.post("{\"id\": 99, \"date\": \"2026-12-01T10:00:00\", \"title\": {\"rendered\": \"Alone\"}, \"content\": {\"rendered\": \"x\"}}"));
        assertEquals(View.GONE, detail.findViewById(R.id.related).getVisibility());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w150dp")
    public void aScreenNarrowerThanACardStillShowsRelatedPosts() throws Exception {
        assertEquals("[11, 13]", java.util.Arrays.toString(related(open(Site.post(10)))));
    }

    @Test
    public void contentLinksShareAndTheRelatedTap() throws Exception {
        DetailActivity detail = open(Site.post(10));
        WebView web = (WebView) detail.findViewById(R.id.content);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A link to an image on the site returns true and opens the attachment viewer.
        assertTrue(client.shouldOverrideUrlLoading(web, Site.SERVER.url() + "/img/cake.png"));
        Site.open(detail, AttachmentActivity.class);
        // An outside link is passed on as a view intent with the same URL.
        client.shouldOverrideUrlLoading(web, "https://recipes.example/chocolate/");
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://recipes.example/chocolate/", intent.getDataString());
        Intent mail = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:chef@recipes.example"));
        // A mailto link is handled, but while no app resolves it nothing starts; once a
        // ResolveInfo is registered for the intent, the same link starts it.
        assertTrue(client.shouldOverrideUrlLoading(web, mail.getDataString()));
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(mail, new ResolveInfo());
        client.shouldOverrideUrlLoading(web, mail.getDataString());
        assertEquals(mail.getData(), shadowOf(detail).getNextStartedActivity().getData());

        shadowOf(detail).clickMenuItem(R.id.menu_item_share);
        // Sharing starts a chooser, so the actual share intent is read from its EXTRA_INTENT.
        Intent shared = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a space and a newline, then the site's ?p= link built from
        // the post id.
        assertEquals("Chocolate cake \n" + Site.SERVER.url() + "/?p=10", shared.getStringExtra(Intent.EXTRA_TEXT));

        related(detail);
        // Row 1 of post 10's related list is post 13, which is then opened in a new detail screen.
        Site.tap((RecyclerView) detail.findViewById(R.id.rv_list), 1);
        assertEquals(13, ((Post) Site.open(detail, DetailActivity.class).getIntent().getParcelableExtra("extraPost")).getId());
    }

    @Test
    public void theBannerFollowsConsentAndUnknownConsentAsks() throws Exception {
        AdRequest request = ((AdView) open(Site.post(14)).findViewById(R.id.adView)).getLastRequest();
        // With personalized consent the request carries no AdMob extras bundle.
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));

        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        request = ((AdView) open(Site.post(14)).findViewById(R.id.adView)).getLastRequest();
        // With non-personalized consent the request carries npa set to "1".
        assertEquals("1", request.getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        ConsentInformation.getInstance(main).setConsentStatus(ConsentStatus.UNKNOWN);
        DetailActivity detail = open(Site.post(14));
        // With unknown consent no banner is requested until the consent form is answered; choosing
        // item 0 sets personalized consent and then requests a banner without extras.
        assertNull(((AdView) detail.findViewById(R.id.adView)).getLastRequest());
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(form).clickOnItem(0);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        request = ((AdView) detail.findViewById(R.id.adView)).getLastRequest();
        assertNull(request.getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    public void theInterstitialShowsOnTheThirdPostAndResetsTheCounter() throws Exception {
        open(Site.post(13));
        open(Site.post(14));
        // After two detail screens the counter reads 3; the third opening shows the full-screen ad
        // and brings the counter back to 1.
        assertEquals(3, Config.INTERSTITIAL_COUNTER);
        open(Site.post(13));
        assertEquals(1, Config.INTERSTITIAL_COUNTER);
    }
}

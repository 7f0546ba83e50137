/*
 * Checks how a post's attachments open, using post 11 of the sample site, which has six. Each test
 * starts from MainActivity and the detail screen of that post. The tests cover the action and
 * activity started by a tap on each attachment row, the viewer opened by the floating button
 * across a rotation, audio playback and pausing, and the setting that skips the detail screen for
 * posts with attachments.
 */
package com.cyvinia.recettespourthermomix;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentActivity;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AudioPlayerActivity;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.VideoPlayerActivity;
import com.cyvinia.recettespourthermomix.ui.DetailActivity;
import com.google.android.gms.maps.MapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test here runs on a 1000 dp wide screen unless a test overrides the qualifiers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class AttachmentsTest {

    private MainActivity main;
    private DetailActivity detail;

    @Before
    public void setUp() throws Exception {
        Site.use();
        main = Robolectric.setupActivity(MainActivity.class);
        // Null views are passed because only the post is needed to start the detail screen.
        DetailActivity.navigate(main, null, null, Site.post(11));
        detail = Site.open(main, DetailActivity.class);
    }

    @Test
    public void eachAttachmentOpensByItsType() throws Exception {
        RecyclerView list = (RecyclerView) detail.findViewById(R.id.attachment_list);
        // Post 11 has six attachment rows.
        assertEquals(6, list.getAdapter().getItemCount());
        // Row 3 is a plain file: it gets the file label and a download icon, and the tap queues
        // exactly one DownloadManager request instead of starting an activity.
        Site.tap(list, 3);
        assertEquals(detail.getString(R.string.file), ((TextView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.title)).getText());
        ImageView icon = (ImageView) list.getLayoutManager().findViewByPosition(3).findViewById(R.id.action);
        assertEquals(R.drawable.ic_download, shadowOf(icon.getDrawable()).getCreatedFromResId());
        DownloadManager downloads = (DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(downloads).getRequestCount());

        // The expected activity for each row; the null entries are row 3, the download checked
        // above, and row 4, a link checked after the loop.
        Class<?>[] opened = {AttachmentActivity.class, AudioPlayerActivity.class, VideoPlayerActivity.class, null, null, AttachmentActivity.class};
        for (int i = 0; i < opened.length; i++) {
            if (opened[i] == null) continue;
            Site.tap(list, i);
            // getNextStartedActivity takes each started intent off the queue, so every tap is
            // matched only with its own intent.
            assertEquals("attachment " + i, opened[i].getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        Site.tap(list, 4);
        Intent link = shadowOf(detail).getNextStartedActivity();
        // Row 4 opens the post's page on the site as a view intent.
        assertEquals(Site.SERVER.url() + "/lemon-notes/", link.getDataString());
    }

    @Test
    @Config(qualifiers = "port")
    public void theFabOpensTheViewerWhichPagesThroughWhatItCanShow() throws Exception {
        detail.findViewById(R.id.fab).performClick();
        ActivityController<AttachmentActivity> controller = Site.start(detail, AttachmentActivity.class);
        // Starts in portrait and then rotates to landscape, so the viewer must rebuild its state
        // across the configuration change.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        AttachmentActivity viewer = controller.get();
        // Waits until the shown page's image is the loaded one rather than the placeholder.
        Site.waitFor(() -> {
            ImageView image = (ImageView) currentPage(viewer).findViewById(R.id.image);
            return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder;
        });
        assertEquals("The tart", ((TextView) currentPage(viewer).findViewById(R.id.bottomHolder)).getText());
        final ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        // The viewer has four pages against six attachments, one for each attachment it can show
        // itself.
        assertEquals(4, pager.getAdapter().getCount());
        ViewGroup thumbnails = (ViewGroup) viewer.findViewById(R.id.thumbnails);
        assertEquals(4, thumbnails.getChildCount());
        // Tapping the last thumbnail must select the pager's page 3.
        thumbnails.getChildAt(3).performClick();
        assertEquals(3, pager.getCurrentItem());
        Site.waitFor(() -> viewer.findViewById(R.id.fragment) != null && pager.getChildCount() > 0);
        boolean map = false;
        for (android.support.v4.app.Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            ViewGroup holder = (ViewGroup) page.getView().findViewById(R.id.fragment);
            // Exactly one child that is a MapView in some page's holder means one attachment is
            // shown as a map.
            map |= holder.getChildCount() == 1 && holder.getChildAt(0) instanceof MapView;
        }
        assertTrue(map);
    }

    private static View currentPage(AttachmentActivity viewer) {
        for (android.support.v4.app.Fragment page : viewer.getSupportFragmentManager().getFragments()) {
            // The pager marks only its current page as user-visible, so the first page with the
            // hint set is the one on screen.
            if (page.getUserVisibleHint()) return page.getView();
        }
        throw new AssertionError("no page shown");
    }

    @Test
    public void theAudioPlayerPlaysAndPauses() throws Exception {
        String url = Site.SERVER.url() + "/media/tart.mp3";
        // Registers the mp3 URL with ShadowMediaPlayer, with a duration of 1000 ms and no
        // preparation delay, so the player can prepare and start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        Site.tap((RecyclerView) detail.findViewById(R.id.attachment_list), 1);
        AudioPlayerActivity player = Site.open(detail, AudioPlayerActivity.class);
        final TextView button = (TextView) player.findViewById(R.id.playPause);
        assertEquals("The recipe read aloud", ((TextView) player.findViewById(R.id.description)).getText());
        // The button shows the pause label once playback has started; a click must switch it back
        // to play.
        Site.waitFor(() -> button.getText().toString().equals(player.getString(R.string.pause)));
        button.performClick();
        assertEquals(player.getString(R.string.play), button.getText().toString());
    }

    @Test
    public void skippingTheDetailOpensTheAttachmentsDirectly() throws Exception {
        // With the flag set, post 11, which has attachments, goes straight to the viewer, while
        // post 13 still opens the detail screen.
        com.cyvinia.recettespourthermomix.Config.SKIP_DETAILVIEW_IF_ATTACHMENT = true;
        DetailActivity.navigate(main, null, null, Site.post(11));
        Site.open(main, AttachmentActivity.class);
        DetailActivity.navigate(main, null, null, Site.post(13));
        Site.open(main, DetailActivity.class);
    }
}

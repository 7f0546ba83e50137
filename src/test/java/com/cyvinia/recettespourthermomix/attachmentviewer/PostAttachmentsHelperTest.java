/*
 * Tests PostAttachmentsHelper, which takes a Post and gives its main attachment, if any, and the
 * list getAttachments returns for a boolean flag. Posts come either from the sample site by id or
 * from JSON. For the JSON posts, helper() wraps the given fields in a post titled Cake, and
 * media() builds one better_attachments entry. Site.use resets the Config flags before each test,
 * as the last test turns on FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer;

import com.cyvinia.recettespourthermomix.Config;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.Site;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LinkAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LocationAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PostAttachmentsHelperTest {

    /**
     * A featured image without media_details, so it carries no MIME type; the last test attaches
     * the same URL again.
     */
    private static final String FEATURED = "\"better_featured_image\": {\"media_type\": \"image\", \"source_url\": \"http://s/cake.png\"}";

    private static String media(String type, String url, String mime) {
        return "{\"media_type\": \"" + type + "\", \"source_url\": \"" + url + "\", \"media_details\": {\"mime_type\": \"" + mime + "\"}}";
    }

    /**
     * The fields are JSON members without braces, placed after the title.
     */
    private static PostAttachmentsHelper helper(String fields) {
        return new PostAttachmentsHelper(Site.post("{\"title\": {\"rendered\": \"Cake\"}, " + fields + "}"));
    }

    @Before
    public void setUp() {
        Site.use();
    }

    /**
     * Post 11 of the sample site has six attachments and none is main. In order they are an image,
     * two playable media, a file to download, the link Lemon notes and a location at latitude
     * 48.8566.
     */
    @Test
    public void everyKindFromTheSiteIsListedWithItsIconAndNoneIsMain() throws Exception {
        PostAttachmentsHelper helper = new PostAttachmentsHelper(Site.post(11));
        List<Attachment> list = helper.getAttachments(false);
        assertNull(helper.getMainAttachment());
        int[] icons = {R.drawable.ic_photo, R.drawable.ic_av_play_arrow, R.drawable.ic_av_play_arrow,
                R.drawable.ic_download, R.drawable.ic_web, R.drawable.ic_location};
        assertEquals(icons.length, list.size());
        for (int i = 0; i < icons.length; i++) {
            assertEquals("attachment " + i, icons[i], PostAttachmentsHelper.getAttachmentIcon(list.get(i)));
        }
        assertEquals("The recipe read aloud", list.get(1).getDescription());
        assertEquals(MediaAttachment.MIME_FILE, ((MediaAttachment) list.get(3)).getMime());
        assertEquals("Lemon notes", list.get(4).getDescription());
        assertTrue(((LinkAttachment) list.get(4)).getUrl().endsWith("/lemon-notes/"));
        assertEquals(48.8566, ((LocationAttachment) list.get(5)).getLat(), 1e-9);
    }

    /**
     * Post 10 has only a featured image. It becomes main but joins the list only when true is
     * passed, as the very same object at index 0. Post 13 gives an empty list even with true.
     */
    @Test
    public void aFeaturedImageAloneIsTheMainAttachmentAndListedOnlyWhenForced() throws Exception {
        PostAttachmentsHelper helper = new PostAttachmentsHelper(Site.post(10));
        assertEquals(MediaAttachment.MIME_IMAGE, ((MediaAttachment) helper.getMainAttachment()).getMime());
        assertEquals(0, helper.getAttachments(false).size());
        assertSame(helper.getMainAttachment(), helper.getAttachments(true).get(0));
        assertEquals(0, new PostAttachmentsHelper(Site.post(13)).getAttachments(true).size());
    }

    @Test
    public void theOnlyAttachmentThatIsNeitherImageNorVideoIsMain() {
        // The post has an image, a video file and one sources link in title|url form. The link,
        // the only entry that is neither image nor video, is main, and getAttachments(false) holds
        // two entries.
        PostAttachmentsHelper helper = helper("\"better_attachments\": [" + media("image", "http://s/a.png", "image/png") + ", "
                + media("file", "http://s/v.mp4", "video/mp4") + "], \"sources\": \"Notes|http://s/notes\"");
        assertEquals("http://s/notes", ((LinkAttachment) helper.getMainAttachment()).getUrl());
        assertEquals(2, helper.getAttachments(false).size());
        // A video that is the only attachment is still taken as main.
        assertEquals("http://s/v.mp4", ((MediaAttachment) helper("\"better_attachments\": [" + media("file", "http://s/v.mp4", "video/mp4") + "]").getMainAttachment()).getUrl());
    }

    @Test
    public void aFeaturedImageThatIsAlsoAttachedComesFirstUnlessNeverAllowed() {
        // The featured image is also attached at the same URL, next to an audio file. The audio is
        // main and the image leads the list. Once FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT is set, a
        // helper built afterwards lists nothing even with true.
        String fields = FEATURED + ", \"better_attachments\": [" + media("image", "http://s/cake.png", "image/png") + ", "
                + media("file", "http://s/a.mp3", "audio/mpeg") + "]";
        PostAttachmentsHelper helper = helper(fields);
        assertEquals("http://s/a.mp3", ((MediaAttachment) helper.getMainAttachment()).getUrl());
        assertEquals("http://s/cake.png", ((MediaAttachment) helper.getAttachments(false).get(0)).getUrl());
        Config.FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT = true;
        assertEquals(0, helper(fields).getAttachments(true).size());
    }
}

/*
 * Receives a list of attachments in its Intent and keeps only those that have a viewer loader.
 * These are shown as pages of a ViewPager. A strip below it gets one square thumbnail per loader,
 * and tapping the thumbnail at index i moves the pager to page i. This works only because the
 * pager adapter and the strip are built from the same loaders list in the same order.
 * startActivity is the entry point that puts the list into the Intent.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.ScreenSlidePagerAdapter;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.DefaultAudioLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.DefaultImageLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.DefaultVideoLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.GoogleMapsLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.MediaLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LocationAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through the viewable attachments (images, audio, video, locations) with a strip of
 * thumbnails below; a thumbnail selects its page.
 */
public class AttachmentActivity extends AppCompatActivity {
    private static final String EXTRA_ATTACHMENTS = "attachments";

    /**
     * The list is passed as an ArrayList so putExtra can take it as a Serializable; Attachment
     * implements Serializable for its elements.
     */
    public static void startActivity(Activity activity, ArrayList<Attachment> attachments) {
        Intent intent = new Intent(activity, AttachmentActivity.class);
        intent.putExtra(EXTRA_ATTACHMENTS, attachments);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attachment);

        List<MediaLoader> loaders = new ArrayList<>();
        // The unchecked cast matches the ArrayList that startActivity stores under the same key.
        for (Attachment attachment : (ArrayList<Attachment>) getIntent().getSerializableExtra(EXTRA_ATTACHMENTS)) {
            MediaLoader loader = loaderFor(attachment);
            // Attachments without a loader, such as links and plain files, are dropped. Page
            // indices count only viewable ones: [image, link, video] gives two pages.
            if (loader != null) {
                loaders.add(loader);
            }
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // Given the same loaders list as the thumbnail loop below, so page i always shows loader
        // i.
        pager.setAdapter(new ScreenSlidePagerAdapter(getSupportFragmentManager(), loaders, true));

        LinearLayout thumbnails = (LinearLayout) findViewById(R.id.thumbnails);
        // 64 dp converted to pixels; at density 2.0 each thumbnail is 128 by 128 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < loaders.size(); i++) {
            ImageView thumbnail = new ImageView(this);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A final copy of i, so each click listener keeps its own page index rather than the
            // loop variable.
            final int page = i;
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            // Thumbnails are added in loader order, so the n-th thumbnail matches page n.
            thumbnails.addView(thumbnail, new LinearLayout.LayoutParams(size, size));
            // The success callback does nothing; the thumbnail simply shows whatever the loader
            // puts into it.
            loaders.get(i).loadThumbnail(this, thumbnail, new MediaLoader.SuccessCallback() {
                @Override
                public void onSuccess() {
                }
            });
        }
    }

    /**
     * The loader that shows the attachment, or null when it has no page (files and links).
     */
    private static MediaLoader loaderFor(Attachment attachment) {
        // Checked first because a location is not a MediaAttachment and would otherwise return
        // null.
        if (attachment instanceof LocationAttachment) {
            return new GoogleMapsLoader((LocationAttachment) attachment);
        }
        if (!(attachment instanceof MediaAttachment)) {
            return null;
        }
        MediaAttachment media = (MediaAttachment) attachment;
        // Images must match MIME_IMAGE exactly, while audio and video match by prefix; for example
        // "audio/mpeg" starts with "audio/" and gets the audio loader.
        if (media.getMime().equals(MediaAttachment.MIME_IMAGE)) {
            return new DefaultImageLoader(media);
        } else if (media.getMime().startsWith(MediaAttachment.MIME_PATTERN_AUDIO)) {
            return new DefaultAudioLoader(media);
        } else if (media.getMime().startsWith(MediaAttachment.MIME_PATTERN_VID)) {
            return new DefaultVideoLoader(media);
        }
        // Any other type, MIME_FILE included, has no page.
        return null;
    }
}

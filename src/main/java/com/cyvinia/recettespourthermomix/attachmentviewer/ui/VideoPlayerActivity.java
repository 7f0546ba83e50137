/*
 * Plays a video URL full-screen in a VideoView created in code, with a MediaController anchored to
 * it for play, pause and seeking.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays a video URL with the platform's controls.
 */
public class VideoPlayerActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView video = new VideoView(this);
        setContentView(video);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(video);
        video.setMediaController(controller);
        video.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        // May be called before the video is prepared; VideoView begins playback once it is ready.
        video.start();
    }
}

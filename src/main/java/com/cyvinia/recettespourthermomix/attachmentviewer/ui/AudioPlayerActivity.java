/*
 * Plays one audio stream from the URL in the Intent and shows its description above a single
 * play/pause button. The MediaPlayer prepares asynchronously. The button stays disabled until
 * preparation finishes, and then playback starts at once. toggle switches between playing and
 * paused and labels the button with the next action. The player is released when the activity is
 * destroyed.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.ui;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.R;

import java.io.IOException;

/**
 * Plays an audio URL, with its description and a play/pause button.
 */
public class AudioPlayerActivity extends AppCompatActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_DESCRIPTION = "description";

    private MediaPlayer player;
    private Button playPause;

    public static void startActivity(Context context, String url, String description) {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_DESCRIPTION, description);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_player);
        ((TextView) findViewById(R.id.description)).setText(getIntent().getStringExtra(EXTRA_DESCRIPTION));
        playPause = (Button) findViewById(R.id.playPause);
        // Disabled because MediaPlayer must not be started before it is prepared.
        playPause.setEnabled(false);

        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                playPause.setEnabled(true);
                // Starts playback as soon as the stream is ready; the label then reads pause.
                toggle();
            }
        });
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        try {
            player.setDataSource(getIntent().getStringExtra(EXTRA_URL));
            // Returns immediately; onPrepared above runs once the stream is ready, so that
            // listener must be set before this call.
            player.prepareAsync();
        } catch (IOException e) {
            // Only a failure in setDataSource lands here and closes the screen; later errors
            // during async preparation do not pass through this catch.
            finish();
        }
    }

    private void toggle() {
        if (player.isPlaying()) {
            player.pause();
            // The label always names the action the next press will take.
            playPause.setText(R.string.play);
        } else {
            player.start();
            playPause.setText(R.string.pause);
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the player's resources; the player must not be used after this.
        player.release();
        super.onDestroy();
    }
}

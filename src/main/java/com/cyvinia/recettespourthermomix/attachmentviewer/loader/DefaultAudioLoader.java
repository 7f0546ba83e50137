/*
 * Shows an audio attachment as a fixed cover-art image. Tapping the image or the play button opens
 * AudioPlayerActivity with the attachment's URL and description. The thumbnail is a static audio
 * placeholder, and isImage reports false.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.loader;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AudioPlayerActivity;

public class DefaultAudioLoader extends MediaLoader {

	public DefaultAudioLoader(MediaAttachment attachment) {
		super(attachment);
	}

	@Override
	public void loadMedia(final AttachmentFragment fragment, ImageView target, View parent,
			SuccessCallback callback) {
		// The drawable is cast to BitmapDrawable, so no_coverart must be a bitmap resource; any
		// other drawable type would throw ClassCastException.
		target.setImageBitmap(((BitmapDrawable) fragment.getResources()
				.getDrawable(R.drawable.no_coverart)).getBitmap());

		// One listener serves both the image and the play button, so either tap starts the same
		// playback.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast holds because the constructor accepts only a MediaAttachment.
				playAudio(fragment.getContext(), ((MediaAttachment) getAttachment()).getUrl(), getAttachment().getDescription());
			}
		};
		target.setOnClickListener(listener);
		// The play button is looked up in the parent layout and made visible, so parent must
		// contain R.id.playButton.
		parent.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
		parent.findViewById(R.id.playButton).setOnClickListener(listener);

	}

	@Override
	public void loadThumbnail(Context context, ImageView target,
			SuccessCallback callback) {
		target.setImageBitmap(((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.placeholder_audio)).getBitmap());
		// Success is reported synchronously, right after the placeholder bitmap is set.
		callback.onSuccess();
	}
	
	private void playAudio(Context context, String url, String description) {
		AudioPlayerActivity.startActivity(context, url, description);
	}

	@Override
	public boolean isImage() {
		return false;
	}

}

/*
 * Loads the attachment's URL into an ImageView with Picasso and shows a placeholder until the
 * image arrives. The page and the thumbnail use the same load path; they differ only in where the
 * Context comes from. The caller's callback runs only when Picasso reports success.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

/**
 * Loads an image attachment with Picasso, for the page and for the thumbnail.
 */
public class DefaultImageLoader extends MediaLoader {

	public DefaultImageLoader(MediaAttachment attachment) {
		super(attachment);
	}

	@Override
	public void loadMedia(AttachmentFragment fragment, ImageView target, View parent, SuccessCallback callback) {
		// The Context comes from the hosting fragment; the parent view is not needed for images.
		load(fragment.getContext(), target, callback);
	}

	@Override
	public void loadThumbnail(Context context, ImageView target, SuccessCallback callback) {
		load(context, target, callback);
	}

	private void load(Context context, ImageView target, final SuccessCallback callback) {
		// The cast relies on this loader being constructed with a MediaAttachment.
		Picasso.with(context).load(((MediaAttachment) getAttachment()).getUrl()).placeholder(R.drawable.placeholder)
				.into(target, new Callback() {
					@Override
					public void onSuccess() {
						callback.onSuccess();
					}

					// Nothing is called on error, so the caller's callback does not run and the
					// placeholder stays visible.
					@Override
					public void onError() {
					}
				});
	}

	@Override
	public boolean isImage() {
		// Returning true lets AttachmentFragment enable pinch zoom when its zoom argument is set.
		return true;
	}
}

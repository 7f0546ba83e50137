/*
 * Shows a video attachment by grabbing one frame from its URL on a background AsyncTask and
 * putting that frame into the target view. Taps on the frame or the play button launch
 * VideoPlayerActivity with the same URL. The thumbnail is a static video placeholder.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.VideoPlayerActivity;

import java.util.HashMap;

public class DefaultVideoLoader extends MediaLoader {

	public DefaultVideoLoader(MediaAttachment attachment) {
		super(attachment);
	}

	@Override
	public void loadMedia(final AttachmentFragment fragment, ImageView target, View parent,
			SuccessCallback callback) {
		// The task runs asynchronously, so the listeners below are attached before the frame
		// arrives and the image stays unchanged until then.
		new BitmapOperation(target).execute(((MediaAttachment) getAttachment()).getUrl());

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VideoPlayerActivity.startActivity(fragment.getContext(), ((MediaAttachment) getAttachment()).getUrl());
			}
		};
		target.setOnClickListener(listener);
		parent.findViewById(R.id.playButton).setVisibility(View.VISIBLE);
		parent.findViewById(R.id.playButton).setOnClickListener(listener);
	}

	/**
	 * Holds the target ImageView until the task finishes, then sets the extracted frame on it.
	 */
	private class BitmapOperation extends AsyncTask<String, Void, Bitmap> {

		private ImageView imageView;

		public BitmapOperation(ImageView targetImage) {
			imageView = targetImage;
		}

		protected void onPreExecute() {

		}

		/**
		 * params[0] is the attachment URL. Any exception leaves bitmap null, and onPostExecute
		 * then sets that null on the view.
		 */
		protected Bitmap doInBackground(String... params) {
			MediaMetadataRetriever retriever = null;
			Bitmap bitmap = null;
			try {
				retriever = new MediaMetadataRetriever();
				// From API 14 the overload taking a header map, here empty, is used for the URL;
				// older versions use the single-argument overload.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					retriever.setDataSource(params[0], new HashMap<String, String>());
				else
					retriever.setDataSource(params[0]);
				// With no time argument, MediaMetadataRetriever returns a representative frame of
				// the video.
				bitmap = retriever.getFrameAtTime();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Release runs in finally, so the retriever is freed whether extraction succeeded
				// or failed.
				if (retriever != null) {
					// From API 29 release() declares IOException.
					try {
						retriever.release();
					} catch (java.io.IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;
		}

		protected void onProgressUpdate(Void... values) {
		}

		/**
		 * Runs on the UI thread, which is why the view can be touched here.
		 */
		protected void onPostExecute(Bitmap result) {
			imageView.setImageBitmap(result);
		}
	}

	@Override
	public boolean isImage() {
		return false;
	}

	@Override
	public void loadThumbnail(Context context, ImageView target,
			SuccessCallback callback) {
		target.setImageBitmap(((BitmapDrawable) context.getResources()
				.getDrawable(R.drawable.placeholder_video)).getBitmap());
		callback.onSuccess();
	}

}

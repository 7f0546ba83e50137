/*
 * Base for the per-type loaders in the viewer. It holds the attachment and declares how to fill a
 * full page and a thumbnail. AttachmentActivity picks a subclass for each attachment;
 * AttachmentFragment calls loadMedia and isImage.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;

/**
 * Shows one attachment in the viewer: as a page, and as a thumbnail in the strip.
 */
public abstract class MediaLoader {

	private final Attachment attachment;

	public MediaLoader(Attachment attachment) {
		this.attachment = attachment;
	}

	public Attachment getAttachment() {
		return attachment;
	}

	/**
	 * parent is the page's root view, for loaders that need more than the ImageView.
	 */
	public abstract void loadMedia(AttachmentFragment fragment, ImageView target, View parent, SuccessCallback callback);

	public abstract void loadThumbnail(Context context, ImageView target, SuccessCallback callback);

	/**
	 * The fragment enables pinch zoom only for loaders that return true here.
	 */
	public abstract boolean isImage();

	/**
	 * Run when a load completes; it carries no result.
	 */
	public interface SuccessCallback {
		void onSuccess();
	}
}

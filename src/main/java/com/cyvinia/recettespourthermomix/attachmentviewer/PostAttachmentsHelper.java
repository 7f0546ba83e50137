package com.cyvinia.recettespourthermomix.attachmentviewer;

import android.util.Pair;

import com.afrozaar.wp_api_v2_client_android.model.Media;
import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.util.DataConverters;
import com.cyvinia.recettespourthermomix.Config;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LinkAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LocationAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a post's media, sources and location into one main attachment plus a list of the rest.
 */
public class PostAttachmentsHelper {

	boolean featuredImageIsAlsoAttachedAndNotPrimary = false;

	private Attachment mainAttachment;
	private List<Attachment> otherAttachments;
	private MediaAttachment featuredImage;

	public PostAttachmentsHelper(Post post) {
		List<Attachment> tempAttachments = new ArrayList<Attachment>();

		String featuredImageSrcUrl = null;
		if (post.getBetterFeaturedImage() != null) {
			featuredImage = new MediaAttachment(
					post.getBetterFeaturedImage(), MediaAttachment.MIME_IMAGE);
			featuredImageSrcUrl = post.getBetterFeaturedImage().getSourceUrl();
		}

		// The featured image's URL decides whether an attachment is just another copy of it.
		for (Media m : post.getBetterAttachments()) {
			String type = null;
			if (m.getMediaType().equals("image"))
				type = MediaAttachment.MIME_IMAGE;
			else {
				type = m.getMediaDetails().getMimeType();
			}

			// Type is null when non-image media has no mime type. With no featured image the URL
			// is null, so no attachment matches it.
			if (type != null && !m.getSourceUrl().equals(featuredImageSrcUrl)) {
				// Put it into attachments if has mime type and the featured
				// image
				// is a different url
				tempAttachments.add(new MediaAttachment(m, type));
			} else if (m.getSourceUrl().equals(featuredImageSrcUrl)) {
				// Set the flag saying if the featured image is atached too.
				// (Different representations of the same image)
				featuredImageIsAlsoAttachedAndNotPrimary = true;
			} else {
				// Set the general file mime type
				tempAttachments.add(new MediaAttachment(m,
						MediaAttachment.MIME_FILE));
			}
		}

		// store other media (links & locations)
		if (DataConverters.parseSources(post.getSources()) != null) {
			// Each source pair is added as a link; the pair's second value is the first
			// constructor argument.
			for (Pair<String, String> pair : DataConverters
					.parseSources(post.getSources())) {
				tempAttachments.add(new LinkAttachment(pair.second, pair.first));
			}
		}

		// The location, when parsed, is always added last and is captioned with the post's
		// rendered title.
		Pair<Double, Double> location = DataConverters.parseLocation(post
				.getLocation());
		if (location != null) {
			tempAttachments.add(new LocationAttachment(location.first,
					location.second, post.getTitle().getRendered()));
		}

		otherAttachments = tempAttachments;

		// Must run after otherAttachments is set, because it reads and shrinks that list.
		extractMainAttachment();
	}

	/**
	 * The featured image, when included and the post has one, comes first and is followed by the
	 * remaining attachments in their stored order.
	 */
	public ArrayList<Attachment> getAttachments(
			boolean forceFeaturedImageInList) {
		ArrayList<Attachment> attachments = new ArrayList<Attachment>();
		if ((forceFeaturedImageInList || featuredImageIsAlsoAttachedAndNotPrimary)
				&& !Config.FORCE_FEATURED_IMAGE_NEVER_ATTACHMENT && featuredImage != null)
			attachments.add(featuredImage);
		if (otherAttachments != null) {
			attachments.addAll(otherAttachments);
		}
		return attachments;
	}

	/**
	 * Assigns the main attachment.
	 */
	private void extractMainAttachment() {
		// A single attachment always becomes the main one. With several, one is chosen only if
		// exactly one is neither an image nor a video.
		if (otherAttachments.size() == 1) {
			mainAttachment = otherAttachments.get(0);
		} else if (otherAttachments.size() > 1) {
			Attachment mainAttachment = onlyImageOrVideoButOne();
			if (mainAttachment != null) {
				this.mainAttachment = mainAttachment;
			}
		} else {
			// With no other attachments the featured image is the main one, so the flag is cleared
			// to keep it from also being listed.
			if (featuredImage != null) {
				mainAttachment = featuredImage;
				featuredImageIsAlsoAttachedAndNotPrimary = false;
			}
		}
		// remove main attachment from other attachments
		otherAttachments.remove(mainAttachment);

	}

	public Attachment getMainAttachment() {
		return mainAttachment;
	}

	/**
	 * Returns the single non-image attachment (not counting videos), or null
	 * if there is not exactly one.
	 */
	public Attachment onlyImageOrVideoButOne() {
		return onlyImageOrVideoButOne(false);
	}

	/**
	 * Images are ignored; videos are only counted when includingVideo is set.
	 * Returns the last counted attachment if exactly one was counted.
	 */
	public Attachment onlyImageOrVideoButOne(boolean includingVideo) {
		// Example [image, video, link]: without videos only the link counts and is returned; with
		// videos two count and null is returned.
		int otherCounter = 0;
		int videoCount = 0;
		Attachment onlyAttachment = null;
		for (Attachment i : otherAttachments) {
			boolean isMedia = i instanceof MediaAttachment;
			if (isMedia
					&& ((MediaAttachment) i).getMime().equals(
							MediaAttachment.MIME_IMAGE)) {
				continue;
			}
			if (isMedia
					&& ((MediaAttachment) i).getMime().startsWith(
							MediaAttachment.MIME_PATTERN_VID)) {
				videoCount++;
				if (!includingVideo) {
					continue;
				}
			} else
				otherCounter++;
			// Holds the last counted attachment. Videos overwrite it only when they are being
			// counted.
			onlyAttachment = i;
		}
		if (includingVideo) {
			if (otherCounter + videoCount == 1) {
				return onlyAttachment;
			}
			return null;
		}
		if (otherCounter == 1) {
			return onlyAttachment;
		}
		return null;
	}

	/**
	 * Audio and video share the play icon. Any other media gets the download icon, and unknown
	 * Attachment subclasses throw.
	 */
	public static int getAttachmentIcon(Attachment attachment) {
		if (attachment instanceof MediaAttachment
				&& ((MediaAttachment) attachment).getMime().startsWith(
						MediaAttachment.MIME_PATTERN_AUDIO))
			return R.drawable.ic_av_play_arrow;
		else if (attachment instanceof MediaAttachment
				&& ((MediaAttachment) attachment).getMime().startsWith(
						MediaAttachment.MIME_PATTERN_VID))
			return R.drawable.ic_av_play_arrow;
		else if (attachment instanceof MediaAttachment
				&& ((MediaAttachment) attachment).getMime().equals(
						MediaAttachment.MIME_IMAGE))
			return R.drawable.ic_photo;
		else if (attachment instanceof MediaAttachment) {
			return R.drawable.ic_download;
		} else if (attachment instanceof LinkAttachment) {
			return R.drawable.ic_web;
		} else if (attachment instanceof LocationAttachment) {
			return R.drawable.ic_location;
		}
		throw new RuntimeException(
				"Inconsistency! All use Attachments should be covered by the above statement");
	}
}

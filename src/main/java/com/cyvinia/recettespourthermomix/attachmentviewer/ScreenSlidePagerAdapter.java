/*
 * Pages over a list of MediaLoader objects, one page per loader in list order. Each page is a new
 * AttachmentFragment bound to its loader, with the shared zoom flag passed in its arguments.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.cyvinia.recettespourthermomix.attachmentviewer.loader.MediaLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment;

import java.util.List;

/**
 * A pager adapter that represents one
 * {@link com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentFragment} per
 * media loader, in sequence.
 */
public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {

	private List<MediaLoader> mListOfMedia;
	private boolean isZoomable = false;

	public ScreenSlidePagerAdapter(FragmentManager fm,
			List<MediaLoader> source, boolean isZoomable) {
		super(fm);
		this.mListOfMedia = source;
		this.isZoomable = isZoomable;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions at or beyond the list size yield null instead of throwing.
		if (position < mListOfMedia.size())
			return loadImageFragment(mListOfMedia.get(position));
		return null;
	}

	private Fragment loadImageFragment(MediaLoader mediaLoader) {
		AttachmentFragment fragment = new AttachmentFragment();
		// The loader is handed to the fragment object directly, not through its argument Bundle.
		fragment.setMediaLoader(mediaLoader);

		Bundle args = new Bundle();
		// Every page gets the same zoom flag that was given to the constructor.
		args.putBoolean("zoom", isZoomable);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return mListOfMedia.size();
	}
}

/*
 * One page of the viewer. It inflates the layout, shows the attachment's description, and lets the
 * loader fill the image. A GoogleMapsLoader also gets the activity, the view and the saved state
 * so it can set up a map. When the "zoom" argument is true and the loader shows an image, pinch
 * gestures scale the image between 1x and 4x. setMediaLoader must be called before the view is
 * created.
 */
package com.cyvinia.recettespourthermomix.attachmentviewer.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.GoogleMapsLoader;
import com.cyvinia.recettespourthermomix.attachmentviewer.loader.MediaLoader;

/**
 * One page of the viewer: the loader fills it; images can be pinched to zoom when the "zoom"
 * argument is set.
 */
public class AttachmentFragment extends Fragment {

    /**
     * Set only through setMediaLoader and never stored in the arguments or the saved state.
     */
    private MediaLoader mediaLoader;

    public void setMediaLoader(MediaLoader mediaLoader) {
        this.mediaLoader = mediaLoader;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attachment, container, false);
        // The viewer handles screen turns itself and keeps its pages; a page that the system
        // restores after ending the app's process has lost its loader and stays empty.
        if (mediaLoader == null) {
            return view;
        }
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        ((TextView) view.findViewById(R.id.bottomHolder)).setText(mediaLoader.getAttachment().getDescription());
        mediaLoader.loadMedia(this, image, view, new MediaLoader.SuccessCallback() {
            @Override
            public void onSuccess() {
            }
        });
        // A map needs more than the ImageView, so its loader also gets the activity, the whole
        // page and the saved state.
        if (mediaLoader instanceof GoogleMapsLoader) {
            ((GoogleMapsLoader) mediaLoader).loadGoogleMaps(getActivity(), view, savedInstanceState);
        }
        // Both conditions must hold, so audio, video and map pages never zoom, whatever the
        // argument says.
        if (getArguments().getBoolean("zoom") && mediaLoader.isImage()) {
            final ScaleGestureDetector detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Multiplies the current scale by the gesture's factor and clamps the result
                    // to [1, 4]. At 3.5x a factor of 1.2 gives 4.2, stored as 4; pinching in never
                    // goes below 1.
                    float scale = Math.max(1f, Math.min(4f, image.getScaleX() * detector.getScaleFactor()));
                    image.setScaleX(scale);
                    // The same value on both axes keeps the image's aspect ratio.
                    image.setScaleY(scale);
                    return true;
                }
            });
            image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returns the detector's result, so touches the detector handles are consumed
                    // by the image.
                    return detector.onTouchEvent(event);
                }
            });
        }
        return view;
    }
}

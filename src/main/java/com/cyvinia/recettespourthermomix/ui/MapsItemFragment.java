/*
 * Shows one page of the map pager as a card with the post's HTML-stripped title and its featured
 * image. The post travels in the fragment arguments as a Parcelable. A tap on the card hands the
 * post to DetailActivity.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.squareup.picasso.Picasso;

/**
 * A page of the map tab: the post's title and image; a tap opens the post.
 */
public class MapsItemFragment extends Fragment {
    private static final String ARG_POST = "post";

    /**
     * The post goes into the arguments bundle rather than a field because the system can recreate
     * the fragment from its arguments alone, for example after a configuration change.
     */
    public static MapsItemFragment newInstance(Post post) {
        MapsItemFragment fragment = new MapsItemFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_POST, post);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final Post post = getArguments().getParcelable(ARG_POST);
        View view = inflater.inflate(R.layout.card_image, container, false);
        final TextView title = (TextView) view.findViewById(R.id.title);
        final ImageView image = (ImageView) view.findViewById(R.id.image);
        title.setText(CommonUtils.stripHtml(post.getTitle().getRendered()));
        // Picasso shows the placeholder while the image loads; without a featured image the
        // placeholder stays as the final image.
        if (post.getBetterFeaturedImage() != null) {
            Picasso.with(getContext()).load(post.getBetterFeaturedImage().getGoodSourceUrl()).placeholder(R.drawable.placeholder).into(image);
        } else {
            image.setImageResource(R.drawable.placeholder);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card's image and title views go to navigate along with the post, the same
                // way list rows do in PrimaryFragment.
                DetailActivity.navigate(getActivity(), image, title, post);
            }
        });
        return view;
    }
}

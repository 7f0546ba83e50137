/*
 * Renders WordPress posts in four row styles: text, card, image-only and full-width featured card.
 * A non-zero Config.FORCE_ROW_STYLE applies one style to every row. Otherwise the style comes from
 * the post: an image with no text content gives image-only; an image with text gives a card, or
 * the featured card for row 0 when NEVER_FEATURE_CARD is false; no image gives text. The holder
 * classes inherit from one another, so the order of the checks in convert matters.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.cyvinia.recettespourthermomix.Config;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<Post> {

    /**
     * These constants are the values that Config.FORCE_ROW_STYLE is compared with; AUTO means the
     * style is chosen per post.
     */
    public static final int AUTO = 0;
    public static final int TEXT_TYPE   = 1;
    public static final int CARD_TYPE   = 2;
    public static final int PRIMARY_CARD_TYPE   = 3;
    public static final int IMAGE_TYPE = 4;

    public ItemAdapter(List<Post> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (position >= 0 && position < getData().size()) {
            if(Config.FORCE_ROW_STYLE != AUTO){
                // The forced value is used as the view type as it is; a value outside 1–4 falls
                // through to the base holder in onCreateDefViewHolder.
                return Config.FORCE_ROW_STYLE;
            }else{
                // Checked before the card test. Example: content "<p></p>" strips to "", so a post
                // with that content and a featured image becomes IMAGE_TYPE, not CARD_TYPE.
                if(CommonUtils.stripHtml(getData().get(position).getContent().getRendered()).equals("") && getData().get(position).getBetterFeaturedImage() != null){
                    return IMAGE_TYPE;
                }
                if (getData().get(position).getBetterFeaturedImage() != null) {
                    // Only the first position can become the featured card.
                    if(position == 0 && !Config.NEVER_FEATURE_CARD){
                        return PRIMARY_CARD_TYPE;
                    }else{
                        return CARD_TYPE;
                    }
                }else{
                    return TEXT_TYPE;
                }
            }
        }else{
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CARD_TYPE) {
            // Cards and text rows share a layout; CardViewHolder additionally makes the image view
            // visible.
            return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image_text, parent, false));

        }
        if (viewType == TEXT_TYPE) {
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image_text, parent, false));
        }
        if (viewType == IMAGE_TYPE) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false));
        }
        if (viewType == PRIMARY_CARD_TYPE) {
            return new PrimaryCardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_featured, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Post post) {
        // CardViewHolder extends TextViewHolder, so it must be tested first; otherwise cards would
        // take the text branch and lose their image.
        if (helper instanceof CardViewHolder) {
            // In automatic mode this branch is reached only for posts that have a featured image; a
            // forced style also brings posts without one, which keep the placeholder.
            Picasso.with(helper.getConvertView().getContext()).load(post.getBetterFeaturedImage() != null ? post.getBetterFeaturedImage().getGoodSourceUrl() : null).placeholder(R.drawable.placeholder).into(((CardViewHolder) helper).image);
            ((CardViewHolder) helper).subtitle.setText(CommonUtils.stripHtml(post.getContent().getRendered()).toString().trim());
            ((CardViewHolder) helper).title.setText(CommonUtils.stripHtml(post.getTitle().getRendered()));
        }else if (helper instanceof TextViewHolder) {
            ((TextViewHolder) helper).subtitle.setText(CommonUtils.stripHtml(post.getContent().getRendered()).toString().trim());
            ((TextViewHolder) helper).title.setText(CommonUtils.stripHtml(post.getTitle().getRendered()));
        }else if (helper instanceof ImageViewHolder) {
            // This branch also serves PrimaryCardViewHolder, which extends ImageViewHolder; the
            // row gets the placeholder when the post has no featured image.
            Picasso.with(helper.getConvertView().getContext()).load(post.getBetterFeaturedImage() != null ? post.getBetterFeaturedImage().getGoodSourceUrl() : null).placeholder(R.drawable.placeholder).into(((ImageViewHolder) helper).image);

            ((ImageViewHolder) helper).title.setText(CommonUtils.stripHtml(post.getTitle().getRendered()));

            if (helper instanceof PrimaryCardViewHolder) {
                // The cast needs the list to use a StaggeredGridLayoutManager; full span stretches
                // the featured card across every column.
                StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) helper.itemView.getLayoutParams();
                layoutParams.setFullSpan(true);
            }
        }
    }

    public class CardViewHolder extends TextViewHolder {
        public ImageView image;

        public CardViewHolder(final View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            // Only card rows switch the image on; text rows leave it as the layout sets it.
            view.findViewById(R.id.image).setVisibility(View.VISIBLE);
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        public TextView title;
        public ImageView image;

        public ImageViewHolder(final View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    /**
     * Differs from ImageViewHolder only by its card_featured layout and the full-span setting in
     * convert.
     */
    public class PrimaryCardViewHolder extends ImageViewHolder {
        public PrimaryCardViewHolder(final View view) {
            super(view);
        }
    }

    public class TextViewHolder extends BaseViewHolder {
        public TextView title;
        public TextView subtitle;

        public TextViewHolder(final View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            subtitle = (TextView) view.findViewById(R.id.subtitle);
        }
    }

}

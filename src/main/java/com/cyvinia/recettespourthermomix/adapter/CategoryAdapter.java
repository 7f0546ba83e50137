/*
 * Lists category actions as cards. An action with a non-empty categoryImageUrl gets an image card
 * showing its name, with the image loaded by Picasso. Any other action gets a text-only card. The
 * view type chosen for each position decides which holder is inflated, and convert fills the
 * holder by its class.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.menu.Action;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoryAdapter extends BaseQuickAdapter<Action> {

    private static final int TEXT_TYPE   = 0;
    private static final int IMAGE_TYPE   = 1;

    public CategoryAdapter(List<Action> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (position >= 0 && position < getData().size()) {
            // A null URL and an empty URL both give a text row.
            if (getData().get(position).categoryImageUrl != null && !getData().get(position).categoryImageUrl.isEmpty()) {
                return IMAGE_TYPE;
            }else{
                return TEXT_TYPE;
            }
        }else{
            // Positions outside the data list keep the base adapter's type.
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TEXT_TYPE) {
            // Shares the card_image_text layout with post rows; TextViewHolder hides its subtitle.
            return new TextViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image_text, parent, false));
        }
        if (viewType == IMAGE_TYPE) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_image, parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Action action) {
        if (helper instanceof TextViewHolder) {
            ((TextViewHolder)helper).title.setText(action.name);
        }else if (helper instanceof ImageViewHolder) {
            // The placeholder shows until the image loads, and stays if the load fails.
            Picasso.with(helper.getConvertView().getContext()).load(action.categoryImageUrl).placeholder(R.drawable.placeholder).into(((ImageViewHolder) helper).image);
            ((ImageViewHolder)helper).title.setText(action.name);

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

    public class TextViewHolder extends BaseViewHolder {
        public TextView title;

        public TextViewHolder(final View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title);
            // Category rows have only a name, so the layout's subtitle view is hidden.
            view.findViewById(R.id.subtitle).setVisibility(View.GONE);
        }
    }

}

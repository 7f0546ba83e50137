/*
 * Shows a post's attachments in a list with two row layouts. A MediaAttachment whose mime is the
 * image type gets an image card filled by Picasso. Any other attachment gets an action card with
 * an icon and a title. getDefItemViewType picks the type for each position, onCreateDefViewHolder
 * inflates the matching holder, and convert fills the row according to the holder's class.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.attachmentviewer.PostAttachmentsHelper;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AttachmentAdapter extends BaseQuickAdapter<Attachment> {

    private static final int TYPE_IMAGE      = 0;
    private static final int TYPE_OTHER      = 1;

    public AttachmentAdapter(List<Attachment> data) {
        super(data);
    }

    @Override
    protected int getDefItemViewType(int position) {
        if (position >= 0 && position < getData().size()) {
            // getMime() must not be null for a MediaAttachment, because equals is called on it.
            if (getData().get(position) instanceof MediaAttachment && ((MediaAttachment) getData().get(position)).getMime().equals(MediaAttachment.MIME_IMAGE)) {
                return TYPE_IMAGE;
            }else{
                return TYPE_OTHER;
            }
        }else{
            // Positions outside the data list keep the base adapter's type.
            return super.getDefItemViewType(position);
        }
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMAGE) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_card_image, parent, false));
        }
        if (viewType == TYPE_OTHER) {
            return new OtherViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.attachment_card_action, parent, false));
        }
        // Types other than the two above use the base adapter's holder.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, final Attachment attachment) {
        if (helper instanceof ImageViewHolder) {
            // ImageViewHolder rows come only from image-mime MediaAttachment items, so the cast
            // holds.
            Picasso.with(helper.getConvertView().getContext()).load(((MediaAttachment) attachment).getUrl()).into(((ImageViewHolder) helper).image);
        }else if (helper instanceof OtherViewHolder) {
            // The title stays empty when there is no description and the item is not a file-type
            // MediaAttachment.
            String title = "";
            // Example: a description "Recipe card" becomes the title; a file MediaAttachment with
            // a null or empty description gets R.string.file instead.
            if(attachment.getDescription() != null && !attachment.getDescription().equals("")){
                title = attachment.getDescription();
            }else if(attachment instanceof MediaAttachment && ((MediaAttachment) attachment).getMime().equals(MediaAttachment.MIME_FILE)){
                // mContext is the context held by the base adapter.
                title = mContext.getString(R.string.file);
            }
            ((OtherViewHolder) helper).action.setImageResource(PostAttachmentsHelper.getAttachmentIcon(attachment));
            ((OtherViewHolder) helper).title.setText(title);
        }
    }

    public class OtherViewHolder extends BaseViewHolder {
        public ImageView action;
        public TextView title;

        public OtherViewHolder(final View view) {
            super(view);
            action = (ImageView) view.findViewById(R.id.action);
            title  = (TextView)  view.findViewById(R.id.title);
        }
    }

    public class ImageViewHolder extends BaseViewHolder {
        public ImageView image;

        public ImageViewHolder(final View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);

        }
    }

}

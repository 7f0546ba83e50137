/*
 * Binds WordPress comments into rows showing the author, the content as plain text, a relative
 * date and an avatar. Indent lines show how deep each reply is. Clicks on the reply button go
 * through the base adapter's child-click listener.
 */
package com.cyvinia.recettespourthermomix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afrozaar.wp_api_v2_client_android.model.Comment;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment> {

    private Context context;

    public CommentAdapter(Context context, List<Comment> data) {
        super(R.layout.fragment_comments_comment, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment item) {
        helper.setText(R.id.userView, item.getAuthorName())
                .setText(R.id.contentView, CommonUtils.stripHtml(item.getContent().getRendered()))
                .setText(R.id.dateView, CommonUtils.relativeDateFromWp(context, item.getDate()))
                .addOnClickListener(R.id.replyButton);

        // Asks for the author's avatar at size "96".
        Picasso.with(mContext).load(item.getAuthorAvatarUrl("96")).into((ImageView)helper.getView(R.id.avatarView));

        // One indentation line per reply level
        LinearLayout layout = (LinearLayout) helper.getView(R.id.lineView);
        // Rows are recycled, so lines from a previous comment must be cleared before new ones are
        // added.
        layout.removeAllViews();
        for(int i = 0; i < getCommentLevel(item); i++) {
            layout.addView(View.inflate(context, R.layout.fragment_comments_comment_sub, null));
        }
    }

    /**
     * Counts the ancestors by following parent ids through the loaded list. Example: comment 9 has
     * parent 5, and 5 has parent 0, which gives a level of 1. A parent not found in the list stops
     * the count there and gives 0.
     */
    private int getCommentLevel(Comment item) {
        if(item.getParent() == 0) {
            return 0;
        }
        for(Comment comment : getData()) {
            if(comment.getId() == item.getParent()) {
                return  getCommentLevel(comment) + 1;
            }
        }
        return 0;
    }
}

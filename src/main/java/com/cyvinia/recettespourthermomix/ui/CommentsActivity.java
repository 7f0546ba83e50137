/*
 * Shows every comment of one post in a single vertical list and lets the reader reply on the site.
 * startActivity packs the post and an optional comment list into the intent. onCreate reads them
 * back, titles the screen with the post title stripped of HTML, and backs a CommentAdapter with a
 * RecyclerView. A tap on a row's child view builds a reply URL from the post link and the
 * comment's id, and ChromeHelper opens it. When no comments came with the intent, the activity
 * fetches them through WpClient and appends them to the adapter.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afrozaar.wp_api_v2_client_android.model.Comment;
import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.rest.HttpServerErrorResponse;
import com.afrozaar.wp_api_v2_client_android.rest.WordPressRestResponse;
import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.adapter.CommentAdapter;
import com.cyvinia.recettespourthermomix.logic.ChromeHelper;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * All comments of a post, replies indented; a reply button opens the post's reply form for that
 * comment on the site.
 */
public class CommentsActivity extends AppCompatActivity {
    private static final String EXTRA_POST = "post";
    private static final String EXTRA_COMMENTS = "comments";

    /**
     * comments may be null (not loaded yet): the activity then loads them itself.
     */
    public static void startActivity(Activity activity, Post post, ArrayList<Comment> comments) {
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra(EXTRA_POST, post);
        // A null list is stored as a null extra, so getSerializableExtra in onCreate returns null
        // and the activity knows to fetch the comments itself.
        intent.putExtra(EXTRA_COMMENTS, comments);
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Post post = getIntent().getParcelableExtra(EXTRA_POST);
        // The cast is unchecked because the extra comes back as a plain Serializable; the result
        // is null when the caller passed no list.
        ArrayList<Comment> comments = (ArrayList<Comment>) getIntent().getSerializableExtra(EXTRA_COMMENTS);
        setTitle(CommonUtils.stripHtml(post.getTitle().getRendered()));

        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);
        // The adapter always starts with a list, empty when nothing was passed, so that a later
        // fetch can add rows to it with addData.
        final CommentAdapter adapter = new CommentAdapter(this, comments != null ? comments : new ArrayList<Comment>());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Keeps the post link and adds the comment id as the replytocom query and
                // "respond" as the fragment; for a link ending in /chocolate-cake/ and comment 102
                // this gives /chocolate-cake/?replytocom=102#respond.
                Uri reply = Uri.parse(post.getLink()).buildUpon()
                        .appendQueryParameter("replytocom", String.valueOf(adapter.getData().get(position).getId()))
                        .fragment("respond").build();
                ChromeHelper.openUrl(reply.toString(), CommentsActivity.this);
            }
        });
        list.setAdapter(adapter);

        // Only a missing list triggers a fetch; a list passed in, even an empty one, is shown as
        // it is.
        if (comments == null) {
            WpClient.init(this).getComments(new WordPressRestResponse<List<Comment>>() {
                @Override
                public void onSuccess(List<Comment> result) {
                    adapter.addData(result);
                }

                // A failed fetch is ignored, so the list stays empty.
                @Override
                public void onFailure(HttpServerErrorResponse error) {
                }
            }, post.getId());
        }
    }
}

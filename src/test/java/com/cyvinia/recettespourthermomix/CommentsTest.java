/*
 * Checks comments on the sample site. Post 10 shows a preview of its first comment, and its
 * comment list indents replies by depth. Post 11 has no comments, so its button shows the "none"
 * text. CommentsActivity started without a list loads the comments itself, and its reply button
 * opens the site's reply form for that comment.
 */
package com.cyvinia.recettespourthermomix;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvinia.recettespourthermomix.ui.CommentsActivity;
import com.cyvinia.recettespourthermomix.ui.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tall screen gives the list room to lay out all four comment rows, which rows counts as
 * attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CommentsTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Site.use();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * Null views are passed because only the post is needed to open the detail screen.
     */
    private DetailActivity open(long id) throws Exception {
        DetailActivity.navigate(main, null, null, Site.post(id));
        return Site.open(main, DetailActivity.class);
    }

    private static RecyclerView rows(final CommentsActivity comments) throws Exception {
        // A one-element array lets the lambda hand the found list back out, since a lambda can
        // only capture final locals.
        final RecyclerView[] found = new RecyclerView[1];
        Site.waitFor(() -> {
            found[0] = (RecyclerView) ((android.view.ViewGroup) comments.findViewById(android.R.id.content)).getChildAt(0);
            // The RecyclerView is the first child of the content view, as CommentsActivity sets it
            // directly; waiting stops once all four comments are laid out.
            return found[0].getChildCount() == 4;
        });
        return found[0];
    }

    @Test
    public void thePostPreviewsTheFirstCommentAndTheListIndentsReplies() throws Exception {
        final DetailActivity detail = open(10);
        Site.waitFor(() -> detail.findViewById(R.id.userView) != null);
        assertEquals("Anna", ((TextView) detail.findViewById(R.id.userView)).getText().toString());
        assertEquals("Lovely cake!", ((TextView) detail.findViewById(R.id.contentView)).getText().toString());

        detail.findViewById(R.id.commentsButton).performClick();
        RecyclerView list = rows(Site.open(detail, CommentsActivity.class));
        // The number of line views in each row is its reply depth: a top comment, a reply, a reply
        // to that reply, then another top comment.
        int[] levels = {0, 1, 2, 0};
        for (int i = 0; i < levels.length; i++) {
            assertEquals("row " + i, levels[i], ((LinearLayout) list.getChildAt(i).findViewById(R.id.lineView)).getChildCount());
        }
    }

    @Test
    public void withoutCommentsTheButtonSaysSo() throws Exception {
        final Button button = (Button) open(11).findViewById(R.id.commentsButton);
        // Post 11 has no comments, so the button text is the comments_open_none string.
        Site.waitFor(() -> button.getText().toString().equals(main.getString(R.string.comments_open_none)));
    }

    @Test
    public void aNullListLoadsItselfAndReplyOpensTheReplyForm() throws Exception {
        // Passing null as the list makes CommentsActivity fetch the comments of post 10 itself.
        CommentsActivity.startActivity(main, Site.post(10), null);
        CommentsActivity comments = Site.open(main, CommentsActivity.class);
        rows(comments).getChildAt(1).findViewById(R.id.replyButton).performClick();
        // Row 1 is comment 102, so its reply opens the post link with replytocom=102 and the
        // respond fragment.
        assertEquals(Site.SERVER.url() + "/chocolate-cake/?replytocom=102#respond", shadowOf(comments).getNextStartedActivity().getDataString());
    }
}

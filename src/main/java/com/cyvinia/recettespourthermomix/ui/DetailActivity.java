/*
 * Shows a single WordPress post that arrives as a Parcelable intent extra. The screen has a
 * collapsing header tinted from the featured image, the rendered HTML body in a WebView, up to two
 * related posts from the post's first tag, a preview of the first comment, and a horizontal
 * attachment list with a floating button. onCreate must read the post and build attachmentsHelper
 * before the setup methods run, because they all read them. Attachment clicks, from the list, the
 * button, or navigate, go through handleAttachmentClick. Each creation also bumps the shared
 * interstitial counter and starts the ad consent check, which decides whether a personalized or
 * non-personalized banner is loaded.
 */
package com.cyvinia.recettespourthermomix.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afrozaar.wp_api_v2_client_android.model.Comment;
import com.afrozaar.wp_api_v2_client_android.model.Post;
import com.afrozaar.wp_api_v2_client_android.rest.HttpServerErrorResponse;
import com.afrozaar.wp_api_v2_client_android.rest.WordPressRestResponse;
import com.cyvinia.recettespourthermomix.AdManager;
import com.cyvinia.recettespourthermomix.Config;
import com.cyvinia.recettespourthermomix.R;
import com.cyvinia.recettespourthermomix.WpClient;
import com.cyvinia.recettespourthermomix.adapter.AttachmentAdapter;
import com.cyvinia.recettespourthermomix.adapter.ItemAdapter;
import com.cyvinia.recettespourthermomix.attachmentviewer.PostAttachmentsHelper;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.Attachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LinkAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.LocationAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.model.MediaAttachment;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AttachmentActivity;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.AudioPlayerActivity;
import com.cyvinia.recettespourthermomix.attachmentviewer.ui.VideoPlayerActivity;
import com.cyvinia.recettespourthermomix.logic.ChromeHelper;
import com.cyvinia.recettespourthermomix.logic.CommonUtils;
import com.cyvinia.recettespourthermomix.logic.WebHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jsoup.Jsoup;

public class DetailActivity extends AppCompatActivity {
    /**
     * Intent extra key under which navigate stores the Post and onCreate reads it back.
     */
    private static final String EXTRA_POST = "extraPost";
    private static final String TAG = "DetailActivity";

    /**
     * Static entry point used by other screens and by this screen's related list. When
     * Config.SKIP_DETAILVIEW_IF_ATTACHMENT is on and the post has a main attachment or any listed
     * attachment, the detail screen is skipped: the main attachment opens directly, otherwise the
     * attachment viewer gets the full list. Only a post with neither is shown here, using a scene
     * transition animation.
     */
    public static void navigate(Activity activity, View transitionViewImage, View transitionViewTitle, Post post) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(EXTRA_POST, post);
        if (Config.SKIP_DETAILVIEW_IF_ATTACHMENT) {
            PostAttachmentsHelper pah = new PostAttachmentsHelper(post);
            Attachment mainAttachment = pah.getMainAttachment();
            if (pah.getAttachments(false).size() == 0 && mainAttachment == null) {
                // no attachments - continue to the detail view
            } else {
                // if fab present go to attachment/s
                if (mainAttachment != null) {
                    handleAttachmentClick(mainAttachment, activity);
                } else {
                    AttachmentActivity.startActivity(activity, pah.getAttachments(true));
                }
                // Returning here means the intent built above is never started for posts that have
                // attachments.
                return;
            }
        }
        ActivityCompat.startActivity(activity, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle());
    }

    /**
     * Set once in onCreate from the intent extra. Every setup method and the share action read it.
     */
    private Post post;
    private RecyclerView mRecyclerView;
    private RecyclerView mAttachmentList;
    private ItemAdapter relatedItemAdapter;
    private AttachmentAdapter attachmentAdapter;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private FloatingActionButton fab;

    /**
     * Stays null until the comment request succeeds, and is handed as is to CommentsActivity when
     * the button is clicked.
     */
    private ArrayList<Comment> commentsList;

    /**
     * Kept as a field so showForm, called later from the form's load callback, can reach the form
     * built in requestConsent.
     */
    private ConsentForm form;

    /**
     * Derived from post in onCreate. It must exist before setupAttachmentList and setupFAB run.
     */
    PostAttachmentsHelper attachmentsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window transitions are set before setContentView so they are in place when the content
        // is installed.
        initActivityTransitions();

        setContentView(R.layout.activity_detail);

        //consent form
        checkForConsent();

        //add quick view ad counter on every article load to 1
        Config.INTERSTITIAL_COUNTER += 1;

        //get a local instance of quick view ad
        InterstitialAd interstitial = AdManager.getAd();
        //make sure our ad is loaded and then check ad counter
        if (interstitial.isLoaded() && Config.INTERSTITIAL_TRIGGER < Config.INTERSTITIAL_COUNTER) {
            // Shown only once the counter has passed the trigger, for example trigger 3 needs a
            // counter of 4. The counter is a static in Config, so it keeps growing across detail
            // screens.
            interstitial.show();
        } else {
            Log.d("Admob", "Interstitial Ads not loaded yet counter is :" + Config.INTERSTITIAL_COUNTER);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // attachmentsHelper and every later setup step depend on this post. A missing extra would
        // leave it null and fail at the title lookup just below.
        post = getIntent().getParcelableExtra(EXTRA_POST);
        attachmentsHelper = new PostAttachmentsHelper(post);

        CharSequence title = CommonUtils.stripHtml(post.getTitle().getRendered());

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(title);
        // The expanded title is made transparent, so the title only shows once the bar collapses;
        // the body shows its own title view.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(android.R.color.transparent));

        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        mAttachmentList = (RecyclerView) findViewById(R.id.attachment_list);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        setupRelatedList();
        setupComments();
        setupAttachmentList();
        setupFAB();

        if (post.getBetterFeaturedImage() != null) {
            // load post image and tint toolbar
            final ImageView image = (ImageView) findViewById(R.id.header_image);
            // Palette extraction needs the loaded bitmap, so it runs only in Picasso's success
            // callback. On error the toolbar keeps its theme colors.
            Picasso.with(this).load(post.getBetterFeaturedImage().getGoodSourceUrl()).into(image, new Callback() {
                @Override
                public void onSuccess() {
                    // retrieve colors from image and apply to layout
                    Palette.from(((BitmapDrawable) image.getDrawable()).getBitmap()).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            applyPalette(palette);
                        }
                    });
                }

                @Override
                public void onError() {
                }
            });

            // expand the app bar when scrolled back to the top
            NestedScrollView scrollView = (NestedScrollView) findViewById(R.id.scroll);
            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Expands only on a jump of more than 100 px that lands exactly at the top.
                    // For example, old 150 to new 0 expands, but old 40 to new 0 does not.
                    if (scrollY == 0 && oldScrollY - scrollY > 100)
                        appBarLayout.setExpanded(true);
                }
            });

            // anchor the FAB to the bottom end of the app bar
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) fab.getLayoutParams();
            // With a header image the FAB sits on the app bar's bottom end edge instead of its
            // layout position.
            p.setAnchorId(appBarLayout.getId());
            p.anchorGravity = Gravity.BOTTOM | Gravity.END | Gravity.RIGHT;
            // With no gravity of its own the FAB is placed only by anchorGravity on the app bar.
            p.gravity = Gravity.NO_GRAVITY;
            fab.setLayoutParams(p);

        } else {
            // no header image: move the toolbar out of the collapsing layout
            final View toolbar = findViewById(R.id.toolbar);
            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            // The toolbar is detached from the collapsing layout and app bar so it can be re-added
            // directly to the coordinator once the app bar is removed.
            collapsingToolbarLayout.removeAllViews();
            appBarLayout.removeAllViews();
            coordinatorLayout.removeView(findViewById(R.id.app_bar_layout));
            coordinatorLayout.addView(toolbar);

            // ensure status bar keeps it's default color
            final Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dropping the translucent flag and drawing the bar background lets setStatusBarColor
            // take effect. That API exists only from Lollipop, hence the version check.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }

            // pad the scrolling content by the toolbar height once it is measured
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener unregisters itself on first layout, so the padding is applied
                    // once with the toolbar's measured height.
                    toolbar.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    final int toolbarHeight = toolbar.getMeasuredHeight();

                    final View scroll = findViewById(R.id.scrolling);
                    // Without this top padding the content would start underneath the toolbar that
                    // now overlays the coordinator.
                    scroll.setPadding(0, toolbarHeight, 0, 0);
                }
            });
        }

        ((TextView) findViewById(R.id.title)).setText(title);
        ((TextView) findViewById(R.id.date)).setText(CommonUtils.relativeDateFromWp(this, post.getDate()));
        final WebView web = (WebView) findViewById(R.id.content);
        web.getSettings().setDefaultTextEncodingName("utf-8");
        // The charset is given in the MIME type, and the content goes as base64 so that a "#" or "%"
        // in it is read as text.
        web.loadData(Base64.encodeToString(WebHelper.docToBetterHTML(Jsoup.parse(post.getContent().getRendered()), this).getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
        web.getSettings().setJavaScriptEnabled(true);
        // Alpha is 1 out of 255, so the WebView is almost fully transparent and the layout
        // background shows through.
        web.setBackgroundColor(Color.argb(1, 0, 0, 0));
        web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The font size comes from WebHelper for this context instead of the WebView default.
        web.getSettings().setDefaultFontSize(WebHelper.getWebViewFontSize(this));

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The suffix match is case-sensitive, so a ".PNG" link is not caught here and
                // falls through to the http branch.
                if (url != null && (url.endsWith(".png") || url.endsWith(".jpg") || url.endsWith(".jpeg"))) {
                    ArrayList<Attachment> attachments = new ArrayList<>();
                    attachments.add(new MediaAttachment(url, MediaAttachment.MIME_IMAGE, null));
                    AttachmentActivity.startActivity(DetailActivity.this, attachments);
                    return true;
                }
                // Every branch returns true, so the WebView never navigates away from the loaded
                // post. Links are routed to the image viewer, ChromeHelper, or an external app.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    ChromeHelper.openUrl(url, DetailActivity.this);
                    return true;
                } else {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                    PackageManager packageManager = getPackageManager();
                    // Other schemes, such as mailto or tel, are started only when some activity
                    // resolves the VIEW intent. Otherwise the click does nothing.
                    List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, 0);
                    boolean isIntentSafe = activities.size() > 0;
                    if (isIntentSafe) {
                        startActivity(intent);
                    }
                    return true;
                }
            }
        });
    }

    private void hideRelatedList() {
        findViewById(R.id.related).setVisibility(View.GONE);
    }

    private void setupRelatedList() {
        mRecyclerView.setNestedScrollingEnabled(false);
        // With no tags there is no tag to query related posts by, so the section is hidden at
        // once.
        if (post.getTags().size() == 0) {
            hideRelatedList();
        } else {
            final StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mLayoutManager);
            // The span count needs the list's measured width, so it is computed on the first
            // global layout and the listener then removes itself.
            mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    // Columns equal the list width divided by the card width, rounded down, and at
                    // least one. For example, 1080 px / 320 px = 3.375 gives 3 columns.
                    int spanCount = (int) Math.max(1, Math.floor(mRecyclerView.getMeasuredWidth() / getResources().getDimension(R.dimen.card_width)));
                    mLayoutManager.setSpanCount(spanCount);
                    mLayoutManager.requestLayout();
                }
            });

            relatedItemAdapter = new ItemAdapter(new ArrayList<Post>());
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    View transitionViewTitle = view.findViewById(R.id.title);
                    View transitionViewImage = view.findViewById(R.id.image);
                    // A hidden image view is passed as null for the transition.
                    transitionViewImage = transitionViewImage.getVisibility() == View.GONE ? null : transitionViewImage;
                    // Opens another detail screen through navigate, so the skip-to-attachment rule
                    // applies to related posts too.
                    navigate(DetailActivity.this, transitionViewImage, transitionViewTitle, relatedItemAdapter.getData().get(position));
                }
            });
            mRecyclerView.setAdapter(relatedItemAdapter);

            // Only the first tag is queried. Failures leave the section visible but empty.
            WpClient.init(this).getPostsForTag(post.getTags().get(0), new WordPressRestResponse<List<Post>>() {
                @Override
                public void onSuccess(List<Post> object) {
                    // remove self
                    for (Iterator<Post> it = object.iterator(); it.hasNext(); ) {
                        Post p = it.next();
                        // Posts are compared by id to drop the current post from its own related
                        // list.
                        if (p.getId() == post.getId())
                            it.remove();
                    }
                    if (object.size() == 0) {
                        hideRelatedList();
                    } else {
                        // remove third or more
                        if (object.size() > 2)
                            object.subList(2, object.size()).clear();
                        relatedItemAdapter.addData(object);
                    }
                }

                @Override
                public void onFailure(HttpServerErrorResponse error) {
                }
            });
        }
    }

    private void setupComments() {
        final Button commentButton = (Button) findViewById(R.id.commentsButton);
        // Reset before the request so a click before the response arrives passes null.
        commentsList = null;
        WpClient.init(this).getComments(new WordPressRestResponse<List<Comment>>() {
            @Override
            public void onSuccess(List<Comment> object) {
                if (object.size() > 0) {
                    // A ViewStub can be inflated only once. Each setupComments call makes one
                    // request, so only one inflation happens.
                    ViewStub stub = (ViewStub) findViewById(R.id.layout_comment_stub);
                    stub.setLayoutResource(R.layout.fragment_comments_comment);
                    View holder = stub.inflate();

                    ImageView mAvatarView = (ImageView) holder.findViewById(R.id.avatarView);
                    TextView mUserView = (TextView) holder.findViewById(R.id.userView);
                    TextView mContentView = (TextView) holder.findViewById(R.id.contentView);
                    TextView mDateView = (TextView) holder.findViewById(R.id.dateView);
                    View vReply = holder.findViewById(R.id.replyButton);

                    // Only the first returned comment is previewed, with its avatar requested at
                    // size 96 and its reply button hidden.
                    Picasso.with(DetailActivity.this).load(object.get(0).getAuthorAvatarUrl("96")).into(mAvatarView);
                    mUserView.setText(object.get(0).getAuthorName());
                    mContentView.setText(CommonUtils.stripHtml(object.get(0).getContent().getRendered()));
                    mDateView.setText(CommonUtils.relativeDateFromWp(DetailActivity.this, object.get(0).getDate()));
                    vReply.setVisibility(View.GONE);

                } else {
                    // text to "no comments".
                    commentButton.setText(getResources().getString(R.string.comments_open_none));
                }
                // The list is converted to an ArrayList because that is the field type passed on
                // to CommentsActivity.
                if (object instanceof ArrayList)
                    commentsList = (ArrayList<Comment>) object;
                else
                    commentsList = new ArrayList<>(object);
            }

            @Override
            public void onFailure(HttpServerErrorResponse error) {

            }
        }, post.getId());
        commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentsActivity.startActivity(DetailActivity.this, post, commentsList);

            }
        });
    }

    private void setupAttachmentList() {
        mAttachmentList.setNestedScrollingEnabled(false);
        // The section is hidden when the non-main list is empty, even if a main attachment exists.
        // The FAB still covers that case.
        if (attachmentsHelper.getAttachments(false).size() == 0) {
            findViewById(R.id.attachments).setVisibility(View.GONE);
        } else {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            mAttachmentList.setLayoutManager(mLayoutManager);

            attachmentAdapter = new AttachmentAdapter(attachmentsHelper.getAttachments(false));
            mAttachmentList.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The clicked item is looked up again by position in a fresh
                    // getAttachments(false) call, so this relies on that list keeping the same
                    // order as the one given to the adapter.
                    handleAttachmentClick(attachmentsHelper.getAttachments(false).get(position), DetailActivity.this);
                }
            });
            mAttachmentList.setAdapter(attachmentAdapter);
        }
    }

    //FAB opens the main attachment if there is one, otherwise starts the attachment activity for all attachments
    private void setupFAB() {
        // The FAB is hidden only when there is neither a main attachment nor any listed
        // attachment. An icon is set only in the main-attachment case.
        final Attachment a = attachmentsHelper.getMainAttachment();
        if (attachmentsHelper.getAttachments(false).size() == 0 && a == null) {
            fab.setVisibility(View.GONE);
        } else {
            // the main attachment opens directly
            if (a != null) {
                fab.setImageResource(PostAttachmentsHelper.getAttachmentIcon(a));
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleAttachmentClick(a, DetailActivity.this);
                    }
                });
            } else {
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses getAttachments(true), the same list navigate opens when no main
                        // attachment exists.
                        AttachmentActivity.startActivity(DetailActivity.this, attachmentsHelper.getAttachments(true));
                    }
                });
            }

        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A NullPointerException thrown anywhere during touch dispatch is swallowed, and the event
        // is reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Finishing after the transition plays the return slide set in
                // initActivityTransitions.
                ActivityCompat.finishAfterTransition(this);
                return true;
            case R.id.menu_item_share:
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                // The shared text is the rendered title, a space and newline, then the post's
                // guid.
                sendIntent.putExtra(Intent.EXTRA_TEXT, post.getTitle().getRendered() + " \n" + post.getGuid().getRendered());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_with)));
                // After break, control falls through to super, whose result is returned for the
                // share item.
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_share, menu);
        return true;
    }

    /**
     * Static so navigate can use it before any detail screen exists. The branch order matters:
     * audio and video match by MIME prefix, images by exact MIME, and any other MediaAttachment is
     * downloaded. Links open in ChromeHelper, and locations open in the attachment viewer. Any
     * other Attachment subtype throws a RuntimeException.
     */
    private static void handleAttachmentClick(Attachment attachment, Activity activity) {
        if (attachment instanceof MediaAttachment && ((MediaAttachment) attachment).getMime().startsWith(MediaAttachment.MIME_PATTERN_AUDIO)) {
            AudioPlayerActivity.startActivity(activity, ((MediaAttachment) attachment).getUrl(), ((MediaAttachment) attachment).getDescription());
        } else if (attachment instanceof MediaAttachment && ((MediaAttachment) attachment).getMime().startsWith(MediaAttachment.MIME_PATTERN_VID)) {
            VideoPlayerActivity.startActivity(activity, ((MediaAttachment) attachment).getUrl());
        } else if (attachment instanceof MediaAttachment && ((MediaAttachment) attachment).getMime().equals(MediaAttachment.MIME_IMAGE)) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            attachments.add(attachment);
            AttachmentActivity.startActivity(activity, attachments);
        } else if (attachment instanceof MediaAttachment) {
            CommonUtils.download(activity, ((MediaAttachment) attachment).getUrl());
        } else if (attachment instanceof LinkAttachment) {
            ChromeHelper.openUrl(((LinkAttachment) attachment).getUrl(), activity);
        } else if (attachment instanceof LocationAttachment) {
            ArrayList<Attachment> attachments = new ArrayList<>();
            attachments.add(attachment);
            AttachmentActivity.startActivity(activity, attachments);
        } else {
            throw new RuntimeException("Inconsistency! All use Attachments should be covered by the above statement");
        }
    }

    private void initActivityTransitions() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Slide slideTransition = new Slide();
            // Excluding the status bar background keeps it from sliding along with the content.
            slideTransition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(slideTransition);
            getWindow().setReturnTransition(slideTransition);
        }
    }

    private void applyPalette(Palette palette) {
        int primaryDark = getResources().getColor(R.color.colorPrimaryDark);
        int primary = getResources().getColor(R.color.colorPrimary);
        // The muted swatch tints the collapsed toolbar and the dark muted swatch tints the status
        // bar. Each falls back to the theme color when the image yields no such swatch.
        collapsingToolbarLayout.setContentScrimColor(palette.getMutedColor(primary));
        collapsingToolbarLayout.setStatusBarScrimColor(palette.getDarkMutedColor(primaryDark));

    }

    /**
     * Returns the system status_bar_height dimension in pixels. It returns 0 when the resource id
     * is not found or the device is below KitKat.
     */
    public int getLayoutStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;

    }

    //consent form

    private void checkForConsent() {
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInformation consentInformation = ConsentInformation.getInstance(this);
        // The update is asynchronous, so the banner loads only after this callback. On failure no
        // banner is loaded by this code.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {

                switch (consentStatus) {
                    case PERSONALIZED:
                        Log.d(TAG, "Showing Personalized ads");
                        LoadPersonalizedAdsBanner();
                        break;
                    case NON_PERSONALIZED:
                        Log.d(TAG, "Showing Non-Personalized ads");
                        LoadNonPersonalizedAdsBanner();
                        break;
                    case UNKNOWN:
                        Log.d(TAG, "Requesting Consent");
                        // An unknown status asks for consent only when the location is in the EEA
                        // or unknown. Elsewhere it defaults to non-personalized ads.
                        if (ConsentInformation.getInstance(getBaseContext()).isRequestLocationInEeaOrUnknown()) {
                            requestConsent();

                        } else {
                            //Just Load non personalized ads as user didn't explcitly disabled
                            LoadNonPersonalizedAdsBanner();
                        }
                        break;
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }
        });

    }

    private void requestConsent() {
        URL privacyUrl = null;
        try {
            // If this URL were malformed, privacyUrl would stay null and be passed to the builder
            // as is.
            privacyUrl = new URL("http://privacy.example/p/privacy-policy.html");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The form loads asynchronously, and showForm is called only from onConsentFormLoaded, so
        // show never runs before load finishes.
        form = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        Log.d(TAG, "Requesting Consent: onConsentFormLoaded");
                        showForm();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        Log.d(TAG, "Requesting Consent: onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        Log.d(TAG, "Requesting Consent: onConsentFormClosed");
                        // Choosing ad-free loads no banner. Every other outcome loads one, with an
                        // unknown status treated as non-personalized.
                        if (userPrefersAdFree) {
                            Log.d(TAG, "Requesting Consent: User prefers AdFree");
                        } else {
                            Log.d(TAG, "Requesting Consent: Requesting consent again");
                            switch (consentStatus) {
                                case PERSONALIZED:
                                    LoadPersonalizedAdsBanner();
                                    break;
                                case NON_PERSONALIZED:
                                    LoadNonPersonalizedAdsBanner();
                                    break;
                                case UNKNOWN:
                                    //We fall back to non-personalized ads
                                    LoadNonPersonalizedAdsBanner();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        Log.d(TAG, "Requesting Consent: onConsentFormError. Error - " + errorDescription);
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        form.load();
    }

    private void LoadPersonalizedAdsBanner() {
        // Both banner loaders pass the adView from this screen's layout to CommonUtils.
        CommonUtils.LoadPersonalizedAdsBanner(findViewById(R.id.adView));
    }

    private void LoadNonPersonalizedAdsBanner() {
        CommonUtils.LoadNonPersonalizedAdsBanner(findViewById(R.id.adView));
    }

    /**
     * Builds the ad request extras with npa set to "1", the network extra that asks for
     * non-personalized ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private void showForm() {
        if (form == null) {
            Log.d(TAG, "Consent form is null");
        }
        // A form that is still null is only logged, never shown.
        if (form != null) {
            Log.d(TAG, "Showing consent form");
            form.show();
        } else {
            Log.d(TAG, "Not Showing consent form");
        }
    }
}

/*
 * Shows one news item. The item arrives as intent extras written by newIntent and is rebuilt into
 * a FavoriteItem in onCreate. That item drives the title, date, source, underlined link, header
 * image, site logo and an HTML body shown in a WebView. The favorite state is read once from
 * FavoritesDao into favorited, which onCreateOptionsMenu uses to show either the favorite or the
 * unfavorite action; the menu handlers change the database and the flag together. Tapping the
 * image opens GalleryActivity, and tapping the link hands it to customTabsIntent and closes this
 * screen.
 */
package kg.newsline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.t;
import com.google.android.gms.analytics.h;

import app.database.FavoritesDao;
import app.model.FavoriteItem;

public class NewsDetailActivity extends e_2 {

    private AppBarLayout appBarLayout;
    private ImageView imageView;
    private ImageView logoView;
    private TextView titleText;
    private TextView sourceText;
    private TextView dateText;
    private TextView linkText;
    private WebView webView;
    private FavoriteItem newsItem;
    private FavoritesDao favoritesHelper;
    /**
     * Mirrors whether newsItem.id is stored in FavoritesDao; it is set in onCreate and changed by
     * the favorite and unfavorite actions.
     */
    private boolean favorited = false;
    private h tracker;

    /**
     * Must run after setContentView, because the ids are looked up in that layout; onCreate calls
     * it right after the toolbar setup.
     */
    private void bindViews() {
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_layout);
        imageView = (ImageView) findViewById(R.id.image);
        logoView = (ImageView) findViewById(R.id.imageview_logo);
        sourceText = (TextView) findViewById(R.id.text_source);
        dateText = (TextView) findViewById(R.id.text_date);
        titleText = (TextView) findViewById(R.id.text_title);
        webView = (WebView) findViewById(R.id.webview);
        linkText = (TextView) findViewById(R.id.text_link);
    }

    /** Opens this screen on the item, with every extra that onCreate reads. */
    public static Intent newIntent(Context context, FavoriteItem item) {
        // Each key must match a getXxxExtra read in onCreate; a key written here with no matching
        // read is ignored.
        return new Intent(context, NewsDetailActivity.class)
                .putExtra("item_id", item.id)
                .putExtra("item_site_id", item.siteId)
                .putExtra("item_site_name", item.siteName)
                .putExtra("item_category", item.category)
                .putExtra("item_title", item.title)
                .putExtra("item_desc", item.desc)
                .putExtra("item_link", item.link)
                .putExtra("item_img", item.img)
                .putExtra("item_date", item.date)
                .putExtra("item_category_id", item.categoryId)
                .putExtra("time_stamp", item.timeStamp);
    }

    /**
     * Maps a site id to its logo drawable. Ids 9, 26, 29, 31 and 32, and any id not listed, get
     * ic_about. Case labels match wherever they appear in the switch, so 33 to 35 still return
     * their own images even though they come after default. For example, 6 gives ic_about and 7
     * gives img_7.
     */
    public int getImageResource(int siteId) {
        switch (siteId) {
            case 1: return R.drawable.img_1;
            case 2: return R.drawable.img_2;
            case 3: return R.drawable.img_3;
            case 4: return R.drawable.img_4;
            case 5: return R.drawable.img_5;
            case 7: return R.drawable.img_7;
            case 9: return R.drawable.ic_about;
            case 10: return R.drawable.img_10;
            case 11: return R.drawable.img_11;
            case 14: return R.drawable.img_14;
            case 16: return R.drawable.img_16;
            case 19: return R.drawable.img_19;
            case 20: return R.drawable.img_20;
            case 21: return R.drawable.img_21;
            case 22: return R.drawable.img_22;
            case 23: return R.drawable.img_23;
            case 24: return R.drawable.img_24;
            case 26: return R.drawable.ic_about;
            case 27: return R.drawable.img_27;
            case 28: return R.drawable.img_28;
            case 29: return R.drawable.ic_about;
            case 30: return R.drawable.img_30;
            case 31:
            case 32:
            default: return R.drawable.ic_about;
            case 33: return R.drawable.img_33;
            case 34: return R.drawable.img_34;
            case 35: return R.drawable.img_35;
        }
    }

    /**
     * Opens newsItem.link through the builder chain, with the primary and dark primary colours
     * passed to builder.a and builder.b and a referrer extra added on newer releases. It then
     * reports the view_site screen and calls finish, so pressing back after visiting the site
     * skips this screen.
     */
    public void onClickLink(View view) {
        android.support.c.a_2.a_3 builder = new android.support.c.a_2.a_3();
        builder.a(getResources().getColor(R.color.myPrimaryColor));
        builder.b(getResources().getColor(R.color.myPrimaryDarkColor));
        android.support.c.a_2 customTabsIntent = builder.a(true).a();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            customTabsIntent.a.putExtra(Intent.EXTRA_REFERRER, Uri.parse("http://portal.example"));
        }
        customTabsIntent.a(NewsDetailActivity.this, Uri.parse(newsItem.link));

        tracker.a(getString(R.string.view_site));
        tracker.a(new com.google.android.gms.analytics.e_2.d_2().a());

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.crashlytics.android.a_2.a("Loading DetailActivity");

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        tracker = application.getTracker();
        tracker.a(getString(R.string.view_news));
        tracker.a(new com.google.android.gms.analytics.e_2.d_2().a());

        setContentView(R.layout.activity_news_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        android.support.v7.app.a_2 ab = g();
        if (ab != null) {
            ab.a(true);
        }

        setTitle(null);

        bindViews();

        // Missing int extras default to 0, and missing string extras come back as null.
        Intent i = getIntent();

        // Get extra data
        newsItem = new FavoriteItem(
                i.getIntExtra("item_id",0),
                i.getIntExtra("item_site_id",0),
                i.getStringExtra("item_site_name"),
                i.getStringExtra("item_category"),
                i.getStringExtra("item_title"),
                i.getStringExtra("item_desc"),
                i.getStringExtra("item_link"),
                i.getStringExtra("item_img"),
                i.getStringExtra("item_date"),
                i.getIntExtra("item_category_id",0),
                i.getStringExtra("time_stamp")
        );

        // Display extra content
        if (newsItem.desc.equals("")) {
            // An empty description falls back to the title, so the WebView body shows the headline
            // instead of nothing.
            newsItem.desc = newsItem.title;
        }

        // Check if item exists in database
        favoritesHelper = new FavoritesDao(this);
        // Read only here; after this, only this screen's menu actions change it, and they keep it
        // in step with the database.
        favorited = favoritesHelper.isFavorite(newsItem.id);

        // Called once favorited is known, just as the menu handlers call it after they change the
        // flag.
        e();

        titleText.setText(newsItem.title);
        dateText.setText(newsItem.date);

        // An empty category shows the site name instead.
        if (newsItem.category.equals("")) {
            sourceText.setText(newsItem.siteName);
        } else {
            sourceText.setText(newsItem.category);
        }

        // Wrapped in <u> and passed through Html.fromHtml, so the link text appears underlined.
        String html = "<u>" + newsItem.link + "</u>";
        linkText.setText(Html.fromHtml(html));

        // Load image. If none, hide it.
        if (newsItem.img.equals("")) {
            // With no image, the header is hidden and the app bar is collapsed. The click listener
            // below is still attached, but a GONE view receives no taps.
            imageView.setVisibility(View.GONE);
            appBarLayout.setExpanded(false);
        } else {
            t.a(this)
                    .a(newsItem.img)
                    .a(R.drawable.img_placeholder)
                    .a(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(NewsDetailActivity.this, GalleryActivity.class);
                i.putExtra("item_img", newsItem.img);
                startActivity(i);

                tracker.a(getString(R.string.gallery_view));
                tracker.a(new com.google.android.gms.analytics.e_2.d_2().a());
            }
        });

        // getImageResource always returns a drawable id, so every site id gets a logo, with
        // ic_about as the fallback.
        logoView.setBackgroundDrawable(getResources().getDrawable(getImageResource(newsItem.siteId)));

        // Load web content
        com.crashlytics.android.a_2.a("Starting to load content in DetailActivity");
        // A single-column layout with no horizontal scroll bar keeps the article text inside the
        // screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);

        // Load content arcicle
        final String mimeType = "text/html";
        final String encoding = "UTF-8";
        String styling = "<style type=\"text/css\">"
                + "p{margin-bottom: 8px; padding-top: 0; padding-bottom: 0; padding-left: 0px; " +
                "padding-right: 0px;}"
                + "</style>";
        // The body gets 16px side padding and 18px text. Opening tags exactly of the form <p
        // style="text-align: justify;"> are removed, so those paragraphs lose justified alignment
        // while their closing </p> tags remain.
        String wrapped = "<body style=\"margin: 0; padding-top: 0; padding-left: 16px; " +
                "padding-right: 16px; color: #444444; font-size: 18px; line-height: 140%; " +
                "font-style: normal; \">" + newsItem.desc.replace(
                "<p style=\"text-align: justify;\">", "") + "</body>";
        // The style block comes before <body>. With a null base URL the page loads as about:blank,
        // so relative links and images in the description are not resolved against any site.
        webView.loadDataWithBaseURL(null, styling + wrapped, mimeType, encoding, null);

        com.crashlytics.android.a_2.a("Ended to load content in DetailActivity");
        com.crashlytics.android.a_2.a("Loaded DetailActivity");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ac_news_detail, menu);

        // favorited decides which of the two actions is visible; exactly one of them is shown at a
        // time.
        if (favorited) {
            menu.findItem(R.id.action_favorite).setVisible(false);
            menu.findItem(R.id.action_unfavorite).setVisible(true);
        } else {
            menu.findItem(R.id.action_favorite).setVisible(true);
            menu.findItem(R.id.action_unfavorite).setVisible(false);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home finishes the activity, but the checks below still run; its id matches none of them,
        // so only the superclass call follows.
        if (id == android.R.id.home) {
            finish();
        }

        if (id == R.id.action_share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_TEXT, newsItem.title + "\n" + newsItem.link + "\n\n" + getString(R.string.shared_via));
            share.setType("text/plain");
            startActivity(Intent.createChooser(share, getString(R.string.share)));
            tracker.a(new com.google.android.gms.analytics.e_2.a_2()
                    .a(getString(R.string.clicks))
                    .b(getString(R.string.share))
                    .a());
        }

        // The row is inserted and the flag is set together, then e() is called, as in onCreate.
        // Unlike favorite and share, the unfavorite branch below records no tracker event.
        if (id == R.id.action_favorite) {
            favoritesHelper.insertFavorite(newsItem);
            favorited = true;
            e();

            tracker.a(new com.google.android.gms.analytics.e_2.a_2()
                    .a(getString(R.string.clicks))
                    .b(getString(R.string.to_fav))
                    .a());
        }

        if (id == R.id.action_unfavorite) {
            favoritesHelper.removeFavorite(newsItem.id);
            favorited = false;
            e();
        }

        return super.onOptionsItemSelected(item);
    }
}

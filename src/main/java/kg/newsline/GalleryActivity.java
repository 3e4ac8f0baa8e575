/*
 * Shows one article image full-screen in a PhotoView. The image URL arrives in the item_img extra
 * that NewsDetailActivity puts on the intent. The URL is handed to the chain started by
 * t.a(context), together with a ResizeTransformation and a square target size, and the chain ends
 * at photoView. The toolbar's home button closes the screen.
 */
package kg.newsline;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.d.a.ac;
import com.d.a.t;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.analytics.h;

public class GalleryActivity extends e_2 {

    /**
     * A pixel count; onCreate takes its square root to get the side of the square target size.
     */
    private static final int AREA = 1200 * 1200; // Area of bitmap
    private int imageSize;
    private PhotoView photoView;
    private String imageUrl;
    private h tracker;
    private Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        com.crashlytics.android.a_2.a("Loading GalleryActivity");

        // Obtain the shared Tracker instance.
        MyApp application = (MyApp) getApplication();
        tracker = application.getTracker();
        tracker.a(getString(R.string.gallery_view));
        tracker.a(new com.google.android.gms.analytics.e_2.d_2().a());

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        a(toolbar);

        android.support.v7.app.a_2 ab = g();
        ab.a(true);
        ab.b(true);

        setTitle(null);

        this.photoView =(PhotoView)findViewById(R.id.photo_view);

        // sqrt(1200 * 1200) is exactly 1200.0, so imageSize is 1200; the ceil only matters if AREA
        // is changed to a number that is not a perfect square.
        imageSize = (int) Math.ceil(Math.sqrt(AREA));

        // Load the detail image
        Intent i = getIntent();
        // Set by NewsDetailActivity's image click handler from its newsItem.img.
        imageUrl = i.getStringExtra("item_img");
        t.a(context).a(imageUrl)
                .a(new ResizeTransformation(1200, 1200))
                .a(imageSize, imageSize)
                .b().a(photoView);
    }

    /**
     * Scales a bitmap so that its longer side equals the given bound while keeping the aspect
     * ratio; the no-argument a() returns a string built from the bounds, for example "1200x1200".
     */
    public class ResizeTransformation implements ac
    {
        int width = 0;
        int height = 0;

        public ResizeTransformation(int width, int height)
        {
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap a(Bitmap source) {
            int targetWidth, targetHeight;
            double aspectRatio;

            // A 3000x2000 landscape source gives targetWidth 1200 and targetHeight (int)(1200 *
            // 0.666...) = 800. Square and portrait sources take the else branch, so a 1000x2000
            // source becomes 600x1200. Smaller sources are scaled up to the bound, not left as
            // they are.
            if (source.getWidth() > source.getHeight()) {
                targetWidth = width;
                aspectRatio = (double) source.getHeight() / (double) source.getWidth();
                targetHeight = (int) (targetWidth * aspectRatio);
            } else {
                targetHeight = height;
                aspectRatio = (double) source.getWidth() / (double) source.getHeight();
                targetWidth = (int) (targetHeight * aspectRatio);
            }
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // The source is recycled only when a new bitmap was made, so the bitmap that is
            // returned is never one that has been recycled.
            if (result != source) {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String a() {
            return width+"x"+height;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home closes the screen, but the call still goes on to the superclass, and its return
        // value is what gets passed back.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

}

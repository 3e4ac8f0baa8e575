// Stand-in for Picasso under the shortened names the app calls; it hands on to the real Picasso.
package com.d.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

public class t {

    private final Picasso picasso;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** with */
    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** load */
    public Request a(String path) {
        return new Request(picasso.load(path));
    }

    public static class Request {

        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        /** transform */
        public Request a(final ac transformation) {
            creator.transform(new Transformation() {
                @Override
                public Bitmap transform(Bitmap source) {
                    return transformation.a(source);
                }

                @Override
                public String key() {
                    return transformation.a();
                }
            });
            return this;
        }

        /** resize */
        public Request a(int targetWidth, int targetHeight) {
            creator.resize(targetWidth, targetHeight);
            return this;
        }

        /** centerInside */
        public Request b() {
            creator.centerInside();
            return this;
        }

        /** placeholder */
        public Request a(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        /** into */
        public void a(ImageView target) {
            creator.into(target);
        }
    }
}

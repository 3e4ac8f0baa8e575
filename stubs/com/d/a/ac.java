// Stand-in for Picasso's Transformation interface, under the shortened name the app calls.
package com.d.a;

import android.graphics.Bitmap;

public interface ac {

    /** transform */
    Bitmap a(Bitmap source);

    /** key */
    String a();
}

/*
 * An activity with no members of its own; all of its behaviour comes from its superclass.
 */
package kg.newsline;

import android.support.v7.app.e_2;

public class CurrencyActivity extends e_2 {
}

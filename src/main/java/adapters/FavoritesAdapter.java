/*
 * Turns each FavoriteItem of the caller's list into a row_news row, filling its title, site name
 * and date views. The adapter works on the very list object it was given, so the caller's later
 * changes show once it calls notifyDataSetChanged.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.model.FavoriteItem;
import kg.newsline.R;

/**
 * Rows of news items: title, site name and date. The list is shared with the caller, which
 * calls notifyDataSetChanged after changing it.
 */
public class FavoritesAdapter extends ArrayAdapter<FavoriteItem> {

    public FavoritesAdapter(List<FavoriteItem> items, Context context) {
        super(context, R.layout.row_news, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a row with no view to reuse is inflated; false keeps the inflater from attaching it
        // to parent, since the ListView adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_news, parent, false);
        FavoriteItem item = getItem(position);
        ((TextView) row.findViewById(R.id.text_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.text_source)).setText(item.siteName);
        ((TextView) row.findViewById(R.id.text_date)).setText(item.date);
        return row;
    }
}

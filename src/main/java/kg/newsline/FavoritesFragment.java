/*
 * Shows the stored favorites in a swipe-to-dismiss list, and fades in an image instead of the list
 * when there are none. The layout method sets up the views, adapter, DAO and listeners, so it must
 * run before loadItems, u() or v(), which use those fields. The items list is shared by the
 * adapter, the click handler and the dismiss callback, and each change to it is followed by
 * notifyDataSetChanged. A favorite is deleted from the database only when an Undoable's discard
 * runs, and itemCount follows the database row count so that u() reloads only when the two differ.
 */
package kg.newsline;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.g;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.google.android.gms.analytics.e_2;
import com.google.android.gms.analytics.h;

import java.util.ArrayList;

import adapters.FavoritesAdapter;
import app.database.FavoritesDao;
import app.model.FavoriteItem;
import utils.EnhancedListView;

public class FavoritesFragment extends g {
    private EnhancedListView listView;
    private ImageView emptyView;

    /**
     * Changed in place (cleared, refilled, removed from, reinserted into) and never reassigned,
     * because the adapter is built over this same list.
     */
    private ArrayList<FavoriteItem> items = new ArrayList<>();
    private Context context;
    private FavoritesAdapter adapter;
    private FavoritesDao database;
    /**
     * A cursor count is zero or more, so it can never equal -1, and the first u() after setup
     * always calls loadItems.
     */
    private int itemCount = -1;


    /**
     * Rebuilds items from a fresh cursor and shows the list or the image depending on whether the
     * cursor has a first row. It then records the row count for u() to compare against. With three
     * rows, items ends with three entries, the list fades in and itemCount becomes 3.
     */
    private void loadItems() {
        Cursor cursor = database.getFavorites();
        items.clear();
        if (cursor.moveToFirst()) {
            do {
                items.add(FavoriteItem.fromCursor(cursor));
            } while (cursor.moveToNext());
            adapter.notifyDataSetChanged();
            showListState();
        } else {
            showEmptyState();
        }
        // The count is read before close, because a closed cursor can no longer be queried.
        itemCount = cursor.getCount();
        cursor.close();
    }
    /**
     * Both views are hidden first so that only the image ends up visible. On JELLY_BEAN and later
     * the image fades from alpha 0 to 1 over config_shortAnimTime; older versions just make it
     * visible.
     */
    private void showEmptyState() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            emptyView.setAlpha(0f);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.animate().alpha(1f).setDuration(
                    n().getInteger(android.R.integer.config_shortAnimTime)
            ).setListener(null);
        } else{
            emptyView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Mirrors showEmptyState, but makes the list the visible view.
     */
    private void showListState(){
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            listView.setAlpha(0f);
            listView.setVisibility(View.VISIBLE);
            listView.animate().alpha(1f).setDuration(
                    n().getInteger(android.R.integer.config_shortAnimTime)
            ).setListener(null);
        } else{
            listView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * {@link FavoritesFragment}
     *
     * @return A new instance of fragment FavoritesFragment.
     */
    public static FavoritesFragment newInstance() {
        return new FavoritesFragment();
    }


    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /**
         * Инфлейтим макет фрагмента
         */
        View layout = inflater.inflate(R.layout.fragment_favs, container, false);

        /**
         * Логируем в Crashlytics начало загрузки фрагмента
         */
        com.crashlytics.android.a_2.a("Loading FavFragment");

        /**
         * GOOGLE ANALYTICS
         */
        MyApp application = (MyApp)m().getApplication();
        h mTracker = application.getTracker();
        mTracker.a(a(R.string.string_favorited));//send screen name to Google Analytics
        mTracker.a(new e_2.d_2().a());//send hit to Google Analytics

        /**
         * Инициализируем все необходимые для работы фрагмента переменные
         */
        listView = (EnhancedListView)layout.findViewById(R.id.listview);
        emptyView = (ImageView)layout.findViewById(android.R.id.icon);

        /**
         * Инициализируем пустую вью отпределяя изображение
         */
        emptyView.setImageDrawable(n().getDrawable(R.drawable.img_empty_favs));

        /**
         * Инициализируем контекст
         */
        context = m();

        /**
         * Инициализируем БД
         */
        database = new FavoritesDao(context);

        /**
         * Привязываем адаптер к списку избранного
         */
        adapter = new FavoritesAdapter(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                // The position indexes straight into items, so items must stay in the same order
                // the adapter shows.
                FavoriteItem item = items.get(position);
                a(NewsDetailActivity.newIntent(context, item));
            }
        });
        listView.setUndoStyle(EnhancedListView.UndoStyle.COLLAPSED_POPUP);
        listView.setDismissCallback(new EnhancedListView.OnDismissCallback() {
            public EnhancedListView.Undoable onDismiss(EnhancedListView listView, final int position) {
                // The item is removed only from memory here and its database row stays, so undo
                // only has to put it back at the same position.
                final FavoriteItem removedItem = items.get(position);
                items.remove(position);
                adapter.notifyDataSetChanged();
                /**
                 * Проверяем количество елементов после удаления последнего.
                 * Если 0(ноль), выводим пустой экран.
                 */
                if(items.size() == 0){
                    showEmptyState();
                }
                return new EnhancedListView.Undoable() {
                    public void undo() {
                        // Size is read before the item is reinserted. Zero means the image is
                        // showing and the list must come back; undoing the only dismissed item
                        // takes size from 0 to 1 and calls showListState.
                        int size = items.size();
                        items.add(position, removedItem);
                        adapter.notifyDataSetChanged();
                        if(size == 0){
                            showListState();
                        }
                    }

                    @Override
                    public String getTitle() {
                        return FavoritesFragment.this.a(R.string.elv_item_deleted) +": " + removedItem.title;
                    }

                    @Override
                    public void discard() {
                        // This is the only place a favorite is deleted from the database; the
                        // stored count follows it, so u() still sees rows added after it.
                        database.removeFavorite(removedItem.id);
                        // For example, with five rows loaded and one discarded, the database and
                        // itemCount both hold 4, so u() skips the reload.
                        itemCount--;
                    }
                };
            }
        });
        listView.enableSwipeToDismiss();

        /**
         * Трекаем успешную загрузку всего фрагмента(фрагмент загружен успешно)
         */
        com.crashlytics.android.a_2.a("Loaded FavFragment");

        /**
         * Возвращаем макет фрагмента вызывающей его активности
         */
        return layout;
    }

    @Override
    public void u(){
        super.u();
        Cursor cursor = database.getFavorites();
        // Reloads only when the counts differ; with itemCount 4 and five rows now stored,
        // loadItems runs. This cursor is closed on both branches, and loadItems opens its own.
        if(itemCount != cursor.getCount()){
            cursor.close();
            loadItems();
        } else {
            cursor.close();
        }
    }

    @Override
    public void v(){
        super.v();
        // A dismissal that is still pending is settled here through the list's discardUndo.
        listView.discardUndo();
    }
}

package app.lists;

import android.view.View;

import app.news.list.NewsAdapter2;
import base.UiTarget;

/**
 * A news list screen: its loading view and the adapter of its rows, which a list update
 * (UiUpdateConsumer's default kind) refills.
 */
public class ItemListFragment extends UiTarget {
    public View loadingView;
    public NewsAdapter2 adapter;
}

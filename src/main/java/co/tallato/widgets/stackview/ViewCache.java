package co.tallato.widgets.stackview;

import android.view.View;

import java.util.LinkedList;

import timber.log.Timber;

/**
 * A simple cache for views. The cache is a stack that uses the push/pop model.
 *
 * The Cache implements a max size to prevent using up too much
 * memory. Any request to add a view will be discarded if the cache is full.
 *
 * This cache does not take care of scrapping views. View will have to be scrapped manually once
 * they are removed from the cache.
 *
 */
@Deprecated
public class ViewCache {

    /**
     * Push and pop both work at the head, so the most recently cached view is reused first.
     */
    final LinkedList<View> cache;
    private final int maxCacheSize;

    private ViewCache() {
        // The cache holds at most 50 views. A put beyond that drops the new view instead of
        // evicting an old one.
        maxCacheSize = 50;
        cache = new LinkedList<>();
    }

    /**
     * Returns a new instance of {@link ViewCache}.
     * @return instance of {@link ViewCache}
     */
    public static ViewCache newInstance() {
        return new ViewCache();
    }

    /**
     *
     * Puts a view in the cache. Request to add a view will be discarded if the cache is full.
     * @param view to put in the cache.
     */
    public void putInCache(View view) {
        //check if we are full
        if (!(cache.size() >= this.maxCacheSize)) {
            if (null != view) {
                //clear the click listener
                view.setOnClickListener(null);

                cache.push(view);
            }
        }

    }

    /**
     * Retrieve a View in the cache. Returns null if cache is empty.
     * @return View in the cache, or null if cache is empty.
     */
    public View getView() {
        // Calling pop on an empty LinkedList throws NoSuchElementException, so emptiness is
        // checked first.
        if (cache.isEmpty()) {
            return null;
        }

        return cache.pop();
    }

    /**
     * Clear the cache of all its views
     */
    public void dropCache() {
        for (View view : cache) {


        }
        cache.clear();

        Timber.d("Cache dropped");
    }

    public boolean hasViews() {
        return !cache.isEmpty();
    }

}

package net.brivilin.launcher.wallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.google.gson.Gson;
import com.koushikdutta.ion.Ion;
import com.noveogroup.android.log.Logger;

import java.util.ArrayList;
import java.util.List;

import net.brivilin.launcher.preference.AppPreferences;
import net.brivilin.launcher.wallpaper.entities.WallpaperModel;
import net.brivilin.shared.logging.LogFactory;

/**
 * The online wallpaper gallery, one page at a time. Page N (from 1) is GET
 * {server}/wallpapers?page=N, where {server} is the server-address preference, answered with
 * <pre>
 * {"page": 1, "hasMore": true,
 *  "wallpapers": [{"name": "..", "author": "..", "imageUrl": "http://..", "previewUrl": "http://.."}]}
 * </pre>
 * name and author may be empty (no credit is shown then). Views are bound by
 * WallpaperHomeActivity_.
 */
public class WallpaperHomeActivity extends Activity {
    static final Logger logger = LogFactory.getLogger(WallpaperHomeActivity.class);

    View loadingMore;
    AsymmetricGridView gridView;
    ErrorAndProgressView_ errorLayout;

    /**
     * loading blocks overlapping requests, and endReached is set from each page. nextPage starts
     * at 1 and follows the page number the server reports.
     */
    boolean loading;
    boolean endReached;
    int nextPage = 1;

    private WallpaperAdapter wallpaperAdapter;

    /** Page JSON as Gson reads it. */
    static class WallpaperPage {
        int page;
        boolean hasMore;
        List<WallpaperModel> wallpapers;
    }

    /**
     * Runs once the views are bound: wires the grid and loads the first page.
     */
    void loadWallpapers() {
        gridView.setOnScrollListener(new LoadMoreScrollListener(this));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The model is passed as a parcel under the key "model".
                WallpaperSetActivity_.intentBuilder(WallpaperHomeActivity.this)
                        .extra("model", wallpaperAdapter.getItem(position))
                        .start();
            }
        });
        // The error view says "tap to retry".
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retries with nextPage, which moves on only when a page is bound, so a failed
                // page is asked for again.
                loadWallpapers(nextPage);
            }
        });
        loadWallpapers(nextPage);
    }

    /**
     * Fetches one page into WallpaperListCallback; a request already running wins.
     */
    void loadWallpapers(int page) {
        // The call is dropped, not queued. This method never clears loading, so another page loads
        // only after something else resets it.
        if (loading) {
            return;
        }
        loading = true;
        // An empty grid shows the full-screen spinner. Otherwise only the small loading-more view
        // is shown.
        if (itemCount() < 1) {
            errorLayout.showProgress();
        } else {
            loadingMore.setVisibility(View.VISIBLE);
        }
        String server = new AppPreferences(this).getServerAddress().get();
        // The join works with or without a trailing slash: "host" and "host/" both give
        // "host/wallpapers?page=2".
        if (!server.endsWith("/")) {
            server += "/";
        }
        Ion.with(this)
                .load(server + "wallpapers?page=" + page)
                .asJsonObject()
                .setCallback(new WallpaperListCallback(this));
    }

    int itemCount() {
        return wallpaperAdapter == null ? 0 : wallpaperAdapter.getCount();
    }

    /**
     * Appends one page of the list to the grid (creating it on the first page) and moves the
     * paging on.
     */
    void bindGrid(String json) {
        WallpaperPage result = new Gson().fromJson(json, WallpaperPage.class);
        // A missing wallpapers array counts as an empty page.
        List<WallpaperModel> items = result.wallpapers == null ? new ArrayList<WallpaperModel>() : result.wallpapers;
        // The adapter is made once, with an empty list, on the first page. After that it is only
        // appended to.
        if (wallpaperAdapter == null) {
            wallpaperAdapter = new WallpaperAdapter(this, new ArrayList<WallpaperModel>());
            gridView.setAdapter(new AsymmetricGridViewAdapter<WallpaperModel>(this, gridView, wallpaperAdapter));
        }
        wallpaperAdapter.appendItems(items);
        // Paging follows the page number in the reply, not the one asked for: a reply with page 3
        // sets nextPage to 4.
        nextPage = result.page + 1;
        // An empty page ends paging even when hasMore is true, so a server that always says true
        // can't keep the list loading forever.
        endReached = !result.hasMore || items.isEmpty();
    }
}

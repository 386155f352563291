/*
 * Turns a list of wallpaper models into grid cells and loads each cell's preview through the
 * shared ImageLoader with one set of options. getView reuses a recycled cell when one is given and
 * resets it to the spinner state. It then starts a load whose AdapterImageListener switches the
 * cell to image or error. appendItems numbers each new model by its absolute index before adding
 * the page and refreshing the grid.
 */
package net.brivilin.launcher.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.brivilin.launcher.R;
import net.brivilin.launcher.wallpaper.entities.WallpaperModel;

public class WallpaperAdapter extends ArrayAdapter<WallpaperModel> {

    private Context context;
    private final List<WallpaperModel> items;

    DisplayImageOptions imageOptions;

    public WallpaperAdapter(Context context, List<WallpaperModel> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        // Memory and disk caching let cells that scroll back into view reappear without a new
        // download, and RGB_565 uses two bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = WallpaperGridItemView_.build(context);
        }

        // The holder is rebuilt and its views are looked up again on every call, instead of being
        // kept on the view.
        final ViewHolder holder = new ViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.icon);
        holder.progressView = view.findViewById(R.id.progress);
        holder.errorView = view.findViewById(R.id.error);

        // Every cell starts in the loading state, even a recycled one that last showed an image or
        // the error view.
        holder.icon.setVisibility(View.GONE);
        holder.progressView.setVisibility(View.VISIBLE);
        holder.progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        holder.errorView.setVisibility(View.GONE);

        final WallpaperModel wallpaperModel = getItem(position);
        ImageLoader.getInstance().displayImage(wallpaperModel.getPreviewUrl(), holder.icon, imageOptions, new AdapterImageListener(this, holder));
        return view;
    }

    public void appendItems(List<WallpaperModel> newItems) {
        // Positions continue from the current size: with 10 items and 3 new ones, the new models
        // are numbered 10, 11 and 12.
        int startPosition = items.size();
        for (int i = 0; i < newItems.size(); ++i) {
            WallpaperModel wallpaperModel = newItems.get(i);
            wallpaperModel.calculatePosition(startPosition + i);
        }
        addAll(newItems);
        notifyDataSetChanged();
    }



}

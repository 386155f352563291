/*
 * Serves labels and icons for categories, folders and arbitrary keys by joining key parts with
 * colons and looking the joined key up in two LRU caches of tiles, and stores text and PNG images
 * for such keys as files under the app's files directory. The constructor fixes the cache
 * directory first, then builds both caches with this object as their owner. Reads run on the
 * calling thread and give null when nothing can be read; writes go to a background thread and
 * report true at once, before any file is written.
 */
package net.brivilin.launcher.cache;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.io.Files;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.icons.ThreadHelper;

public class AssetCache {
    protected LabelCache nameCache;
    protected IconCache iconCache;

    protected AssetCache() {
        // Runs before the caches exist so cacheDir is set before any read or write builds a file
        // path.
        initCacheDir();

        nameCache = new LabelCache(this);
        iconCache = new IconCache(this);
    }

    /**
     * Returns the application-wide AppAssetCache, building it from the application instance on
     * first use.
     */
    public static AssetCache getInstance() {
        return AppAssetCache.getOrCreate(ZenApplication_.getInstance());
    }

    private void initCacheDir() {
        File dir = ZenApplication_.getInstance().getFilesDir();
        // Only the File object is made here; the directory itself is created on demand by
        // getCacheFile.
        cacheDir = new File(dir, "assetResources");
    }

    private File cacheDir;
    private static final Joiner KEY_JOINER =
            Joiner.on(":");

    /**
     * For example, buildKey("folder", "work", "icon") gives "folder:work:icon"; Guava's Joiner
     * throws NullPointerException if any part is null.
     */
    public String buildKey(String... components) {
        return KEY_JOINER.join(components);
    }

    public TextTile getLabel(String... keys) {
        return nameCache.get(buildKey(keys));
    }

    /**
     * Category "games" maps to the key "category:games:name", which the icon getter pairs with
     * "category:games:icon".
     */
    public TextTile getCategoryName(String category) {
        return nameCache.get(buildKey("category", category, "name"));
    }

    public IconTile getCategoryIcon(String category) {
        return iconCache.get(buildKey("category", category, "icon"));
    }

    public TextTile getFolderName(String folder) {
        return nameCache.get(buildKey("folder", folder, "name"));
    }

    public IconTile getFolderIcon(String folder) {
        return iconCache.get(buildKey("folder", folder, "icon"));
    }

    public IconTile getIcon(String... keys) {
        return iconCache.get(buildKey(keys));
    }

    /**
     * Reads only the first line of the key's .txt file; a missing file or any read error leaves
     * the result null, and an opened reader is always closed.
     */
    protected String readText(String key) {
        String txt = null;
        Preconditions.checkNotNull(key);
        File cacheFile = getCacheFile(key, ".txt");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cacheFile));
            txt = reader.readLine();
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return txt;
    }

    /**
     * Hands the write to a background thread and returns true before it runs, so the result says
     * nothing about success and failures are only printed; a readText right after may still see
     * old content or none.
     */
    protected boolean writeText(final String key, final String text) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(text);
        final File cacheFile = getCacheFile(key, ".txt");
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                BufferedWriter writer = null;
                try {
                    writer = new BufferedWriter(new FileWriter(cacheFile));
                    writer.write(text);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (writer != null) {
                        try {
                            writer.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        });
        return true;
    }

    /**
     * Decodes the key's .png file; Drawable.createFromPath gives null when the file is missing or
     * cannot be decoded.
     */
    protected Drawable readDrawable(String key) {
        Preconditions.checkNotNull(key);
        File cacheFile = getCacheFile(key, ".png");
        Drawable drawable = Drawable.createFromPath(cacheFile.getAbsolutePath());
        return drawable;
    }

    protected boolean writeDrawable(String key, Drawable drawable) {
        Preconditions.checkNotNull(key);
        Preconditions.checkNotNull(drawable);
        final File cacheFile = getCacheFile(key, ".png");
        // The bitmap is made on the calling thread, since toBitmap draws and resets the drawable's
        // bounds; only encoding and the file write go to the background.
        Bitmap bitmap = toBitmap(drawable);
        return writeBitmap(bitmap, cacheFile);
    }

    private File getCacheFile(String key, String extension) {
        // Turns each '.', ':', '-', '/' and backslash into '_', so "folder:work:icon" plus ".png"
        // becomes "folder_work_icon.png"; keys differing only in these characters share one file.
        String name = key.replaceAll("[\\Q.:-/\\\\E]", "_") + extension;
        File cacheFile = new File(cacheDir, name);
        try {
            // Creates the assetResources directory when missing; a failure is printed and the File
            // is still returned, so the later read or write is what fails.
            Files.createParentDirs(cacheFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cacheFile;
    }

    private Bitmap toBitmap(Drawable drawable) {
        Bitmap bitmap;
        // A BitmapDrawable's own bitmap is used as is, with no copy or scaling.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int width;
            int height;
            // Uses the bounds when set, else the intrinsic size; a drawable reporting -1 or 0, as
            // a plain color can, is clamped below to 1 pixel.
            if (drawable.getBounds().isEmpty()) {
                width = drawable.getIntrinsicWidth();
                height = drawable.getIntrinsicHeight();
            } else {
                width = drawable.getBounds().width();
                height = drawable.getBounds().height();
            }
            width = width > 0 ? width : 1;
            height = height > 0 ? height : 1;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Sets the bounds to the bitmap size so the drawable fills it; the drawable keeps
            // these new bounds afterwards.
            drawable.setBounds(0, 0,
                    canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Encodes at quality 100, which PNG ignores as a lossless format; compress's result is dropped
     * and true is returned before the task runs.
     */
    private boolean writeBitmap(final Bitmap bitmap, final File file) {
        ThreadHelper.postToBackground(new Runnable() {
            @Override
            public void run() {
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
        return true;
    }
}

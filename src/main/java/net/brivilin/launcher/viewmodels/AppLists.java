/*
 * Loads two string lists of package names from JSON files in the app's assets: a popular-packages
 * list chosen by the device's country, and a tools list. load() reads the country-specific popular
 * list first. If that list comes back empty, it falls back to the generic one. readList turns any
 * IOException, such as a missing asset, into an empty list.
 */
package net.brivilin.launcher.viewmodels;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.List;

import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import net.brivilin.launcher.ZenApplication_;

//从assets下面读取的app列表
  public class AppLists {
    /**
     * The anonymous TypeToken subclass keeps the generic List<String> type at runtime, so Gson
     * builds a list of strings rather than raw objects.
     */
    public static final Type LIST_TYPE = new TypeToken<List<String>>() {
    }.getType();
    private List<String> popularPackages;
    private List<String> zenTools;

    public static AppLists load() {
        AssetManager assets = ZenApplication_.getInstance().getAssets();
        Gson gson = new Gson();
        AppLists appLists = new AppLists();
        appLists.popularPackages = readList(assets, gson, getLocalePopularPath());
        if (appLists.popularPackages.isEmpty()) {
            appLists.popularPackages = readList(assets, gson, "popular_list/popular_packages");
        }

        appLists.zenTools = readList(assets, gson, "zen_tools.json");
        return appLists;
    }

    /**
     * The country code is lower-cased, so a US locale gives "popular_list/popular_packages_us".
     */
    private static String getLocalePopularPath() {
        return "popular_list/popular_packages_" +
                ZenApplication_.getInstance().getResources().getConfiguration
                        ()
                        .locale.getCountry()
                        .toLowerCase();
    }

    public static List<String> readList(AssetManager assetManager, Gson gson, String path) {
        InputStream open = null;
        List<String> convertedList;
        try {
            open = assetManager.open(path);
            convertedList = gson.fromJson(new InputStreamReader(open), LIST_TYPE);
        } catch (IOException e) {
            e.printStackTrace();
            convertedList = Lists.newArrayList();
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return convertedList;
    }

    public List<String> getPopularPackages() {
        return popularPackages;
    }

    public List<String> getZenTools() {
        return zenTools;
    }
}

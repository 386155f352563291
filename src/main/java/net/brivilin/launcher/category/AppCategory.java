/*
 * Defines the fixed app categories as constants with an id, key, localized title and icon, and
 * maps package names to category keys from a bundled asset. loadPackageCategories opens the "apps"
 * asset, decrypts it with AesCipher, inflates it with ZlibInflater and parses it line by line.
 * categorize then looks up each package and falls back to "others". The static lists and the
 * id-to-icon table are built from the constants during class initialization.
 */
package net.brivilin.launcher.category;

import android.content.Context;
import android.util.SparseIntArray;

import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.brivilin.launcher.R;
import net.brivilin.launcher.ZenApplication_;
import net.brivilin.launcher.entities.AppCategoryResponse;

public class AppCategory implements Serializable {

	public static final AppCategory ZEN_TOOLS = new AppCategory(1, "zentools", R.string.category_tab_zen_tools, R.drawable.ic_category_zentools);
	public static final AppCategory GAMES = new AppCategory(2, "games", R.string.category_tab_games, R.drawable.ic_category_games);
	public static final AppCategory FUN = new AppCategory(3, "fun", R.string.category_tab_fun, R.drawable.ic_category_fun);
	public static final AppCategory PHOTO = new AppCategory(4, "photo", R.string.category_tab_photo, R.drawable.ic_category_photos);
	public static final AppCategory CONTACTS = new AppCategory(5, "contacts", R.string.category_tab_contacts, R.drawable.ic_category_contacts);
	public static final AppCategory READING = new AppCategory(6, "reading", R.string.category_tab_reading, R.drawable.ic_category_reading);
	public static final AppCategory LIVING = new AppCategory(7, "living", R.string.category_tab_living, R.drawable.ic_category_living);
	public static final AppCategory TOOLS = new AppCategory(8, "tools", R.string.category_tab_tools, R.drawable.ic_category_tools);
	public static final AppCategory OTHERS = new AppCategory(9, "others", R.string.category_tab_others, R.drawable.ic_category_others);

	/**
	 * MAIN, SECONDARY, DOCK and RECENT are built invisible, so VISIBLE_CATEGORIES leaves them out.
	 * Their types are 1, 1, 2 and 3, against 0 for the tab categories.
	 */
	public static final AppCategory MAIN = new AppCategory(999, "main", R.string.app_name, R.drawable.launcher_logo, false, 1);
	public static final AppCategory SECONDARY = new AppCategory(1000, "secondary", R.string.app_name, R.drawable.launcher_logo, false, 1);
	public static final AppCategory DOCK = new AppCategory(998, "dock", R.string.app_name, R.drawable.launcher_logo, false, 2);

	public static final AppCategory RECENT = new AppCategory(-1, "recent", R.string.category_tab_recent, R.drawable.ic_category_recent, false, 3);

	/**
	 * Static fields initialize in textual order, so every constant must be declared above this
	 * list or it would be added as null.
	 */
	public static final List<AppCategory> ALL_CATEGORIES = ImmutableList.copyOf(wrap(Lists.newArrayList(
			DOCK, MAIN, SECONDARY, RECENT, ZEN_TOOLS, CONTACTS, PHOTO, GAMES, FUN, LIVING, TOOLS, READING, OTHERS)));
	
	public static final List<AppCategory> VISIBLE_CATEGORIES = ImmutableList.copyOf(Iterables.filter(ALL_CATEGORIES, new Predicate<AppCategory>() {

		@Override
		public boolean apply(AppCategory input) {
			return input.visible;
		}
	}));
	
	public static final SparseIntArray ICON_BY_ID = new SparseIntArray(ALL_CATEGORIES.size());

	static {
		for (AppCategory category : ALL_CATEGORIES) {
			ICON_BY_ID.put(category.getId(), category.iconRes);
		}
	}

	public final int id;
	public final String key;

	private int iconRes;

	public String title;

	public final boolean visible;

	public final int type;

	private AppCategory(int id, String key, int titleId, int iconRes) {
		this(id, key, titleId, iconRes, true, 0);
	}

	private AppCategory(int id, String key, int titleId, int iconRes, boolean visible, int type) {
		this.id = id;
		this.iconRes = iconRes;
		this.visible = visible;
		this.key = key;
		// The title is resolved once, while the constant is created during class initialization,
		// so the application instance must already exist at that point.
		this.title = ZenApplication_.getInstance().getString(titleId);
		this.type = type;
	}

	public static List<AppCategory> wrap(List<AppCategory> categories) {
		return categories;
	}

	/**
	 * A line containing ":" names the current category by the text before its first colon, and
	 * every other line is a package in that category. Lines before any header go to "others", and
	 * a repeated package keeps its last category. Example: "games:" followed by "a.b.c" maps a.b.c
	 * to games. Any failure, including a null from a failed decrypt or inflate, is caught and
	 * returns what was parsed so far.
	 */
	public static HashMap<String, String> loadPackageCategories(Context context) {
		HashMap<String, String> packageCategories = new HashMap<String, String>();
		try {
			InputStream is = context.getAssets().open("apps");
			byte[] content = AesCipher.decryptToBytes(is);
			content = ZlibInflater.inflate(content);
			BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(content)));
			String line = reader.readLine();
			String category = "others";
			while (line != null) {
				if (line.contains(":")) {
					category = line.split(":")[0];
				} else {
					packageCategories.put(line, category);
				}
				line = reader.readLine();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return packageCategories;
	}
	
	public static List<AppCategoryResponse.PackageInfo> categorize(Context context,
			List<String> packages) {
		List<AppCategoryResponse.PackageInfo> results = new ArrayList<AppCategoryResponse.PackageInfo>();
		HashMap<String, String> categories = loadPackageCategories(context);
		for (String pack : packages) {
			String category = categories.get(pack);
			// One hard-coded package prefix is always filed under games, overriding the table, and
			// packages missing from the table default to others.
			if (pack.startsWith("com.gameloft")) category = "games";
			if (category == null) category = "others";
			results.add(new AppCategoryResponse.PackageInfo(pack, category));
		}
		return results;
	}

	public int getId() {
		return id;
	}

	@Override
	public boolean equals(Object obj) {
		// Equality uses only id, so a deserialized copy of a constant equals the original.
		return this == obj || obj instanceof AppCategory && id == ((AppCategory) obj).id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}

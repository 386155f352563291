/*
 * Sends one category query for a list of package names and turns the reply into a Status, keeping
 * the raw response and the categorized packages for the caller to read afterwards.
 */
package net.brivilin.launcher.entities;

import android.content.Context;

import com.google.common.collect.Lists;

import java.util.List;

public class AutoCategoryManager {
    public static enum Status {
        NO_PACKAGE,
        SUCCESS_WITH_ALL_KNOWN,
        SUCCESS_WITH_ALL_UNKNOWN,
        SUCCESS_WITH_PART_UNKNOWN,
        FAILED
    }

    private Context context;
    private List<AppCategoryResponse.PackageInfo> result;
    private AppCategoryResponse response;

    public AutoCategoryManager(Context context) {
        this.context = context;
        this.result = Lists.newArrayList();
    }

    public List<AppCategoryResponse.PackageInfo> getResult() {
        return result;
    }

    public AutoCategoryManager.Status categorize(List<String> packages) {
        // An empty list returns NO_PACKAGE with no network call, leaving the response null.
        if (packages.size() <= 0) return Status.NO_PACKAGE;
        response = AutoCategoryService_.getInstance_(context).queryCategory(packages);
        if (response == null) return Status.FAILED;
        AppCategoryResponse.Status status = response.getStatus();
        // With no known package, the result stays the empty list made by the constructor.
        if (status.getKnown() == 0) return Status.SUCCESS_WITH_ALL_UNKNOWN;
        this.result = response.getPackages();
        // Known 5 and unknown 0 gives SUCCESS_WITH_ALL_KNOWN; known 5 and unknown 2 gives
        // SUCCESS_WITH_PART_UNKNOWN.
        return status.getUnknown() == 0 ? Status.SUCCESS_WITH_ALL_KNOWN : Status.SUCCESS_WITH_PART_UNKNOWN;
    }

    public AppCategoryResponse getResponse() {
        return this.response;
    }
}

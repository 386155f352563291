/*
 * Request body holding the package names to categorize; the iterable constructor copies the names
 * into a new list, and getPackages hands out that list itself.
 */
package net.brivilin.launcher.entities;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class AppCategoryQuery {
    private List<String> packages;

    public AppCategoryQuery() {
        this.packages = new ArrayList<>();
    }

    public AppCategoryQuery(Iterable<String> packages) {
        this.packages = Lists.newArrayList(packages);
    }

    public List<String> getPackages() {
        return packages;
    }
}

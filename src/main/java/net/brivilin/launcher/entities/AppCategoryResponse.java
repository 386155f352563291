package net.brivilin.launcher.entities;

import java.util.List;

import org.joda.time.DateTime;

/**
 * The category server's answer to an AppCategoryQuery: the category of each package it knows, and
 * how many it knew, did not know, and when to ask again about the unknown ones.
 */
public class AppCategoryResponse {
    /**
     * Nothing in this class sets status or packages, so both getters return null until something
     * outside fills them.
     */
    private Status status;
    private List<PackageInfo> packages;

    public Status getStatus() {
        return status;
    }

    public List<PackageInfo> getPackages() {
        return packages;
    }

    public static class Status {
        private int known;
        private int unknown;
        /**
         * AutoCategoryJob turns this time into a delay measured from now.
         */
        private DateTime nextQuery;

        public int getKnown() {
            return known;
        }

        public int getUnknown() {
            return unknown;
        }

        public DateTime getNextQuery() {
            return nextQuery;
        }
    }

    public static class PackageInfo {
        private String packageName;
        private String category;

        /**
         * Pairs one package name with the category the server gave it.
         */
        public PackageInfo(String packageName, String category) {
            this.packageName = packageName;
            this.category = category;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getCategory() {
            return category;
        }
    }
}

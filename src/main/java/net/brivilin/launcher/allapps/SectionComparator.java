/*
 * Orders section keys with "#" after every other key and the rest by the default locale's
 * Collator. For example, "#", "B", "A" sort as A, B, #.
 */
package net.brivilin.launcher.allapps;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

class SectionComparator implements Comparator {
	final AllAppsActivity activity;
	private Collator collator;

	public int compare(Object o1, Object o2) {
		return compareSections((String) o1, (String) o2);
	}

	public SectionComparator(AllAppsActivity activity) {
		this.activity = activity;
		this.collator = Collator.getInstance(Locale.getDefault());
	}

	/**
	 * Two "#" keys compare equal, so a TreeMap keeps a single "#" bucket.
	 */
	public int compareSections(String firstSection, String secondSection) {
		if (firstSection.equalsIgnoreCase("#"))
			return secondSection.equalsIgnoreCase("#") ? 0 : 1;
		if (secondSection.equalsIgnoreCase("#"))
			return -1;

		return collator.compare(firstSection, secondSection);
	}
}

/*
 * Tells whether a query made of Hangul initial consonants, possibly mixed with other characters,
 * occurs as a contiguous run inside a text. A text syllable is reduced to its initial consonant
 * when the query character is a bare initial; every other pair must match exactly. A mismatch
 * backtracks so that overlapping starts are still tried.
 */
package net.brivilin.launcher.allapps;

public class ChosungMatcher {
	private static final char[] CHOSUNG = new char[] { 'ㄱ', 'ㄲ', 'ㄴ', 'ㄷ',
			'ㄸ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅃ', 'ㅅ', 'ㅆ', 'ㅇ', 'ㅈ', 'ㅉ', 'ㅊ', 'ㅋ', 'ㅌ',
			'ㅍ', 'ㅎ' };

	public static boolean matchChosung(String fullText, String chosungOnly) {
		boolean ret = false;
		if (fullText != null && chosungOnly != null) {
			// A query longer than the text can't fit. A null on either side skips this block, so
			// the method returns false.
			if (chosungOnly.length() > fullText.length())
				return false;
			else {
				int querySize = chosungOnly.length();
				int fullIndex = 0;
				int queryIndex = 0;
				do {
					if (fullIndex >= fullText.length()
							|| queryIndex >= querySize)
						break;
					// A syllable is compared by its initial only when the query holds a bare
					// initial, so "ㄴ" matches "나", but a "나" in the query needs "나" exactly.
					if (isHangul(fullText.charAt(fullIndex))
							&& isChosung(chosungOnly.charAt(queryIndex))) {
						if (chosungOnly.charAt(queryIndex) == toChosung(fullText
								.charAt(fullIndex))) {
							fullIndex++;
							queryIndex++;
						} else {
							// Once a match has started, a mismatch retries from one past where it
							// began, so "ㄱㄴ" matches "가다가나" at its second "가".
							if (queryIndex > 0) {
								fullIndex -= queryIndex;
								queryIndex = 0;
							}
							fullIndex++;
						}
					} else {
						if (chosungOnly.charAt(queryIndex) == fullText
								.charAt(fullIndex)) {
							fullIndex++;
							queryIndex++;
						} else {
							if (queryIndex > 0) {
								fullIndex -= queryIndex;
								queryIndex = 0;
							}
							fullIndex++;
						}
					}
				} while (fullIndex < fullText.length() && queryIndex < querySize);
				// An empty query breaks out at once with both counts at 0, so it matches any
				// non-null text.
				if (queryIndex == querySize)
					ret = true;
			}
		}
		return ret;
	}

	private static boolean isHangul(char ch) {
		// 44032 to 55203 is U+AC00 to U+D7A3, the Unicode block of precomposed Hangul syllables.
		return 44032 <= ch && ch <= 55203;
	}

	private static boolean isChosung(char ch) {
		boolean contained = false;
		for (char cho : CHOSUNG) {
			if (ch != cho)
				continue;
			contained = true;
			break;
		}

		return contained;
	}

	// Each initial consonant covers 588 syllables (21 vowels x 28 finals) starting at U+AC00
	private static char toChosung(char ch) {
		// '나' is 45208; (45208 - 44032) / 588 = 2, which selects 'ㄴ'.
		return !isHangul(ch) ? ch : CHOSUNG[(ch - 44032) / 588];
	}
}

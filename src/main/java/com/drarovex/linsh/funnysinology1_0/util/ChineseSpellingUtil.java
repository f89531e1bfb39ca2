/*
 * Converts Chinese text to lowercase pinyin without tones, one character at a time, using
 * pinyin4j; the syllables are joined with no separator.
 */
package com.drarovex.linsh.funnysinology1_0.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音：小写、不带声调、ü写作v，其它字符不变
 */
public class ChineseSpellingUtil {

	public String getSelling(String chs) {
		if (chs == null) {
			// A null input yields an empty string rather than an exception.
			return "";
		}
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder spelling = new StringBuilder();
		for (char c : chs.toCharArray()) {
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			if (pinyin != null && pinyin.length > 0) {
				// A character with several readings returns several strings, and only the first is
				// kept.
				spelling.append(pinyin[0]);
			} else {
				// Characters with no pinyin, for which the helper returns null, are kept
				// unchanged, so "ab中" becomes "abzhong".
				spelling.append(c);
			}
		}
		return spelling.toString();
	}
}

package com.dortefen.bangbang.uicomponents.sortlist;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Spells Chinese text in pinyin (lower case, no tones), leaving other characters as they are.
 */
public class CharacterParser {

	private static final CharacterParser INSTANCE = new CharacterParser();

	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	private CharacterParser() {
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static CharacterParser getInstance() {
		return INSTANCE;
	}

	/** The pinyin of each Chinese character (its first reading), the other characters unchanged. */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		if (chs == null) {
			return "";
		}
		for (char c : chs.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (Exception e) {
				readings = null;
			}
			if (readings != null && readings.length > 0) {
				buffer.append(readings[0]);
			} else {
				buffer.append(c);
			}
		}
		return buffer.toString();
	}
}

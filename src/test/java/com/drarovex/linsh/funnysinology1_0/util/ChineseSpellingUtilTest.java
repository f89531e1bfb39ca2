package com.drarovex.linsh.funnysinology1_0.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The pinyin that the search and the downloaded-audio check compare. */
public class ChineseSpellingUtilTest {

	@Test
	public void chineseBecomesTonelessLowerCasePinyin() {
		ChineseSpellingUtil util = new ChineseSpellingUtil();
		assertEquals("sanzijing", util.getSelling("三字经"));
		assertEquals("shenglvqimeng", util.getSelling("声律启蒙"));
		assertEquals("《dizigui》1", util.getSelling("《弟子规》1"));
		assertEquals("", util.getSelling(null));
	}
}

/*
 * Checks the level and type a sub category takes from its parent, which category counts as a home
 * page one, equality and order by URL, and the URL checks in validate.
 */
package com.cyrirex.product.domain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.cyrirex.product.domain.enums.JhsCategoryType;

public class JuhuasuanCategoryTest {

	/**
	 * The query string in this URL matters: the equality check relies on it being ignored.
	 */
	private final JuhuasuanCategory root = JuhuasuanCategory.newRootCategory("首页", "http://ju.example/a?x=1",
			JhsCategoryType.MENU);

	@Test
	public void subCategoryIsOneLevelDeeperWithItsParentsType() {
		JuhuasuanCategory sub = JuhuasuanCategory.newSubCategory("女装", "http://ju.example/b", root);
		// The root is at ROOT_LEVEL and the sub category at 1. The sub category has MENU even
		// though newSubCategory takes no type.
		assertEquals(JuhuasuanCategory.ROOT_LEVEL, root.getLevel());
		assertEquals(Integer.valueOf(1), sub.getLevel());
		assertTrue(sub.isType(JhsCategoryType.MENU));
		assertFalse(sub.isType(JhsCategoryType.ITEM));
		assertTrue(root.isHomePageCategory());
		assertFalse(sub.isHomePageCategory());
	}

	@Test
	public void sameUrlIgnoringCaseAndQueryIsSameCategory() {
		// Name, type, URL case and query string all differ, yet the two are equal, so equality
		// rests on the URL alone.
		JuhuasuanCategory same = JuhuasuanCategory.newRootCategory("其他", "HTTP://JU.example/A", JhsCategoryType.ITEM);
		assertEquals(root, same);
		assertEquals(root.hashCode(), same.hashCode());
		assertNotEquals(root, JuhuasuanCategory.newRootCategory("首页", "http://ju.example/b", JhsCategoryType.MENU));
		// Compared by URL, ".../a" sorts before ".../b", and a null name and type do not stop the
		// comparison.
		assertTrue(root.compareTo(JuhuasuanCategory.newRootCategory(null, "http://ju.example/b", null)) < 0);
	}

	@Test
	public void validateRefusesMissingOrLongUrl() {
		assertTrue(root.validate().isSuccess());
		assertEquals("类目的URL不能为空", JuhuasuanCategory.newRootCategory("a", null, null).validate().getMsg());
		StringBuilder url = new StringBuilder("http://");
		// The loop stops at 256 characters, one more than the 255 allowed.
		while (url.length() <= 255) {
			url.append("x");
		}
		assertEquals("URL长度超过了数据库允许的最大值255",
				JuhuasuanCategory.newRootCategory("a", url.toString(), null).validate().getMsg());
	}

}

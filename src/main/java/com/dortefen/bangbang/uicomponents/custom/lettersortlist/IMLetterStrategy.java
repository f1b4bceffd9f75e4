/*
 * Base strategy for building letter-grouped rows: init converts values to entities, sort orders
 * them, and format inserts a header row before each run of equal first letters. Here init returns
 * null and sort does nothing, leaving both to subclasses.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.Comparator;
import java.util.List;

public abstract class IMLetterStrategy<V>
{
	
	/**
	 * 格式化SortList数据
	 * @param sourceList 源数据（已排序）
	 * @param sortList 输出数据（含分组头）
	 * @param letters 输出的首字母列表
	 */
	public void format(List<LetterSortEntity> sourceList, List<LetterSortEntity> sortList, List<String> letters)
	{
		// 时间：O(N)
		String letter = null;

		for (LetterSortEntity letterSortEntity : sourceList)
		{
			// Compares with the previous row only, so input must be sorted by first letter; e.g.
			// A, A, B, A gives headers A, B, A.
			if (!letterSortEntity.getFirstLetter().equals(letter))
			{
				letter = letterSortEntity.getFirstLetter();
				LetterSortEntity letterHeadSortEntity = new LetterSortEntity();
				letterHeadSortEntity.setType(1);
				letterHeadSortEntity.setHeader(letter);
				sortList.add(letterHeadSortEntity);
				letters.add(letter);
			}
			sortList.add(letterSortEntity);
		}
	}
	
	/**
	 * 初始化sourceList
	 * @param sortList
	 */
	@SuppressWarnings("unchecked")
	public List<LetterSortEntity> init(List<V> sortList)
	{
		return null;
	};
	
	/**
	 * 排序sourceList
	 * @param sourceList
	 * @param comparator
	 */
	public void sort(List<V> sourceList, Comparator comparator)
	{
		
	}
}

/*
 * Strategy that groups strings by the first letter of their spelling from CharacterParser. init
 * builds one content row per String value, skipping other types, and sort orders the raw values
 * with the caller's comparator.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import com.dortefen.bangbang.uicomponents.sortlist.CharacterParser;
import com.dortefen.bangbang.uicomponents.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SortByName<V> extends IMLetterStrategy<V>
{
	
	@Override
	public List<LetterSortEntity> init(List<V> sortList)
	{
		CharacterParser characterParser = CharacterParser.getInstance();
		
		List<LetterSortEntity> sourceList = new ArrayList<LetterSortEntity>();
		for (V sourceContent : sortList)
		{
			if(sourceContent instanceof String)
			{
					LetterSortEntity letterSortEntity = new LetterSortEntity();
					String content =(String) sourceContent;
					// Type 0 marks a content row, versus 1 for the headers format adds.
					letterSortEntity.setType(0);
					letterSortEntity.setContent(content);

					String selling = characterParser.getSelling(content);
					selling = PinyinUtils.filterPolyphonicCharacters(selling); // 过滤多音字带来的问题
					// An empty selling yields an empty sort, which is grouped under "#".
					String sort = selling.length() > 0 ? selling.substring(0, 1).toUpperCase(Locale.CHINA) : "";
					// 正则表达式，判断首字母是否是英文字母
					if (sort.matches("[A-Z]"))
					{
						// A letter A-Z becomes the group; a spelling that starts with, e.g., a
						// digit falls to "#".
						letterSortEntity.setFirstLetter(sort.toUpperCase(Locale.CHINA));
					}
					else
					{
						letterSortEntity.setFirstLetter("#");
					}

					sourceList.add(letterSortEntity);
				
			}
		}
		return sourceList;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void sort(List<V> sourceList, Comparator comparator)
	{
		// Sorts the caller's list in place; a null comparator means natural ordering, which needs
		// the values to be Comparable.
		Collections.sort(sourceList, comparator);
	}
}

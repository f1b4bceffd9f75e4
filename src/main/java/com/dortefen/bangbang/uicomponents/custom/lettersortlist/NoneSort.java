/*
 * Strategy that keeps input order: init copies content and first letter from each LetterSortEntity
 * into a new entity, skipping values of other types, and the inherited sort does nothing.
 */
package com.dortefen.bangbang.uicomponents.custom.lettersortlist;

import java.util.ArrayList;
import java.util.List;

public class NoneSort<V> extends IMLetterStrategy<V>
{
	@Override
	public List<LetterSortEntity> init(List<V> sortList)
	{
		List<LetterSortEntity> sourceList = new ArrayList<LetterSortEntity>();
		for (V sourceContent : sortList)
		{
			if (sourceContent instanceof LetterSortEntity)
			{
				LetterSortEntity letterSortEntity = new LetterSortEntity();
				LetterSortEntity sortEntity = (LetterSortEntity) sourceContent;
				letterSortEntity.setContent(sortEntity.getContent());
				letterSortEntity.setFirstLetter(sortEntity.getFirstLetter());
				sourceList.add(letterSortEntity);
			}
		}
		return sourceList;
	}
}

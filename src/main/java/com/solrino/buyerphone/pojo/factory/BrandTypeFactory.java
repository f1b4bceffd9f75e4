/*
 * Builds Brand list rows told apart by type: 0 for a letter index header with an optional divider,
 * 1 for the no-limit entry with brandId 0, and 3 for one row that holds the hot brands, each
 * retagged as type 2.
 */
package com.solrino.buyerphone.pojo.factory;

import com.solrino.buyerphone.pojo.Brand;

import java.util.ArrayList;

public class BrandTypeFactory {

	public static Brand getNoLimit() {
		Brand brand = new Brand();
		brand.type = 1;
		brand.brandName = "不限品牌";
		brand.brandId = 0L;
		return brand;
	}

	public static Brand getHotBrands(ArrayList<Brand> hotBrands) {
		Brand brand = new Brand();
		brand.type = 3;
		for (Brand b : hotBrands) {
			b.type = 2;
		}
		brand.hotBrands = hotBrands;
		return brand;
	}

	public static Brand getIndex(String firstLetter, boolean isShowDivider) {
		Brand brand = new Brand();
		brand.isShowDivider = isShowDivider;
		brand.type = 0;
		brand.firstLetter = firstLetter;
		return brand;
	}
}

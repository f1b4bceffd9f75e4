/*
 * Builds a new DetailSimilarGoodAdapter on each call, reading holder.activity at call time as its
 * Context.
 */
package com.solrino.buyerphone.auction6.widget

import android.content.Context
import com.solrino.buyerphone.auction6.adapter.DetailSimilarGoodAdapter

internal class DetailSimilarGoodAdapterFactory(private val holder: DetailSimilarGoodCarHolder6) :
    () -> DetailSimilarGoodAdapter {
    override fun invoke(): DetailSimilarGoodAdapter {
        return DetailSimilarGoodAdapter(holder.activity as Context)
    }
}

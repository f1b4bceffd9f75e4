/*
 * Builds a new AttentionCarListPackageAdapter on each invoke, passing fragment.activity as a
 * nullable Context read at call time.
 */
package com.solrino.buyerphone.fragment

import android.content.Context
import com.solrino.buyerphone.adapter.AttentionCarListPackageAdapter

internal class AttentionCarListPackageAdapterFactory(private val fragment: UiAttentionCarListPackageFragment) :
    () -> AttentionCarListPackageAdapter {
    override fun invoke(): AttentionCarListPackageAdapter {
        return AttentionCarListPackageAdapter(fragment.activity as Context?)
    }
}

/*
 * Abstract base type with only an empty no-argument constructor and no members.
 */
package com.dortefen.android.library.cache.entity;

/**
 * 缓存实体
 *
 */
public abstract class CacheEntity {

    public CacheEntity() {
    }
}

package com.dortefen.loginsdk.model;

/**
 * Marks a bean that the passport responses decode into.
 */
public interface BaseType {
}

package com.zenvelor.core;

/**
 * Marks the engine's classes whose names must survive obfuscation (constants and registers looked up by name).
 */
public interface IUnProguard {
}

package com.ralratra.config;

/**
 * Cache type that ConfigStore holds; nothing assigns or reads it yet.
 */
public class ConfigCache {
}

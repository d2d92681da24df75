/*
 * Marker interface with no methods; ConfigStore holds one in its listener field.
 */
package com.ralratra.config;

public interface ConfigListener {

}

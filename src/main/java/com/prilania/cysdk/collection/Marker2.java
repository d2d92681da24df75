/*
 * Declares no members, so implementing it only adds a type.
 */
package com.prilania.cysdk.collection;

public interface Marker2 {
}

/*
 * A class with only an empty public constructor and no state or behavior.
 */
package com.prilania.cysdk.utils;

public class EmptyHolder
{
    public EmptyHolder()
    {

    }
}

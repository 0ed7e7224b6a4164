package com.flurry.org.codehaus.jackson.map.ser.std;

/**
 * Base class that is not meant to be instantiated directly.
 */
public class StdSerializerSupport
{
    /**
     * Protected, so only subclasses and same-package code can instantiate.
     */
    protected StdSerializerSupport() { }
}

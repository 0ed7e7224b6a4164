/*
 * Stand-in for com.flurry.org.apache.avro.generic.GenericContainer, the Avro container interface
 * shaded into the Flurry SDK: GenericArray only extends it.
 */
package com.flurry.org.apache.avro.generic;

public interface GenericContainer {
}

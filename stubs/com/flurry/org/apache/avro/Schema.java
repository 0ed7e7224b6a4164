/*
 * Stand-in for com.flurry.org.apache.avro.Schema, the Avro schema shaded into the Flurry SDK:
 * SchemaHolder only names it as a return type.
 */
package com.flurry.org.apache.avro;

public class Schema {
}

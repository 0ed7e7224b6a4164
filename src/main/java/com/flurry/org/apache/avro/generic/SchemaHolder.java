package com.flurry.org.apache.avro.generic;

import com.flurry.org.apache.avro.Schema;

/** Something that carries a schema. */
public interface SchemaHolder {
  /** Return the schema of this object. */
  Schema getSchema();
}

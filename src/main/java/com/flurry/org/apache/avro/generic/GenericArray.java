package com.flurry.org.apache.avro.generic;

import java.util.List;

/** An array of values. */
public interface GenericArray<T> extends GenericContainer, List<T> {

  /** Reverse the elements of this. */
  void reverse();
  
  /**
   * Returns whatever sits where the next add would store, allowing reuse.
   */
  T peek();
}

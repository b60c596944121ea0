/*
 * Holds generated data-binding ids; _all, zero, stands for every bindable property.
 */
package com.welvano.triviaton;

public class BR {
  public static final int _all = 0;
}

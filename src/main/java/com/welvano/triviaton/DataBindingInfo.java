/*
 * Empty class with no fields or methods, present only as a named type in this package.
 */
package com.welvano.triviaton;

public class DataBindingInfo {
}

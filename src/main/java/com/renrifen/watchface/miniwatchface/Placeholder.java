/*
 * Declares an empty public class that has no fields or methods.
 */
package com.renrifen.watchface.miniwatchface;

public class Placeholder {
}

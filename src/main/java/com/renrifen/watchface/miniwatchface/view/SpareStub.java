/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.renrifen.watchface.miniwatchface.view;

class SpareStub {
}

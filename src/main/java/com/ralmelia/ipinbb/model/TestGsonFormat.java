/*
 * Declares a class with no fields or methods.
 */
package com.ralmelia.ipinbb.model;

public class TestGsonFormat {

}

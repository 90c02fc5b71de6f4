/*
 * Declares a DisplayableItem that has no fields or methods of its own.
 */
package com.ralmelia.ipinbb.model;

public class TitleItem implements DisplayableItem {
}

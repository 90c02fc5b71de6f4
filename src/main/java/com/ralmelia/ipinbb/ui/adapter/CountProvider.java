/*
 * Lets a pager adapter report its true item count apart from getCount.
 */
package com.ralmelia.ipinbb.ui.adapter;

public interface CountProvider {
    int getRealCount();
}

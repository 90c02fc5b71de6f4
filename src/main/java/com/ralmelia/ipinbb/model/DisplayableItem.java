package com.ralmelia.ipinbb.model;

/**
 * 显示内容的item
 */
public interface DisplayableItem {
}

/*
 * Generic paging contract: each page of T arrives together with a NextPageState, through either
 * showPage or appendPage.
 */
package com.ralmelia.ipinbb.callback;

import com.ralmelia.ipinbb.model.NextPageState;

import java.util.List;

public interface PagedCallback<T> extends NetworkCallback {
    void showPage(List<T> result, NextPageState nextPage);

    void appendPage(List<T> result, NextPageState nextPage);
}

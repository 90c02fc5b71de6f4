/*
 * Holds one process-wide list of Activity objects behind getInstance(). Callers edit the public
 * list directly, so its order is the order in which they add and remove entries.
 */
package com.ralmelia.ipinbb;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now, in the order they were created.
 */
public final class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    public final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }
}

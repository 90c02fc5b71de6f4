/*
 * A TabHost that switches tabs by hiding the old fragment and showing or adding the new one, so
 * fragments keep their state while off screen. setupWithFragments must run first: it builds a
 * default layout when none was inflated, calls TabHost.setup and stores the FragmentManager. Tabs
 * are matched to fragments by tag. On attach, fragments the manager already holds are reused,
 * those of other tabs hidden and the current tab shown; before attach, tab changes only reach the
 * outside listener. The current tag is saved and restored with the view state.
 */
package com.ralmelia.ipinbb.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * 以显示/隐藏方式切换Fragment的TabHost.
 */
public class FragmentStateTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Container the tab fragments are added to, under contentId.
     */
    private FrameLayout contentFrame;

    /**
     * Id of the fragment container, read from android:inflatedId and replaced by
     * android.R.id.tabcontent when the layout was inflated.
     */
    private int contentId;

    public FragmentManager fragmentManager;

    public Context context;

    /**
     * Outside listener; the TabHost's own listener slot holds this view, which forwards every
     * change here.
     */
    private OnTabChangeListener tabChangeListener;

    /**
     * Tab whose fragment is showing, or null before the first switch.
     */
    private TabInfo currentTab;

    public final List<TabInfo> tabs = new ArrayList<TabInfo>();

    /**
     * Fragments are switched only while this is true; before attach, onAttachedToWindow performs
     * the first switch.
     */
    public boolean attached;

    public FragmentStateTabHost(Context context) {
        super(context, null);
        readAttributes(context, null);
    }

    public FragmentStateTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Adds to ft when one is given, so the attach steps commit as one transaction; returns null
     * when ft was null and the tab is already current.
     */
    private FragmentTransaction switchTab(String tabId, FragmentTransaction ft) {
        TabInfo newTab = null;

        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            // There is no break, so with duplicate tags the last matching tab in the list wins.
            if (tab.tag.equals(tabId)) {
                newTab = tab;
            }
        }

        if (newTab == null) {
            throw new IllegalStateException("No tab known for tag " + tabId);
        }

        if (currentTab != newTab) {
            if (ft == null) {
                ft = fragmentManager.beginTransaction();
            }
            if (currentTab != null && currentTab.fragment != null) {
                ft.hide(currentTab.fragment);
            }
            if (newTab != null) {
                // The first visit creates the fragment from the tab's class and args and adds it
                // under its tag, which is how onAttachedToWindow finds it again.
                if (newTab.fragment == null) {
                    newTab.fragment = Fragment.instantiate(context, newTab.clazz.getName(), newTab.args);
                    ft.add(contentId, newTab.fragment, newTab.tag);
                } else {
                    ft.show(newTab.fragment);
                }
            }

            currentTab = newTab;
        }
        return ft;
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        int[] attrIds = {android.R.attr.inflatedId};
        TypedArray a = context.obtainStyledAttributes(attrs, attrIds, 0, 0);
        contentId = a.getResourceId(0, 0);
        a.recycle();

        // Calls super directly, because the override below only stores an outside listener.
        super.setOnTabChangedListener(this);
    }

    public final void setupWithFragments(Context context, FragmentManager fragmentManager) {
        // 初始化基本布局
        if (findViewById(android.R.id.tabs) == null) {
            LinearLayout layout;

            layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(TabWidget.HORIZONTAL);
            layout.addView(tabWidget, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0));

            FrameLayout tabContent = new FrameLayout(context);
            tabContent.setId(android.R.id.tabcontent);
            // TabHost.setup looks up views with both the tabs and tabcontent ids; this one stays
            // zero-size because fragments go into contentFrame.
            layout.addView(tabContent, new LinearLayout.LayoutParams(0, 0, 0));

            contentFrame = new FrameLayout(context);
            contentFrame.setId(contentId);
            layout.addView(contentFrame, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }

        super.setup();
        this.context = context;
        this.fragmentManager = fragmentManager;

        // An inflated layout holds the fragments in its tabcontent frame; the default layout keeps
        // its own content frame and id.
        if (contentFrame == null) {
            contentId = android.R.id.tabcontent;
            contentFrame = (FrameLayout) findViewById(contentId);
            if (contentFrame == null) {
                throw new IllegalStateException("No tab content FrameLayout found for id " + contentId);
            }
        }

        contentFrame.setId(contentId);
        // An id is needed for the view's saved state to be stored and restored.
        if (getId() == View.NO_ID) {
            setId(android.R.id.tabhost);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        String currentTabTag = getCurrentTabTag();
        FragmentTransaction ft = null;
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = tabs.get(i);
            // Fragments already held by the manager are reattached to their tabs by tag instead of
            // being created again.
            tab.fragment = fragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null) {
                if (!tab.tag.equals(currentTabTag)) {
                    if (ft == null) {
                        ft = fragmentManager.beginTransaction();
                    }
                    ft.hide(tab.fragment);
                } else {
                    // Marking the current tab's existing fragment lets switchTab skip it rather
                    // than add a duplicate.
                    currentTab = tab;
                }
            }
        }
        attached = true;
        ft = switchTab(currentTabTag, ft);
        if (ft != null) {
            ft.commit();
            // Applies the hides and shows at once, so after attach only the current tab's fragment
            // is visible.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Any resulting tab change reaches onTabChanged, which switches fragments only once the
        // view is attached.
        setCurrentTabByTag(savedState.currentTag);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();

        SavedState savedState = new SavedState(superState);
        savedState.currentTag = getCurrentTabTag();

        return savedState;
    }

    @Override
    public void onTabChanged(String tabId) {
        if (attached) {
            FragmentTransaction ft = switchTab(tabId, null);
            if (ft != null) {
                // Committed without executing pending transactions, so the switch is applied on a
                // later pass of the main thread.
                ft.commit();
            }
        }
        if (tabChangeListener != null) {
            tabChangeListener.onTabChanged(tabId);
        }
    }

    @Override
    public void setOnTabChangedListener(OnTabChangeListener l) {
        tabChangeListener = l;
    }

    /**
     * The no-argument form is blocked because every switch needs the FragmentManager passed to
     * setupWithFragments.
     */
    @Override
    @Deprecated
    public void setup() {
        // must call setupWithFragments(Context, FragmentManager)
        throw new IllegalStateException("Must call setup() that takes a Context and FragmentManager");
    }

    /**
     * The current tab's tag, kept across a restart of the activity.
     */
    static class SavedState extends BaseSavedState {
        /**
         * Tag of the selected tab, written after the superclass state and read back in the same
         * order.
         */
        String currentTag;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            currentTag = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentTag);
        }

        /**
         * Required by the Parcelable contract to rebuild SavedState from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}

/*
 * Checks FastGroupActivity, the list of groups for goods 1001 on platform 1 that can still be
 * joined. It loads a first page of four groups and ticks each row's countdown, then loads two more
 * when scrolled to the end and marks the footer no-more. Pull-to-refresh reloads only the first
 * page, and a row's join button opens GroupInfoActivity for that row's group. activity.fastGroups
 * holds the groups on screen.
 */
package com.ralmelia.ipinbb.ui.fastgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.ServerRule;
import com.ralmelia.ipinbb.TestSupport;
import com.ralmelia.ipinbb.model.FooterItem;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.ui.group.GroupInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FastGroupTest {

    @Rule
    public final ServerRule shop = new ServerRule();

    @Test
    public void joinableGroupsPageRefreshTickAndOpen() throws Exception {
        GoodsPrimaryKey key = new GoodsPrimaryKey();
        key.goodsId = "1001";
        key.platformId = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FastGroupActivity.class)
                .putExtra("EXTRA_GOODS_KEY", key);
        final FastGroupActivity activity = Robolectric.buildActivity(FastGroupActivity.class, intent).setup().get();
        // The first page holds four groups.
        TestSupport.waitFor(() -> activity.fastGroups.size() == 4);

        // A countdown row is read through its view holder, which exists only while the row is laid
        // out.
        TextView timer = activity.mFastGroupRcv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.fast_group_info_tv);
        String before = timer.getText().toString();
        // After 2.1 seconds of looper time the countdown text must have changed at least once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNotEquals(before, timer.getText().toString());

        TestSupport.scrollToEnd(activity.mFastGroupRcv);
        // The second page adds two groups, for six, and marks the footer TYPE_NO_MORE.
        TestSupport.waitFor(() -> activity.fastGroups.size() == 6);
        assertEquals(FooterItem.TYPE_NO_MORE, activity.footerItem.type);

        TestSupport.pullToRefresh(activity.mPtrLayout);
        // The count drops back to 4, so a refresh replaces the list instead of appending the first
        // page again.
        TestSupport.waitFor(() -> activity.fastGroups.size() == 4);

        View row = activity.mFastGroupRcv.findViewHolderForAdapterPosition(1).itemView;
        TestSupport.click(row.findViewById(R.id.fast_group_join_btn));
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(GroupInfoActivity.class.getName(), group.getComponent().getClassName());
        // Adapter position 1 matches fastGroups index 1, so no header row sits ahead of the
        // groups.
        assertEquals(activity.fastGroups.get(1).groupId, group.getIntExtra("EXTRA_GROUP_ID", 0));
    }
}

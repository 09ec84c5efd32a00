/*
 * Drives the message center screen through AppCalls: it waits for the first page of pushed
 * messages, opens one row and waits for the unread count to drop by one, then presses the title
 * bar's right button and waits for zero. After each step the unread count is read straight from
 * PushRecordApi, so the checks follow the server's count as well as the screen.
 */
package com.calbedor.usedcar.uccontent.messagecenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PushRecordFragmentTest {

    /**
     * Returns the count that fetchUnreadCount delivers into an AppCalls.Answer; it is used both in
     * plain assertions and inside Screens.until polls.
     */
    private static int unread() {
        AppCalls.Answer<Integer> count = new AppCalls.Answer<>();
        PushRecordApi.fetchUnreadCount(count);
        return count.result();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void listsMessagesAndMarksThemRead() throws Exception {
        Context context = AppCalls.start();
        Intent intent = new Intent(context, FragmentRootActivity.class);
        intent.putExtra("fragment", FragmentRootActivity.LoadFragment.MESSAGE_CENTER);
        final FragmentRootActivity activity = Screens.launch(FragmentRootActivity.class, intent);
        final ListView list = (ListView) activity.findViewById(R.id.list);

        // At least 24 rows means the first page has arrived; unread must still be 30 then, so
        // listing alone marks nothing read.
        Screens.until("first page listed", () -> list.getAdapter() != null && list.getAdapter().getCount() >= 24);
        assertEquals(30, unread());

        Screens.until("rows laid out", () -> list.getChildCount() > 2);
        int index = 0;
        // Skips laid-out children that have no title view until the first real message row; if
        // none of them has one, getChildAt returns null and the loop throws.
        while (list.getChildAt(index).findViewById(R.id.tv_mc_title) == null) {
            index++;
        }
        View row = list.getChildAt(index);
        // performItemClick takes the adapter position, which is the child index offset by the
        // first visible position, e.g. child 1 with first visible 0 gives position 1.
        int position = list.getFirstVisiblePosition() + index;
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Screens.until("one message read", () -> unread() == 29);
        // The tip view going GONE shows the clicked row itself was updated, not only the server
        // count.
        assertEquals(View.GONE, row.findViewById(R.id.iv_mc_tip).getVisibility());

        TitleBar titleBar = (TitleBar) activity.findViewById(R.id.titlebar);
        // The right title button marks everything read, taking the count from 29 to 0.
        titleBar.getRight1().performClick();
        Screens.until("all messages read", () -> unread() == 0);
    }
}

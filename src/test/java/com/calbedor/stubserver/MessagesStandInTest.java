/*
 * Pages through push records with PushRecordApi and checks the unread count as messages are marked
 * read. unread wraps fetchUnreadCount so the count can be read before and after each mark. The
 * marks run in a set order: one message, then an unknown id, then all of them.
 */
package com.calbedor.stubserver;

import com.calbedor.usedcar.uccontent.bean.PushRecordListBean;
import com.calbedor.usedcar.uccontent.messagecenter.PushRecordApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Message pages, unread count and read flags, through the app's PushRecordApi. */
@RunWith(RobolectricTestRunner.class)
public class MessagesStandInTest {

    @Before
    public void setUp() throws Exception {
        AppCalls.start();
    }

    private int unread() {
        AppCalls.Answer<Integer> answer = new AppCalls.Answer<>();
        PushRecordApi.fetchUnreadCount(answer);
        return answer.result();
    }

    @Test
    public void pagesAndReadFlags() {
        AppCalls.Answer<PushRecordListBean> page1 = new AppCalls.Answer<>();
        PushRecordApi.fetchRecords(1, 24, page1);
        AppCalls.Answer<PushRecordListBean> page2 = new AppCalls.Answer<>();
        PushRecordApi.fetchRecords(2, 24, page2);
        PushRecordListBean.PushRecordBean first = page1.result().getList().get(0);
        // With 24 per page, page 1 is full and page 2 holds 6, so there are 30 records in all.
        assertEquals(24, page1.result().getList().size());
        assertEquals(6, page2.result().getList().size());
        assertNotEquals(first.getId(), page2.result().getList().get(0).getId());

        int before = unread();
        AppCalls.Answer<Boolean> read = new AppCalls.Answer<>();
        PushRecordApi.markRead(first.getId(), read);
        // The answer is read before counting again, so the mark has been answered first.
        read.result();
        // Marking the first record drops the count by exactly one, so that record must have been
        // unread.
        assertEquals(before - 1, unread());
        AppCalls.Answer<Boolean> unknown = new AppCalls.Answer<>();
        // Id 1 is not a record here, so the mark is refused with a nonzero returncode.
        PushRecordApi.markRead(1, unknown);
        assertNotEquals(0, unknown.get().returncode);
        AppCalls.Answer<Boolean> all = new AppCalls.Answer<>();
        PushRecordApi.markAllRead(all);
        all.result();
        assertEquals(0, unread());
    }
}

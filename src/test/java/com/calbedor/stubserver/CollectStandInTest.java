/*
 * Walks one car through the collect cycle on CollectApi: check, add, check, list, delete, check,
 * then delete again. The order matters because each assertion reads the state left by the call
 * before it. The list count of 1 holds only because the car starts out uncollected and nothing
 * else is collected.
 */
package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.usedcar.uccarlist.collect.CollectApi;
import com.calbedor.usedcar.uccontent.bean.PersonCollectGetListBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Collect, check, list and uncollect a car (per device), through the app's CollectApi. */
@RunWith(RobolectricTestRunner.class)
public class CollectStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    /**
     * Returns Object so that assertEquals compares against boxed false or true through its Object
     * overload.
     */
    private Object isCollected(long carId) {
        AppCalls.Answer<Boolean> answer = new AppCalls.Answer<>();
        CollectApi.isCollected(context, carId, answer);
        return answer.result();
    }

    @Test
    public void collectListAndUncollect() {
        // The car starts uncollected, which is what gives the later rowcount of 1 its meaning.
        assertEquals(false, isCollected(50003));
        AppCalls.Answer<ResponseBean> add = new AppCalls.Answer<>();
        CollectApi.addCollect(context, 50003, 0, add);
        assertEquals(0, add.get().returncode);
        assertEquals(true, isCollected(50003));

        AppCalls.Answer<PersonCollectGetListBean> list = new AppCalls.Answer<>();
        CollectApi.getCollectList(context, 1, 20, list);
        PersonCollectGetListBean collected = list.result();
        assertEquals(1, collected.getRowcount());
        assertEquals(50003L, collected.getList().get(0).getCarid());

        AppCalls.Answer<ResponseBean> delete = new AppCalls.Answer<>();
        CollectApi.deleteCollect(context, 50003, delete);
        assertEquals(0, delete.get().returncode);
        // After the delete, the check must report false again before the second delete is tried.
        assertEquals(false, isCollected(50003));
        AppCalls.Answer<ResponseBean> again = new AppCalls.Answer<>();
        CollectApi.deleteCollect(context, 50003, again);
        assertNotEquals("uncollecting a car not collected is refused", 0, again.get().returncode);
    }
}

/*
 * Exercises the LitePal behaviour that the app's stores depend on, against a database opened in
 * setUp through Robolectric's application. Beans are saved, found by where-clauses, updated in
 * place, deleted by condition and re-inserted after a restore. A column marked ignored comes back
 * at its initial value. The counts each test asserts assume it starts with no rows left from
 * another test.
 */
package cn.valnetec.days.database.litepal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the app's stores rest on, kept by the LitePal stand-in in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class LitePalStoreTest {

    @Before
    public void setUp() {
        LitePal.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds an unsaved reminder; rState is set on the field directly because no setter is used
     * for it.
     */
    private static RemindBean remind(String num, String name, int rState) {
        RemindBean bean = new RemindBean();
        bean.setNum(num);
        bean.setName(name);
        bean.rState = rState;
        return bean;
    }

    @Test
    public void savedBeanIsFoundByItsNumAndSavedAgainInPlace() {
        RemindBean bean = remind("n1", "birthday", 0);
        bean.nextY = 1999;
        assertTrue(bean.save());
        // A successful save assigns a positive id, and the lookup below must return that same id.
        assertTrue(bean.getId() > 0);

        RemindBean found = LitePal.where("num = ?", "n1").findFirst(RemindBean.class);
        assertNotNull(found);
        assertEquals(bean.getId(), found.getId());
        assertEquals("birthday", found.getName());
        assertEquals(2018, found.nextY); // @Column(ignore = true): not stored, back to its initial value

        found.setName("renamed");
        // Saving a bean that came from a query updates its row instead of adding one, which the
        // count of 1 confirms.
        assertTrue(found.save());
        assertEquals(1, LitePal.findAll(RemindBean.class).size());
        assertEquals("renamed", LitePal.where("num = ?", "n1").findFirst(RemindBean.class).getName());
        assertNull(LitePal.where("num = ?", "n2").findFirst(RemindBean.class));
    }

    @Test
    public void deleteAllWithConditionsRemovesOnlyTheMatchingRows() {
        LitePal.saveAll(Arrays.asList(remind("a", "x", 0), remind("b", "y", 2), remind("c", "z", 2)));
        // The lower-case rstate column matches the rState field. The return value is the number of
        // rows removed: two of the three beans have rState 2.
        assertEquals(2, LitePal.deleteAll(RemindBean.class, "rstate = ?", "2"));
        List<RemindBean> left = LitePal.findAll(RemindBean.class);
        assertEquals(1, left.size());
        assertEquals("a", left.get(0).getNum());

        // delete on one bean returns the rows it removed, here 1, which leaves the table empty.
        assertEquals(1, left.get(0).delete());
        assertTrue(LitePal.findAll(RemindBean.class).isEmpty());
    }

    @Test
    public void restoredBeansWithClearedStateAreInsertedAsNewRows() {
        RemindBean first = remind("a", "x", 0);
        first.save();
        List<RemindBean> restored = new ArrayList<>(LitePal.findAll(RemindBean.class));
        LitePal.deleteAll(RemindBean.class);
        for (RemindBean bean : restored) {
            // With the id zeroed and the saved state cleared, each bean counts as new, so saveAll
            // inserts it instead of updating a row that was deleted. A fresh bean then adds a
            // second row, for a total of 2.
            bean.setId(0);
            bean.clearSavedState();
        }
        assertTrue(LitePal.saveAll(restored));
        assertTrue(LitePal.saveAll(Arrays.asList(remind("b", "y", 0))));
        assertEquals(2, LitePal.findAll(RemindBean.class).size());
    }

    @Test
    public void queriesOrderAndMax() {
        // On empty tables, findFirst gives null and max gives 0.
        assertNull(LitePal.findFirst(AppConfigBean.class));
        assertEquals(0, (int) LitePal.max(RemindBean.class, "position", int.class));
        ClassifyBean second = new ClassifyBean();
        second.setNum("c2");
        second.setPosition(2);
        second.save();
        ClassifyBean first = new ClassifyBean();
        first.setNum("c1");
        first.setPosition(1);
        first.save();
        // The two beans are saved out of order (position 2 first). "id >= 0" matches every row,
        // and ordering by position puts c1 first.
        List<ClassifyBean> ordered = LitePal.where("id >= 0").order("position").find(ClassifyBean.class);
        assertEquals("c1", ordered.get(0).getNum());
        assertEquals("c2", ordered.get(1).getNum());

        RemindBean bean = remind("p", "q", 0);
        bean.setPosition(7);
        bean.classify = "tag1";
        bean.save();
        assertEquals(7, (int) LitePal.max(RemindBean.class, "position", int.class));
        // The like pattern %tag% matches classify "tag1" while %x% does not, giving 1 and then 0
        // with the other conditions equal.
        assertEquals(1, LitePal.where("ispin = ? AND classify like ? AND rstate = ?", "0", "%tag%", "0")
                .find(RemindBean.class).size());
        assertEquals(0, LitePal.where("ispin = ? AND classify like ? AND rstate = ?", "0", "%x%", "0")
                .find(RemindBean.class).size());
    }

    @Test
    public void aSignedInUserIsStoredOnceAndDroppedOnSignOut() {
        UserInfoBean user = new UserInfoBean();
        user.setUserId("u1");
        assertTrue(user.save());
        // The one stored user is read back, changed and saved again. The count stays 1, and
        // deleteAll on sign-out leaves no row.
        UserInfoBean stored = LitePal.findFirst(UserInfoBean.class);
        stored.setQqOpenId("open");
        assertTrue(stored.save());
        assertEquals(1, LitePal.findAll(UserInfoBean.class).size());
        assertEquals("open", LitePal.findFirst(UserInfoBean.class).getQqOpenId());
        LitePal.deleteAll(UserInfoBean.class);
        assertNull(LitePal.findFirst(UserInfoBean.class));
    }
}

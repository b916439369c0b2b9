/*
 * Robolectric test that DbHelper persists a patrol task together with its nested sub-tasks and
 * their photo beans, and that saving again replaces rows instead of adding to them. Setup first
 * points the utility library at this test's Application and clears every table, so each test
 * starts from empty stores. The test saves a task graph, reads it back by column on both the task
 * and the sub-task tables, then removes a sub-task and saves again.
 */
package com.dd2007.app.smartdian.tools;

import static org.junit.Assert.assertEquals;

import com.dd2007.app.smartdian.okhttp3.entity.dao.DeviceXjPictureBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolSonTaskBean;
import com.dd2007.app.smartdian.okhttp3.entity.dao.PatrolTaskBean;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    /**
     * The app's statics outlive a test's Application: point them at this one, on an empty database.
     */
    @Before
    public void freshDatabase() {
        Utils.init(RuntimeEnvironment.getApplication());
        DbHelper.clearAll();
    }

    /**
     * Builds a sub-task with its id and codeId plus one DeviceXjPictureBean per path, added to the
     * bean's own list. With no paths the list stays empty, as it does for s2.
     */
    private static PatrolSonTaskBean sonTask(String id, String codeId, String... photos) {
        PatrolSonTaskBean son = new PatrolSonTaskBean();
        son.setId(id);
        son.setCodeId(codeId);
        for (String photo : photos) {
            son.getSelectList().add(new DeviceXjPictureBean(photo));
        }
        return son;
    }

    @Test
    public void savedTaskComesBackWithItsSubTasksAndPhotos() {
        PatrolTaskBean task = new PatrolTaskBean();
        task.setId("t1");
        task.setPlaceName("东门");
        task.getSonTaskList().add(sonTask("s1", "c1", "/sdcard/a.jpg", "/sdcard/b.jpg"));
        task.getSonTaskList().add(sonTask("s2", "c2"));
        DbHelper.save(task);

        // query takes a column name and its arguments. The checks below also rely on sub-tasks and
        // photos coming back in the order they were saved.
        List<PatrolTaskBean> found = DbHelper.query(PatrolTaskBean.class, "id", new String[]{"t1"});
        assertEquals(1, found.size());
        assertEquals("东门", found.get(0).getPlaceName());
        List<PatrolSonTaskBean> sons = found.get(0).getSonTaskList();
        assertEquals(2, sons.size());
        assertEquals("s1", sons.get(0).getId());
        assertEquals("/sdcard/b.jpg", sons.get(0).getSelectList().get(1).getPath());
        assertEquals(0, sons.get(1).getSelectList().size());

        // The sub-tasks are rows of their own table too, found by column.
        List<PatrolSonTaskBean> byCode = DbHelper.query(PatrolSonTaskBean.class, "codeId", new String[]{"c2"});
        assertEquals(1, byCode.size());
        assertEquals("s2", byCode.get(0).getId());

        // Saving again with one sub-task fewer drops the other row.
        found.get(0).getSonTaskList().remove(1);
        DbHelper.save(found.get(0));
        // One sub-task row is left, yet both photo rows remain because the removed s2 had no
        // photos. So s1's two photos are neither copied nor lost by saving a second time.
        assertEquals(1, DbHelper.getLiteOrm().query(PatrolSonTaskBean.class).size());
        assertEquals(2, DbHelper.getLiteOrm().query(DeviceXjPictureBean.class).size());
    }
}

/*
 * Parses three notices with ConvertUtils, saves them through UserHelper, then reads one user's
 * list back to check both the user filter and the date order.
 */
package com.beldelia.medical_case.db;

import static org.junit.Assert.assertEquals;

import com.beldelia.medical_case.entity.NoticeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xutils.x;

import java.util.List;

import unnamed.ConvertUtils;

/**
 * Notices parsed as PollingService parses them are saved and read back per user, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {
    @Test
    public void savedNoticesComeBackForTheirUserNewestFirst() {
        // xUtils needs the application before its database is used.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // Two notices belong to u1 and one to u2, each with its own createDate.
        String data = "[{\"id\":\"n1\",\"userId\":\"u1\",\"personMessage\":\"旧消息\",\"createDate\":\"2024-01-01 08:00:00\"},"
                + "{\"id\":\"n2\",\"userId\":\"u1\",\"adminMessage\":\"新消息\",\"createDate\":\"2024-02-01 08:00:00\"},"
                + "{\"id\":\"n3\",\"userId\":\"u2\",\"personMessage\":\"别人的\",\"createDate\":\"2024-03-01 08:00:00\"}]";
        List<NoticeEntity> notices = ConvertUtils.parseJsonArray(data, NoticeEntity.class);

        assertEquals(true, UserHelper.getInstance().saveNoticeList(notices));
        List<NoticeEntity> mine = UserHelper.getInstance().getNoticeList("u1");

        // n3 is left out; n2, dated later, comes before n1.
        assertEquals(2, mine.size());
        assertEquals("新消息", mine.get(0).getAdminMessage());
        assertEquals("旧消息", mine.get(1).getPersonMessage());
    }
}

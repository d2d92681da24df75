/*
 * Round-trips a RoadShowBean that holds one RoadShowListBean through Java serialization in memory,
 * then reads the nested name back. If either class or its fields cannot be serialized, writeObject
 * throws NotSerializableException and the test fails. Collections.singletonList is itself
 * serializable, so the list does not cause a failure.
 */
package com.prilania.mobile.leju.finance.roadshow.bean;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;

/** The roadshow list page data, which declares itself Serializable. */
public class RoadShowBeanTest {

    @Test
    public void aPageWithRoadShowsSerializesAndReadsBack() throws Exception {
        RoadShowListBean show = new RoadShowListBean();
        show.name = "万科年度业绩说明会";
        RoadShowBean page = new RoadShowBean();
        page.list = Collections.singletonList(show);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(page);
        RoadShowBean back = (RoadShowBean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("万科年度业绩说明会", back.list.get(0).name);
    }
}

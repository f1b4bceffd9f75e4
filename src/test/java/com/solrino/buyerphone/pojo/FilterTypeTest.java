package com.solrino.buyerphone.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrino.base.pojo.KeyValue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class FilterTypeTest {
    private final KeyValue<String, String> noLimit = new KeyValue<>("不限", "");
    private final KeyValue<String, String> a = new KeyValue<>("A", "A");
    private final KeyValue<String, String> b = new KeyValue<>("B", "B");
    private final FilterType<String> filter = new FilterType<>(1, "评级",
            new ArrayList<>(Arrays.asList(noLimit, a, b)), "不限", "grade");

    @Test
    public void checkingAnOptionClearsNoLimitAndUncheckingTheLastBringsItBack() {
        filter.reset();
        assertTrue(noLimit.isChecked());

        filter.checkNoLimit(a);
        filter.checkNoLimit(b);
        assertFalse(noLimit.isChecked());
        assertEquals(Arrays.asList("A", "B"), filter.getValues().get("grade"));

        filter.checkNoLimit(a);
        filter.checkNoLimit(b);
        assertTrue(noLimit.isChecked());
        assertEquals(0, filter.getCheckedNumExpectNoLimitItem());
    }

    @Test
    public void checkingNoLimitClearsEveryOption() {
        filter.checkNoLimit(a);
        filter.checkNoLimit(noLimit);

        assertTrue(noLimit.isChecked());
        assertFalse(a.isChecked());
        assertEquals(1, filter.getCheckedNum());
    }
}

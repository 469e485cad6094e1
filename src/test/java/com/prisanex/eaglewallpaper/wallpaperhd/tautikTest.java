package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class tautikTest {
    private static String fields(tautik t) {
        return t.course + "," + t.peoplesoft + "," + t.athletic + "," + t.dealership + "," + t.fuels + ","
                + t.marriage + "," + t.hamilton + "," + t.experts;
    }

    @Test
    public void aLineThatFailsTheChecksGivesZerosAndEmptyTexts() {
        for (String line : new String[]{"1,2,3,4,5,6,a", "1,x,3,4,5,6,a,b", "1,2,3, ,5,6,a,b", "1,2,3,4,,6,a,b",
                "1,2,3,x,5,6,a,b", "1,2,3,4,x,6,a,b", "1,2,3,4,5,x,a,b"}) {
            assertEquals(line, "0,0,0,0,0,0,,", fields(new tautik(line)));
        }
    }

    @Test
    public void aGoodLineKeepsTheRunRateAtLeastOneAndLowercasesOnlyTheType() {
        assertEquals("1,2,3,4,1,6,admob,Unit-X", fields(new tautik(" 1,2,3,4,0,6,AdMob,Unit-X")));
    }
}

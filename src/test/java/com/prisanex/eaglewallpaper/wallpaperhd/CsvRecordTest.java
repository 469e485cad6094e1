/*
 * Checks how CsvRecord parses one comma-separated ad line. fields() joins the record's eight
 * values back in line order, so each case compares a single string.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CsvRecordTest {
    private static String fields(CsvRecord t) {
        return t.pickLimit + "," + t.missLimit + "," + t.userLimit + "," + t.countdownMillis + "," + t.runRate + ","
                + t.adTotalLimit + "," + t.adType + "," + t.unitId;
    }

    @Test
    public void aLineThatFailsTheChecksGivesZerosAndEmptyTexts() {
        // Each line breaks one rule: seven fields instead of eight, a non-number in the second,
        // fourth, fifth or sixth place, a blank fourth or an empty fifth. Every one must give all
        // zeros and empty texts.
        for (String line : new String[]{"1,2,3,4,5,6,a", "1,x,3,4,5,6,a,b", "1,2,3, ,5,6,a,b", "1,2,3,4,,6,a,b",
                "1,2,3,x,5,6,a,b", "1,2,3,4,x,6,a,b", "1,2,3,4,5,x,a,b"}) {
            assertEquals(line, "0,0,0,0,0,0,,", fields(new CsvRecord(line)));
        }
    }

    @Test
    public void aGoodLineKeepsTheRunRateAtLeastOneAndLowercasesOnlyTheType() {
        // A leading space is accepted, a run rate of 0 comes out as 1, and AdMob becomes admob
        // while Unit-X keeps its case.
        assertEquals("1,2,3,4,1,6,admob,Unit-X", fields(new CsvRecord(" 1,2,3,4,0,6,AdMob,Unit-X")));
    }
}

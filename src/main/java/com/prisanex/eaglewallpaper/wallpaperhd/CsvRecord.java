/*
 * Parses one comma-separated line into six whole-number settings and two text values. The
 * constructor checks the first six fields with isNumeric before parsing; a short line or any
 * non-integer there leaves every field at zero or empty.
 */
package com.prisanex.eaglewallpaper.wallpaperhd;

public class CsvRecord {

    long pickLimit, missLimit, userLimit, countdownMillis, runRate, adTotalLimit;
    String adType, unitId;

    public CsvRecord(String one) {
        String [] elements = one.split(",");
        // Eight fields are needed, and any extras are ignored. Since split drops trailing empty
        // fields, "1,2,3,4,5,6,x," gives only seven and lands here.
        if (elements.length <= 7){
            pickLimit = 0;
            missLimit = 0;
            userLimit = 0;
            countdownMillis = 0;
            runRate = 0;
            adTotalLimit = 0;
            adType = "";
            unitId = "";
        } else if (
                !isNumeric(elements[0].replace(" ", "")) ||
                        !isNumeric(elements[1].replace(" ", "")) ||
                        !isNumeric(elements[2].replace(" ", "")) ||
                        !isNumeric(elements[3].replace(" ", "")) ||
                        !isNumeric(elements[4].replace(" ", "")) ||
                        !isNumeric(elements[5].replace(" ", ""))){
            pickLimit = 0;
            missLimit = 0;
            userLimit = 0;
            countdownMillis = 0;
            runRate = 0;
            adTotalLimit = 0;
            adType = "";
            unitId = "";
        } else {
            // Only spaces are stripped, so " 12 " parses as 12, while a tab inside would already
            // have failed isNumeric.
            pickLimit = Long.parseLong(elements[0].replace(" ", ""));
            missLimit = Long.parseLong(elements[1].replace(" ", ""));
            userLimit = Long.parseLong(elements[2].replace(" ", ""));
            countdownMillis = Long.parseLong(elements[3].replace(" ", ""));
            runRate = Long.parseLong(elements[4].replace(" ", ""));
            // runRate is kept at least 1, so 0 or a negative value becomes 1.
            if (runRate<1){
                runRate = 1;
            }
            adTotalLimit = Long.parseLong(elements[5].replace(" ", ""));
            // adType is lowercased, while unitId keeps its case.
            adType = elements[6].replace(" ", "").toLowerCase();
            unitId = elements[7].replace(" ", "");
        }
    }

    /**
     * Accepts whatever Long.parseLong accepts, including a leading minus sign; values outside the
     * long range count as non-numeric.
     */
    public boolean isNumeric(String str) {
        try {
            Long.parseLong(str);
        }
        catch(NumberFormatException e) {
            return false;
        }
        return true;
    }
}

package com.prisanex.eaglewallpaper.wallpaperhd;

/**
 * Parses one comma-separated line of at least eight fields. A line that fails the checks leaves
 * every number at 0 and both texts empty.
 */
public class CsvRecord {

    long numberOne, numberTwo, numberThree, numberFour, numberFive, numberSix;
    String textSeven, textEight;

    public CsvRecord(String one) {
        String [] elements = one.split(",");
        // split drops trailing empty fields, so a line ending in commas can count as fewer than
        // eight fields.
        if (elements.length <= 7){
            numberOne = 0;
            numberTwo = 0;
            numberThree = 0;
            numberFour = 0;
            numberFive = 0;
            numberSix = 0;
            textSeven = "";
            textEight = "";
        } else if (
                !isNumeric(elements[0].replace(" ", "")) ||
                        !isNumeric(elements[1].replace(" ", "")) ||
                        !isNumeric(elements[2].replace(" ", "")) ||
                        elements[3].replace(" ", "").equals("") ||
                        elements[4].replace(" ", "").equals("")){
            numberOne = 0;
            numberTwo = 0;
            numberThree = 0;
            numberFour = 0;
            numberFive = 0;
            numberSix = 0;
            textSeven = "";
            textEight = "";
        } else {
            // All spaces are removed, not only those at the ends, so " 1 2" parses as 12.
            numberOne = Long.parseLong(elements[0].replace(" ", ""));
            numberTwo = Long.parseLong(elements[1].replace(" ", ""));
            numberThree = Long.parseLong(elements[2].replace(" ", ""));
            numberFour = Long.parseLong(elements[3].replace(" ", ""));
            numberFive = Long.parseLong(elements[4].replace(" ", ""));
            // numberFive is kept at least 1, so 0 or a negative value becomes 1.
            if (numberFive<1){
                numberFive = 1;
            }
            numberSix = Long.parseLong(elements[5].replace(" ", ""));
            // textSeven is lowercased, while textEight keeps its case.
            textSeven = elements[6].replace(" ", "").toLowerCase();
            textEight = elements[7].replace(" ", "");
        }
    }

    /**
     * Accepts only what Long.parseLong accepts, so an empty string or an out-of-range value
     * returns false.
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

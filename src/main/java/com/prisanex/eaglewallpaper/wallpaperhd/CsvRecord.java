package com.prisanex.eaglewallpaper.wallpaperhd;

/**
 * Parses one comma-separated line of at least eight fields. A line that fails the checks leaves
 * every number at 0 and both texts empty.
 */
public class CsvRecord {

    long course, peoplesoft, athletic, dealership, fuels, marriage;
    String hamilton, experts;

    public CsvRecord(String one) {
        String [] elements = one.split(",");
        // split drops trailing empty fields, so a line ending in commas can count as fewer than
        // eight fields.
        if (elements.length <= 7){
            course = 0;
            peoplesoft = 0;
            athletic = 0;
            dealership = 0;
            fuels = 0;
            marriage = 0;
            hamilton = "";
            experts = "";
        } else if (
                !isNumeric(elements[0].replace(" ", "")) ||
                        !isNumeric(elements[1].replace(" ", "")) ||
                        !isNumeric(elements[2].replace(" ", "")) ||
                        !isNumeric(elements[3].replace(" ", "")) ||
                        !isNumeric(elements[4].replace(" ", "")) ||
                        !isNumeric(elements[5].replace(" ", ""))){
            course = 0;
            peoplesoft = 0;
            athletic = 0;
            dealership = 0;
            fuels = 0;
            marriage = 0;
            hamilton = "";
            experts = "";
        } else {
            // All spaces are removed, not only those at the ends, so " 1 2" parses as 12.
            course = Long.parseLong(elements[0].replace(" ", ""));
            peoplesoft = Long.parseLong(elements[1].replace(" ", ""));
            athletic = Long.parseLong(elements[2].replace(" ", ""));
            dealership = Long.parseLong(elements[3].replace(" ", ""));
            fuels = Long.parseLong(elements[4].replace(" ", ""));
            // fuels is kept at least 1, so 0 or a negative value becomes 1.
            if (fuels<1){
                fuels = 1;
            }
            marriage = Long.parseLong(elements[5].replace(" ", ""));
            // hamilton is lowercased, while experts keeps its case.
            hamilton = elements[6].replace(" ", "").toLowerCase();
            experts = elements[7].replace(" ", "");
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

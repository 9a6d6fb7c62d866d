package com.cyrevik.exadssdk.helper;

public class StringHelper {

    /**
     * Formats a string (particularly a response String) by replacing blank spaces(" ") with line breaks(\n).
     * <p/>
     * Starting 'size' chars after the previous break, the next blank space found is replaced with a line break.
     * A string with no spaces is returned unchanged.
     *
     * @param originalString String in which line breaks will be added
     * @param size           size limit for lines
     * @return formatted string with the breaks
     */
    public static String breakString(String originalString, int size) {
        // Example with size 3: "aa bb cc dd" becomes "aa bb\ncc\ndd". The first search starts at
        // index size, so an earlier space is kept.
        StringBuilder stringBuilder = new StringBuilder(originalString);
        int pos = 0;
        while (true) {
            pos = stringBuilder.indexOf(" ", pos + size);
            if (pos < 0) {
                break;
            }
            stringBuilder.setCharAt(pos, '\n');
        }

        return stringBuilder.toString();
    }

    // Will trim a string, if greater than size will add 'replaceString' to end of trimming
    public static String trimString(String originalString, int size, String replaceString) {
        // The result is size plus replaceString's length. size must not be negative.
        if(originalString.length() > size) {
            originalString = originalString.substring(0, size) + replaceString;
        }
        return originalString;
    }
}

/*
 * Joins an array of strings into a single string.
 */
package oracle.sysman.oii.oiix;

/**
 * Miscellaneous helpers.
 */
public class OiixFunctionOps {

    /**
     * Joins the strings of the list with the separator between them.
     */
    public static String implodeList(String[] list, String separator) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < list.length; ++i) {
            // The separator goes only between elements: {"a","b","c"} with "," gives "a,b,c", and
            // an empty array gives "".
            result.append(i > 0 ? separator : "").append(list[i]);
        }
        return result.toString();
    }
}

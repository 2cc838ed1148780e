/*
 * Holds an availability code and a shop note as two public strings.
 */
package api.soluten.model;

public class Availability {
    public String code;
    public String shop_information;
}

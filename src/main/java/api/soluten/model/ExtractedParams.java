/*
 * Holds an id, a title and a normalized price that may be null.
 */
package api.soluten.model;

public class ExtractedParams {
    public String id;
    public String title;
    public Float price_normalized;

}

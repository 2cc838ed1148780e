/*
 * Holds a single public url string for one image.
 */
package api.soluten.model;

public class Image {
    public String url;
}

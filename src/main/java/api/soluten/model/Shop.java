/*
 * Holds a shop's name and image url as public strings.
 */
package api.soluten.model;

public class Shop {
    public String name;
    public String image_url;
}

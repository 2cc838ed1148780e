/*
 * ObjectBox entity whose nine fields match the VisitedSource model in MyObjectBox one for one.
 */
package api.soluten.model;

import io.objectbox.annotation.Entity;

@Entity
public class VisitedSource {

    public Long id;
    public Long click_date;
    public String whitelistRegex;
    public String name;
    public String url;
    public Float source_price;
    public String currency;
    public String region;
    public String sourceApp;

}

/*
 * Holds one page of offer hits together with its url, total and extracted parameters.
 */
package api.soluten.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OffersResult {

    public List<SoluteNOffer> hits;
    public String url;
    public Integer total;

    /**
     * Gson maps the JSON key extracted_params onto this camel-case field.
     */
    @SerializedName("extracted_params")
    public ExtractedParams extractedParams;

}

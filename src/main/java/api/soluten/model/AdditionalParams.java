/*
 * Declares a type with no fields or methods, so its instances carry no data.
 */
package api.soluten.model;

public class AdditionalParams{

}

/*
 * Holds integer amount, total and shipping values plus a currency string.
 */
package api.soluten.model;

public class Price {
    public Integer amount;
    public Integer total;
    public Integer shipping;
    public String currency;
}

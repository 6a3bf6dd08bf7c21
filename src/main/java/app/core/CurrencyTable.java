/*
 * Holds a fixed table filled once when the class loads, plus one mutable chosen sign shared by all
 * callers.
 */
package app.core;

import java.util.HashMap;

/**
 * The currency sign of each currency code that the currency choice offers (res/values/arrays.xml),
 * and the sign of the chosen currency, which AppSettings sets and AmountFormatter shows.
 */
public final class CurrencyTable {
    /**
     * Keys are currency codes and values are display signs. Several codes share a sign, such as
     * "$" for ARS, CLP, COP, MXN and USD or "kr" for DKK, NOK and SEK, so a sign cannot be mapped
     * back to its code. A code not listed gives null from get.
     */
    public static final HashMap<String, String> byCode = new HashMap<>();
    /**
     * Stays null until AppSettings assigns it; AmountFormatter reads it on each call, so a new
     * choice shows in the next formatted amount.
     */
    public static String selected;

    static {
        byCode.put("AED", "د.إ");
        byCode.put("ARS", "$");
        byCode.put("AUD", "A$");
        byCode.put("BDT", "৳");
        byCode.put("BRL", "R$");
        byCode.put("CAD", "C$");
        byCode.put("CHF", "CHF");
        byCode.put("CLP", "$");
        byCode.put("CNY", "¥");
        byCode.put("COP", "$");
        byCode.put("CZK", "Kč");
        byCode.put("DKK", "kr");
        byCode.put("EGP", "E£");
        byCode.put("EUR", "€");
        byCode.put("GBP", "£");
        byCode.put("HKD", "HK$");
        byCode.put("HUF", "Ft");
        byCode.put("IDR", "Rp");
        byCode.put("ILS", "₪");
        byCode.put("INR", "₹");
        byCode.put("JPY", "¥");
        byCode.put("KES", "KSh");
        byCode.put("KRW", "₩");
        byCode.put("MXN", "$");
        byCode.put("MYR", "RM");
        byCode.put("NGN", "₦");
        byCode.put("NOK", "kr");
        byCode.put("NZD", "NZ$");
        byCode.put("PHP", "₱");
        byCode.put("PKR", "Rs");
        byCode.put("PLN", "zł");
        byCode.put("RON", "lei");
        byCode.put("RUB", "₽");
        byCode.put("SAR", "﷼");
        byCode.put("SEK", "kr");
        byCode.put("SGD", "S$");
        byCode.put("THB", "฿");
        byCode.put("TRY", "₺");
        byCode.put("TWD", "NT$");
        byCode.put("UAH", "₴");
        byCode.put("USD", "$");
        byCode.put("VND", "₫");
        byCode.put("ZAR", "R");
    }

    private CurrencyTable() {
    }
}

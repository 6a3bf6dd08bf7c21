package app.core;

import java.math.BigDecimal;

import com.google.gson.reflect.TypeToken;

// Captures BigDecimal as a generic type argument.
class BigDecimalTokenOne extends TypeToken<BigDecimal> {
    /**
     * The subclass records BigDecimal in its superclass signature, which erasure keeps.
     */
    public BigDecimalTokenOne() {}
}

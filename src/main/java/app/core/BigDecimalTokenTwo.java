package app.core;

import java.math.BigDecimal;

import com.google.gson.reflect.TypeToken;

// Captures BigDecimal as a generic type argument.
class BigDecimalTokenTwo extends TypeToken<BigDecimal> {
    /**
     * Same type argument as BigDecimalTokenOne, but this is a separate class with its own Class
     * object.
     */
    public BigDecimalTokenTwo() {}
}

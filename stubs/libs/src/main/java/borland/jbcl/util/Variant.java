/*
 * Stand-in for Borland JBCL borland.jbcl.util.Variant, which no registry serves.
 * Own code written from its callers in the client: a holder for one value and its type code.
 * Type codes: FLOAT is 6 (what FloatFormatter.getVariantType returns), STRING is 16 (what
 * ResultsBoard gives its dataset columns).
 */
package borland.jbcl.util;

public class Variant {

    public static final int FLOAT = 6;
    public static final int STRING = 16;

    private int type;
    private Object value;

    public float getFloat() {
        if (type != FLOAT) {
            throw new IllegalStateException("Variant holds no float");
        }
        return ((Float) value).floatValue();
    }

    public void setFloat(float f) {
        type = FLOAT;
        value = Float.valueOf(f);
    }
}

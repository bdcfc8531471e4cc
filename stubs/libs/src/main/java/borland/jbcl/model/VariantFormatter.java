/*
 * Stand-in for Borland JBCL borland.jbcl.model.VariantFormatter, which no registry serves.
 * Own code written from its callers in the client: the base of a formatter that turns a
 * Variant of one type into text and parses text back into a Variant.
 */
package borland.jbcl.model;

import borland.jbcl.util.Variant;

public abstract class VariantFormatter {

    public abstract String format(Variant value);

    public abstract void parse(String text, Variant value);

    /** The Variant type code this formatter reads and writes. */
    public abstract int getVariantType();
}

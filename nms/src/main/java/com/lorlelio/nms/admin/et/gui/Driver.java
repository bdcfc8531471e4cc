/*
 * Adapts a VMO's properties, apart from oid and typename, into the rows of an editable properties
 * table, keeping one value slot per row in a vector that runs in parallel with the property
 * vector. The constructor fills the variableName row from its argument and the AlarmID row from
 * the THRES_VAL_ALARM_ID lookup, and isEditable locks those two rows. The table reads and writes
 * values through getPropertyValue and setPropertyValue, and reports Any-typed rows with the
 * variable's own Java class. get() packs the rows into a name row and a value row, wrapping
 * Any-typed values with varKind. checkBasicRules builds on get(), then checks limit ordering for
 * the three threshold subtypes, returning an empty string on success or localized error text.
 */
package com.lorlelio.nms.admin.et.gui;

import com.lorlelio.nms.admin.et.enumeration.CrossDirectionEnum;
import com.lorlelio.nms.admin.et.enumeration.LimitTypeEnum;
import com.lorlelio.nms.admin.et.model.VET_Thres_1ValueAVC_Pos;
import com.lorlelio.nms.admin.et.model.VET_Thres_2ValueAVC;
import com.lorlelio.nms.admin.et.model.VET_Thres_Escalate;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.gui.IQueryElement;
import com.lorlelio.nms.chfx.gui.PropertiesTable;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.CorbaMappings;

import java.awt.Container;
import java.util.Vector;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;

/**
 * Query element driving the properties table used when creating a threshold.
 */
class Driver implements IQueryElement {

    /**
     * The runtime subtype of this object decides which ordering checks checkBasicRules applies.
     */
    private VMO vmo;
    private Container cont;
    private PropertiesTable pt;
    /**
     * Index-aligned with valuesVctr: slot i of valuesVctr holds the value for property i here, so
     * both vectors must always grow and shrink together.
     */
    private Vector propertiesVctr;
    /**
     * Reported by getPropertyClass in place of Any, so the table edits a plain Java value that
     * get() later wraps back into an Any.
     */
    private Class varType;
    private String varName;
    private Vector valuesVctr;
    /**
     * Rebuilt from scratch on every get(); checkBasicRules reassigns it as well.
     */
    private Object[][] nameANDvalue = null;
    /**
     * Kind passed to CorbaMappings when get() wraps Any-typed values.
     */
    private TCKind varKind; //variable Kind
    /**
     * Passed with every localized lookup so texts and the alarm-id table resolve for the right
     * context.
     */
    private String prefix; //prefix for globalisation

    /**
     * Method with arguments.
     * 
     * @param vmo
     *            vmo
     * @param pt
     *            pt
     * @param varClass
     *            varClass
     * @param varName
     *            varName
     * @param varKind
     *            varKind
     * @param prefix
     *            prefix
     */
    public Driver(final VMO vmo, final PropertiesTable pt, final Class varClass, final String varName,
                  final TCKind varKind, final String prefix) {

        this.vmo = vmo;
        this.pt = pt;
        this.prefix = prefix;
        this.varType = varClass;
        this.varName = varName;
        this.varKind = varKind;
        int i = 0;

        final AbstractVMOProperty[] tmpprop = vmo.getPropertyArray();
        propertiesVctr = new Vector();
        valuesVctr = new Vector();
        // Positions of the variableName and AlarmID rows in the filtered vector; they stay -1 when
        // the VMO has no such property, and the later fills are then skipped.
        int ww = -1, ll = -1;
        for (int c = 0; c < tmpprop.length; c++) {
            final String tt = tmpprop[c].getDescriptor().getName();
            System.err.println("c=" + c + " tt=" + tt);
            // Excluded properties get no row, so row indexes differ from the indexes in tmpprop.
            if (!(tt.equals("oid") || tt.equals("typename"))) {
                System.err.println(tt);
                propertiesVctr.addElement(tmpprop[c]);
                valuesVctr.addElement(null);
            } 

            if (tt.equals("variableName")) {
                // indexOf gives the position in the filtered vector, not c: with properties [oid,
                // typename, variableName], c is 2 but ww is 0.
                ww = propertiesVctr.indexOf(tmpprop[c]);
            }
            if (tt.equals("AlarmID")) {
                ll = propertiesVctr.indexOf(tmpprop[c]);
            } 
        }
        if (ww >= 0) {
            valuesVctr.setElementAt(varName, ww);
        } 
        // If no row matches varName, the AlarmID slot stays null; getPropertyValue then tries to
        // build a default for it.
        final Object[][] variables = (Object[][]) ChFxToolkit.iObject("THRES_VAL_ALARM_ID", prefix);
        System.err.println("varName=" + varName + " ww=" + ww + " ll=" + ll);

        // Each row is expected to be {variable name, alarm id as decimal text}. If several rows
        // match varName, the last one wins. Text such as "12" becomes Integer 12, the type of the
        // AlarmID property; non-numeric text throws out of the constructor.
        for (int cc = 0; cc < variables.length; cc++) {
            System.err.println("variables[" + cc + "] [0]=" + variables[cc][0] + " [1]=" + variables[cc][1]);
            if (((String) variables[cc][0]).equals(varName)) {
                if (ll >= 0) {
                    valuesVctr.setElementAt(new Integer((String) variables[cc][1]), ll);
                } 
            } 
        }

    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#getPropertyCount()
     */
    public int getPropertyCount() {
        return propertiesVctr.size();
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#getPropertyName(int)
     */
    public String getPropertyName(final int propIndex) {
        return ((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor().getDisplayName();
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#getPropertyValue(int)
     */
    public Object getPropertyValue(final int propIndex) {
        // A stored value is returned as is; only empty slots go through the default construction
        // below.
        if (valuesVctr.elementAt(propIndex) != null) {
            return valuesVctr.elementAt(propIndex);
        }
        try {

            // First tries the type's no-argument constructor and stores the result, so a String
            // row starts as an empty string rather than null.
            valuesVctr.setElementAt(((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor()
                    .getType().getConstructor().newInstance(null), propIndex);
        } catch (final Exception ex) {
            try {
                // Fallback through a String constructor given empty text; for Integer this throws,
                // so an unmatched AlarmID row ends in the null branch.
                valuesVctr.setElementAt(((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor()
                        .getType().getConstructor(String.class).newInstance(""), propIndex);
            } catch (final Exception eqx) {
                // The slot stays null, so get() reports it as unset and checkBasicRules returns
                // the not-all-fields-set message.
                return null;
            }
        }
        return valuesVctr.elementAt(propIndex);
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#getPropertyClass(int)
     */
    public Class getPropertyClass(final int propIndex) {
        try {
            // Any-typed properties are shown with the variable's class so the table offers a
            // matching editor; get() converts the edited value back.
            if (((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor().getType() == Any.class) {
                return varType;
            }
            return ((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor().getType();
        } catch (Exception xe) {
            ChFxToolkit
                    .debugPrintln("PropTblDrv.getPropertyClass -->Error returnig Class for prop "
                            + propIndex);
            // Falls back to Object when the lookup fails, for example on an index outside the
            // vector.
            return Object.class;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#setPropertyValue(java.lang.Object, int)
     */
    public void setPropertyValue(final Object value, final int propIndex) {
        try {
            // An index outside the vector throws here; the error is logged and no value changes.
            valuesVctr.setElementAt(value, propIndex);
        } catch (Exception e) {
            ChFxToolkit.debugPrintln("PropTblDrv.setPropertyValue() --> Error setting property value: " + e);
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#getEditor(int)
     */
    public IPropertyEditor getEditor(final int propIndex) {

        // A new editor instance is created on each call; null means the property names no editor
        // class or the instance could not be created.
        final Class editor = ((AbstractVMOProperty) propertiesVctr.elementAt(propIndex))
                .getDescriptor().getPropertyEditorClass();

        if (editor != null) {
            try {
                return (IPropertyEditor) editor.newInstance();
            } catch (final Exception e) {
                ChFxToolkit.debugPrintln("PropTblDrv.getEditor() --> Failed to initialise property editor: " + e);
                return null;
            }

        } else {
            return null;
        }
    }

    /*
     * (non-Javadoc)
     * @see com.lorlelio.nms.chfx.gui.IQueryElement#isEditable(int)
     */
    public boolean isEditable(final int propIndex) {

        // AlarmID and variableName are filled by the constructor and locked so the user cannot
        // change them; every other row is editable.
        if (((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor().getName().equals("AlarmID")) {
            return false;
        }
        return !((AbstractVMOProperty) propertiesVctr.elementAt(propIndex)).getDescriptor().getName().equals("variableName");
    }

    /**
     * Get method.
     * 
     * @return value
     */
    public Object[][] get() {

        // Row 0 holds property names and row 1 the matching values, one column per table row;
        // values are read straight from valuesVctr, so a slot the table never filled stays null.
        nameANDvalue = new Object[2][propertiesVctr.size()];

        for (int j = 0; j < nameANDvalue[1].length; j++) {

            // Only Any-typed properties are wrapped, using varKind; a null value is left null
            // instead of being wrapped, so missing input stays visible to checkBasicRules.
            if (((AbstractVMOProperty) propertiesVctr.elementAt(j)).getDescriptor().getType() == Any.class) {

                nameANDvalue[0][j] = ((AbstractVMOProperty) propertiesVctr.elementAt(j)).getDescriptor()
                        .getName();

                nameANDvalue[1][j] = (valuesVctr.elementAt(j) != null) ? CorbaMappings.createAnyFromJava(
                        varKind,
                        valuesVctr.elementAt(j))
                        : null;
                System.out.println("Name [" + nameANDvalue[0][j] + "] and val =[" + nameANDvalue[1][j] + "] ["
                        + valuesVctr.elementAt(j) + "]");
            } else {

                nameANDvalue[0][j] = ((AbstractVMOProperty) propertiesVctr.elementAt(j)).getDescriptor()
                        .getName();
                // Non-Any values pass through unchanged, such as the enum objects that
                // checkBasicRules later casts to LimitTypeEnum or CrossDirectionEnum.
                nameANDvalue[1][j] = valuesVctr.elementAt(j);
                System.out.println("ssssss Name [" + nameANDvalue[0][j] + "] and val =[" + nameANDvalue[1][j] + "]");
            } 
        }

        return nameANDvalue;
    }

    /**
     * Method dispose.
     */
    public void dispose() {
        // Drops the table references only; the vectors stay, so get() still works afterwards.
        pt = null;
        cont = null;
    }

    /**
     * Check Basic rules when creating a Threshold
     * 
     * @return string Error message
     */
    public String checkBasicRules() {
        nameANDvalue = get();
        // Both flags start true, so if a limit value is of none of the five number types, neither
        // branch resets them and the check passes.
        boolean rule1 = true, rule2 = true;
        for (int ff = 0; ff < nameANDvalue[1].length; ff++) {
            // Any unset column fails at once, before the subtype-specific checks run.
            if (nameANDvalue[1][ff] == null) {
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_NotAllFieldsSet", prefix);
            }
        }
        //if VET_Thres_2ValueAVC instance Extract HiGH and LOW values
        if (vmo instanceof VET_Thres_2ValueAVC) {
            // The high and low values are found by property name in the columns built by get().
            Any chigh = null, clow = null;
            for (int count = 0; count < nameANDvalue[0].length; count++) {

                if (nameANDvalue[0][count].equals("LowLimitValue")) {
                    clow = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("HighLimitValue")) {
                    chigh = (Any) nameANDvalue[1][count];
                }
            }
            final Number nHigh = (Number) CorbaMappings.extractFromAny(chigh);
            final Number nLow = (Number) CorbaMappings.extractFromAny(clow);

            // The comparison type follows the high value's runtime class and the low value is
            // converted to the same primitive; if the class is none of the five listed, the
            // ordering check is skipped.
            if (nHigh instanceof Integer) {
                final int high = nHigh.intValue();
                final int low = nLow.intValue();
                // The comparison is strict: high 10 with low 10 returns the LowLimGTHighLim
                // message.
                if (high > low) {
                    return "";
                }
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim", prefix);
            }
            if (nHigh instanceof Short) {
                final short high = nHigh.shortValue();
                final short low = nLow.shortValue();
                if (high > low) {
                    return "";
                }
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim", prefix);

            }
            if (nHigh instanceof Long) {
                final long high = nHigh.longValue();
                final long low = nLow.longValue();
                if (high > low) {
                    return "";
                }
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim", prefix);

            }
            if (nHigh instanceof Double) {
                final double high = nHigh.doubleValue();
                final double low = nLow.doubleValue();
                if (high > low) {
                    return "";
                }
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim", prefix);

            }
            if (nHigh instanceof Float) {
                final float high = nHigh.floatValue();
                final float low = nLow.floatValue();
                if (high > low) {
                    return "";
                }
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_LowLimGTHighLim", prefix);

            }
        }
        // if VET_Thres_1ValueAVC_Pos

        if (vmo instanceof VET_Thres_1ValueAVC_Pos) {
            Any limit = null;
            Any cessLimit = null;
            LimitTypeEnum limtype = null;
            for (int count = 0; count < nameANDvalue[0].length; count++) {

                if (nameANDvalue[0][count].equals("LimitValue")) {
                    limit = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("PosLimitValue")) {
                    cessLimit = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("limitType")) {
                    limtype = (LimitTypeEnum) nameANDvalue[1][count];
                }
            }
            final Number nLim = (Number) CorbaMappings.extractFromAny(limit);
            final Number nCess = (Number) CorbaMappings.extractFromAny(cessLimit);
            // A limit type of 1 needs LimitValue below PosLimitValue, and 0 needs it above; both
            // comparisons are strict.
            final int limTy = limtype.getValue();

            if (nLim instanceof Integer) {
                final int lim = nLim.intValue();
                final int cess = nCess.intValue();

                // Example: LimitValue 5 and PosLimitValue 8 pass with type 1; with type 0 both
                // rules are false and the limValGThighVal message is returned.
                rule1 = (lim < cess && limTy == 1);
                rule2 = (lim > cess && limTy == 0);

            } else if (nLim instanceof Short) {
                final short lim = nLim.shortValue();
                final short cess = nCess.shortValue();
                rule1 = (lim < cess && limTy == 1);
                rule2 = (lim > cess && limTy == 0);
            } else if (nLim instanceof Long) {
                final long lim = nLim.longValue();
                final long cess = nCess.longValue();
                rule1 = (lim < cess && limTy == 1);
                rule2 = (lim > cess && limTy == 0);
            } else if (nLim instanceof Double) {
                final double lim = nLim.doubleValue();
                final double cess = nCess.doubleValue();
                rule1 = (lim < cess && limTy == 1);
                rule2 = (lim > cess && limTy == 0);
            } else if (nLim instanceof Float) {
                final float lim = nLim.floatValue();
                final float cess = nCess.floatValue();
                rule1 = (lim < cess && limTy == 1);
                rule2 = (lim > cess && limTy == 0);
            }
            if ((rule1 || rule2)) {
                return "";
            }
            // A limit type other than 0 or 1 leads to no message here, and control falls through
            // to the later checks and the final empty result.
            if (limTy == 1) {
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_limValLThighVal", prefix);
            }
            if (limTy == 0) {
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_limValGThighVal", prefix);

            }
        }

        // if VET_Thres_Escalate
        if (vmo instanceof VET_Thres_Escalate) {
            Any ccrit = null;
            Any cmaj = null;
            Any cmin = null;
            Any cwar = null;
            CrossDirectionEnum cdire = null;
            for (int count = 0; count < nameANDvalue[0].length; count++) {
                if (nameANDvalue[0][count].equals("Critical")) {
                    ccrit = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("Major")) {
                    cmaj = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("Minor")) {
                    cmin = (Any) nameANDvalue[1][count];
                } 
                if (nameANDvalue[0][count].equals("Warning")) {
                    cwar = (Any) nameANDvalue[1][count];
                }
                if (nameANDvalue[0][count].equals("direction")) {
                    cdire = (CrossDirectionEnum) nameANDvalue[1][count];
                }
            }
            final Number nCrit = (Number) CorbaMappings.extractFromAny(ccrit);
            final Number nMaj = (Number) CorbaMappings.extractFromAny(cmaj);
            final Number nMin = (Number) CorbaMappings.extractFromAny(cmin);
            final Number nWar = (Number) CorbaMappings.extractFromAny(cwar);
            // Direction 0 needs Critical > Major > Minor > Warning, and direction 1 needs the
            // reverse strict order; equal neighbours fail both.
            final int direct = cdire.getValue();
            if (nCrit instanceof Integer) {
                final int crit = nCrit.intValue();
                final int maj = nMaj.intValue();
                final int min = nMin.intValue();
                final int war = nWar.intValue();
                // Example: 90, 70, 50, 30 passes with direction 0; with direction 1 both rules are
                // false and the direcDescend message is returned.
                rule1 = ((crit > maj && maj > min && min > war) && direct == 0);
                rule2 = ((crit < maj && maj < min && min < war) && direct == 1);

            } else if (nCrit instanceof Short) {
                final short crit = nCrit.shortValue();
                final short maj = nMaj.shortValue();
                final short min = nMin.shortValue();
                final short war = nWar.shortValue();
                rule1 = ((crit > maj && maj > min && min > war) && direct == 0);
                rule2 = ((crit < maj && maj < min && min < war) && direct == 1);
            } else if (nCrit instanceof Long) {
                final long crit = nCrit.longValue();
                final long maj = nMaj.longValue();
                final long min = nMin.longValue();
                final long war = nWar.longValue();
                rule1 = ((crit > maj && maj > min && min > war) && direct == 0);
                rule2 = ((crit < maj && maj < min && min < war) && direct == 1);
            } else if (nCrit instanceof Double) {
                final double crit = nCrit.doubleValue();
                final double maj = nMaj.doubleValue();
                final double min = nMin.doubleValue();
                final double war = nWar.doubleValue();
                rule1 = ((crit > maj && maj > min && min > war) && direct == 0);
                rule2 = ((crit < maj && maj < min && min < war) && direct == 1);
            } else if (nCrit instanceof Float) {
                final float crit = nCrit.floatValue();
                final float maj = nMaj.floatValue();
                final float min = nMin.floatValue();
                final float war = nWar.floatValue();
                rule1 = ((crit > maj && maj > min && min > war) && direct == 0);
                rule2 = ((crit < maj && maj < min && min < war) && direct == 1);
            }
            if ((rule1 || rule2)) {
                return "";
            }
            // The message is picked by the chosen direction, not by which order the values
            // actually have.
            if (direct == 0) {
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_direcAscend", prefix);
            }
            if (direct == 1) {
                return ChFxToolkit.iString("GUI_ACTIONS_ET_create_ERROR_direcDescend", prefix);

            }
        }
        // Reached when the VMO is none of the three checked subtypes, or when a check ended
        // without producing a message.
        return "";
    }

}

/*
 * Edits an MOidinfo value, a root oid plus a depth, through a panel holding two text fields.
 * setValue stores the object, and getCustomEditor builds a panel from that object's roid and
 * depthnum. getValue parses the panel's text back into the same MOidinfo and returns it. setValue
 * must be called before getCustomEditor or getAsString, because both read moidinf.
 */
package com.lorlelio.nms.chfx.gui.editor;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.idl.MOidinfo;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Property editor for {@link MOidinfo} values (root oid and depth).
 */
public class MOidinfoEditor implements IPropertyEditor {
    private MOidinfo     moidinf;
    /**
     * Starts as an empty panel whose identity is kept in placeholder, so getValue can tell whether
     * a real panel has been built yet.
     */
    private MoidEdit     editor = new MoidEdit("", "");
    private final MoidEdit placeholder = editor;

    // fields ////////////////////////////////////////////////////////////////
    private short[]      roid;
    private int          depth;

    private String       roidtxt;
    private String       depthtxt;

    /** {@inheritDoc} */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** {@inheritDoc} */
    public Component getCustomEditor() {
        roid = moidinf.roid;
        depth = moidinf.depthnum;

        String tmp = NetworkModel.idToStr(roid);

        Integer integ = new Integer(depth);

        // Replacing editor makes getValue read from this panel from now on.
        return editor = new MoidEdit(tmp, integ.toString());
    }

    /** {@inheritDoc} */
    public Object getValue() {
        // This is an identity comparison. Before getCustomEditor runs, the stored object is
        // returned untouched.
        if (editor == placeholder) {
            return moidinf;
        }
        roid = NetworkModel.idToSeq(editor.roidtext.getText());
        // new Integer throws NumberFormatException on text that is not a plain integer, such as ""
        // or "full".
        Integer integ = new Integer(editor.depthtext.getText());
        depth = integ.intValue();
        // Writes into the object given to setValue rather than into a new one, so that object is
        // changed in place.
        moidinf.roid = roid;
        moidinf.depthnum = depth;
        return moidinf;
    }

    /** {@inheritDoc} */
    public void setValue(final Object obj) {
        moidinf = (MOidinfo) obj;
    }

    /** {@inheritDoc} */
    public String getAsString() {
        String roidstr;
        String d;
        roidstr = NetworkModel.idToStr(moidinf.roid);
        d = String.valueOf(moidinf.depthnum);
        // 65535 stands for unlimited depth
        if (d.equals("65535")) {
            d = "full";
        }
        return "Root id :" + roidstr + " depth : " + d;
    }

    /** {@inheritDoc} */
    public void setAsString(final String asStr) {
        // NOT USED
    }

    /** {@inheritDoc} */
    public void paintValue(final Graphics gc, final Rectangle rect) {
    }

    /** {@inheritDoc} */
    public boolean isPaintable() {
        return false;
    }

    /**
     * This class displays a windows containing fields needed to create or edit
     * a MOidInfo object.
     */
    class MoidEdit extends JPanel {

        /**
         * Read directly by the outer getValue, which parses their text.
         */
        private JTextField roidtext;
        private JTextField depthtext;

        private JLabel     roidLabel  = new JLabel("Root oid :");
        private JLabel     depthLabel = new JLabel("Depth :");

        MOidinfo           inf;
        Integer            inte;

        /**
         * Constructs an instance.
         * 
         * @param roidtxt The root id of the MOidinfo object.
         * @param depthtxt The depth field of the MOidInfo object.
         */
        public MoidEdit(final String roidtxt, final String depthtxt) {
            roidtext = new JTextField(roidtxt);
            depthtext = new JTextField(depthtxt);

            ChFxToolkit.addFontComponent(roidLabel);
            ChFxToolkit.addFontComponent(depthLabel);

            add(roidLabel);
            add(roidtext);
            add(depthLabel);
            add(depthtext);
        }
    }
}

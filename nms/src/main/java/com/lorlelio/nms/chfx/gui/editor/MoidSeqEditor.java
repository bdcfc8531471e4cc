/*
 * Edits an array of oids (short[][]) shown as a list of strings, one per oid. setValue and
 * setAsString store the array, and getCustomEditor builds a panel listing each oid through
 * NetworkModel.idToStr. The panel's Create, Update and Delete buttons change the list model. After
 * each successful Update or Delete, every entry is parsed back into shortArr, which getValue
 * returns. While a new entry or invalid text is being edited, the panel detaches its selection
 * listener and greys the list, which keeps the user on that entry until an Update succeeds.
 */
package com.lorlelio.nms.chfx.gui.editor;

import borland.jbcl.layout.VerticalFlowLayout;

import com.lorlelio.nms.admin.schedule.util.transformer.MoidSeqArr2String;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.IPropertyEditor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MoidSeqEditor implements IPropertyEditor {

    /**
     * Written by the outer setters and also by the panel after each Update or Delete.
     */
    short[][]         shortArr;
    MoidSeqArr2String transf;
    CustomEditor      customEdit;

    public boolean supportsCustomEditor() {
        return true;
    }

    public Component getCustomEditor() {
        // Builds a fresh panel from the current array each time it is called.
        return customEdit = new CustomEditor(shortArr);
    }

    public boolean isPaintable() {
        return false;
    }

    public void paintValue(Graphics gfs, Rectangle box) {
    }

    public Object getValue() {
        // This reflects the list only as of the last successful Update or Delete. A Create that
        // has not been updated is not included.
        return shortArr;
    }

    public void setValue(Object obj) {
        short[][] arrObj = (short[][]) obj;
        shortArr = arrObj;
    }

    public String getAsString() {
        transf = new MoidSeqArr2String();
        String asString = " ";
        // A null or empty array gives a single space rather than an empty string.
        if ((shortArr != null) && (shortArr.length != 0)) {
            asString = (String) transf.misc2java(shortArr);
        }
        return asString;
    }

    public void setAsString(String asText) {
        transf = new MoidSeqArr2String();
        // MoidSeqArr2String does the parsing, and its result is cast to short[][].
        short[][] arrRetVal = (short[][]) transf.java2misc(asText);
        shortArr = arrRetVal;
    }

    /**
     * The CustomEditor Class is used to construct the components needed to
     * manage the shortArr Value.
     */
    class CustomEditor extends JPanel {

        short[][]             s;
        JPanel                pan;
        JList                 list;
        DefaultListModel      data;
        JTextField            text;
        JButton               delButt;
        JButton               updButt;
        JButton               newButt;
        JScrollPane           scrollPane;
        /**
         * Index of the entry that Update will replace, or -1 when there is none. It is set both by
         * list selection and by Create.
         */
        int                   selected      = -1;

        /**
         * Kept in a field so that setListEnabled can remove and re-add this exact listener
         * instance.
         */
        ListSelectionListener listListen;

        public CustomEditor(short[][] s) {

            this.s = s;

            pan = new JPanel();
            data = new DefaultListModel();
            list = new JList();
            delButt = new JButton(ChFxToolkit.iString("GUI_EDITOR_DELETE"));
            updButt = new JButton(ChFxToolkit.iString("GUI_EDITOR_UPDATE"));
            newButt = new JButton(ChFxToolkit.iString("GUI_EDITOR_CREATE"));
            text = new JTextField(20);

            // Fills the model before it is attached to the list and sets the starting button
            // states: only Create is enabled.
            initList();

            list.setModel(data);
            scrollPane = new JScrollPane(list);

            listListen = new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    list_valueChanged(e);
                }
            };

            list.addListSelectionListener(listListen);

            delButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    delButt_actionPerformed(e);
                }
            });

            updButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updButt_actionPerformed(e);
                }
            });

            newButt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    newButt_actionPerformed(e);
                }
            });

            // The text field stays disabled until an entry is selected or Create is pressed.
            text.setEnabled(false);

            pan.setLayout(new VerticalFlowLayout(1));
            pan.add(updButt);
            pan.add(newButt);
            pan.add(delButt);

            setLayout(new BorderLayout());

            add(scrollPane, BorderLayout.CENTER);
            add(text, BorderLayout.SOUTH);
            add(pan, BorderLayout.EAST);

            ChFxToolkit.addFontComponent(list);
            ChFxToolkit.addFontComponent(text);
            ChFxToolkit.addFontComponent(delButt);
            ChFxToolkit.addFontComponent(updButt);
            ChFxToolkit.addFontComponent(newButt);
        }

        /**
         * Shows the selected oid in the text field and updates the buttons.
         */
        void list_valueChanged(ListSelectionEvent e) {
            // An index of -1 in the event clears the text and disables Update, Delete and the text
            // field.
            if ((e.getFirstIndex() == -1) || (e.getLastIndex() == -1)) {
                updButt.setEnabled(false);
                delButt.setEnabled(false);
                setTextEnabled(false);
                text.setText(" ");
            } else {
                // Clearing the selection, as Update and Delete do, still fires an event. That
                // event has no selected value, so this guard leaves the state alone.
                if (((JList) e.getSource()).getSelectedValue() != null) {
                    selected = list.getSelectedIndex();
                    updButt.setEnabled(true);
                    delButt.setEnabled(true);
                    newButt.setEnabled(true);
                    setTextEnabled(true);
                    text.setText(((JList) e.getSource()).getSelectedValue().toString());
                }
            }
        }

        /**
         * Adds a new placeholder entry and selects it for editing.
         */
        void newButt_actionPerformed(ActionEvent evt) {
            // Detaching the listener stops clicks on the list from moving selected while the new
            // entry is pending.
            setListEnabled(false);
            setTextEnabled(true);
            text.setText(".");
            data.addElement(".");
            // The placeholder "." is appended, so with three existing entries it lands at index 3,
            // and selected becomes 3.
            selected = data.getSize() - 1;
            text.grabFocus();
            delButt.setEnabled(false);
            updButt.setEnabled(true);
            newButt.setEnabled(false);
            // The listener is detached at this point, so this selection does not run
            // list_valueChanged and Delete stays disabled.
            list.setSelectedIndex(data.indexOf("."));
        }

        /**
         * Removes the selected entry and stores the remaining values.
         */
        void delButt_actionPerformed(ActionEvent evt) {
            data.remove(list.getSelectedIndex());
            text.setText("");
            setTextEnabled(false);
            newButt.setEnabled(true);
            delButt.setEnabled(false);
            updButt.setEnabled(false);
            list.clearSelection();
            list.repaint();
            // The whole list is reparsed, so shortArr now lacks the removed oid.
            shortArr = getValues();
        }

        /**
         * Replaces the selected entry with the text field's oid if it is valid
         * and stores the values.
         */
        void updButt_actionPerformed(ActionEvent evt) {
            newButt.setEnabled(false);
            setListEnabled(false);
            // isValid only checks that idToSeq does not throw.
            if (isValid(text.getText())) {
                data.setElementAt(text.getText(), selected);
                newButt.setEnabled(true);
                delButt.setEnabled(false);
                updButt.setEnabled(false);
                // Re-attaches the listener so that clicking an entry selects it again.
                setListEnabled(true);
                scrollPane.setEnabled(true);
                list.clearSelection();
                list.repaint();
                shortArr = getValues();
            } else {
                // On invalid text, the list stays locked and Create stays off. The user must fix
                // the text and press Update again.
                newButt.setEnabled(false);
                setListEnabled(false);
            }
        }

        /**
         * Fills the list with the non-empty oids of the edited value and sets
         * the initial state of the buttons and the text component.
         */
        public void initList() {

            list.setOpaque(true);
            text.setOpaque(true);
            int k;

            if ((s != null) && (s.length != 0)) {
                int length = s.length;
                for (k = 0; k < length; k++) {
                    // Entries whose string form is empty are skipped, so the list and a later
                    // getValues can have fewer rows than s.
                    if (!(transform2String(s[k])).equals("")) {
                        data.addElement(transform2String(s[k]));
                    }
                }
            }

            list.clearSelection();
            delButt.setEnabled(false);
            updButt.setEnabled(false);
            newButt.setEnabled(true);
            setTextEnabled(false);
        }

        /**
         * Called when list component must be enabled or disabled.
         */
        public void setListEnabled(boolean boo) {
            if (boo == false) {
                // The grey background marks the locked state. Detaching the listener, rather than
                // disabling the list, is what stops the selection handling.
                list.setBackground(Color.lightGray);
                list.removeListSelectionListener(listListen);
            } else {
                list.addListSelectionListener(listListen);
                list.setBackground(Color.white);
            }
            list.repaint();
        }

        /**
         * Called when text component must be enabled or disabled.
         */
        public void setTextEnabled(boolean boo) {
            text.setEnabled(boo);
            if (boo) {
                text.setBackground(Color.white);
            } else {
                text.setBackground(Color.lightGray);
            }
        }

        /**
         * Returns the short[][] values parsed from all oids items in
         * JList(independent of selected )
         */
        public short[][] getValues() {

            int k;
            int size = data.getSize();
            String oid = "";
            // The result has one row per list entry. For example, a list of two entries gives a
            // short[2][], and each row is filled by idToSeq.
            short[][] ret = new short[size][];

            for (k = 0; k < size; k++) {
                oid = (String) data.elementAt(k);
                ret[k] = NetworkModel.idToSeq(oid);
            }

            return ret;
        }

        public String transform2String(short[] so) {
            String returnStr = "";
            returnStr = NetworkModel.idToStr(so);
            // idToStr can return null here. That case is mapped to "" so that initList's
            // empty-string check skips the entry.
            if (returnStr == null) {
                returnStr = "";
            }
            return returnStr;
        }

        public boolean isValid(String str) {

            short[] so = new short[1];
            so[0] = 10;
            try {
                // The parsed result is thrown away. Only whether parsing throws decides validity.
                so = NetworkModel.idToSeq(str);
            } catch (Exception ex) {
                return false;
            }

            return true;
        }

    }

}

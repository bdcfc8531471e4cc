/*
 * Writes every row of a table model to a user-chosen text file, one line per row, with the cells
 * joined by the given delimiter. The constructor does all the work: it shows a save dialog and
 * writes only if the user approves it.
 */
package com.lorlelio.nms.util.dbvis;

import java.awt.Frame;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableModel;

public class Table2File {
    /**
     * Creates a new instance of Table2File
     */
    public Table2File(DefaultTableModel dtm,Frame frame,
                                        String delimeter) {

      JFileChooser fc = new JFileChooser();
      File file;
      String tmp="";
     int returnVal = fc.showDialog(frame, "Save");
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            file = fc.getSelectedFile();
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file.getPath()))) {
                // Replaces any existing file. An IOException is reported in a message dialog.
                for (int i = 0; i < dtm.getRowCount(); i++) {
                    int k=0;
                // Stops before the last column so the delimiter falls only between cells, and k is
                // left on the last column. With cells a, b, c and "," the row becomes "a,b,c".
                for(k=0;k<dtm.getColumnCount()-1;k++){
                        tmp =(dtm.getValueAt(i,k)) + delimeter;
                        bw.write(tmp, 0, tmp.length());
                    }
                    // A null cell is written as the text "null", as in the loop above.
                    tmp =String.valueOf(dtm.getValueAt(i,k));
                     bw.write(tmp, 0, tmp.length());
                    bw.newLine();
                }
                bw.close();
            } catch (IOException e) {
                JOptionPane.showMessageDialog(frame, "Could not save file: " + e.getMessage(),
                        "Save", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}

/*
 * Saves and loads one object graph through Java serialization, picking the file with a shared
 * JFileChooser that filters on the given extension. save writes the object to the chosen file and
 * adds the extension when it is missing; retrieve reads one object back. Both open the chooser at
 * lastSaveDirectory when it is set. On failure they show an error dialog and a debug line rather
 * than throwing.
 */
package com.lorlelio.nms.chfx.util;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

/**
 * class for simulation of serializable
 * This is an easy way to create simple files-projects
 *
 */
public class ObjectArchiver {
  private FileOutputStream fout;
  private ObjectOutputStream obout;
  private FileInputStream fin;
  private ObjectInputStream obin;
  private JFileChooser filechoos = new JFileChooser();
  private String lastSaveDirectory = null;
  private String extension;
  private String type=null;

  public ObjectArchiver(String filetype, String ext) {
    extension = ext;
    type=filetype;
    // modify the JFileChooser
    filechoos.setFileFilter(new FileFilter() {
        public boolean accept(File f) {
          // Directories are accepted so the user can browse into them, and matching ignores case,
          // so with extension "prj" a file named A.PRJ is listed.
          return f.getName().toLowerCase().endsWith("." + extension)
          ||f.isDirectory();
        }
        public String getDescription() {
          return type+"  : (*."+extension+")";
        }
    });
  }

  /**
   * A dialog for saving a file
   * @param data The object - structure for saving
   **/
  public void save(Object data) {
    try {
      if (lastSaveDirectory == null) {
        // Passing null makes JFileChooser start in the user's default directory.
        filechoos.setCurrentDirectory(null);
      }
      else {
        filechoos.setCurrentDirectory(new File(lastSaveDirectory));
      }
      filechoos.rescanCurrentDirectory();
      int returnVal = filechoos.showSaveDialog(null);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        if (filechoos.getSelectedFile() != null) {
          File file = filechoos.getSelectedFile();
          // With extension "prj", choosing "net" writes "net.prj", while "net.PRJ" is kept
          // unchanged.
          if (!file.getName().toLowerCase().endsWith("." + extension)) {
            file = new File(file.getPath() + "." + extension);
          }
          // This stores the selected file's path as chosen, before any extension was added, and
          // the next dialog opens from it.
          lastSaveDirectory = filechoos.getSelectedFile().getPath();
          fout = new FileOutputStream(file.getAbsolutePath());
          try {
            obout = new ObjectOutputStream(fout);
            obout.writeObject(data);
            obout.close();
          }
          finally {
            // The finally closes the file stream even when writing fails; the IOException still
            // reaches the catch below.
            fout.close();
          }
        }
      }
    }
    catch (IOException ioe) {
      JOptionPane.showMessageDialog(null, "Not able to save this file",
                                    "I/O Error", JOptionPane.ERROR_MESSAGE);
      ChFxToolkit.debugPrintln("Object Archiver: Save: "+ioe);
    }
  }
  /**
   * A dialog for loading a file
   * @return Object - The retreived object-structure
   **/

  public Object retrieve() {
    // This stays null when the dialog is cancelled or loading fails, so callers get null in both
    // cases.
    Object ob=null;
    try {
      if (lastSaveDirectory == null) {
        filechoos.setCurrentDirectory(null);
      }
      else {
        filechoos.setCurrentDirectory(new File(lastSaveDirectory));
      }
      filechoos.rescanCurrentDirectory();
      int returnVal = filechoos.showOpenDialog(null);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
          File file = filechoos.getSelectedFile();
          fin = new FileInputStream(file.getAbsolutePath());
          try {
            obin = new ObjectInputStream(fin);
            if (file.canRead())
              ob=obin.readObject();
            obin.close();
          }
          finally {
            fin.close();
          }
      }
    }
    catch (Exception e) {
      JOptionPane.showMessageDialog(null, "Not able to load this file",
                                    "I/O Error", JOptionPane.ERROR_MESSAGE);
      ChFxToolkit.debugPrintln("Object Archiver: Retreive: "+e);

    }
    return ob;
  }
}

/*
 * Registers one new map in map.jar. It lists the .gif, .jpg, .shp, .ivl and .bin files of the
 * working directory, pulls map.properties out of map.jar with the jar tool, and derives the next
 * free id from its map.N keys. Add checks the name and files against existing entries, then either
 * writes an IMAGE or ILOG entry directly or opens ShapeFileMap to build an ERL entry for
 * shapefiles. finishMap rewrites map.properties as the old lines plus the new entry, stores it and
 * the map files in map.jar, and exits. Entries have the form map.N=name^type^data.
 */
package com.lorlelio.nms.util;

import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.util.file.JUnixFileNameTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MapTool extends JFrame {
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton jbAdd = new JButton();
  JButton jbCancel = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList jList1 = new JList();
  JLabel jlMapFiles = new JLabel();

  /**
   * True when map.properties was readable at startup; only then does Add read the old lines to
   * check duplicates and to keep them.
   */
  boolean hadProperties = false;
  /**
   * One more than the largest map.N id found at startup, or 1 if there is none; used as N in the
   * new entry.
   */
  short nextMapId = 1;
  /**
   * True when map.jar was readable at startup; finishMap then updates it with jar uf instead of
   * creating it with jar cvf.
   */
  boolean hadMapJar = false;
  /**
   * Lines of map.properties read on each Add click; finishMap writes them back ahead of the new
   * entry, so they must be read before finishMap runs.
   */
  Vector oldProperties;

  /**
   * Set by enableAdd: true when the selection holds a .gif, .jpg, .ivl or .bin file, which chooses
   * the single-file IMAGE or ILOG path over the shapefile dialog.
   */
  boolean hadNonShp = false;

  JPanel jPanel3 = new JPanel();
  JLabel jLabel1 = new JLabel();
  JUnixFileNameTextField jtMapName = new JUnixFileNameTextField();
  BorderLayout borderLayout2 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  /**
   * Building the frame also shows it, because setupGUI ends by packing and displaying it; any
   * exception is only printed.
   */
  public MapTool() {
    try {
      setTitle("Map Tool");
      jbInit();
      setupGUI();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Takes the text between the first '=' and the first '^', so map.3=Roads^ERL^roads gives Roads.
   * A string with no '^' makes substring throw, which is why Add skips lines with fewer than two
   * '^' before calling these methods.
   */
  public static String extractMapName(String mapProperty) {
    return mapProperty.substring(mapProperty.indexOf("=") + 1, mapProperty.indexOf("^"));
  }

  /**
   * Takes the text between the first and last '^', which is the type when there are exactly two,
   * such as ERL.
   */
  public static String extractMapType(String mapProperty) {
    return mapProperty.substring(mapProperty.indexOf("^") + 1, mapProperty.lastIndexOf("^"));
  }

  /**
   * Everything after the last '^': the file name for IMAGE and ILOG entries and the layer list for
   * ERL ones.
   */
  public static String extractMapFile(String mapProperty) {
    return mapProperty.substring(mapProperty.lastIndexOf("^") + 1);
  }

  /**
   * Reads an ERL layer list with entries separated by ';' and fields by ',' and returns field 1 of
   * each. Rivers,riv,true,false;Roads,rd,false,true gives riv and rd, and an entry with fewer
   * fields throws ArrayIndexOutOfBoundsException.
   */
  public static String[] extractMapFiles(String mapProperty) {
    String mapData = mapProperty.substring(mapProperty.lastIndexOf("^") + 1);
    String[] maps = mapData.split(";");

    String[] retval = new String[maps.length];
    for (int i = 0; i < maps.length; i++) {
      String[] mapParts = maps[i].split(",");
      retval[i] = mapParts[1];
    }

    return retval;
  }

  /**
   * Uses the same split as extractMapFiles and returns field 0, the layer descriptions.
   */
  public static String[] extractMapDescriptions(String mapProperty) {
    String mapData = mapProperty.substring(mapProperty.lastIndexOf("^") + 1);
    String[] maps = mapData.split(";");

    String[] retval = new String[maps.length];
    for (int i = 0; i < maps.length; i++) {
      String[] mapParts = maps[i].split(",");
      retval[i] = mapParts[0];
    }

    return retval;
  }

  /**
   * Returns field 2 of each layer; Boolean.valueOf turns any text other than true, in any case,
   * into false.
   */
  public static boolean[] extractMapVisible(String mapProperty) {
    String mapData = mapProperty.substring(mapProperty.lastIndexOf("^") + 1);
    String[] maps = mapData.split(";");

    boolean[] retval = new boolean[maps.length];
    for (int i = 0; i < maps.length; i++) {
      String[] mapParts = maps[i].split(",");
      retval[i] = Boolean.valueOf(mapParts[2]).booleanValue();
    }

    return retval;
  }

  /**
   * Returns field 3 of each layer, parsed the same way as extractMapVisible.
   */
  public static boolean[] extractMapZoomVisible(String mapProperty) {
    String mapData = mapProperty.substring(mapProperty.lastIndexOf("^") + 1);
    String[] maps = mapData.split(";");

    boolean[] retval = new boolean[maps.length];
    for (int i = 0; i < maps.length; i++) {
      String[] mapParts = maps[i].split(",");
      retval[i] = Boolean.valueOf(mapParts[3]).booleanValue();
    }

    return retval;
  }

  /**
   * Only constructs the frame; the program later ends through System.exit in Cancel, in finishMap,
   * or when no map files are found.
   */
  public static void main(String[] args) {
    new MapTool();
  }
  private void jbInit() throws Exception {
    this.getContentPane().setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setPreferredSize(new Dimension(400, 400));
    jPanel1.setLayout(borderLayout2);
    // Add stays disabled until enableAdd sees a name and an acceptable selection.
    jbAdd.setEnabled(false);
    jbAdd.setText("Add");
    jbAdd.addActionListener(new AddMap_jbAdd_actionAdapter(this));
    jbCancel.setText("Cancel");
    jbCancel.addActionListener(new AddMap_jbCancel_actionAdapter(this));
    jlMapFiles.setText("Select from Map Files Found in");
    jLabel1.setText("Map Name ");
    jPanel3.setLayout(gridBagLayout1);
    jtMapName.setText("");
    jtMapName.addKeyListener(new AddMap_jtMapName_keyAdapter(this));
    this.getContentPane().add(jPanel1, BorderLayout.CENTER);
    this.getContentPane().add(jPanel2,  BorderLayout.SOUTH);
    jPanel2.add(jbAdd, null);
    jPanel2.add(jbCancel, null);
    jPanel1.add(jScrollPane1, BorderLayout.CENTER);
    jPanel1.add(jlMapFiles, BorderLayout.NORTH);
    jPanel1.add(jPanel3,  BorderLayout.SOUTH);
    jPanel3.add(jLabel1,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(jtMapName,  new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 80, 0));
    jScrollPane1.getViewport().add(jList1, null);
  }

  /**
   * Holds the list contents, filled once in setupGUI from the working directory.
   */
  private DefaultListModel model = new DefaultListModel();

  private void setupGUI() {
    jList1.setModel(model);

    File currentDirectory = new File(".");

    File[] files = currentDirectory.listFiles();
    for (int i = 0; i < files.length; i++) {
      // The .shp test is case-sensitive while the other extensions match in any case, so ROADS.SHP
      // is not listed. finishMap and ShapeFileMap also cut names at a lower-case .shp.
      if (files[i].isFile() &&
              (files[i].getName().toUpperCase().endsWith(".GIF") ||
              files[i].getName().toUpperCase().endsWith(".JPG") ||
              files[i].getName().endsWith(".shp") ||
              files[i].getName().toUpperCase().endsWith(".IVL") ||
              files[i].getName().toUpperCase().endsWith(".BIN"))) {

        model.addElement(files[i].getName());
      }
    }

    if (jList1.getModel().getSize() == 0) {
      JOptionPane.showMessageDialog(null, "There are no .bin .ivl .shp .gif or .jpg files in the current Directory = "
              + currentDirectory.getAbsolutePath(), "No Map Files Found", JOptionPane.INFORMATION_MESSAGE);
      // With nothing to add, the program ends here before map.jar is touched.
      System.exit(0);
    }

    File mapJar = new File("map.jar");
    if (mapJar.canRead()) {
      try {
        // Extracts map.properties from map.jar into the working directory so it can be read and
        // rewritten. hadMapJar is set even if the extraction fails, so later updates still go to
        // the existing jar.
        Process jar = Runtime.getRuntime().exec("jar xvf map.jar map.properties");
        jar.waitFor();
        jar.destroy();
      } catch (InterruptedException ex1) {
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(null, "Could not extract map.properties from map.jar", "Can Not Add map", JOptionPane.ERROR_MESSAGE);
      }

      hadMapJar = true;
    } // end of can read map.jar
    mapJar = null;

    File mapProperties = new File("map.properties");
    if (mapProperties.canRead()) {
      hadProperties = true;

      // ResourceBundle finds map.properties through the class loader, not through the File checked
      // above.
      ResourceBundle rbundle = ResourceBundle.getBundle("map");
      Enumeration keys = rbundle.getKeys();

      while (keys.hasMoreElements()) {
        String thiskey = (String) keys.nextElement();
        // Keeps nextMapId one above the largest id: keys map.1, map.4 and map.2 give 2, then 5,
        // then no change. An unparsable suffix counts as 1, and an id of 32767 wraps the short to
        // -32768.
        if (thiskey.startsWith("map.")) {
          short thisid = 1;
          try {
            thisid = Short.parseShort(thiskey.substring(4));
          } catch (Exception e) {
          }
          if (thisid >= nextMapId) {
            thisid++;
            nextMapId = thisid;
          }
        }
      }
    }

    // Setup the ListSelectionListener
    jList1.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        enableAdd();
      }
    });

    // Launch the Gui
    launchGUI();
  }

  private void launchGUI() {
    this.pack();
    ChFxUIManager.centerFrame(this);
    this.setVisible(true);
  }


  /**
   * Ends immediately without writing map.properties or map.jar.
   */
  void jbCancel_actionPerformed(ActionEvent e) {
    System.exit(0);
  }


  /**
   * Runs when Add is clicked. It reloads map.properties and refuses a duplicate name or map file
   * with an error dialog, then either finishes an image or ILOG map directly or hands shapefiles
   * to ShapeFileMap.
   */
  void jbAdd_actionPerformed(ActionEvent e) {
    try {
      // A fresh Vector is made on each click, so lines from a refused attempt are not written
      // twice. Without map.properties it stays empty and finishMap writes only the new entry.
      oldProperties = new Vector();

      if (hadProperties) {
        BufferedReader in = new BufferedReader(new FileReader("map.properties"));
        String str = "";
        while (str != null) {
          str = in.readLine();
          if (str != null) {
            oldProperties.add(str);
          }
        }
        in.close();

        Iterator iter = oldProperties.iterator();
        while (iter.hasNext()) {
          String prop = (String)iter.next();

          // Lines without two '^' separators are not map entries and are skipped; names are compared
          // case-insensitively.
          if (prop.indexOf("^") == prop.lastIndexOf("^")) {
            continue;
          }
          if (extractMapName(prop).toUpperCase().equals(jtMapName.getText().toUpperCase())) {
            JOptionPane.showMessageDialog(null, "Map Name already exists. Enter a different Map Name. ", "Can Not Add " + jtMapName.getText(), JOptionPane.ERROR_MESSAGE);
            return;
          }

          // An ERL entry lists several layers, so every stored layer name plus .shp is compared
          // with every selected file, ignoring case; a stored riv blocks RIV.shp.
          if (extractMapType(prop).equals("ERL")) {
            boolean fileExists = false;
            String fileExistsName = "";

            String[] erlMaps = extractMapFiles(prop);
            for (int i = 0; i < erlMaps.length; i++) {
              Object[] selects = jList1.getSelectedValues();
              for (int j = 0; j < selects.length; j++) {
                if ((erlMaps[i] + ".shp").toUpperCase().equals(((String) selects[j]).toUpperCase())) {
                  fileExists = true;
                  fileExistsName = (String) selects[j];
                }
              }
            }

            if (fileExists) {
              JOptionPane.showMessageDialog(null, "Map File already exists. Exit and Rename the Map File",
                      "Can Not Add " + fileExistsName, JOptionPane.ERROR_MESSAGE);

              return;
            }
          } else {
            // Other entries store one file, which is compared with the first selected value only.
            if (extractMapFile(prop).toUpperCase().equals(((String) jList1.getSelectedValue()).toUpperCase())) {
              JOptionPane.showMessageDialog(null, "Map File already exists. Exit and Rename the Map File", "Can Not Add " + jList1.getSelectedValue().toString(), JOptionPane.ERROR_MESSAGE);
              return;
            }
          }
        }
      }

      // .gif and .jpg files become IMAGE entries and .ivl and .bin files ILOG ones, so id 3, name
      // Base and base.gif give map.3=Base^IMAGE^base.gif. enableAdd lets Add run on this path only
      // with one selected file.
      if (hadNonShp) {
        if (((String)jList1.getSelectedValue()).toUpperCase().endsWith(".GIF") ||
          ((String)jList1.getSelectedValue()).toUpperCase().endsWith(".JPG")) {

          finishMap("map." + nextMapId + "=" + jtMapName.getText() + "^IMAGE^" + (String)jList1.getSelectedValue());
        } else {
          finishMap("map." + nextMapId + "=" + jtMapName.getText() + "^ILOG^" + (String)jList1.getSelectedValue());
        }
      } else {
        // The modal dialog blocks here until it is closed. Its Ok calls finishMap with an ERL
        // entry; its Cancel returns to this frame with nothing written.
        new ShapeFileMap(this, jtMapName.getText() + " Layers", true);
      }
    } catch (IOException ex) {
      JOptionPane.showMessageDialog(null, ex.getMessage(), "Could Not Add Map", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Must follow jbAdd_actionPerformed, which fills oldProperties. The rewritten file holds every
   * old line and then mapProperty, and the program exits at the end whether or not anything
   * failed.
   */
  public void finishMap(String mapProperty) {
    boolean jarFailed = false;
    try {
      BufferedWriter out = new BufferedWriter(new FileWriter("map.properties"));
      Iterator iter = oldProperties.iterator();
      while (iter.hasNext()) {
        out.write((String)iter.next());
        out.newLine();
      }
      out.write(mapProperty);
      out.newLine();
      out.close();

      // An interrupted jar process is ignored; a failing one or failing to start it reports an
      // error.
      if (hadMapJar) {
        // Replaces map.properties inside the existing jar with the rewritten one.
        Process jar = Runtime.getRuntime().exec("jar uf map.jar map.properties");
        try {
          if (jar.waitFor() != 0) jarFailed = true;
          jar.destroy();
        } catch (Exception e1) {
        }
      } else {
        // Without a jar at startup, a new map.jar is created holding only map.properties; the map
        // files are added to it below.
        Process jar = Runtime.getRuntime().exec("jar cvf map.jar map.properties");
        try {
          if (jar.waitFor() != 0) jarFailed = true;
          jar.destroy();
        } catch (Exception e2) {
        }
      }

      if (hadNonShp) {
        // The array form of exec keeps a file name with spaces as one argument.
        Process jar = Runtime.getRuntime().exec(new String[] {"jar", "uf", "map.jar", (String)jList1.getSelectedValue()});
        try {
          if (jar.waitFor() != 0) jarFailed = true;
          jar.destroy();
        } catch (Exception e3) {
        }
      } else {
        Object[] selects = jList1.getSelectedValues();
        
        for (int i = 0; i < selects.length; i++) {
          String fileName = (String)selects[i];
          // roads.shp gives the prefix roads, which is used to find the companion roads.shx and
          // roads.dbf; each is added only if it exists.
          String filePrefix = fileName.substring(0, fileName.lastIndexOf(".shp"));
          
          Process jar = Runtime.getRuntime().exec(new String[] {"jar", "uf", "map.jar", fileName});
          try {
            if (jar.waitFor() != 0) jarFailed = true;
            jar.destroy();
          } catch (Exception e2) {
          }
          
          File test = new File(filePrefix + ".shx");
          if (test.isFile()) {
            jar = Runtime.getRuntime().exec(new String[] {"jar", "uf", "map.jar", filePrefix + ".shx"});
            try {
              if (jar.waitFor() != 0) jarFailed = true;
              jar.destroy();
            } catch (Exception e2) {
            }
          }
          
          test = new File(filePrefix + ".dbf");
          if (test.isFile()) {
            jar = Runtime.getRuntime().exec(new String[] {"jar", "uf", "map.jar", filePrefix + ".dbf"});
            try {
              if (jar.waitFor() != 0) jarFailed = true;
              jar.destroy();
            } catch (Exception e2) {
            }
          }
        }
      }

      // jarFailed collects a nonzero exit code from any jar run above, so failures are reported
      // once, at the end.
      if (jarFailed) {
        JOptionPane.showMessageDialog(null, "The jar command failed; map.jar was not fully updated", "Could Not Add Map", JOptionPane.ERROR_MESSAGE);
      } else if (!hadMapJar) {
        JOptionPane.showMessageDialog(null, "You must update the gui startup script and add map.jar to the classpath",
                                      "New Map Jar Created", JOptionPane.WARNING_MESSAGE);
      } else {
        JOptionPane.showMessageDialog(null, " Map added in map.jar ", "Done", JOptionPane.WARNING_MESSAGE);
      }
    } catch (IOException ioex) {
      JOptionPane.showMessageDialog(null, ioex.getMessage(), "Could Not Add Map", JOptionPane.ERROR_MESSAGE);
    }

    System.exit(0);
  }


  void jtMapName_keyReleased(KeyEvent e) {
    enableAdd();
  }


  /**
   * Add ends up enabled only when a name is typed and the selection is either exactly one .gif,
   * .jpg, .ivl or .bin file or only other files. With a.shp and b.gif selected, a.shp enables and
   * then b.gif disables because two files are selected. With b.gif before a.shp, a.shp sees
   * hadNonShp and disables.
   */
  private void enableAdd() {
    jbAdd.setEnabled(false);

    // With an empty name, Add stays disabled and hadNonShp keeps its previous value.
    if (jtMapName.getText().equals(""))
      return;
      
    hadNonShp = false;
    
    if (jList1.getSelectedIndex() != -1) {
      Object[] selections = jList1.getSelectedValues();
      
      for (int i = 0; i < selections.length; i++) {
        String sel = (String)selections[i];
        
        if (!sel.toUpperCase().endsWith(".GIF") && !sel.toUpperCase().endsWith(".JPG") &&
          !sel.toUpperCase().endsWith(".IVL") && !sel.toUpperCase().endsWith(".BIN")) {
          if (hadNonShp) {
            jbAdd.setEnabled(false);
          } else {
            jbAdd.setEnabled(true);
          }
        } else {
          if (selections.length == 1 ) {
            // If not a shapefile and nothing else is selected
            jbAdd.setEnabled(true);
          } else {
            // If not a shapefile and  something else is selected
            jbAdd.setEnabled(false);
          }
          hadNonShp = true;
        }
      }
    }
  }

}

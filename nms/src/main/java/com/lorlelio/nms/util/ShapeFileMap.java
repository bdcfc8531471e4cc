/*
 * Modal dialog opened by MapTool for a shapefile selection. It shows one row per selected file,
 * with an editable description prefilled from the file name and two checkboxes for initial and
 * zoom-view visibility. The constructor builds the header rows, adds the layer rows, then shows
 * the dialog and blocks. Ok joins the rows into an ERL entry and passes it to MapTool.finishMap,
 * which writes map.properties and map.jar and exits; Cancel only closes the dialog.
 */
package com.lorlelio.nms.util;

import com.lorlelio.nms.chfx.ChFxUIManager;
import com.lorlelio.nms.util.file.JUnixFileNameTextField;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ShapeFileMap extends JDialog {
  JPanel panel1 = new JPanel();
  /**
   * The owning MapTool: its selection, name field and nextMapId feed the dialog, and its finishMap
   * receives the result.
   */
  private MapTool frame;
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JButton jbOk = new JButton();
  JButton jbCancel = new JButton();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();

  JLabel jlDescription = new JLabel();
  JLabel jlVisible = new JLabel();
  JLabel jlZoomVisible = new JLabel();
  JLabel jlFile = new JLabel();
  JLabel jlLayers = new JLabel();

  /**
   * Parallel arrays sized in setupGUI to the selection; index i holds the same layer in all four.
   */
  JLabel[] files;
  JUnixFileNameTextField[] descriptions;
  JCheckBox[] visible;
  JCheckBox[] zoomVisible;

  /**
   * The frame must be a MapTool, and the cast runs before the try, so any other Frame throws
   * ClassCastException to the caller.
   */
  public ShapeFileMap(Frame frame, String title, boolean modal) {
   super(frame, title, modal);
   this.frame = (MapTool)frame;

   try {
     jbInit();

     setupGUI();
     
     this.pack();
     ChFxUIManager.centerFrame(this);

     // Launch the Gui
     this.setVisible(true);
   } catch(Exception ex) {
     ex.printStackTrace();
   }
 }

  private void setupGUI() {
    Object[] layers = frame.jList1.getSelectedValues();
    files = new JLabel[layers.length];
    descriptions = new JUnixFileNameTextField[layers.length];
    visible = new JCheckBox[layers.length];
    zoomVisible = new JCheckBox[layers.length];

    for (int i = 0; i < layers.length; i++) {
      // The label is the file name cut at the first .shp, so roads.shp gives roads. This stem is
      // what the ERL entry stores and what MapTool compares after appending .shp.
      JLabel tempFile = new JLabel(((String)layers[i]).substring(0, ((String)layers[i]).indexOf(".shp")));

      JUnixFileNameTextField tempDescription = new JUnixFileNameTextField();
      tempDescription.setText(tempFile.getText());

      JCheckBox tempVisible = new JCheckBox("", false);
      JCheckBox tempZoomVisible = new JCheckBox("", false);

      files[i] = tempFile;
      descriptions[i] = tempDescription;
      visible[i] = tempVisible;
      zoomVisible[i] = tempZoomVisible;

      // Layer rows start at grid row 2, below the Layers title in row 0 and the column headers in
      // row 1 that jbInit places.
      jPanel1.add(tempFile,  new GridBagConstraints(0, 2 + i, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
      jPanel1.add(tempDescription,  new GridBagConstraints(1, 2 + i, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 160, 0));
      jPanel1.add(tempVisible,  new GridBagConstraints(2, 2 + i, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
      jPanel1.add(tempZoomVisible,  new GridBagConstraints(3, 2 + i, 1, 1, 0.0, 0.0
              ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
    }
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel1.setLayout(gridBagLayout1);
    jbOk.setText("Ok");
    jbOk.addActionListener(new ShapeFileMap_jbOk_actionAdapter(this));
    jbCancel.setText("Cancel");
    jbCancel.addActionListener(new ShapeFileMap_jbCancel_actionAdapter(this));

    jlDescription.setText("Description");
    jlVisible.setText("Initially Visible");
    jlZoomVisible.setText("Visible In Zoom View");

    jlFile.setText("File");
    jlLayers.setText("Layers");

    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.CENTER);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jbOk, null);
    jPanel2.add(jbCancel, null);
    jPanel1.add(jlLayers,  new GridBagConstraints(0, 0, 4, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(10, 0, 10, 0), 0, 0));

    jPanel1.add(jlFile,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
    jPanel1.add(jlDescription,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
    jPanel1.add(jlVisible,  new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
    jPanel1.add(jlZoomVisible,  new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 5, 5), 0, 0));
  }
  /**
   * Closes without writing anything; MapTool stays open for another choice.
   */
  void jbCancel_actionPerformed(ActionEvent e) {
    dispose();
  }

  /**
   * Builds map.N=name^ERL^ and then one description,file,visible,zoomVisible group per row, joined
   * by ';'. For example map.5=Town^ERL^Roads,roads,true,false;Rivers,rivers,false,false is the
   * layout that MapTool's extract methods read back.
   */
  void jbOk_actionPerformed(ActionEvent e) {
    String prop = "map." + frame.nextMapId + "=" + frame.jtMapName.getText() + "^ERL^";

    for (int i = 0; i < descriptions.length; i++) {
      prop += descriptions[i].getText() + "," + files[i].getText() + 
        "," + visible[i].isSelected() + "," + zoomVisible[i].isSelected();

      if (i < descriptions.length - 1)
        prop += ";";
    }
    
    frame.finishMap(prop);

    dispose();
  }
}

/*
 * Table cell renderer that reuses one JLabel for every cell, setting its text, colour and border
 * from the value and from whether the model lets that cell be edited.
 */
package com.lorlelio.nms.chfx.gui;

/*
  textObjectRenderer - renders cells as text JLabels
*/
class ObjectRenderer extends javax.swing.JLabel
    implements javax.swing.table.TableCellRenderer
{
    private String displayStr;
    private boolean readonly;
    public java.awt.Component getTableCellRendererComponent(
                                                            javax.swing.JTable table, java.lang.Object value,
                                                            boolean isSelected, boolean hasFocus, int row, int column)
    {
        // A null value shows an empty cell with default colour and no border.
        if( value == null )
        {
            setText("");
            setForeground( java.awt.Color.black );
            setBorder( null );
            return this;
        }
        // Column 0 turns blue and any column gets a black border only when selected and editable;
        // other columns show read-only cells in grey.
        readonly = !table.getModel().isCellEditable( row, column );
        if( column == 0 )
            setForeground( isSelected && !readonly ? java.awt.Color.blue : java.awt.Color.black );
        else
            setForeground( readonly ? java.awt.Color.gray : java.awt.Color.black );
        setBorder( isSelected && !readonly ? javax.swing.BorderFactory.createLineBorder(java.awt.Color.black) : null );
        displayStr = value.toString();
        // A leading space pads the text away from the cell edge.
        setText(" "+displayStr);
        return this;
    }

    public void _paint( java.awt.Graphics g )
    {
        super.paint(g);
    }

}

/*
 * A table model with two fixed columns, property names and values, backed by a single
 * PropertyElement that merges the added query elements into the properties they share. The row
 * count is the PropertyElement's property count, and reads, writes, editors and classes are
 * forwarded to it by row index. An enabled flag, set through PropertiesTable.setEnabled, blocks
 * editing and is read by the renderer.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;

import javax.swing.table.AbstractTableModel;

class PropertiesTableModel3 extends AbstractTableModel {

  /**
   * Once cleanObjects sets it to null, getRowCount answers 0.
   */
  protected PropertyElement pElem = new PropertyElement();
  private boolean tableIsEnabled = true;

  public PropertiesTableModel3() {
  }

  public void addQElement(IQueryElement[] q) {
    // Unlike the single-element overload, this path fires no table event.
    pElem.addElem(q);
  } //addQElement

  public void addQElement(IQueryElement q) {
    pElem.addElem(q);
    fireTableDataChanged();
  } //addQElement

  public void setEnabled(boolean enable) {
    tableIsEnabled = enable;
  } //setEnabled

  public boolean isEnabled() {
    return tableIsEnabled;
  } //isEnabled

  //---------------------REQUIRED Implementations--------------
  public int getRowCount() {
    if (pElem == null) {
      return 0;
    }

    return pElem.getPropertyCount();
  }

  public int getColumnCount() {
    return 2;
  }

  public String getColumnName(int columnIndex) {
    switch (columnIndex) {
      case (0):
        return "Property";
      case (1):
        return "Value";
      default:
        return "Error";
    }
  }

  public Class getColumnClass(int columnIndex) {
    return Object.class;
  }

  public boolean isCellEditable(int rowIndex, int columnIndex) {
    // Only the value column is editable, and only when the row's property is editable in the first
    // element and the table is enabled.
    return columnIndex == 1 && pElem.isEditable(rowIndex) && tableIsEnabled;
  }

  public Object getValueAt(int rowIndex, int columnIndex) {
    switch (columnIndex) {
      case (0):
        Object name = pElem.getPropertyName(rowIndex);
        return name != null ? name : "No Name Provided";
      case (1):
        Object value = pElem.getPropertyValue(rowIndex);
        // Null also comes back when multi-selected elements hold differing values, and the
        // renderer then shows an empty cell while enabled.
        return value != null ? value : null;
      default:
        return "Error";
    }
  }

  public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    // aValue must not be null, because this debug line calls getClass on it.
    ChFxToolkit.debugPrintln("DEBUG  DEBUG Value to Set is ["+aValue+"] with class "+(aValue.getClass()));
    // Writes the value into every added element at that element's own index for the property, then
    // fires a full data change.
    pElem.setPropertyValue(aValue, rowIndex);
    fireTableDataChanged();
  } //setValueAt

  public int getCorrespProp(int indexx) {
    return pElem.getCorrespProp(indexx);
  }

  public void removeQElement() {
    pElem.removeAllElems();
    fireTableDataChanged();
  }
  
   public IPropertyEditor getPropertyEditor(int rowIndex) {
    return pElem.getEditor(rowIndex);
  }
  
  public Class getPropertyClass(int rowIndex) {
    return pElem.getPropertyClass(rowIndex);
  }
  
  public void cleanObjects() {
     pElem=null;
   }
  
  protected void finalize() throws Throwable {
    super.finalize();
    ChFxToolkit.debugPrintln("PropertiesTableModel3:finalize");
  }
} //class

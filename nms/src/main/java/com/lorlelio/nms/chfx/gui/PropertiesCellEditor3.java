/*
 * A Swing cell editor for a properties table backed by PropertiesTableModel3, which picks an
 * editing component for each row from that row's property class or from the row's IPropertyEditor.
 * getTableCellEditorComponent records the starting value, configures the inner DefaultEditor and
 * attaches a key listener so Enter stops editing and Escape cancels it. stopCellEditing reads the
 * edited value back through DefaultEditor.getValue, compares it with the starting value and tells
 * CellEditorListeners that editing either stopped or was cancelled. Components that follow
 * ChFxToolkit font settings are gathered in a shared vector, registered while a cell is being
 * edited and unregistered when editing ends.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.enumeration.AbstractEnumeration;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.PlainDocument;

/**
 * Keeps its own listener list and a shared ChangeEvent. The table's model must be a
 * PropertiesTableModel3, because the model is cast to that type each time editing starts.
 */
class PropertiesCellEditor3
	implements javax.swing.table.TableCellEditor
{

	/**
	 * The new value of the cell that the editor let user choose.
	 **/
	private Object newValue;
	/**
	 * The value passed in when editing started; stopCellEditing compares the edited value against
	 * it with equals to choose between stopping and cancelling.
	 */
	private Object oldValue;

	/**
	 * Checked only against mouse events in isCellEditable.
	 */
	private int clickCountToStart;

	/**
	 * The row is read by DefaultEditor to title the custom editor dialog from column 0 of that
	 * row.
	 */
	private int row, column;

	/**
	 * Filled by DefaultEditor's constructor and createPanel, and registered or unregistered with
	 * ChFxToolkit as a group at the start and end of each edit.
	 */
	private Vector fontCompons = new Vector();

	/**
	 * Field initializers run in order, and DefaultEditor's constructor adds to fontCompons, so
	 * fontCompons must be declared and initialized above this line or the constructor throws a
	 * NullPointerException.
	 */
	private DefaultEditor editor = new DefaultEditor();
	/**
	 * Holds listeners as pairs of class and listener, which the fire methods walk.
	 */
	private javax.swing.event.EventListenerList listenerList = new javax.swing.event.EventListenerList();
	/**
	 * Kept so that the same adapter instance can be removed from the editing component when
	 * editing ends.
	 */
	private java.awt.event.KeyAdapter keyAdapt = null;

	/**
	 * The only <code>ChangeEvent</code> used by the editor, for
	 * <code>TableCellEditor</code> use.
	 **/
	protected transient javax.swing.event.ChangeEvent changeEvent = null;

	/**
	 * Creates a new <code>PropertiesCellEditor3</code> with 2 clicks needed.
	 **/
	public PropertiesCellEditor3() {
		super();
		clickCountToStart = 2;
	}

	// Prepares the editor for the given row and returns its component
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		// DefaultEditor reads this row when it builds the dialog title.
		this.row = row;
		this.column = column;

		// Store the starting value
		oldValue = value;
		// editor.setValue() stores null for Exception values, because
		// not-supported exceptions make no sense as values.
		editor.setTable(table);
		// A null property editor from the model makes getCustomEditor fall back to the built-in
		// editors chosen by the property class. The property editor, value and class must all be
		// set before getCustomEditor runs, because it reads them.
		editor
				.setIPropertyEditor(((PropertiesTableModel3) table.getModel())
						.getPropertyEditor(row));
		editor.setValue(value);
		editor.setClass(((PropertiesTableModel3) table.getModel())
				.getPropertyClass(row));
		// A fresh adapter is made for each edit; the previous one was removed from its component
		// when that edit ended.
		keyAdapt = new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent e) {
				PropertiesCellEditor3.this.editor_keyPressed(e);
			}
		};
		// getCustomEditor decides editorComp, so it must run before addKeyListener, which attaches
		// the listener to whatever editorComp is at that moment.
		Component comp = editor.getCustomEditor();
		editor.addKeyListener(keyAdapt);

		// Runs after getCustomEditor so that a button just created by createPanel is registered as
		// well.
		registerFontComponents();

		return comp;
	}

	// this is the method by which the table gets the value of the cell
	// editor. This value is passed to the Table Model setValueAt.
	/**
	 * Returns the cell editor's current value.
	 *
	 * @return the cell editor's current value
	 */
	public Object getCellEditorValue() {
		// Reads the component's current contents rather than a cached value; for a numeric class,
		// text that does not parse gives null.
		return editor.getValue();
	}

	/**
	 * Always returns true.
	 *
	 * @return  true
	 */
	public boolean shouldSelectCell(EventObject anEvent) {
		return true;
	}

	/**
	 * Mouse events start editing only after <code>clickCountToStart</code>
	 * clicks; any other event starts editing.
	 */
	public boolean isCellEditable(EventObject anEvent) {
		// Example: a single click has click count 1, which is below 2, so the method returns
		// false; a double click starts editing; key and other non-mouse events always start
		// editing.
		if (anEvent instanceof MouseEvent) {
			if (((MouseEvent) anEvent).getClickCount() < clickCountToStart)
				return false;
		}

		return true;
	}

	/**
	 * Calls fireEditingStopped if the value is unknown or has changed,
	 * otherwise fireEditingCanceled, and returns true.
	 *
	 * @return  true
	 * @see #fireEditingStopped
	 * @see #fireEditingCanceled
	 */
	public boolean stopCellEditing() {
		// Example: a String cell that started as "abc" and still reads "abc" takes the equals
		// branch and cancels, so the model is not written; "abd" stops editing, and the table then
		// calls getCellEditorValue. Every branch returns true, so the table always leaves edit
		// mode.
		newValue = editor.getValue();
		if (newValue != null) {
			// Only these types are compared with equals; any other non-null value, such as one
			// from an IPropertyEditor, always counts as a change.
			if (newValue instanceof Number || newValue instanceof String
					|| newValue instanceof AbstractEnumeration
					|| newValue instanceof Boolean) {
				// oldValue may be null; newValue.equals(null) is false, so in that case editing
				// stops and the value is written.
				if (!newValue.equals(oldValue)) {
					ChFxToolkit
							.debugPrintln("This is the case of (Num,String,AbEnum) PropertiesCellEditor3 will set the newValue "
									+ newValue
									+ "] because it is diff than oldValue =["
									+ oldValue + "]");
					unRegisterFontComponents();
					editor.removeKeyListener(keyAdapt);

					fireEditingStopped();
					return true;
				} else {
					ChFxToolkit
							.debugPrintln("This is the case of (Num,String,AbEnum) PropertiesCellEditor3 will NOT set the newValue "
									+ newValue
									+ "] because it is NOT diff than oldValue =["
									+ oldValue + "]");
					unRegisterFontComponents();
					editor.removeKeyListener(keyAdapt);
					fireEditingCanceled();
					return true;
				}
			} else {
				ChFxToolkit
						.debugPrintln("This is the case of (UnknownObject != null) PropertiesCellEditor3 will set the newValue ["
								+ newValue
								+ "] because it DOESN'T KNOW ANYTHING ELSE");
				unRegisterFontComponents();
				editor.removeKeyListener(keyAdapt);

				fireEditingStopped();
				return true;
			}
		} else {
			// A null value, such as unparsable numeric text or an enumeration that could not be
			// instantiated, cancels the edit so the model keeps its old value. Here the cancel
			// event fires before cleanup, the reverse of the other branches.
			ChFxToolkit
					.debugPrintln("This is the case of newValue==null ["
							+ newValue
							+ "], PropertiesCellEditor3 will NOT set the newValue");
			fireEditingCanceled();
			unRegisterFontComponents();
			editor.removeKeyListener(keyAdapt);
			return true;
		}
	}

	/**
	 * calls fireEditingCanceled.
	 *
	 * @see #fireEditingCanceled
	 */
	public void cancelCellEditing() {
		// Unlike stopCellEditing, this never reads the editor's value.
		fireEditingCanceled();
		editor.removeKeyListener(keyAdapt);
		unRegisterFontComponents();
	}

	/**
	 * adds cellEditorListener to listenerList (JTable).
	 */
	public void addCellEditorListener(
			javax.swing.event.CellEditorListener listener) {
		listenerList.add(javax.swing.event.CellEditorListener.class, listener);
	}

	/**
	 * Both keys lead to a path that removes this listener and unregisters the font components.
	 */
	void editor_keyPressed(java.awt.event.KeyEvent e) {
		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
			this.stopCellEditing();

		if (e.getKeyCode() == java.awt.event.KeyEvent.VK_ESCAPE) {
			this.cancelCellEditing();
		}
	}

	/**
	 * removes cellEditorListener from listenerList (JTable)
	 */
	public void removeCellEditorListener(
			javax.swing.event.CellEditorListener listener) {
		listenerList.remove(javax.swing.event.CellEditorListener.class,
				listener);
	}

	/**
	 * Informs the <code>CellEditorListener</code>s that editing was
	 * stopped.
	 */
	protected void fireEditingStopped() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// getListenerList returns class and listener pairs, so stepping by two from length
			// minus 2 visits each class at an even index with its listener at the next index. One
			// ChangeEvent is created the first time it is needed and then reused.
			if (listeners[i] == javax.swing.event.CellEditorListener.class) {
				if (changeEvent == null)
					changeEvent = new javax.swing.event.ChangeEvent(this);
				((javax.swing.event.CellEditorListener) listeners[i + 1])
						.editingStopped(changeEvent);
			}
		}
	}

	/**
	 * Informs the <code>CellEditorListener</code>s that editing was
	 * cancelled.  Should be invoked if an expensive editing operation is
	 * preempted by another event, for example the editee was sorted or the
	 * user selected another cell and we want to cancel editing of the
	 * current cell.
	 */
	protected void fireEditingCanceled() {
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2) {
			// Uses the same pair walk as fireEditingStopped, but delivers editingCanceled.
			if (listeners[i] == javax.swing.event.CellEditorListener.class) {
				if (changeEvent == null)
					changeEvent = new javax.swing.event.ChangeEvent(this);
				((javax.swing.event.CellEditorListener) listeners[i + 1])
						.editingCanceled(changeEvent);
			}
		}
	}

	/**
	 * Chooses and fills the editing component for one cell and turns that component's content back
	 * into a value. The text field, combo box and label are reused across edits; only the panel
	 * and its button are recreated, and only for property editors that supply a custom editor.
	 */
	class DefaultEditor implements IPropertyEditor {
		private javax.swing.JTable table;
		private Object value;
		private Object newValue;
		/**
		 * Decides which branch getCustomEditor and getValue take; both methods test the same list
		 * of classes in the same order, so a class added to one must be added to the other.
		 */
		private Class valueClass;

		/**
		 * Starts as the text field so that add and removeKeyListener have a target before the
		 * first getCustomEditor call.
		 */
		private Component editorComp;
		/**
		 * The custom editor component from an IPropertyEditor, shown in a modal dialog when the
		 * "..." button is pressed.
		 */
		private Component externalComp;
		private IPropertyEditor iPropEditor;
		private PropertiesTableModel3 tableModel;
		/**
		 * Swapped into tf for numeric classes, while plainDocument is used for strings; getValue
		 * casts tf's document to NumDocument, which relies on getCustomEditor having set it.
		 */
		private NumDocument numDoc = new NumDocument();
		private JTextField tf = new JTextField(10);
		private JComboBox combo1 = new JComboBox();
		private ComboBoxRenderer comboRen = new ComboBoxRenderer();
		private JButton button;
		private BorderLayout bLayout = new BorderLayout();
		private JLabel label2 = new JLabel("No editor provided");
		private JPanel panel;
		private PlainDocument plainDocument = new PlainDocument();
		private AbstractEnumeration tmpAbEnum = null;
		private ActionListener button_listener = null;

		private JDialog dialog = null;
		private JButton cmdOK = null;
		private JButton cmdCancel = null;
		private JPanel bottom;
		private JPanel top = null;
		private WindowAdapter dialog_listener = null;

		private ActionListener cmdOK_listener = null;
		private ActionListener cmdCancel_listener = null;

		/**
		 * Runs during the outer class's field initialization, so the outer fontCompons vector must
		 * already exist.
		 */
		public DefaultEditor() {
			super();

			// Components that follow the toolkit's font settings
			PropertiesCellEditor3.this.fontCompons.addElement(tf);
			PropertiesCellEditor3.this.fontCompons.addElement(combo1);
			PropertiesCellEditor3.this.fontCompons.addElement(label2);
			PropertiesCellEditor3.this.fontCompons.addElement(comboRen);

			tf.setBackground(java.awt.Color.lightGray);
			tf.setForeground(java.awt.Color.black);
			tf.setBorder(null);
			tf.setBorder(BorderFactory.createLineBorder(java.awt.Color.blue));
			editorComp = tf;

			combo1.setBackground(java.awt.Color.white);
			combo1.setBorder(null);
			combo1.setLightWeightPopupEnabled(true);
			combo1.setRenderer(comboRen);

			combo1.setBorder(BorderFactory.createLineBorder(Color.blue));

			label2.setBackground(java.awt.Color.white);
			label2.setOpaque(true);

			// Registers the components at construction as well as at the start of each edit.
			PropertiesCellEditor3.this.registerFontComponents();
		}

		public void setTable(javax.swing.JTable newTable) {
			this.table = newTable;
			this.tableModel = (PropertiesTableModel3) this.table.getModel();
		}

		public void setClass(Class cls) {
			valueClass = cls;
		}

		/**
		 * Because an Exception is stored as null, every branch of getCustomEditor shows an empty
		 * field, FALSE or no selection for it.
		 */
		public void setValue(Object val) {
			if (val instanceof Exception)
				value = null;
			else
				value = val;
		}

		public void setIPropertyEditor(IPropertyEditor editor) {
			iPropEditor = editor;
		}

		public boolean supportsCustomEditor() {
			return false;
		}

		public Component getCustomEditor() {
			if (iPropEditor == null) {
				if (valueClass == java.lang.String.class) {
					tf.setDocument(plainDocument);
					tf.setText(value != null ? value.toString() : "");

					editorComp = tf;
				} else if (valueClass == boolean.class
						|| valueClass == Boolean.class) {
					combo1.removeAllItems();
					combo1.addItem(Boolean.TRUE);
					combo1.addItem(Boolean.FALSE);
					// A missing value selects FALSE; for example, a null Boolean property opens
					// showing FALSE.
					combo1.setSelectedItem(value != null ? value : Boolean.FALSE);

					editorComp = combo1;
				} else if (valueClass == long.class || valueClass == Long.class
						|| valueClass == short.class
						|| valueClass == Short.class || valueClass == int.class
						|| valueClass == Integer.class
						|| valueClass == double.class
						|| valueClass == Double.class
						|| valueClass == float.class
						|| valueClass == Float.class) {
					// The type is stored so that NumDocument.getValue parses with the matching
					// wrapper. Example: "42" with int.class gives Integer 42, while "4.5" with
					// int.class throws, is caught and gives null, and the edit is then cancelled.
					numDoc.setNumberType(valueClass);
					tf.setDocument(numDoc);
					if (value != null)
						tf.setText(value.toString());
					else
						tf.setText("");
					editorComp = tf;
				} else if (AbstractEnumeration.class
						.isAssignableFrom(valueClass)) {
					// The enumeration is built through its no-argument constructor only to list
					// its items as strings, so the current value is selected by matching
					// value.toString().
					int j = 0;

					combo1.removeAllItems();

					try {
						tmpAbEnum = (AbstractEnumeration) valueClass
								.newInstance();
					} catch (Exception e) {
						// An enumeration that cannot be built gets the read-only label instead of
						// a combo box.
						ChFxToolkit
								.debugPrintln("Could Not Instatiate an AbstractEnumeratio "
										+ e);
						label2.setText("No Editor Provided");
						editorComp = label2;
						return editorComp;
					}

					j = tmpAbEnum.getItemCount();

					for (int i = 0; i < j; ++i)
						combo1.addItem(tmpAbEnum.getAsString(i));

					if (value != null)
						combo1.setSelectedItem(value.toString());

					editorComp = combo1;
				} else {
					label2.setText("No Editor Provided");
					editorComp = label2;
				}
			} else {
				// The value is pushed into the property editor first so that getAsString reflects
				// it.
				iPropEditor.setValue(value);

				if (iPropEditor.supportsCustomEditor()) {
					label2
							.setText(iPropEditor.getAsString() != null ? iPropEditor
									.getAsString()
									: "Press button to edit");
					// createPanel replaces the panel and button on every call; the label goes in
					// the centre and the button on the east side.
					editorComp = createPanel();

					panel.add(label2, BorderLayout.CENTER);
					externalComp = iPropEditor.getCustomEditor();
				} else {
					tf.setDocument(plainDocument);
					tf
							.setText(iPropEditor.getAsString() != null ? iPropEditor
									.getAsString()
									: iPropEditor.getValue().toString());
					editorComp = tf;
				}
			}

			return editorComp;
		}

		/**
		 * The old button's action listener and font registration are removed before it is
		 * replaced, so fontCompons holds only the current button.
		 */
		private JPanel createPanel() {
			if (button != null) {
				button.removeActionListener(button_listener);
				PropertiesCellEditor3.this.fontCompons.removeElement(button);
				ChFxToolkit.removeFontComponent(button);
			}
			panel = new JPanel();
			button = new JButton("...");
			button.setOpaque(true);
			button.setFocusPainted(false);

			button_listener = new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent evt) {
					button_actionPerformed(evt);
				};
			};
			button.addActionListener(button_listener);

			button.setMargin(new Insets(2, 2, 2, 2));

			panel.setBackground(java.awt.Color.white);
			panel.setBorder(BorderFactory
					.createLineBorder(java.awt.Color.blue));
			panel.setLayout(bLayout);
			panel.add(button, BorderLayout.EAST);

			PropertiesCellEditor3.this.fontCompons.addElement(button);

			return panel;
		}

		public boolean isPaintable() {
			return false;
		}

		/**
		 * Listeners go on whatever editorComp is at the time of the call, so removal must happen
		 * before the next getCustomEditor call replaces editorComp.
		 */
		public void addKeyListener(java.awt.event.KeyListener l) {
			editorComp.addKeyListener(l);
		}

		public void removeKeyListener(java.awt.event.KeyListener l) {
			editorComp.removeKeyListener(l);
		}

		public void paintValue(java.awt.Graphics gfs, java.awt.Rectangle box) {

		}

		/**
		 * Mirrors the branches of getCustomEditor. When an IPropertyEditor is set, the value
		 * always comes from it, including the case where its custom editor was used in the dialog.
		 */
		public Object getValue() {
			if (iPropEditor == null) {
				if (valueClass == java.lang.String.class)
					return tf.getText();
				else if (valueClass == boolean.class
						|| valueClass == Boolean.class)
					return combo1.getSelectedItem();
				else if (valueClass == long.class || valueClass == Long.class
						|| valueClass == short.class
						|| valueClass == Short.class || valueClass == int.class
						|| valueClass == Integer.class
						|| valueClass == double.class
						|| valueClass == Double.class
						|| valueClass == float.class
						|| valueClass == Float.class)
					return ((NumDocument) tf.getDocument()).getValue();
				else if (AbstractEnumeration.class.isAssignableFrom(valueClass)) {
					// A new enumeration instance is built on every call and set from the selected
					// string, so the returned object never shares state with the combo box.
					try {
						tmpAbEnum = (AbstractEnumeration) valueClass
								.newInstance();
					} catch (Exception e) {
						ChFxToolkit
								.debugPrintln("Could Not Instatiate an AbstractEnumeratio "
										+ e);
						return null;
					}

					tmpAbEnum.setValue(combo1.getSelectedItem().toString());

					return tmpAbEnum;
				} else
					return null;
			}
			return iPropEditor.getValue();
		}

		public String getAsString() {
			return "";
		}

		public void setAsString(String asText) {

		}

		/**
		 * Builds a modal dialog titled with column 0 of the edited row followed by " Editor";
		 * setVisible on a modal dialog blocks until the dialog is disposed.
		 */
		void button_actionPerformed(java.awt.event.ActionEvent e) {
			if (e.getSource() == button) {
				dialog = new JDialog((java.awt.Frame) null,
						table
								.getModel()
								.getValueAt(PropertiesCellEditor3.this.row, 0)
								.toString()
								+ " Editor", true);

				cmdOK = new JButton("OK");
				cmdCancel = new JButton("Cancel");
				bottom = new JPanel();
				top = new JPanel();

				ChFxToolkit.addFontComponent(externalComp);

				top.setLayout(bLayout);
				top.add(externalComp, BorderLayout.CENTER);
				bottom.setLayout(new FlowLayout());
				bottom.add(cmdOK);
				bottom.add(cmdCancel);

				dialog.getContentPane().add(bottom, BorderLayout.SOUTH);
				dialog.getContentPane().add(externalComp, BorderLayout.CENTER);
				dialog.pack();

				java.awt.Dimension screenSize = java.awt.Toolkit
						.getDefaultToolkit().getScreenSize();
				java.awt.Dimension frameSize = dialog.getSize();

				// The size is clamped to the screen so that the centred position is never
				// negative. Example: a 1920 by 1080 screen and a 400 by 300 dialog give the
				// location (760, 390).
				if (frameSize.height > screenSize.height) {
					frameSize.height = screenSize.height;
				}
				if (frameSize.width > screenSize.width) {
					frameSize.width = screenSize.width;
				}
				dialog.setLocation((screenSize.width - frameSize.width) / 2,
						(screenSize.height - frameSize.height) / 2);

				// Closing the window commits the value just as OK does. Every exit path
				// unregisters fonts, detaches the three listeners and disposes the dialog.
				dialog_listener = new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent evt) {
						PropertiesCellEditor3.this.stopCellEditing();

						ChFxToolkit.removeFontComponent(cmdOK);
						ChFxToolkit.removeFontComponent(cmdCancel);
						ChFxToolkit.removeFontComponent(dialog);
						ChFxToolkit.removeFontComponent(externalComp);

						dialog.removeWindowListener(dialog_listener);
						cmdOK.removeActionListener(cmdOK_listener);
						cmdCancel.removeActionListener(cmdCancel_listener);

						dialog_listener = null;
						cmdOK_listener = null;
						cmdCancel_listener = null;

						dialog.dispose();
						dialog = null;
					};

					// Font registration for the dialog and its buttons happens only once the
					// window opens, and the Cancel button gets the initial focus.
					public void windowOpened(java.awt.event.WindowEvent evt) {
						ChFxToolkit.addFontComponent(cmdOK);
						ChFxToolkit.addFontComponent(cmdCancel);
						ChFxToolkit.addFontComponent(dialog);

						DefaultEditor.this.cmdCancel.requestFocus();
					}

				};
				dialog.addWindowListener(dialog_listener);

				cmdOK_listener = new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						ChFxToolkit.removeFontComponent(cmdOK);
						ChFxToolkit.removeFontComponent(cmdCancel);
						ChFxToolkit.removeFontComponent(dialog);
						ChFxToolkit.removeFontComponent(externalComp);

						PropertiesCellEditor3.this.stopCellEditing();

						dialog.removeWindowListener(dialog_listener);
						cmdOK.removeActionListener(cmdOK_listener);
						cmdCancel.removeActionListener(cmdCancel_listener);

						dialog_listener = null;
						cmdOK_listener = null;
						cmdCancel_listener = null;

						dialog.dispose();
						dialog = null;
					};
				};
				cmdOK.addActionListener(cmdOK_listener);

				cmdCancel_listener = new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Cancel discards the edit before tearing the dialog down, so the model is
						// not written.
						PropertiesCellEditor3.this.cancelCellEditing();

						ChFxToolkit.removeFontComponent(cmdOK);
						ChFxToolkit.removeFontComponent(cmdCancel);
						ChFxToolkit.removeFontComponent(dialog);
						ChFxToolkit.removeFontComponent(externalComp);

						dialog.removeWindowListener(dialog_listener);
						cmdOK.removeActionListener(cmdOK_listener);
						cmdCancel.removeActionListener(cmdCancel_listener);

						dialog_listener = null;
						cmdOK_listener = null;
						cmdCancel_listener = null;

						dialog.dispose();

						dialog = null;
					};
				};
				cmdCancel.addActionListener(cmdCancel_listener);

				dialog.pack();
				dialog.setVisible(true);
			} else {
				// An event from any other source commits the edit.
				PropertiesCellEditor3.this.stopCellEditing();
			}

		}

		/**
		 * Releases every component and reference; after this call the editor cannot be used again.
		 */
		public void cleanObjects() {
			if (panel != null) {
				button.removeActionListener(button_listener);
				panel.removeAll();
			}

			table = null;
			value = null;
			newValue = null;
			valueClass = null;

			editorComp = null;
			externalComp = null;
			iPropEditor = null;
			tableModel = null;

			numDoc.cleanObjects();
			numDoc = null;
			comboRen = null;
			tf = null;
			combo1 = null;
			button = null;
			bLayout = null;
			label2 = null;
			panel = null;
			plainDocument = null;
			button_listener = null;
			tmpAbEnum = null;
		}

		protected void finalize() throws Throwable {
			super.finalize();
			ChFxToolkit.debugPrintln("DefaultEditor:finalize");
		}
	}

	/**
	 * Called when editing starts, and also from DefaultEditor's constructor.
	 */
	public void registerFontComponents() {
		for (int k = 0; k < fontCompons.size(); k++) {
			ChFxToolkit.addFontComponent(fontCompons.elementAt(k));
		}
	}

	public void unRegisterFontComponents() {
		for (int k = 0; k < fontCompons.size(); k++) {
			ChFxToolkit.removeFontComponent(fontCompons.elementAt(k));
		}
	}

	/**
	 * insertString passes text through unchanged, so the field accepts any characters; text is
	 * converted only when getValue runs.
	 */
	class NumDocument extends PlainDocument {
		protected Class valueClass;

		public NumDocument() {
			super();
		}

		public void insertString(int offs, String text,
				javax.swing.text.AttributeSet attributes)
				throws javax.swing.text.BadLocationException {
			super.insertString(offs, text, attributes);
		}

		public void setNumberType(Class valueClass) {
			this.valueClass = valueClass;
		}

		/**
		 * Parses the whole text with the wrapper for the stored class. An empty field or malformed
		 * text is caught and gives null, and a class outside the five numeric types also gives
		 * null.
		 */
		public Object getValue() {
			try {
				if (valueClass == Short.class || valueClass == short.class)
					return new Short(super.getText(0, super.getLength()));
				else if (valueClass == Integer.class
						|| valueClass == int.class)
					return new Integer(super.getText(0, super.getLength()));
				else if (valueClass == Float.class || valueClass == float.class)
					return new Float(super.getText(0, super.getLength()));
				else if (valueClass == Double.class
						|| valueClass == double.class)
					return new Double(super.getText(0, super.getLength()));
				else if (valueClass == Long.class || valueClass == long.class)
					return new Long(super.getText(0, super.getLength()));
			} catch (Exception ex) {
				ChFxToolkit
						.debugPrintln("PropertiesCelleditor3.NumDocument - Exception getting value form numDoc "
								+ ex);
			}

			return null;
		}

		public void cleanObjects() {
			valueClass = null;
		}

		protected void finalize() throws Throwable {
			super.finalize();
			ChFxToolkit.debugPrintln("NumDocument:finalize");
		}
	}

	/**
	 * One label is reused for every item, with its colours following the list's selection state.
	 */
	class ComboBoxRenderer extends javax.swing.JLabel implements
			javax.swing.ListCellRenderer {
		public ComboBoxRenderer() {
			super();

			setOpaque(true);
		}

		public Component getListCellRendererComponent(javax.swing.JList list,
				Object value, int index, boolean isSelected, boolean cellHasFocus) {

			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			setText(value.toString());

			return this;
		}

		protected void finalize() throws Throwable {
			super.finalize();
			ChFxToolkit.debugPrintln("ComboBoxRenderer:finalize");
		}
	}

	/**
	 * Fonts are unregistered before the vector is emptied; after this call the instance cannot
	 * edit cells again.
	 */
	public void cleanObjects() {
		unRegisterFontComponents();

		newValue = null;
		oldValue = null;
		fontCompons.removeAllElements();
		fontCompons = null;
		editor.cleanObjects();
		editor = null;
		listenerList = null;
		keyAdapt = null;
		changeEvent = null;
	}

	/**
	 * Only adds a debug line when the object is finalized.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		ChFxToolkit.debugPrintln("PropertiesCellEditor3:finalize");
	}
}

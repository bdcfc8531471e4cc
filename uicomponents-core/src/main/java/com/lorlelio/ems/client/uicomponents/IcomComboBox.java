package com.lorlelio.ems.client.uicomponents;

import java.awt.Dimension;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * The full item list lives in originalModel. To show no selection, an empty model can be displayed
 * instead; the full list is put back when the popup opens or an item is selected.
 */
public class IcomComboBox extends JComboBox
{
	private static final long			serialVersionUID	= -5794228217591138366L;

	private ComboBoxModel					originalModel;

	boolean		tcase		= false;

	public IcomComboBox()
	{
		super();
		this.initialize();
	}

	@SuppressWarnings("unchecked")
	public IcomComboBox(ComboBoxModel mdl)
	{
		super(mdl);
		this.initialize();
	}

	public IcomComboBox(Object[] ar)
	{
		super(ar);
		this.initialize();
	}

	public IcomComboBox(Vector<?> vec)
	{
		super(vec);
		this.initialize();
	}

	/**
	 * @return the originalModel
	 */
	public ComboBoxModel getOriginalModel()
	{
		return this.originalModel;
	}

	/**
	 * @param model
	 *          the originalModel to set
	 */
	public void setOriginalModel(ComboBoxModel model)
	{
		this.originalModel = model;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void setModel(ComboBoxModel model)
	{
		// Any model set from outside also becomes the list that later restores go back to.
		super.setModel(model);
		this.originalModel = model;
	}

	/**
	 * Bypasses setModel so originalModel keeps the full list while an empty one is shown.
	 */
	public void setNullModel()
	{
		DefaultComboBoxModel mdl = new DefaultComboBoxModel();
		super.setModel(mdl);
		this.originalModel.setSelectedItem(null);
	}

	protected void initialize()
	{

		// Fixed width of 190 with the default preferred height.
		this.setPreferredSize(new Dimension(190, ((int)this.getPreferredSize().getHeight())));
		this.setMaximumRowCount(5);
		this.originalModel = this.getModel();
		this.addPopupMenuListener(new PopupMenuListener()
		{

			@Override
			public void popupMenuCanceled(PopupMenuEvent e)
			{
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
			{
			}

			@SuppressWarnings("unchecked")
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e)
			{
				// Restores the full list in case an empty model was showing for a cleared
				// selection.
				IcomComboBox.this.setModel(IcomComboBox.this.originalModel);
				IcomComboBox.this.setMaximumRowCount(5);

				final JComboBox box = (JComboBox)e.getSource();

				// Child 0 is taken as the popup. If it is anything else, sizing is skipped and the
				// default popup size stays.
				final Object boxChild = box.getUI().getAccessibleChild(box, 0);

				if (!(boxChild instanceof JPopupMenu))
				{
					return;
				}

				final JPopupMenu popup = (JPopupMenu)boxChild;

				final JComponent scrollPane = (JComponent)popup.getComponent(0);

				// The scroll pane is 4 narrower than the box and 20 per item, capped at 100. For
				// example, 3 items give 60 and 8 give 100. The popup is then 4 taller, for example
				// 64.
				final Dimension size = new Dimension();
				size.width = box.getSize().width - 4;
				size.height = IcomComboBox.this.getModel().getSize() * 20;
				if (size.height > 100)
				{
					size.height = 100;
				}
				scrollPane.setPreferredSize(size);

				size.height = size.height + 4;
				popup.setPreferredSize(size);
			}
		});
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * If index is -1 or no element exists at it, the selection is cleared.
	 * 
	 * @param arg0
	 *          an int specifying the display area to select
	 * @see JComboBox#getSelectedIndex
	 */
	@Override
	public void setSelectedIndex(int arg0)
	{
		if (arg0 == -1)
		{
			this.setNullModel();
			return;
		}
		// A model that returns null past its end, such as DefaultComboBoxModel, makes an invalid
		// index clear the selection too.
		if (this.originalModel.getElementAt(arg0) != null)
		{
			this.setModel(this.originalModel);
			super.setSelectedIndex(arg0);
			return;
		}
		this.setSelectedIndex(-1);
	}

	/**
	 * Skips the null handling and list extension of setSelectedItem.
	 */
	public void setSuperSelectedItem(Object anObject)
	{
		super.setSelectedItem(anObject);
	}

	/**
	 * Sets the selected item in the JComboBox. The
	 * registered action listeners will be notified that an
	 * <code>ACTION_PERFORMED</code> event occurred.
	 * <p>
	 * If the combo box is not editable and <code>anObject</code> is not in the
	 * list, it is appended to the model first.
	 * 
	 * @param anObject
	 *          the list object to select; null will clear the selection
	 */
	@Override
	public void setSelectedItem(Object anObject)
	{
		if (anObject == null)
		{
			this.setSelectedIndex(-1);
			return;
		}
		// Matches by toString. An editable box never grows its list.
		if (!(this.containsValue(anObject.toString()) || this.isEditable))
		{
			this.extendComboModel(anObject);
			anObject = anObject.toString();
		}
		// Shows originalModel, which may have just been replaced, before selecting.
		this.setModel(this.originalModel);
		super.setSelectedItem(anObject);
	}

	private void extendComboModel(Object o)
	{
		// Rebuilds the list as strings, so existing elements are replaced by their toString
		// values.
		String mdl[] = new String[this.originalModel.getSize() + 1];
		for (int i = 0; i < this.originalModel.getSize(); i++)
		{
			mdl[i] = this.originalModel.getElementAt(i).toString();
		}
		mdl[this.originalModel.getSize()] = o.toString();
		this.originalModel = new DefaultComboBoxModel(mdl);
	}

	/**
	 * Returns the current selected item, or an empty string if none
	 * 
	 * @return Object
	 * @see #setSelectedItem
	 */
	@Override
	public Object getSelectedItem()
	{
		// Returns an empty string rather than null, so callers can use the result directly.
		final Object o = super.getSelectedItem();
		if (o == null)
		{
			return "";
		}
		else
		{
			return o;
		}
	}

	public boolean containsValue(String val)
	{
		for (int i = 0; i < this.originalModel.getSize(); i++)
		{
			final String oval = this.originalModel.getElementAt(i).toString();
			if (val.equals(oval))
			{
				return true;
			}
		}
		return false;
	}
}

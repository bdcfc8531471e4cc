package com.lorlelio.ems.client.uicomponents.table;

import com.lorlelio.ems.client.uicomponents.interfaces.IcomPopupAction;

import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds the row popup from fixed Add and Remove items plus registered actions. compare also
 * serves as the duplicate test.
 */
class PopupListener implements Comparator<IcomPopupAction> {
	
	JPopupMenu popupMenu = new JPopupMenu("Row Actions Menu");
	private Vector<IcomPopupAction> popup_actions = new Vector<IcomPopupAction>();
	boolean menu_showable = true;
	protected boolean inAutorefreshMode = false;
	
	private JMenuItem addMenuItem, remMenuItem, multiAddMenuItem;
	IcomTable parent;
	
	public Vector<IcomPopupAction> getPopupActions() {
		return popup_actions;
	}

	/**
	 * Both fields are null afterwards, so any later add or setup call throws.
	 */
	public void dispose() {
		popup_actions.clear();
		popup_actions = null;
		popupMenu = null;
	}
	
	public PopupListener( IcomTable parent ) {
		this.parent = parent;
		initPopupmenu();
	}
	
	/**
	 * Add an {@link IcomPopupAction} to the table. 
	 * The actions created must implement a doAction(...) and isValid(...) functions. 
	 * @param action
	 */
	public void addPopupAction( IcomPopupAction action ) {
		// Actions with the same name and command count as duplicates, and the one registered first
		// is kept.
		boolean alreadyexists = false;
		for (IcomPopupAction anAction : popup_actions) {
			if( compare( anAction, action ) == 0 ) {
				alreadyexists = true;
				break;
			}
		}
		if( !alreadyexists )
			popup_actions.add( action );
	}
	
	protected void togglePopup( MouseEvent e ) {
		// A click while the menu is showing closes it rather than reopening it.
		if( popupMenu.isShowing() ) {
			popupMenu.setVisible( false );
			return;
		}
		if( menu_showable )
			popupMenu.show( parent, e.getX(), e.getY() );
	}
	
	private void initPopupmenu( ) {
		// Each item reports its command string to the parent table, so the parent must handle
		// these exact strings.
		addMenuItem = new JMenuItem( "Add" );
		addMenuItem.addActionListener( parent );
		addMenuItem.setActionCommand( "ADD" );
		
		remMenuItem = new JMenuItem( "Remove" );
		remMenuItem.addActionListener( parent );	
		remMenuItem.setActionCommand( "REMOVE" );
		
		multiAddMenuItem = new JMenuItem( "Add Multiple" );
		multiAddMenuItem.addActionListener( parent );
		multiAddMenuItem.setActionCommand( "Multiple Adding of Rows" );
	}
	
	/**
	 * Setup the popup menu accordingly to the table state and the row index it is called for. 
	 * You have to call it right before you show the menu.
	 *    
	 * @param table_mode
	 * @param rowidx
	 * @param canDelete
	 * @param canMultiAdd
	 */
	protected void setupPopup( int table_mode, int rowidx, boolean canDelete, boolean canMultiAdd ) {
		// The menu is rebuilt on every call, so no items carry over from the previous row.
		popupMenu.removeAll();
		menu_showable = true;
		// Modes 3, 4 and 5 hide Add, and modes 2, 3, 5 and 7 hide Remove, so modes 3 and 5 offer
		// neither.
		if( table_mode == IcomTable.DISABLED || table_mode == IcomTable.ONLY_DEL || table_mode == IcomTable.ONLY_UPD ) {
			// Disallow adding in this table state
		}
		else {
			popupMenu.add( addMenuItem );
			if( canMultiAdd ) popupMenu.add( multiAddMenuItem );
		}

		
		if( table_mode == IcomTable.DISABLED || table_mode == IcomTable.ONLY_NEW || table_mode == IcomTable.ONLY_NEW_AND_UPD || table_mode == IcomTable.ONLY_UPD ) {
			// Disallow removal in this table state
		}
		else {
			// Remove needs a row under the cursor as well as canDelete.
			if( rowidx >= 0 && canDelete )
				popupMenu.add( remMenuItem );
		}

		// In autorefresh mode the items stay visible but disabled.
		if( inAutorefreshMode ) {
			this.addMenuItem.setEnabled( false );
			this.multiAddMenuItem.setEnabled( false );
			this.remMenuItem.setEnabled( false );
		}
		else {
			this.addMenuItem.setEnabled( true );
			this.multiAddMenuItem.setEnabled( true );
			this.remMenuItem.setEnabled( true );
		}
		
		// With no selected row, custom actions are skipped. The menu is suppressed only if no
		// fixed item was added.
		if( parent.getSelectedRow() < 0 ) {
			if( popupMenu.getComponentCount() <= 0 )
				menu_showable = false;
			return;
		}
		
		int compCount = popupMenu.getComponentCount();
		// The separator appears only when both fixed items and custom actions are present.
		if( popup_actions.size() > 0 && compCount>0 )
			popupMenu.addSeparator();
		
		Vector<Vector<String>> userrows = parent.getUserSelectedRows();
		for (IcomPopupAction action : popup_actions) {
			
			// an action is offered only if it is valid for every selected row
			boolean valid = true;
			for( int i=0; i<userrows.size(); i++ ) {
				if( !action.isValid( userrows.elementAt(i) ) ) {
					valid = false;
					break;
				}
			}
			
			if( valid ) {
				JMenuItem item = new JMenuItem( action.getName() );
				item.addActionListener( parent );
				item.setActionCommand( action.getPopupActionCommand() );
				popupMenu.add( item );
				if (inAutorefreshMode)
					item.setEnabled(false);
			}
		}
	}
	
	/**
	 * Returns 0 only when name and command both match. A null name or command throws.
	 */
	public int compare(IcomPopupAction o1, IcomPopupAction o2) {
		int cmp = o1.getName().compareTo(o2.getName());
		if( cmp != 0 )
			return cmp;
		cmp = o1.getPopupActionCommand().compareTo(o2.getPopupActionCommand());
		if( cmp != 0 )
			return cmp;
		return 0;
	}
}

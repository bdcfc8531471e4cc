/*
 * Opens the CreateET wizard and listens on its Next button; on Finish it invokes the VMO's action
 * with the chosen managed object type, and the created MObject comes back through callback. The
 * callback copies each wizard property whose name matches one on the new object's VMO, saving with
 * a lockable whose unlock writes the persistent image. It then adds a constraint on the variable
 * name to the object narrowed to Transtor. Fields set in play and on Finish are read later in
 * callback, so play must run first; a successful callback clears them and closes the window.
 */
package com.lorlelio.nms.admin.et.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.gui.AbstractActionXecutioner;
import com.lorlelio.nms.chfx.model.network.AbstractVMOProperty;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.NetworkModel;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.chfx.util.Lockable;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ET;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentClass;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentInstance;
import com.lorlelio.nms.idl.Transtor;
import com.lorlelio.nms.idl.TranstorHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.omg.CORBA.NO_PERMISSION;

/**
 * Actual workhorse of Threshold Administrator ("ActionXecutioner") is
 * responsible for launching the CreateET window.
 * 
 *
 */
public class CreateETXecutioner extends AbstractActionXecutioner implements
		ActionListener, Callback {

	private VMO vmo;// The Vmo
	private ActionDescriptor actDescr;// The actionDescriptor
	private CreateET cret;// The GUI
	/**
	 * Row 0 holds property names and row 1 their values, as callback reads them; captured on
	 * Finish and nulled after a successful callback.
	 */
	private Object[][] dataValues_fromPanel;// The table data
	/**
	 * Set from the callback result, then read by the constraint call and by MyLockable, so both
	 * rely on callback having stored it first.
	 */
	MObject mob;// The MObject to narrow it

	/**
	 * The class constructor
	 * 
	 * @param vmo
	 *            The Vmo
	 * @param actDescr
	 *            The actionDescriptor
	 */
	public CreateETXecutioner(VMO vmo, ActionDescriptor actDescr) {
		super(vmo, actDescr);
		this.vmo = vmo;
		this.actDescr = actDescr;
	}

	/**
	 * Launch CreateET window
	 */
	public void play() {
		// A new wizard is built on each play, from the network model reached through the VMO.
		cret = new CreateET((NetworkModel) vmo.getNetworkModel());
		// The Next button's text becomes Finish on the properties panel, so this listener acts
		// only on that command and ignores Next.
		cret.addActionListener(this);
		cret.pack();
		ChFxToolkit.addFontComponent(cret);
		cret.setVisible(true);
	}

	/**
	 * Action performing for this window
	 */
	public void actionPerformed(ActionEvent evt) {
		String arg = evt.getActionCommand();
		ET agent = null;
		MObject mobj = null;
		if (arg.equals("Finish")) {
			// CreateET runs the same check on its own Finish; an empty string means the values
			// passed.
			if (cret.isOK().equals("")) {
				dataValues_fromPanel = cret.getDataValues();
				Short mo = cret.getMOType();
				try {
					// The arguments are the MO type, a fixed -2 and the value in row 1, column 0;
					// the result is delivered to callback on this object.
					vmo.invoke(actDescr.getName(), new Object[] { mo,
							new Short((short) -2),
							(String) dataValues_fromPanel[1][0] }, null, this);
				} catch (IllegalAccessException ex) {
					System.out.println("Invoke failed" + ex.toString());
					JOptionPane.showMessageDialog(null, "Message : Error Creating Threshold",
							"Results from action: " + actDescr.getName(),
							JOptionPane.ERROR_MESSAGE);
				} catch (NO_PERMISSION ex) {
					// A permission failure is shown as a warning through invokeLater, while the
					// other failures show an error dialog at once.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							JOptionPane.showMessageDialog(null,
									"Message : No Permision", "Results from action: "
											+ actDescr.getName(),
									JOptionPane.WARNING_MESSAGE);
						}
					});
				} catch (Exception eee) {
					System.out.println("Exception --------> " + eee);
					JOptionPane.showMessageDialog(null, "Message : Error Creating Threshold",
							"Results from action: " + actDescr.getName(),
							JOptionPane.ERROR_MESSAGE);
				}// of catch
			}// of if iS
		}// of if finish

	}

	/**
	 * Callback function from calling the action
	 * 
	 * @param obj
	 *            The return object
	 */
	public void callback(Object obj) {

		// On failure the window stays open and the fields are kept, so Finish can be pressed
		// again.
		if ((obj instanceof Exception)) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					JOptionPane.showMessageDialog(null, "Message : Error Creating Threshold",
							"Results from action: " + actDescr.getName(),
							JOptionPane.ERROR_MESSAGE);
				}
			});
		} else {
			// Remains a single space when no matching property is named variableName, and the
			// constraint is then built with it.
			String varName = " ";
			mob = (MObject) obj;
			VMO tmp = ((NetworkModel) vmo.getNetworkModel())
					.getVMO(mob.oid());
			AbstractVMOProperty newETrealprop[] = tmp
					.getPropertyArray();
			try {
				for (int k = 0; k < newETrealprop.length; k++) {
					for (int insideCount = 0; insideCount < dataValues_fromPanel[0].length; insideCount++) {
						if (newETrealprop[k].getDescriptor().getName().equals(
								dataValues_fromPanel[0][insideCount])) {
							if (dataValues_fromPanel[0][insideCount]
									.equals("variableName"))
								varName = (String) dataValues_fromPanel[1][insideCount];
							// A new lockable for each save; its unlock writes the persistent image
							// of mob.
							MyLockable lck = new MyLockable();
							tmp.save(newETrealprop[k].getDescriptor()
									.getName(),
									dataValues_fromPanel[1][insideCount], lck);
						}
					}
				}/* end for */

				/* Starting Task to set Constraint */
				String constraint_expr = " exist $.filterable_data("
						+ varName + ")";
				// A single constraint for event type telecom/prf; for example, varName cpuLoad
				// gives the expression " exist $.filterable_data(cpuLoad)".
				final ConstraintExp[] constraint_list = new ConstraintExp[1];
				// Copied to a final local because actDescr is set to null at the end of this
				// method, possibly before the inner callback runs.
				final String actName = actDescr.getName();
				System.out.println("SETTTING CONSTR " + constraint_expr);
				constraint_list[0] = new ConstraintExp(
						new EventType[] { new EventType("telecom", "prf") },
						constraint_expr);
				try {
					ChFxToolkit.getCommunicator();
					Communicator.requestSyncAction(new Calldata() {
						public Object call() {
							try {
								// Any failure inside the call becomes the string EXCEPTION, which
								// the callback below checks to show its error dialog.
								Transtor tr = TranstorHelper.narrow(mob);
								return tr.add_constraints(constraint_list);
							} catch (Exception eee) {
								System.out.println("EXCEPTION " + eee);
								return "EXCEPTION";
							}

						}

					}, new Callback() {
						public void callback(Object o) {
							System.out.println("CONSTRAAINT SET " + (o));
							if ("EXCEPTION".equals(o)) {
								SwingUtilities.invokeLater(new Runnable() {
									public void run() {
										JOptionPane.showMessageDialog(null,
												"Message : Error Setting Threshold Constraint",
												"Results from action: " + actName,
												JOptionPane.ERROR_MESSAGE);
									}
								});
							}
						}
					});

				} catch (Exception e) {
					System.out.println("EXCEPTION " + e);
				}
				/* End Of Task */
			} catch (Exception eee) {
				System.out.println("EEEE " + eee);
			}

			// Reached only after a result that is not an Exception, even if saving or the
			// constraint failed, since those errors are only printed.
			vmo = null;
			dataValues_fromPanel = null;
			actDescr = null;
			cret.dispose();
		}
	}

	/** Saves the persistent image of the new MObject once a property is saved */
	class MyLockable implements Lockable {
		/**
		 * Only the checked exceptions of saveNow are handled here; the exception passed in is not
		 * read.
		 */
		public void unlock(Exception e) {
			try {
				mob.saveNow();
			} catch (NonPersistentClass ex) {
				ex.printStackTrace();
				ChFxToolkit
						.debugPrintln("CreateETX.MyLockable.unlock() Exception saving persistent image ..."
								+ ex.getMessage());
			} catch (NonPersistentInstance ex) {
				ex.printStackTrace();
				ChFxToolkit
						.debugPrintln("CreateETX.MyLockable.unlock() Exception saving persistent image ..."
								+ ex.getMessage());
			}

		}
	}
}

/*
 * Menu entry that runs one VMO action on the selected VMOs. Actions without an executor class
 * either open a VMOXecutionerFrame to collect arguments or, when they take none, run at once
 * through driver.set with an empty array. Actions with an executor class have it built by
 * reflection and played instead.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.ActionDescriptor;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.event.ActionEvent;
import java.lang.reflect.Constructor;

class actionMenuItem extends ChFxMenuItem {

	private String action_name;
	private VMO[] vmos;
	private AbstractVMOAction action;


	actionMenuItem(String action_name, VMO[] vmos, AbstractVMOAction action) {
		super(action.getDescriptor().getDisplayName());
		this.action_name = action_name;
		this.vmos = vmos;
		this.action = action;
	}

	@Override
	public boolean isEnabled() {
		// Enabled only when the first VMO is present and offers at least one action.
		return (vmos[0] != null) ? vmos[0].getActionsArray().length > 0 :
				false;
	}

	@Override
	public boolean isSeparator() {
		return false;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {

		if (action.getDescriptor().getAbstractXecutioner() == null) {

			if (action.getDescriptor().getArguments().length > 0) {

				VMOXecutionerDriver drive = null;

				// One VMO uses the single-object driver constructor, several use the array form.
				if (vmos.length == 1)
					drive = new VMOXecutionerDriver(vmos[0], action_name);
				else drive = new VMOXecutionerDriver(vmos, action_name);

				VMOXecutionerFrame frame = new VMOXecutionerFrame(drive);

				frame.pack();
				// Widens the packed frame by 150 pixels and makes it 50 pixels taller, so a
				// 300x200 pack becomes 450x250.
				frame.setSize(frame.getWidth() + 150, frame.getHeight() + 50);
				frame.setVisible(true);

			} else {

				// Execute the VMOAction...
				VMOXecutionerDriver drive = null;

				if (vmos.length == 1)
					drive = new VMOXecutionerDriver(vmos[0], action_name);
				else drive = new VMOXecutionerDriver(vmos, action_name);

				// No arguments means no frame: the action runs right away.
				drive.set(new Object[0]);

			}

		} else {

			if (vmos.length == 1) {
				// A multi executor class is built once with the whole array, even when it holds
				// one VMO; it needs a public (VMO[], ActionDescriptor) constructor.
				if (MultiAbstractActionXecutioner.class.isAssignableFrom(action.getDescriptor().getAbstractXecutioner())) {

					try {

						Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor(new Class[] {VMO[].class, ActionDescriptor.class});

						MultiAbstractActionXecutioner aax = (MultiAbstractActionXecutioner) constr.newInstance(new Object[] {vmos, action.getDescriptor()});

						aax.play();

					} catch (Exception ex) {
						ChFxToolkit.debugPrintln("Unable to create MultiAbstractActionXecutioner " + ex);
					}

				} else {

					try {

						// Single executors need a public (VMO, ActionDescriptor) constructor; a
						// failure is only logged.
						Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor(new Class[] {VMO.class, ActionDescriptor.class});

						AbstractActionXecutioner aax = (AbstractActionXecutioner) constr.newInstance(new Object[] {vmos[0], action.getDescriptor()});

						aax.play();

					} catch (Exception ex) {
						ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner " + ex);
					}

				}

			} else {

				if (MultiAbstractActionXecutioner.class.isAssignableFrom(action.getDescriptor().getAbstractXecutioner())) {

					try {

						Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor(new Class[] {VMO[].class, ActionDescriptor.class});

						MultiAbstractActionXecutioner aax = (MultiAbstractActionXecutioner) constr.newInstance(new Object[] {vmos, action.getDescriptor()});

						aax.play();

					} catch (Exception ex) {
						ChFxToolkit.debugPrintln("Unable to create MultiAbstractActionXecutioner " + ex);
					}

				} else {

					// Builds and plays one executor per VMO, so three VMOs give three instances; a
					// failure for one VMO is logged and the loop goes on with the next.
					for (int i = 0; i < vmos.length; i++) {

						try {

							Constructor constr = action.getDescriptor().getAbstractXecutioner().getConstructor(new Class[] {VMO.class, ActionDescriptor.class});

							AbstractActionXecutioner aax = (AbstractActionXecutioner) constr.newInstance(new Object[] {vmos[i], action.getDescriptor()});

							aax.play();

						} catch (Exception ex) {
							ChFxToolkit.debugPrintln("Unable to create AbstractActionXecutioner " + ex);
						}
					}
				}
			}
		}
	}
}

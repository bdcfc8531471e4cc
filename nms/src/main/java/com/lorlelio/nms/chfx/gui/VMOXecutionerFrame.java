/*
 * Shows a window in which the user fills in the arguments of a VMO action and then hands them to
 * the driver. The constructor builds an Xecutioner from the driver, which also serves as its
 * parameter definition, and lays it out above a row holding the Invoke and Cancel buttons. Invoke
 * collects the values and passes them to driver.set only when every one is non-null; otherwise the
 * window stays open with an error. The two buttons and the frame are added to ChFxToolkit's font
 * components on construction and removed again on close, cancel and successful invoke.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.model.network.VMO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class VMOXecutionerFrame extends JFrame {

	private VMO vmo;
	private Xecutioner xecutioner;
	private VMOXecutionerDriver driver;
	JButton invButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_INVOKE"));
	JButton cancelButton = new JButton(ChFxToolkit.iString("GUI_COMMON_LABEL_CANCEL"));
	BorderLayout border = new BorderLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout1 = new FlowLayout();


	public VMOXecutionerFrame(VMOXecutionerDriver xdriver) {

		// The title is taken from the driver's action descriptor, so xdriver must not be null.
		super("Arguments for " + xdriver.action.getDescriptor().getDisplayName());
		ChFxToolkit.addFontComponent(invButton);
		ChFxToolkit.addFontComponent(this);
		ChFxToolkit.addFontComponent(cancelButton);

		driver = xdriver;
		// Xecutioner builds one editor per parameter right away, so it must exist before jbInit
		// adds it to the content pane.
		xecutioner = new Xecutioner(driver);

		try {
			this.jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	void this_windowClosing(WindowEvent e) {
		try {
			driver = null;
		} catch (Exception xe) {
		}
		ChFxToolkit.removeFontComponent(invButton);
		ChFxToolkit.removeFontComponent(this);
		ChFxToolkit.removeFontComponent(cancelButton);
	}

	public VMOXecutionerFrame() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(borderLayout1);
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		invButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				invButton_mouseClicked(e);
			}
		});
		cancelButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				cancelButton_mouseClicked(e);
			}
		});
		jPanel1.setLayout(flowLayout1);
				this.addWindowListener(new WindowAdapter() {
						public void windowClosing(WindowEvent e) {
								this_windowClosing(e);
						}
				});
		jPanel1.add(invButton,
								null);
		getContentPane().add(xecutioner, "Center");
		getContentPane().add(jPanel1, "South");
		jPanel1.add(cancelButton, null);

		//Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamps the preferred size to the screen and centers it; for a 1920x1080 screen and a
		// 400x300 frame the corner lands at (760, 390).
		Dimension frameSize = this.getPreferredSize();
		if (frameSize.height > screenSize.height) {
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width) {
			frameSize.width = screenSize.width;
		}
		this.setLocation((screenSize.width - frameSize.width) / 2,
										 (screenSize.height - frameSize.height) / 2);

	}


	void cancelButton_mouseClicked(MouseEvent e) {
		ChFxToolkit.removeFontComponent(invButton);
		ChFxToolkit.removeFontComponent(this);
		ChFxToolkit.removeFontComponent(cancelButton);
		this.dispose();
	}

	void invButton_mouseClicked(MouseEvent e) {
		Object[] ob = xecutioner.invoke();
		// A null array or any null element means some editor failed to produce a value, so the
		// frame stays open for correction.
		if (ob == null) {
			ChFxToolkit.showMessage("Arguments for " + driver.getActionName(),
					"Invalid Arguments",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		for (int g = 0; g < ob.length; g++) {
			if (ob[g] == null) {
				ChFxToolkit.showMessage("Arguments for " + driver.getActionName(),
						"Invalid Arguments",
						JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
		driver.set(ob);
		ChFxToolkit.removeFontComponent(invButton);
		ChFxToolkit.removeFontComponent(this);
		ChFxToolkit.removeFontComponent(cancelButton);
		this.dispose();

	}


}

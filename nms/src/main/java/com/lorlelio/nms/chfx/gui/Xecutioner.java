/*
 * Lays out one XEditorModule per parameter of an action definition in a vertical scrolling list
 * and gathers their values in parameter order. The constructor first extends the editor search
 * path and then builds the modules, so the editor lookup in setEditor already sees the package
 * editors.
 */
package com.lorlelio.nms.chfx.gui;

import borland.jbcl.layout.VerticalFlowLayout;

import java.beans.PropertyEditorManager;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

public class Xecutioner extends JScrollPane {

	private Vector vModules;
	private JPanel panel = new JPanel(true);
	private int count;
	private IActionDefinition actdef;


	public Xecutioner(IActionDefinition actdef) {
		super();
		this.actdef = actdef;
		this.setBorder(BorderFactory.createEmptyBorder());
		panel.setLayout(new VerticalFlowLayout());
		this.initManager();
		this.createModules();
	}

	public void createModules() {

		count = actdef.getParameterCount();
		vModules = new Vector(count);

		for (int i = 0; i < count; i++) {
			XEditorModule edmod = new XEditorModule();
			edmod.setParamName(actdef.getParameterName(i));
			edmod.setEditor(actdef.getParameterClass(i), actdef.getEditor(i));
			vModules.addElement(edmod);
			panel.add(edmod);
		}
		JViewport vp = new JViewport();
		vp.setView(panel);
		this.setViewport(vp);

	}

	public Object[] invoke() {
		Object[] obj = new Object[vModules.size()];

		for (int i = 0; i < vModules.size(); i++) {
			obj[i] = ((XEditorModule) vModules.elementAt(i)).getValue();

		}
		return obj;

	}

	public void initManager() {
		// Keeps only the first entry of the current search path and adds the package editor,
		// before any module looks up an editor.
		String[] str = {
				PropertyEditorManager.getEditorSearchPath()[0],
				"com.lorlelio.nms.chfx.gui.editor"
		};
		PropertyEditorManager.setEditorSearchPath(str);
	}

}

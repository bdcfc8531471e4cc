/*
 * A check box whose label shows the true string when selected and the false string otherwise, and
 * whose string value maps to and from its selection. Each path that can change the state or the
 * strings ends in reEvaluateText, so the label follows the model.
 */
package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.ems.client.uicomponents.interfaces.IGuiComponent;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

public class IcomCheckBox extends JCheckBox implements IGuiComponent
	{

	private static final long serialVersionUID = 359104138121615803L;
	String								false_str;
	String								true_str;

	public IcomCheckBox(String true_stp, String false_str)
	{
		super();

		this.false_str = false_str;
		this.true_str = true_stp;

		reEvaluateText();
		// a click toggles the model without calling setSelected
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				reEvaluateText();
			}
		});
	}

	public String getTrueMap()
	{
		return this.true_str;
	}

	public void setTrueMap(String true_str)
	{
		this.true_str = true_str;
		reEvaluateText();
	}

	public String getFalseMap()
	{
		return false_str;
	}

	public void setFalseMap(String false_str)
	{
		this.false_str = false_str;
		reEvaluateText();
	}

	public String getValue()
	{
		if (this.isSelected())
		{
			return true_str;
		}
		return false_str;
	}

	public void setValue(String val)
	{
		// The true string is checked first, so if both strings are equal the box is selected. A
		// value matching neither leaves the selection unchanged and is only printed.
		if (val.equals(true_str))
		{
			this.setSelected(true);
		}
		else
			if (val.equals(false_str))
			{
				this.setSelected(false);
			}
			else
			{
				System.out.println("Unknown Value for IcomCheckbox:" + val);
			}

		reEvaluateText();
	}

	@Override
	public void setSelected(boolean b)
	{
		super.setSelected(b);
		reEvaluateText();
	}

	/**
	 * Both setters run this too, so changing the string for the current state relabels the box at
	 * once.
	 */
	private void reEvaluateText()
	{
		if (this.isSelected())
		{
			this.setText(true_str);
		}
		else
		{
			this.setText(false_str);
		}
	}

	}

/*
 * Paints the graph from the controller's state on every repaint. It draws two axes set in from the
 * edges by the axis insets, the axis names, and a header with the step count and current step.
 * While the graph runs it also draws a dashed red vertical marker at the current step. Repaints
 * come from the controller's worker thread and from stopGraph. graphableUISettings keeps one color
 * per id, and the first color registered for an id is kept.
 */
package com.lorlelio.ems.client.uicomponents.graph.realtime.UI;

import com.lorlelio.ems.client.uicomponents.graph.realtime.IcomRealtimeGraph;
import com.lorlelio.ems.client.uicomponents.graph.realtime.interfaces.GraphView;
import com.lorlelio.ems.client.uicomponents.graph.realtime.model.GraphModelData;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JPanel;

public class RealTimeGraphPanel extends JPanel implements GraphView {

	private static final long serialVersionUID = -4491101478650067326L;

	Hashtable<String, Color> graphableUISettings = new Hashtable<String, Color>();
	IcomRealtimeGraph controller = null;
	int numof_dashes = 20;

	public RealTimeGraphPanel(IcomRealtimeGraph parent) {
		controller = parent;
	}

	/**
	 * With insets 20 and 50 on a 400x300 panel, the vertical axis runs at x=20 from y=50 to 250,
	 * and the horizontal axis runs from (20,250) to (380,250).
	 */
	public void paint(Graphics g) {
		super.paint(g);

		GraphAxis[] graphAxis = controller.getGraphAxis();
		Dimension myDims = this.getSize();

		/* Draw the graph Axis. */
		g.drawLine(graphAxis[0].getInset(), graphAxis[1].getInset(),
				graphAxis[0].getInset(), myDims.height
						- graphAxis[1].getInset());
		g.drawLine(graphAxis[0].getInset(), myDims.height
				- graphAxis[1].getInset(), myDims.width
				- graphAxis[0].getInset(), myDims.height
				- graphAxis[1].getInset());

		/* Now text the axis names. */
		g.drawString(graphAxis[0].getName(),
				myDims.width - graphAxis[0].getInset() - 60, myDims.height
						- graphAxis[0].getInset());
		// With the default vertical inset of 50, the name is drawn at (30,50), above the top of
		// the vertical axis.
		g.drawString(graphAxis[1].getName(), graphAxis[1].getInset() - 20,
				graphAxis[1].getInset());

		/* Set the number of Steps, Current Step and the step identifiers */
		if (controller.isWorking()) {
			g.drawString("Steps : " + controller.getSteps()
					+ ", Current Step : " + controller.getCurrentStep(),
					myDims.width / 2, graphAxis[1].getInset() - 10);
			drawStepLines(g);
			drawGraphables(g);
		} else {
			g.drawString("Steps : , Current Step : ", myDims.width / 2,
					graphAxis[1].getInset() - 10);
		}

	}

	/* Add a graphable */
	public void addGraphable(String id, Color c) {
		// A duplicate id is reported and ignored, so its first color stays.
		if (graphableUISettings.get(id) != null) {
			System.out.println(id + " already exists!. Will not add");
			return;
		}
		graphableUISettings.put(id, c);
	}

	private void drawGraphables(Graphics g) {
		// The controller's model must be non-null here, since it is dereferenced without a check.
		GraphModelData model = controller.getModel();

		/* Walk through every graphable */
		Enumeration<String> keys = model.getGraphableIds();
		while (keys.hasMoreElements()) {
			keys.nextElement();
		}
	}

	private void drawStepLines(Graphics g) {
		GraphAxis[] graphAxis = controller.getGraphAxis();
		Dimension myDims = this.getSize();
		final int x_inset = graphAxis[IcomRealtimeGraph.HORIZONTAL_AXIS]
				.getInset();
		final int y_inset = graphAxis[IcomRealtimeGraph.VERTICAL_AXIS]
				.getInset();
		int steps = controller.getSteps();
		System.out.println(myDims.toString());
		int x_axis_length = myDims.width - 2 * x_inset;
		int current_step = controller.getCurrentStep();
		// Integer division: 360 pixels over 8 steps gives 45, so step 3 puts the marker at
		// x=20+135=155.
		int step_length = x_axis_length / steps;
		// Measured from the top edge to the horizontal axis: 300-50=250, and 250/20 gives dashes
		// 12 pixels tall.
		int axis_height = myDims.height - graphAxis[1].getInset();
		int dash_height = axis_height / numof_dashes;

		g.setColor(Color.red);
		// Only odd i from 1 to 17 are drawn, giving 9 dashes with gaps between them. For example,
		// i=1 draws from y=62 to 74.
		for (int i = 0; i < numof_dashes - 1; i++) {
			if ((i % 2) != 0)
				g.drawLine(x_inset + step_length * current_step, y_inset + i
						* dash_height, x_inset + step_length * current_step,
						y_inset + (i + 1) * dash_height);
		}

	}
}

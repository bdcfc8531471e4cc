/*
 * Hosts a real-time graph view above a control bar and runs a background thread that advances a
 * step counter and repaints the view each time the step interval elapses. The graph view and the
 * control bar both get this object and read its steps, current step, axes, model and working flag.
 * startGraph and stopGraph switch the volatile working flag that the worker loop polls. The
 * current step climbs to the step count and holds there until reset.
 */
package com.lorlelio.ems.client.uicomponents.graph.realtime;

import com.lorlelio.ems.client.uicomponents.graph.realtime.UI.GraphActionPanel;
import com.lorlelio.ems.client.uicomponents.graph.realtime.UI.GraphAxis;
import com.lorlelio.ems.client.uicomponents.graph.realtime.UI.RealTimeGraphPanel;
import com.lorlelio.ems.client.uicomponents.graph.realtime.interfaces.GraphView;
import com.lorlelio.ems.client.uicomponents.graph.realtime.model.GraphModelData;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JPanel;

public class IcomRealtimeGraph extends JPanel implements Runnable {

	private static final long		serialVersionUID	= -8177583016312417709L;
	/**
	 * Index of the vertical axis in graphAxis, read by RealTimeGraphPanel, which also uses the
	 * literal index 1.
	 */
	public static int				VERTICAL_AXIS		= 1;
	public static int				HORIZONTAL_AXIS		= 0;

	// Panel that contains buttons and indicator
	GraphActionPanel				actionPanel			= null;

	GraphView						graphPanel			= null;
	/**
	 * Compared in run against the elapsed milliseconds divided by 1000.
	 */
	double							stepseconds			= 2D;	// Default is 2 seconds for the step

	int								stepcount			= 5;
	int								stepCounter;

	Thread							workerThread;
	/**
	 * Volatile so the worker thread sees a change written from the Swing thread.
	 */
	volatile boolean				working				= false;
	long							sinceLastRepaint	= 0;

	// Axis that is going to be drawn
	GraphAxis[]						graphAxis			= new GraphAxis[2];
	GraphModelData					modelData			= null;
	GridBagLayout					graphLayout			= new GridBagLayout();
	/**
	 * Upper bound for current_step, and the vector length the model gets when it is first created.
	 */
	int								steps				= 8;
	int								current_step		= 0;

	public IcomRealtimeGraph() {
		// Runs before initGUI, so the model is created with the default 8 steps.
		addGraphable("TestGraphable", Color.red);
		initAxis();
		initGUI();
	}

	private void initAxis() {
		// These insets are the pixel margins the graph panel draws the axes from.
		graphAxis[HORIZONTAL_AXIS] = new GraphAxis("X-axis", 20);
		graphAxis[VERTICAL_AXIS] = new GraphAxis("Y-axis", 50);
	}

	private void initGUI() {
		this.setLayout(graphLayout);

		// Row 0, the graph, takes all extra height, and row 1, the action bar, keeps its preferred
		// height.
		graphLayout.rowWeights = new double[] { 1.0, 0.0 };
		graphLayout.rowHeights = new int[] { 7, 7 };

		graphLayout.columnWeights = new double[] { 0.1 };
		graphLayout.columnWidths = new int[] { 7 };

		// Both children keep this object; actionPanel must exist before startGraph or stopGraph is
		// called.
		actionPanel = new GraphActionPanel(this);
		graphPanel = new RealTimeGraphPanel(this);

		this.add(actionPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		this.add((JPanel) graphPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public int getSteps() {
		return steps;
	}

	public int getCurrentStep() {
		return current_step;
	}

	// It does not make sense to have fewer than 2 steps for a graph
	public void setSteps(int steps) {
		// Values below 2 leave steps unchanged, and an existing model keeps the length it was
		// created with.
		if (steps < 2) {
			System.out.println("Cannot set less than 2 steps in a graph");
			return;
		}
		this.steps = steps;

	}

	public void setStepSeconds(double step) {
		this.stepseconds = step;
	}

	public double getStepSeconds() {
		return stepseconds;
	}

	// Sets a new model for the graph
	public void setModel(GraphModelData model) {
		this.modelData = model;
	}

	public GraphModelData getModel() {
		return modelData;
	}

	@Override
	public void run() {
		// Since lastrepaint starts at 0, the first pass measures from the epoch and fires at once.
		long currenttime = 0;
		long lastrepaint = 0;

		while (working) {
			currenttime = new Date().getTime();
			sinceLastRepaint = currenttime - lastrepaint;
			// With stepseconds 2, an elapsed 2500 ms gives 2.5, so a step fires.
			if (((double) sinceLastRepaint / 1000) >= stepseconds) {
				// With 8 steps the counter goes 1 to 8 and then stays at 8 while the graph keeps
				// repainting.
				if (current_step < steps)
					current_step++;

				((JPanel) graphPanel).repaint();
				lastrepaint = new Date().getTime();
			}
		}
	}

	public void reset() {
		current_step = 0;
	}

	public void startGraph() {
		// Clears the flag the previous worker loops on and waits for it to end before a new worker is created.
		if (workerThread != null && workerThread.isAlive()) {
			working = false;
			try {
				workerThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt status swallowed by join, then starts the new worker
				// anyway.
				Thread.currentThread().interrupt();
			}
			workerThread = null;
		}

		// The hash code tells the threads of several graphs apart.
		workerThread = new Thread(this, "IcomRealtimeGraph " + this.hashCode());
		working = true;
		workerThread.start();
		actionPanel.setIndicatorOn();
	}

	public void dispose() {
		// Only clears the flag, so the worker ends after its current pass, without a join.
		if (workerThread != null && workerThread.isAlive())
			working = false;
	}

	public void stopGraph() {
		if (workerThread != null && workerThread.isAlive()) {
			// The reference is dropped without waiting. The repaint below then finds isWorking
			// false and draws the idle header.
			working = false;
			workerThread = null;
		}
		actionPanel.setIndicatorOff();
		((JPanel) graphPanel).repaint();
	}

	public boolean isWorking() {
		return working;
	}

	public GraphAxis[] getGraphAxis() {
		return graphAxis;
	}

	public void setGraphAxis(GraphAxis[] graphAxis) {
		this.graphAxis = graphAxis;
	}

	/**
	 * The color is not stored here. Adding an id that already exists replaces its vector through
	 * Hashtable.put.
	 */
	public void addGraphable(String id, Color c) {
		if (modelData == null)
			modelData = new GraphModelData(steps);

		modelData.addGraphable(id);
	}
}

package com.lorlelio.nms.chfx.gui.fmv.controller;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.ActiveTableModel;
import com.lorlelio.nms.chfx.gui.fmv.ActiveView;
import com.lorlelio.nms.chfx.gui.fmv.ColumnsDialog;
import com.lorlelio.nms.chfx.gui.fmv.DeprecatedTableModel;
import com.lorlelio.nms.chfx.gui.fmv.DeprecatedView;
import com.lorlelio.nms.chfx.gui.fmv.FMView;
import com.lorlelio.nms.chfx.gui.fmv.FilterViewDialog;
import com.lorlelio.nms.chfx.gui.fmv.HistoricalTableModel;
import com.lorlelio.nms.chfx.gui.fmv.HistoricalView;
import com.lorlelio.nms.chfx.gui.fmv.RealTimeTableModel;
import com.lorlelio.nms.chfx.gui.fmv.RealTimeView;
import com.lorlelio.nms.util.print.PrintReport;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Class to control menu "Tools" actionCommands
 */
public class ToolsController extends Controller
{
	/**
	 * Class construction
	 *
	 * @param fmView
	 */
	public ToolsController(FMView fmView)
	{
		super(fmView);
	}

	/**
	 * Event handling method (this method runs by the EventManager Dispatching
	 * Thread)
	 *
	 * @param -
	 *          the event
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Set Filter...
		if (e.getActionCommand().equals("setFilter"))
		{
			// cancel any active modify operation
			fmView.getCancelController().cancel();

			// determine which filtering dialog to create
			if (fmView instanceof RealTimeView)
			{
				// display filter dialog
				FilterViewDialog filterDialog =
						new FilterViewDialog(ChFxToolkit
								.iString("GUI_FMV_FILTER_REAL_VIEW_TITLE"),
								(RealTimeTableModel) model, 2);

				// reset filter
				if (filterDialog.isDisposed())
				{
					// The new filter is applied only when the dialog reports itself disposed;
					// otherwise the current constraint stays in place.
					fmView.disableActionControllers();

					model.setConstraint();

					// set new filter constraint
					model.getFilterModel().addConstraintToModel(
							filterDialog.createConstraintFromModel(), model);
				}
			}
			else if (fmView instanceof ActiveView)
			{
				// display filter dialog
				FilterViewDialog filterDialog =
						new FilterViewDialog(ChFxToolkit
								.iString("GUI_FMV_FILTER_ACTIVE_VIEW_TITLE"),
								(ActiveTableModel) model, 1);

				// reset filter
				if (filterDialog.isDisposed())
				{
					fmView.disableActionControllers();

					model.setConstraint();

					// set new filter constraint
					model.getFilterModel().addConstraintToModel(
							filterDialog.createConstraintFromModel(), model);
				}
			}
			else if (fmView instanceof HistoricalView)
			{
				// display filter dialog
				FilterViewDialog filterDialog =
						new FilterViewDialog(ChFxToolkit
								.iString("GUI_FMV_FILTER_HISTORICAL_VIEW_TITLE"),
								(HistoricalTableModel) model, 3);

				// reset filter
				if (filterDialog.isDisposed())
				{
					fmView.disableActionControllers();

					model.setConstraint();

					// set new filter constraint
					model.getFilterModel().addConstraintToModel(
							filterDialog.createConstraintFromModel(), model);
				}
			}
			else if (fmView instanceof DeprecatedView)
			{
				// display filter dialog
				FilterViewDialog filterDialog =
						new FilterViewDialog(ChFxToolkit
								.iString("GUI_FMV_FILTER_DEPRECATED_VIEW_TITLE"),
								(DeprecatedTableModel) model, 4);

				// reset filter
				if (filterDialog.isDisposed())
				{
					fmView.disableActionControllers();

					model.setConstraint();

					// set new filter constraint
					model.getFilterModel().addConstraintToModel(
							filterDialog.createConstraintFromModel(), model);
				}
			}
		}

		// No Sorting
		else if (e.getActionCommand().equals("noSorting"))
		{
			// disallow sorting
			model.getAlarmTableModelSorter().setSortingAllowed(false);

			// clean sorting columns (and reset alarmsTable default renderers)
			model.getAlarmTableModelSorter().cleanSortingColumns(
					fmView.getAlarmsTable());

			// reallocate model indexes
			model.getAlarmTableModelSorter().reallocateIndexes();

			// repaint alarms table (to load new renderer)
			fmView.getAlarmsTable().repaint();
		}

		// Display Hide/unhide...
		else if (e.getActionCommand().equals("hideUnhide"))
		{
			ColumnsDialog dialog =
					new ColumnsDialog(fmView.getAlarmsTable());

			// show dialog
			dialog.showDialog();
		}

		// Print...
		else if (e.getActionCommand().equals("print"))
		{
			PrintReport printReport = new PrintReport();

			// Column 0 is skipped: with 6 columns, headers gets 5 entries taken from columns 1 to
			// 5.
			int i = 0;
			String[] headers = new String[fmView.getAlarmsTable()
					.getColumnCount() - 1];
			int k = 1;
			for (i = 0; i < headers.length; i++)
			{
				headers[i] = fmView.getAlarmsTable().getColumnName(k);
				k++;
			}

			// set columnModel-renderer
			TableColumnModel columnModel = fmView.getAlarmsTable()
					.getColumnModel();
			TableColumn column = null;
			Component comp = null;

			String[][] data = new String[fmView.getAlarmsTable().getRowCount()][fmView
					.getAlarmsTable()
					.getColumnCount()];

			int j = 0;
			int m = 0;
			// JTable row and column indexes are view indexes, so rows are read in the displayed
			// sort order and columns in their displayed order.
			for (i = 0; i < fmView.getAlarmsTable().getRowCount(); i++)
			{
				for (j = 1; j < fmView.getAlarmsTable().getColumnCount(); j++)
				{
					column = columnModel.getColumn(j);

					// The text comes from each cell renderer so the output matches what is shown;
					// every renderer must return a JLabel or the cast below throws.
					comp = column.getCellRenderer()
							.getTableCellRendererComponent(fmView.getAlarmsTable(),
									fmView.getAlarmsTable().getValueAt(i, j), false, false, i, j);
					// Shifts the column index down by one because column 0 is not copied.
					m = j - 1;
					data[i][m] = ((JLabel) comp).getText();
				}
			}

			printReport.init(data, headers);
		}

		// Export...
		else if (e.getActionCommand().equals("export"))
		{
			// export table data in CSV format
			exportData();
		}
	}

	/**
	 * Export table Data in CSV format
	 */
	protected void exportData()
	{
		// create a file chooser
		JFileChooser fileChooser = new JFileChooser();

		// add a new file filter for csv files and removes the default "All Files
		// *.*"
		fileChooser.removeChoosableFileFilter(fileChooser
				.getAcceptAllFileFilter());
		fileChooser.addChoosableFileFilter(new CSVFileFilter());

		// set border
		fileChooser.setBorder(BorderFactory
				.createRaisedBevelBorder());
		fileChooser.setDialogTitle(ChFxToolkit
				.iString("GUI_FMV_FILE_CHOOSER_TITLE"));

		// initiate the dialog, action wait, execution thread blocks
		int returnVal = fileChooser.showSaveDialog(null);

		// a file has been selected
		if (returnVal == JFileChooser.APPROVE_OPTION)
		{
			File file = fileChooser.getSelectedFile();

			String path = null;
			// getExtension lowercases, so "alarms.CSV" is kept as is, "alarms" becomes
			// "alarms.csv" and "alarms.txt" becomes "alarms.txt.csv".
			if ((CSVFileFilter.getExtension(file) != null)
					&& (CSVFileFilter.getExtension(file).equals("csv")))
			{
				// append the current directory
				path =
						fileChooser.getCurrentDirectory()
								+ System.getProperty("file.separator")
								+ fileChooser.getSelectedFile().getName();
			}
			else
			{
				// The path is built from the current directory and the bare file name, not from
				// the selected file's own path.
				path =
						fileChooser.getCurrentDirectory()
								+ System.getProperty("file.separator")
								+ fileChooser.getSelectedFile().getName() + ".csv";
			}

			ChFxToolkit.debugPrintln("ToolsController.export() : file = "
					+ path);

			try
			{
				// An existing file at this path is overwritten without asking.
				FileWriter fw = new FileWriter(path);
				try
				{

				// create header
				String headerData = "";
				TableColumnModel columnModel = fmView.getAlarmsTable()
						.getColumnModel();
				TableColumn column = null;

				// starts from 1, to skip the first column
				for (int k = 1; k < fmView.getAlarmsTable().getColumnCount(); k++)
				{
					column = columnModel.getColumn(k);

					// Header and cell texts are written as shown, quoted when they contain a
					// comma, a double quote or a line break.
					headerData = headerData + csvValue(column.getHeaderValue());

					// A comma follows every column except the last, so no line ends with a comma.
					if (!(k == (fmView.getAlarmsTable().getColumnCount() - 1)))
					{
						headerData = headerData + ",";
					}
				}

				// write header
				fw.write(headerData + "\n");

				// write data

				Component comp = null;
				String rowData = "";

				// for each row
				for (int i = 0; i < fmView.getAlarmsTable().getRowCount(); i++)
				{
					// for each column
					for (int j = 1; j < fmView.getAlarmsTable().getColumnCount(); j++)
					{
						column = columnModel.getColumn(j);

						comp = column.getCellRenderer()
								.getTableCellRendererComponent(fmView.getAlarmsTable(),
										fmView.getAlarmsTable().getValueAt(i, j), false, false, i, j);
						rowData = rowData + csvValue(((JLabel) comp).getText());

						if (j < (fmView.getAlarmsTable().getColumnCount() - 1))
							rowData = rowData + ",";
					}

					// write rowData for the current row
					fw.write(rowData + "\n");
					// Cleared so the next row starts empty.
					rowData = "";
				}

				}
				finally
				{
					// close file
					fw.close();
				}
			}
			catch (IOException ioe)
			{
				// On a write error a debug line is printed and the user is shown an error message.
				ChFxToolkit.debugPrintln("ToolsController.export() : exception on save = "
						+ ioe);
				JOptionPane.showMessageDialog(null, path + "\n" + ioe.getLocalizedMessage(),
						ChFxToolkit.iString("GUI_FMV_FILE_CHOOSER_TITLE"),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public static String csvValue(Object value)
	{
		String s = String.valueOf(value);
		if (s.indexOf(',') >= 0 || s.indexOf('"') >= 0 || s.indexOf('\n') >= 0
				|| s.indexOf('\r') >= 0)
		{
			return "\"" + s.replace("\"", "\"\"") + "\"";
		}
		return s;
	}

	protected void finalize() throws Throwable
	{
		ChFxToolkit.debugPrintln("ToolsController.finalize()");

		// call super
		super.finalize();
	}

	/**
	 * Class to contain csv file filter (.csv files)
	 */
	static class CSVFileFilter extends FileFilter
	{
		public boolean accept(File f)
		{
			// Directories must be accepted or the chooser could not navigate into them.
			if (f.isDirectory())
			{
				return true;
			}

			String extension = getExtension(f);
			if (extension != null)
			{
				if (extension.equals("csv"))
				{
					return true;
				}
				else
				{
					return false;
				}
			}

			return false;
		}

		public String getDescription()
		{
			return "CVS (Comma delimited) (*.csv)";
		}

		public static String getExtension(File f)
		{
			String ext = null;
			String s = f.getName();
			int i = s.lastIndexOf('.');

			// Returns null when there is no dot, when the dot is the first character (".csv") or
			// the last ("alarms."); otherwise the lowercased text after the last dot.
			if (i > 0 && i < s.length() - 1)
			{
				ext = s.substring(i + 1).toLowerCase();
			}
			return ext;
		}
	}
}

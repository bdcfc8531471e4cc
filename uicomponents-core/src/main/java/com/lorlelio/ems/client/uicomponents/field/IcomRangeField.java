package com.lorlelio.ems.client.uicomponents.field;

import javax.swing.JOptionPane;

/**
 * A generic range text field. That can be used to define ranges of integer separated or not. Validation procedure
 * is incorporated in the document so that the input is given in the following "1-10,32,99" Different ranges needed
 * to be divided with a ',' each range can use the '-' sign to denote the top and the min values. A series of methods
 * enable reading of only the valid values also taking into consideration all the up mentioned cases.
 */

public class IcomRangeField extends IcomField {

	/** constants that define the validity status of the field */
	public static final int ERROR_NORANGES = -1;
	public static final int ERROR_MIN_GREATERTHAN_MAX = -2;
	public static final int RANGE_ERROR = -3;
	public static final int VALID_RANGES = 0;

	private static final long serialVersionUID = -5446063951003134167L;

	public static final String NUMERIC = "0123456789,-";

	/**
	 * The controller that handles if all ranges have been finished to reveal
	 * their properties to the user.
	 * 
	 * @see getNextRange()
	 */

	private boolean rangesFinished = false;

	/**
	 * The counter of the valid ranges during calculation. It is very important
	 * since a valid range as well as a wrong one take up space in the actual
	 * ranges content of the field's document.
	 */
	private int valid_range_counter = 0;

	/**
	 * An array holding all the already validated ranges and reveal each ones
	 * minimum and maximum.
	 */
	private int[][] acting_ranges;

	/**
	 * Main constructor of the class. Note: Width of the range field should
	 * match the document's supported ranges so that the layout still looks good
	 * and do not complicate the issue by using a scroll pane.<br>
	 * <br>
	 */
	public IcomRangeField() {
		// For the RANGE type, the main constructor ignores min and max, so 256 has no effect here.
		super(0, 256, NUMERIC, RANGE, "");
		setToolTipText("Use ',' for different ranges and '-' for range edges. eg:(1-20,32,40-50) 1 through 20 AND 32 AND 40 through 50");
	}

	/**
	 * No need for validating a so given range
	 */

	@Override
	public boolean validateField() {
		return true;
	}

	/**
	 * The initialization method of the range form. It retrieves this field's
	 * text and splits the ranges by the use of the ',' character. This is then
	 * validated by the use of the '-' character. Ranges like "10-1" are
	 * ignored, though it is tried to inform the user about them. <br>
	 * <br>
	 * 
	 * @return The validation of the wole range system. Availables:
	 * <ul>
	 * <li>VALID_RANGES = 0</li>
	 * <li>ERROR_NORANGES = -1</li>
	 * <li>ERROR_MIN_GREATERTHAN_MAX = -2</li>
	 * </ul>
	 */

	public int calculateRanges() {
		// Each call resets the state so getNextRange starts again from the first range.
		rangesFinished = false;
		valid_range_counter = 0;
		String s = getText();
		String[] ranges;

		// With empty text, getNextRange returns null at once, and acting_ranges keeps whatever an
		// earlier call left, or null.
		if (s.equals("")) {
			JOptionPane.showMessageDialog(getParent(), "No ranges, nothing to do", "Range Field", JOptionPane.INFORMATION_MESSAGE);
			rangesFinished = true;
			return ERROR_NORANGES;
		}

		// "1-20,32,40-50" splits into three parts. A part that is not an integer, such as the
		// empty middle part of "1,,3", throws NumberFormatException out of this method.
		ranges = s.split(",");
		acting_ranges = new int[ranges.length][2];

		// resetting all ranges to value -1 so as we can tell apart valid from
		// invalid ranged in due time
		for (int i = 0; i < acting_ranges.length; i++) {
			acting_ranges[i][0] = -1;
			acting_ranges[i][1] = -1;
		}

		for (int i = 0; i < ranges.length; i++) {

			if (ranges[i].indexOf("-") < 0) {
				// A single number is stored as a range of one, e.g. "32" becomes {32, 32}.
				acting_ranges[i][0] = Integer.valueOf(ranges[i]);
				acting_ranges[i][1] = acting_ranges[i][0];
			} else {

				String[] e = ranges[i].split("-");
				if (e.length < 2)
					continue;
				int min = Integer.valueOf(e[0]);
				int max = Integer.valueOf(e[1]);

				// A reversed pair leaves its slot at -1 so it is skipped later, e.g. "10-1,5"
				// keeps only {5, 5}. Only when it is the sole part does the method return an
				// error.
				if (min > max) {
					JOptionPane.showMessageDialog(getParent(),
							"Wrong Pair (" + min + "," + max + ")", "Min > Max, Range Ignored", JOptionPane.INFORMATION_MESSAGE);
					// in case that is the only range given in the field cancel
					// its attempt to be resolved
					if (ranges.length == 1) {
						rangesFinished = true;
						return ERROR_MIN_GREATERTHAN_MAX;
					}
					continue;
				}

				acting_ranges[i][0] = min;
				acting_ranges[i][1] = max;

			}
		}

		String valid_ranges = "";
		String range = "";

		for (int i = 0; i < acting_ranges.length; i++) {
			int min = acting_ranges[i][0];
			int max = acting_ranges[i][1];

			if ((min >= 0) && (max >= 0)) {
				if (min == max)
					range = "{" + acting_ranges[i][0] + "}";
				else
					range = "{" + acting_ranges[i][0] + "-" + acting_ranges[i][1] + "}";
				valid_ranges = valid_ranges.concat("\n" + range);
			}
		}

		// VALID_RANGES is returned even when some pairs were ignored, as long as there were
		// several parts.
		return VALID_RANGES;
	}

	/**
	 * A local controller counting the elements returned from this method and
	 * updates the {@link #valid_range_counter} accordingly. The returned int
	 * array in position [0] has the min of the range, whereas in position [1]
	 * the max of the range. "Digging" after at least one successful call of the
	 * calculateRanges() method to do its job.
	 * 
	 * @return
	 */
	public int[] getNextRange() {
		// calculateRanges must have run first, because acting_ranges is null before that.
		if (rangesFinished)
			return null;

		if (valid_range_counter >= acting_ranges.length) {
			rangesFinished = true;
			return null;
		}

		int min = acting_ranges[valid_range_counter][0];
		int max = acting_ranges[valid_range_counter][1];

		// referring only to valid ranges collected
		while ((min < 0) || (max < 0)) {
			valid_range_counter++;
			if (valid_range_counter >= acting_ranges.length) {
				rangesFinished = true;
				return null;
			}
			min = acting_ranges[valid_range_counter][0];
			max = acting_ranges[valid_range_counter][1];
		}

		int[] ans = new int[2];
		ans[0] = min;
		ans[1] = max;

		valid_range_counter++;

		return ans;
	}

	/**
	 * @return a matrix with pairs of minima and maxima of the all the divisive
	 *         ranges of its input "string".
	 */
	public int[][] getAllRanges() {
		// This is the same array getNextRange reads, including the -1 slots of ignored pairs, so
		// changes to it affect later calls.
		return acting_ranges;
	}

}

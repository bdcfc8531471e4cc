package com.lorlelio.ems.client.uicomponents.field;

import com.lorlelio.ems.client.uicomponents.IcomOutputComponent;
import com.lorlelio.ems.client.uicomponents.field.conditional.IcomCondition;
import com.lorlelio.ems.client.uicomponents.field.model.IcomConditionalModel;
import com.lorlelio.ems.client.uicomponents.field.model.IcomTextDocument;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.border.Border;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * An {@link IcomOutputComponent} used to present {@link IcomConditionalModel}
 * data. The conditional fields contain some properties that can be "colored"
 * upon satisfying a text based condition as provided by the model (see also
 * {@link IcomCondition} class).
 * 
 * In order for these fields to react visually, their document has to be
 * overriden so that it can get filtered by the supplied expressions.
 */

public class IcomConditionalField extends IcomOutputComponent {

	private static final long serialVersionUID = 8675907415731357523L;

	public static final int HIGHLIGHT_TEXT = 1;
	public static final int HIGHLIGHT_COMPONENT = 2;
	public static final int COLOR_BACKGROUND = 3;

	private IcomConditionalModel _model = null;

	// Non-highlighting borders
	private Border nonhlighlight_border = BorderFactory.createEtchedBorder();

	private Color originalbgColor;
	private Color originalfgColor;

	/**
	 * The constructor is used to initialize the field with a conditions model.
	 * It overrides the document of the field so that listener methods based on
	 * conditions can catch data inserted to the document.
	 * 
	 * @param mdl
	 */

	public IcomConditionalField(IcomConditionalModel mdl) {

		_model = mdl;
		init();
	}

	/**
	 * The method used to initialize the overridden document that can scan and
	 * act on the inserted data. It catches document events (focusListener does
	 * not intercept the former)
	 */
	private void init() {
		// The document is replaced so that every insert re-runs the conditions against the whole
		// text of the field.
		setDocument(new IcomTextDocument(null, 256, this) {

			private static final long serialVersionUID = -2110802446889434738L;

			public void insertString(int offset, String str, AttributeSet a)
					throws BadLocationException {

				// The insert happens first, so the conditions see the text including the new
				// string.
				super.insertString(offset, str, a);

				// get the string representation of the text present in the
				// document currently
				String val = getText(0, getLength());

				// -------- decide on background -------------
				ArrayList<IcomCondition> conds = _model.getConditions();

				Iterator<IcomCondition> iterator = conds.iterator();
				// Every condition is applied in list order, and each one overwrites the colors and
				// border. The last condition in the list decides the final look, and a later
				// non-matching condition undoes an earlier match.
				while (iterator.hasNext()) {
					IcomCondition cond = iterator.next();
					if (cond.satisfiesCondition(val)) {
						int action = cond.getAction();
						Color color = cond.getActionColor();

						// Action codes other than the three constants leave the appearance
						// unchanged.
						switch (action) {
						case HIGHLIGHT_TEXT:
							// The foreground is saved here on the first match so that the other
							// two actions can restore it. Until a HIGHLIGHT_TEXT match has happened,
							// originalfgColor is null.
							if (originalfgColor == null) {
								originalfgColor = getForeground();
							}

							setBackground(new Color(214, 217, 223));
							setForeground(color);
							setOpaque(false);
							setBorder(nonhlighlight_border);
							break;
						case HIGHLIGHT_COMPONENT:
							setBackground(new Color(214, 217, 223));
							setOpaque(false);
							setBorder(BorderFactory.createLineBorder(color));
							setForeground(originalfgColor);
							break;
						case COLOR_BACKGROUND:
							originalbgColor = getBackground();
							setBackground(color);
							setOpaque(true);
							setBorder(nonhlighlight_border);
							setForeground(originalfgColor);
							break;
						}

					} else {
						// On a non-match, the text takes the condition's alternating color on the
						// plain background.
						setBackground(new Color(214, 217, 223));
						setForeground(cond.getAlternatingColor());
						setOpaque(false);
						setBorder(nonhlighlight_border);
					}
				}

			}// insertString

		});

	}

}

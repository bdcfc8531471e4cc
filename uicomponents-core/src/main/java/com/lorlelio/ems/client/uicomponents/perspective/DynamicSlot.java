/*
 * Puts a right-click context menu on a perspective slot whose content the user can rename, remove,
 * clear or discard. A press of the right mouse button (BUTTON3) takes the menu that the owning
 * perspective builds for this slot. It then appends content items chosen by the tab under the
 * pointer and by whether the slot holds anything, and shows the menu at the pointer. The listener
 * is kept in a field so that release() can detach it before the base slot releases itself.
 */
package com.lorlelio.ems.client.uicomponents.perspective;

import com.lorlelio.elemental.branding.BrandingManager;
import com.lorlelio.ems.client.uicomponents.IcomFrame;
import com.lorlelio.ems.client.uicomponents.perspective.interfaces.ISlotMember;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

/**
 * Dynamic slot of Perspectives.
 * 
 */
public class DynamicSlot extends Slot {

    private static final long serialVersionUID = -5354295382228732295L;

    // kept so that release() can remove it again
    private MouseAdapter mouseAdapter = null;

    /**
     * The DynamicSlot constructor.
     * 
     * @param id The corresponding slot id.
     * @param owner The perspective.
     */
    DynamicSlot(final int id, final UniversalPerspective owner) {
        super(id, owner);

        // The listener is stored and registered in one step, so the field and the registered
        // listener are always the same object.
        addMouseListener(mouseAdapter = new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
            }

            @Override
            public void mousePressed(MouseEvent e) {
                // Only the press event is acted on; release and click are empty, so a menu opens
                // once per right-button press.
                checkPopup(e);
            }

            @Override
            public void mouseClicked(MouseEvent e) {
            }

            private void checkPopup(MouseEvent e) {
                if (e.getButton() == MouseEvent.BUTTON3) {
                    // idx is -1 when the pointer is not over a tab, which skips the per-tab rename
                    // and remove items below. The value is the tab index at the moment of the
                    // press, and both per-tab listeners read it later when clicked.
                    int idx = indexAtLocation(e.getX(), e.getY());
                    int tabCount = getTabCount();
                    int invisibleCount = getInvisibleComponentCount();
                    // p is the slot's centre in screen coordinates, used to place the "remove all"
                    // confirmation dialog. For example, a slot at screen (100, 50) sized 400x300
                    // gives p = (300, 200).
                    Point tempp = getLocationOnScreen();
                    Double x = tempp.getX() + new Double(getWidth()) / 2;
                    Double y = tempp.getY() + new Double(getHeight()) / 2;
                    final Point p = new Point(x.intValue(), y.intValue());
                    JPopupMenu popup = null;
                    try {
                        // The owner builds the base menu; a null result means no menu at all, so
                        // the method returns without showing anything.
                        popup = owner.getAddFormMenu(owner,
                                DynamicSlot.this);
                        if (popup == null) {
                            return;
                        }
                        // addSeparator records whether an item has already been appended here, so
                        // separators only go between items added by this method. hadRemoveContent
                        // lets "Remove all content" sit next to "Remove content" without a
                        // separator.
                        boolean addSeparator = false;
                        boolean hadRemoveContent = false;
                        if (idx > -1) {
                            Component c = DynamicSlot.this.getComponentAt(idx);
                            final ISlotMember sm = ((ISlotMember) (c));
                            // add a rename item in the popup panel
                            if (!isGuest(sm)) {
                                JMenuItem ji = new JMenuItem("Rename content");
                                ji.addActionListener(new ActionListener() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        URL imgURL = DynamicSlot.class
                                                .getResource("/resources/skin/dialog/question.png");
                                        // A throwaway frame serves as the dialog parent and is
                                        // disposed right after the dialog returns.
                                        JFrame dialogParent = new IcomFrame();
                                        String newName = ((String) JOptionPane.showInputDialog(dialogParent,
                                                "Content name", "Rename Content",
                                                JOptionPane.QUESTION_MESSAGE, new ImageIcon(imgURL), null,
                                                sm.getName()));
                                        dialogParent.dispose();
                                        // Cancelling or closing the dialog yields null, leaving
                                        // both the member's name and the tab title unchanged.
                                        if (newName != null) {
                                            sm.setName(newName);
                                            setTitleAt(idx, newName);
                                        }
                                    }
                                });
                                if (addSeparator) {
                                    popup.addSeparator();
                                }
                                popup.add(ji);
                                addSeparator = true;
                            }
                            // add a remove item in the popup panel
                            JMenuItem ji = new JMenuItem("Remove content");
                            ji.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    Component c = DynamicSlot.this.getComponentAt(idx);
                                    ISlotMember sm = ((ISlotMember) (c));
                                    // Removal goes through the owner with this slot's id rather
                                    // than touching the tabs directly, so the owner can detach the
                                    // member first.
                                    owner.removeForm(DynamicSlot.this.getId(), sm);
                                }
                            });
                            if (addSeparator) {
                                popup.addSeparator();
                            }
                            popup.add(ji);
                            addSeparator = true;
                            hadRemoveContent = true;
                        }

                        // Offered when the slot holds visible tabs or invisible components. It is
                        // exactly the opposite condition of "Remove container" below, so each menu
                        // gets one of the two.
                        if ((tabCount > 0) || (invisibleCount > 0)) {
                            JMenuItem ji = new JMenuItem("Remove all content");
                            ji.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    boolean result = showConfirmationMessage(
                                            "Are you sure you want to remove all content of this container?", p);
                                    if (result) {
                                        // Runs only when the user answers Yes in the confirmation
                                        // dialog.
                                        removeAllForms();
                                    }
                                }
                            });
                            // No separator when "Remove content" was just added, keeping the two
                            // removal items together.
                            if (addSeparator && !hadRemoveContent) {
                                popup.addSeparator();
                            }
                            popup.add(ji);
                            addSeparator = true;
                            hadRemoveContent = true;
                        }

                        // A slot can only be removed as a whole once it holds no visible and no
                        // invisible content.
                        if ((tabCount == 0) && (invisibleCount == 0)) {
                            JMenuItem ji = new JMenuItem("Remove container");
                            ji.addActionListener(new ActionListener() {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    try {
                                        owner.removeSlot(DynamicSlot.this);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            });
                            if (addSeparator) {
                                popup.addSeparator();
                            }
                            popup.add(ji);
                            addSeparator = true;
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    if (popup != null) {
                        // Coordinates are relative to this slot, so the menu opens at the pointer.
                        popup.show(DynamicSlot.this, e.getX(), e.getY());
                    }
                }
            }
        });

    }

    /**
     * This method shows a confirmation dialog.
     * 
     * @param message The given message.
     * @param p The specific point to show the dialog.
     * @return true if the user confirmed
     */
    private static boolean showConfirmationMessage(final String message, final Point p) {
        // An undecorated frame is made visible at p so that the modal dialog opens around the
        // slot's centre instead of a default position.
        JFrame f = new IcomFrame();
        f.setUndecorated(true);
        f.setLocation(p);
        f.setVisible(true);

        URL imgURL = DynamicSlot.class.getResource("/resources/skin/dialog/question.png");

        // The dialog title is the branded product name followed by "Confirmation Message".
        int result = JOptionPane.showConfirmDialog(f, message,
                BrandingManager.getProductName() + " " + "Confirmation Message", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, new ImageIcon(imgURL));

        f.dispose();

        // Only an explicit Yes confirms; No, or closing the dialog, returns false.
        if (result == JOptionPane.YES_OPTION) {
            return true;
        }

        return false;
    }

    @Override
    public void release() {
        // The listener is detached before the base release so no menu can open on a slot being
        // torn down.
        removeMouseListener(mouseAdapter);
        super.release();
    }

}

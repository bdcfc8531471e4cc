package com.lorlelio.ems.client.uicomponents;

import com.lorlelio.elemental.branding.BrandingManager;

import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * <p>Base frame of the application.</p>
 * <p>Specifics for this frame are that it will use the company icon
 * given by the branding as its image icon.
 * <br>
 *
 */
public class IcomFrame extends JFrame {

    /** auto generated */
    private static final long serialVersionUID = 1404593274877089779L;
    /** The minimum size of the title of this frame */
    protected int minimumTitleWidth = 0;

    /** default constructor */
    public IcomFrame() {
        // Sets the internal title for the frame
        setTitle(BrandingManager.getProductName() + " Platform");

        // Errors while setting up the icon and close handling are printed, and the frame is still
        // constructed.
        try {
            initGrcs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IcomFrame(String title) {
        super(title);
        try {
            initGrcs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IcomFrame(GraphicsConfiguration cfg) {
        super(cfg);
        // Sets the internal title for the frame
        setTitle(BrandingManager.getProductName() + " Platform");

        try {
            initGrcs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public IcomFrame(String title, GraphicsConfiguration cfg) {
        super(title, cfg);

        try {
            initGrcs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initGrcs() {

        //Sets the minimum size for the title of the frame
        minimumTitleWidth = getTitle().length() * 8;

        // Without a branding icon, the platform default icon stays.
        Image image = getFrameIcon();
        if (image != null) {
            setIconImage(image);
        }

        // finalize is called directly when the window closes, so any finalize override in a
        // subclass runs here, in addition to any call by the garbage collector.
        addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                try {
                    finalize();
                } catch (Throwable throwable) {
                    System.out.println("Failed to finallize-destruct IcomFrame :" + getTitle());
                    throwable.printStackTrace();
                }
            }
        });
    }

    /** Returns the icon image of this frame. Usually this may be the same thing for all the
     * products of the same company.
     *
     * @return The icon of this window or <i>null</i> if no one specified
     */
    protected Image getFrameIcon() {
        try {
            String companyIconStr = BrandingManager.getCompanyIcon();
            if (companyIconStr == null) {
                return null;
            }
            // A name without a leading slash resolves under this package. A resource
            // that is not found makes ImageIcon throw, and that is caught below as null.
            return new ImageIcon(IcomFrame.class.getResource(companyIconStr)).getImage();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public void setTitle(String title) {
        // The minimum width is recomputed on every title change at 8 per character, so a
        // 20-character title gives 160.
        super.setTitle(title);

        //Sets the minimum size for the title of the frame
        minimumTitleWidth = getTitle().length() * 8;

    }

}

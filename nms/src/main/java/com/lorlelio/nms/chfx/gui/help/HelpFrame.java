/*
 * A JavaHelp window for a given HelpSet, with a File menu that closes the window or shuts down the
 * application. Topics are given as resource keys, which ChFxToolkit.iString translates into help
 * IDs.
 */
package com.lorlelio.nms.chfx.gui.help;

import com.lorlelio.nms.chfx.ChFxToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpSet;
import javax.help.InvalidHelpSetContextException;
import javax.help.JHelp;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/** The frame to handle Help Requests for the application.
 */
public class HelpFrame extends JFrame {
    protected JHelp help = null;
    protected HelpSet helpset ;

    public HelpFrame( HelpSet hs ) {
        super( ChFxToolkit.iString( "APP_MENU_HELP" ) );
        // The help set must be stored before setupGUI, because the JHelp viewer is built from it
        // there.
        helpset = hs ; 
        setupGUI();
    }

    protected void setupGUI() {
        help = new JHelp(helpset);
        getContentPane().add( help );

        JMenuBar menubar = new JMenuBar();
        JMenu fmenu = new JMenu( "File" );
        JMenuItem mclose = new JMenuItem( "Close" );
        JMenuItem mexit   = new JMenuItem( "Exit" );
        // Inside the anonymous listener, "this" would mean the listener, so the frame is captured
        // here.
        final JFrame jf = this;
        mclose.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                // Close only disposes this frame, while Exit calls ChFxToolkit.shutdown.
                jf.dispose();
            }
        });
        mexit.addActionListener( new ActionListener() {
            public void actionPerformed( ActionEvent e ) {
                ChFxToolkit.shutdown();
            }
        });
        fmenu.add( mclose );
        fmenu.add( mexit );
        menubar.add( fmenu );

        setJMenuBar( menubar );
    }

    public void showTopic( String topic ) {
        ChFxToolkit.debugPrintln( "HelpFrame.showTopic: topic={" + topic 
                        + "} help id={" + ChFxToolkit.iString( topic ) + "}" );
        // The topic key is translated again to get the ID, and the frame is packed and shown after
        // the ID is set.
        help.setCurrentID( ChFxToolkit.iString( topic ) );
        pack();
        setVisible( true );
    }

    public void openHtmlString( String topic ) {
        showTopic( topic );
    }

    public void contents() {
        showContents();
    }

    public void showContents() {
        try {
            // If the home ID is rejected, the error is logged and the frame is still shown at its
            // current page.
            help.setCurrentID( helpset.getHomeID() );
        } catch ( InvalidHelpSetContextException e ) {
            ChFxToolkit.debugPrintln( "HelpFrame.contents: cannot get the home id: " + e );
        }
        pack();
        setVisible( true );
    }

    public void removeFontComponents() {
    }

}

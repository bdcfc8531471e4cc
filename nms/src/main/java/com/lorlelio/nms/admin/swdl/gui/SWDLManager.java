/*
 * Shows a Swing window listing the software download jobs held by a remote management agent, and
 * lets the user create, save, delete and inspect them. Every constructor goes through init. It
 * first resolves the agent through CORBA naming and builds a SWDLJobModel rooted at the agent's
 * service object. Only if that succeeds are the menus, toolbar and job table built, with the model
 * serving directly as the table model. Selection changes in the table drive enableJobControls,
 * which toggles the per-job controls and, on the first selection, removes the controls whose
 * actions that job lacks. Job commands find the selected row's VMO through getSelectedJob and act
 * on its remote MObject, while the alarm commands pass a source filter to the FMV manager when one
 * was supplied.
 */
package com.lorlelio.nms.admin.swdl.gui;

import com.lorlelio.nms.admin.swdl.model.SWDLJobModel;
import com.lorlelio.nms.admin.swdl.model.VDownloadJob;
import com.lorlelio.nms.chfx.ChFxGraphics;
import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.chfx.ccs.ServerInfo;
import com.lorlelio.nms.chfx.gui.ChFxDefaultAppFrame;
import com.lorlelio.nms.chfx.gui.VMOPropertiesFrame;
import com.lorlelio.nms.chfx.gui.fmv.Constraint;
import com.lorlelio.nms.chfx.gui.fmv.FMVManager;
import com.lorlelio.nms.chfx.gui.fmv.GroupConstraint;
import com.lorlelio.nms.chfx.gui.fmv.SimpleConstraint;
import com.lorlelio.nms.chfx.model.network.AbstractVMOAction;
import com.lorlelio.nms.chfx.model.network.VMO;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_AgentHelper;
import com.lorlelio.nms.idl.MO_Resolver;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentClass;
import com.lorlelio.nms.idl.MObjectPackage.NonPersistentInstance;
import com.lorlelio.nms.idl.MObjectPackage.NotRemovable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * The frame is its own mouse listener on the job table so that a double click opens job
 * properties; the other MouseListener methods are empty.
 */
public class SWDLManager extends JFrame implements MouseListener
{
	// what server we're connected to
	protected ServerInfo server;
    // FMV manager
    protected FMVManager fmvManager;
	// network mo model
	protected SWDLJobModel model;
    // close callback
    protected Callback close_callback;
    // view reference returned by model
    protected Object viewref;
    // communicator
    private Communicator comm = ChFxToolkit.getCommunicator();
    // agent
    private MO_Agent agent;
    
    /**
     * Passed to NewJobDialog when a job is created; it stays null for the two constructors without
     * a prefix parameter.
     */
    public String resourcePrefix = null;
    /**
     * Used as the window title in initComponents; it stays null for the two constructors without a
     * title parameter.
     */
    public String frameTitle;
    
    /**
     * Supplies an FMV manager, which keeps the alarm controls usable, but no close callback, so
     * the window's close box disposes the frame.
     */
    public SWDLManager(ServerInfo server, FMVManager fmvManager, Class vmoclass, Class boclass,
            Class[] vmoclasses, Class[] boclasses, short[] ids, String resourcePrefix, String frameTitle)
    {
        init(server, fmvManager, null, vmoclass, boclass, vmoclasses, boclasses, ids, resourcePrefix, frameTitle);
    }
	
    /**
     * With no FMV manager the alarm controls stay disabled, and with no callback closing the
     * window disposes it.
     */
    public SWDLManager(ServerInfo server, Class vmoclass, Class boclass,
                                Class[] vmoclasses, Class[] boclasses, short[] ids)
	{
        init(server, null, null, vmoclass, boclass, vmoclasses, boclasses, ids, null, null);
    }
	
	/**
	 * Closing the window or choosing Close calls clbk instead of disposing or hiding the frame
	 * itself; clbk is also called with null if initialization fails.
	 */
	public SWDLManager(ServerInfo server, Callback clbk, Class vmoclass, Class boclass,
								Class[] vmoclasses, Class[] boclasses, short[] ids)
	{
		init(server, null, clbk, vmoclass, boclass, vmoclasses, boclasses, ids, null, null);
	}
    

   
    /**
     * Shared body of all constructors. The fields are stored first because initModel reads server
     * and initComponents reads frameTitle and fmvManager. When initModel returns false no
     * component is created at all, and the callback, if present, is called with null so the owner
     * learns this frame is not usable.
     */
    protected void init(ServerInfo server, FMVManager fmvManager, Callback clbk, Class vmoclass, Class boclass,
            Class[] vmoclasses, Class[] boclasses, short[] ids, String resourcePrefix, String frameTitle)
    {
        // the server we are connected to
        this.server = server;
        // set the fmv manager
        this.fmvManager = fmvManager;
        this.resourcePrefix = resourcePrefix;
        this.frameTitle = frameTitle;
    	// set handler
    	close_callback = clbk;
    	// initialize network-related stuff
    	if (this.initModel(vmoclass, boclass, vmoclasses, boclasses, ids)) {
	        // initialize components
	        this.initComponents();
	    
	        // add vmo action security
			applySWDLManagerSecurity();

	        // disable job controls
	        enableJobControls(false);
	    
	        // the table already listens to the model through setModel
			// add mouse listener to handle double clicks
 			jobs_table.addMouseListener(this);
	    
			// only one row can be selected
			jobs_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    
			// set selection listener, to enable/disable buttons
			jobs_table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
				// Runs on every selection change; with single selection, row -1 means nothing is
				// selected, so every job control is turned off.
				public void valueChanged(ListSelectionEvent e)
				{
					// check if selection is valid
					if (jobs_table.getSelectedRow() == -1)
						enableJobControls(false);
					else
						enableJobControls(true);	
				}
	        });
	    
		    // set GUI default width and heigth
		    this.setSize(500, 300);
    	}
    	else {
    		// notify handler of failure
    		if (close_callback != null)
    			clbk.callback(null);
    	}
    }
    
	// removes the create controls if the root offers no createJob action
	private void applySWDLManagerSecurity()
    {
    	// call method to "extract" action definitions
    	model.getRoot().addActionSecurity();
    	
        // Read only after addActionSecurity has run, so the array holds the action definitions
        // that call extracted for the root.
        AbstractVMOAction[] actions = model.getRoot().getActionsArray();

		// Becomes true if any action descriptor is named exactly createJob; the comparison is
		// case-sensitive.
		boolean createJob_sec = false;
        for (int i=0; i<actions.length; i++) {
            if (actions[i].getDescriptor().getName().equals("createJob"))
	            createJob_sec = true;
        }

		// The New menu item and toolbar button are removed rather than disabled; enableJobControls
		// never touches them, so nothing restores them later.
		if (!createJob_sec) {
			job_menu.remove(new_menuitem);
			toolbar.remove(new_btn);
		}
    }

    /**
     * Resolves the server's agent, builds the job model with the given type mappings, registers
     * it, sets its root, loads job attributes and registers a tree view. Returns true on success.
     * Any exception after the resolver check that is not handled by the naming catches lands in
     * the outer catch and becomes false.
     */
    protected boolean initModel(Class vmoclass, Class boclass, Class[] vmoclasses,
    									Class[] boclasses, short[] ids)
    {
    	try {
            // resolve agent
            MO_Resolver resolver = Communicator.getResolver(server);
            // Without a resolver no model can be built, so the user is told and false is returned
            // before any field other than the ones set in init changes.
            if (resolver == null) {
                ChFxToolkit.showErrorMessage(ChFxToolkit.fString("SWDLManager.error_msg.init_nm"));
                ChFxToolkit.debugPrintln("SWDLManager.initBetworkModel: null resolver");
                return false;
            }
            // get the agent
            try {
                // resolve the server's agent
                org.omg.CORBA.Object o = Communicator.ncRef.resolve_str(server.getServer());
                // The naming entry for server.getServer() is narrowed to MO_Agent; the agent is
                // kept in a field and used by the model and by locateService below.
                agent = MO_AgentHelper.narrow(o);
            }
            catch (NotFound e1) {
                // A failed lookup shows a message and returns false, so no model is built or
                // registered.
                ChFxToolkit.showErrorMessage("Not Found");
                return false;
            }
            catch (CannotProceed e2) {
                // Unlike NotFound, this case and InvalidName only show a message and do not
                // return, so execution continues to the model construction below.
                ChFxToolkit.showErrorMessage("Cannot Proceed");
            }
            catch (InvalidName e3) {
                ChFxToolkit.showErrorMessage("Invalid Name");
            }
            
            // model-view
			model = new SWDLJobModel(resolver, agent);
			// Both type mappings are set before the first getVMO and getChildren calls below,
			// which create VMOs through the model.
			model.setDefaultTypeMapping(vmoclass, boclass);
			model.setClassTypeMapping(vmoclasses, boclasses, ids);
            
            // Ties this model to the server it came from in the toolkit's server registry.
            ChFxToolkit.getServerRegistry().registerServerByModel(model, server);

			ChFxToolkit.debugPrintln("SWDLManager: model initialized");
            
		    // get a reference to module agent
		    MObject mo = agent.locateService((short)850, (short)-2);
		    // get root from model
		    VMO root = model.getVMO(mo.oid());
		    // root is printed in the debug output before it is handed to the model.
		    ChFxToolkit.debugPrintln("SWDLManager.initModel: root="+root);
		    // initialize model
		    model.setRoot(root);
		    // init runs after setRoot, so the model is initialized with its root already in place.
		    model.init();
		    
		    // initialize VDownloadJobs
			Vector jobs = model.getChildren(root);
			// Guards against a null or empty child list. Each child is cast to VDownloadJob, so a
			// child of another type raises ClassCastException, which the outer catch reports as a
			// failed initialization.
			if ((jobs != null) && (jobs.size() > 0)) {
				for (int i=0; i<jobs.size();i++)
					((VDownloadJob)jobs.elementAt(i)).loadTGOAttributes();
			}
		    
		    // register view
		    viewref = model.registerTreeView(root, null);
			
			// success
			return true;
		}
		catch (Exception e) {
			// Every failure here shows the same init_nm message as a null resolver; only the debug
			// line carries the exception text.
			ChFxToolkit.showErrorMessage(ChFxToolkit.fString("SWDLManager.error_msg.init_nm"));
			ChFxToolkit.debugPrintln("SWDLManager.initNetworkModel: "+e);
			return false;
		}
    }
    
    /**
     * May be null if initModel failed before the model was created.
     */
    public SWDLJobModel getModel() { return model; }
	
	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		// Builds the menus, toolbar and table. It runs only after initModel succeeded, because the
		// table is bound to model, and because applySWDLManagerSecurity then removes new_menuitem
		// and new_btn, which must exist by then.
		menubar = new JMenuBar();
		file_menu = new JMenu();
		close_menuitem = new JMenuItem();
		exit_menuitem = new JMenuItem();
		job_menu = new JMenu();
		new_menuitem = new JMenuItem();
		save_menuitem = new JMenuItem();
		props_menuitem = new JMenuItem();
		details_menuitem = new JMenuItem();
        alarms_a_menuitem = new JMenuItem();
        alarms_r_menuitem = new JMenuItem();
        alarms_h_menuitem = new JMenuItem();
		del_menuitem = new JMenuItem();
		help_menu = new JMenu();
		help_menuitem = new JMenuItem();
		about_menuitem = new JMenuItem();
		toolbar = new JToolBar();
		new_btn = new JButton();
		save_btn = new JButton();
		props_btn = new JButton();
		details_btn = new JButton();
        alarms_a_btn = new JButton();
        alarms_r_btn = new JButton();
        alarms_h_btn = new JButton();
		del_btn = new JButton();
		scrollpane = new JScrollPane();
		jobs_table = new JTable();

        // Every label and tooltip comes from the shared framework resource bundle; ResourceBundle
        // throws MissingResourceException for an absent bundle or key, and nothing in init catches
        // it.
        file_menu.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.file_menu.text"));
        close_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.close_menuitem.text"));
        close_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { close(evt); }
		});

        file_menu.add(close_menuitem);

        exit_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.exit_menuitem.text"));
        exit_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { exit(evt); }
		});

        file_menu.add(exit_menuitem);

        menubar.add(file_menu);

        job_menu.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.job_menu.text"));
        // The New menu item and the New toolbar button share this icon, and both end up in
        // createJob.
        new_menuitem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
        new_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.new_menuitem.text"));
        new_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { new_menuitemActionPerformed(evt); }
		});

        job_menu.add(new_menuitem);

        save_menuitem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
        save_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.save_menuitem.text"));
        save_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { save_menuitemActionPerformed(evt); }
		});

        job_menu.add(save_menuitem);

        props_menuitem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif")));
        props_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.props_menuitem.text"));
        props_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { props_menuitemActionPerformed(evt); }
		});

        job_menu.add(props_menuitem);

        details_menuitem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Properties16.gif")));
        details_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.details_menuitem.text"));
        details_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { details_menuitemActionPerformed(evt); }
		});

        job_menu.add(details_menuitem);

        // The alarm icons are loaded relative to ChFxDefaultAppFrame rather than to this class.
        alarms_a_menuitem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_alarms.gif"));
        alarms_a_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_a_menuitem.text"));
        job_menu.add(alarms_a_menuitem);
        alarms_a_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { alarms_a_menuitemActionPerformed(evt); }
		});

        alarms_r_menuitem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_real_alarms.gif"));
        alarms_r_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_r_menuitem.text"));
        job_menu.add(alarms_r_menuitem);
        alarms_r_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { alarms_r_menuitemActionPerformed(evt); }
		});

        alarms_h_menuitem.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_his_alarms.gif"));
        alarms_h_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_h_menuitem.text"));
        job_menu.add(alarms_h_menuitem);
        alarms_h_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { alarms_h_menuitemActionPerformed(evt); }
		});

        del_menuitem.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif")));
        del_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.del_menuitem.text"));
        del_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { del_menuitemActionPerformed(evt); }
		});

        job_menu.add(del_menuitem);

        menubar.add(job_menu);

        help_menu.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.help_menu.text"));
        help_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.help_menuitem.text"));
        help_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { help_menuitemActionPerformed(evt); }
		});

        help_menu.add(help_menuitem);

        about_menuitem.setText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.about_menuitem.text"));
        about_menuitem.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { about_menuitemActionPerformed(evt); }
		});

        help_menu.add(about_menuitem);

        menubar.add(help_menu);

        setTitle(frameTitle);
        setBackground(Color.white);
        // With a callback the owner decides what happens to the frame; without one the frame is
        // disposed. setVisible(false) runs in both cases.
        addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent evt)
			{
				if (close_callback != null)
					close_callback.callback(null);
				else
					dispose();
				setVisible(false);					
			}
		});

        new_btn.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/New16.gif")));
        new_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.new_btn.toolTipText"));
        new_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { new_btnActionPerformed(evt); }
		});

        toolbar.add(new_btn);

        save_btn.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Save16.gif")));
        save_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.save_btn.toolTipText"));
        save_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { save_btnActionPerformed(evt); }
		});

        toolbar.add(save_btn);

        props_btn.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Preferences16.gif")));
        props_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.props_btn.toolTipText"));
        props_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { props_btnActionPerformed(evt); }
		});

        toolbar.add(props_btn);

        details_btn.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Properties16.gif")));
        details_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.details_btn.toolTipText"));
        details_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { details_btnActionPerformed(evt); }
		});

        toolbar.add(details_btn);

        alarms_a_btn.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_alarms.gif"));
        // The alarm button tooltips reuse the alarm menu item text keys rather than separate
        // tooltip keys.
        alarms_a_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_a_menuitem.text"));
        alarms_a_btn.addActionListener(new ActionListener()
		{
			// The alarm buttons call the show methods directly instead of going through an
			// ActionEvent handler as the menu items do.
			public void actionPerformed(ActionEvent evt) { showActiveAlarms(); }
		});

        toolbar.add(alarms_a_btn);

        alarms_r_btn.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_real_alarms.gif"));
        alarms_r_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_r_menuitem.text"));
        alarms_r_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { showRealAlarms(); }
		});

        toolbar.add(alarms_r_btn);

        alarms_h_btn.setIcon(ChFxGraphics.makeIcon(ChFxDefaultAppFrame.class, "images/map_icon_his_alarms.gif"));
        alarms_h_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.alarms_h_menuitem.text"));
        alarms_h_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { showHistoricalAlarms(); }
		});

        toolbar.add(alarms_h_btn);

        del_btn.setIcon(new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Delete16.gif")));
        del_btn.setToolTipText(ResourceBundle.getBundle("com/lorlelio/nms/chfx/resources/framework").getString("SWDLManager.del_btn.toolTipText"));
        del_btn.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { del_btnActionPerformed(evt); }
		});

        toolbar.add(del_btn);

        getContentPane().add(toolbar, BorderLayout.NORTH);

        scrollpane.setMaximumSize(new Dimension(528, 267));
        // The model is the table's data source, and getSelectedJob relies on column 0 of each row
        // holding the key that getLoadedVMO resolves.
        jobs_table.setModel(model);

        scrollpane.setViewportView(jobs_table);

        getContentPane().add(scrollpane, BorderLayout.CENTER);

        setJMenuBar(menubar);
	    
        // disable FMV related buttons & menus
	    if (fmvManager == null) {
	      // Without an FMV manager the alarm controls start disabled; enableJobControls repeats
	      // this on every selection change so that a selection cannot turn them back on.
	      alarms_a_btn.setEnabled(false);
	      alarms_r_btn.setEnabled(false);
	      alarms_h_btn.setEnabled(false);
	      alarms_a_menuitem.setEnabled(false);
	      alarms_r_menuitem.setEnabled(false);
	      alarms_h_menuitem.setEnabled(false);
	    }
	}
    
	/**
	 * Both help items open topics by key through the toolkit help system.
	 */
	private void about_menuitemActionPerformed(ActionEvent evt) { ChFxToolkit.help().showTopic("GUI_HELP_ABOUT_URL_SWDL");	}
    
	private void help_menuitemActionPerformed(ActionEvent evt) {ChFxToolkit.help().showTopic("GUI_HELP_CONTENTS_URL_SWDL");	}
    
	/**
	 * Each command has one handler for its menu item and one for its button, and both call the
	 * same method.
	 */
	private void new_menuitemActionPerformed(ActionEvent evt) { createJob(); }
    
	private void new_btnActionPerformed(ActionEvent evt) { createJob(); }
    
	private void del_menuitemActionPerformed(ActionEvent evt) { deleteSelectedJob(); }
    
	private void del_btnActionPerformed(ActionEvent evt) { deleteSelectedJob(); }
    
	private void save_menuitemActionPerformed(ActionEvent evt) { saveSelectedJob(); }
    
	private void save_btnActionPerformed(ActionEvent evt) { saveSelectedJob(); }
    
	private void props_menuitemActionPerformed(ActionEvent evt) { showJobProperties(); }
    
	private void props_btnActionPerformed(ActionEvent evt) { showJobProperties(); }
    
	private void details_menuitemActionPerformed(ActionEvent evt) { showJobDetails(); }
    
	private void details_btnActionPerformed(ActionEvent evt) { showJobDetails();	}
    
	/**
	 * Opens a JobDialog titled with the selected job's caption and gives it the job; nothing
	 * happens when no row is selected.
	 */
	private void showJobDetails()
	{
		VDownloadJob job = getSelectedJob();
		if (job != null) {
			JobDialog jobDetails = new JobDialog(null, "Download Job Details for "+job.getCaption(), false, job);
			jobDetails.show();
		}
	}
    
    // show alarms
    private void showActiveAlarms()
    {
      // Builds a one-condition filter on the Source field against the job's id and wraps it in a
      // single group. All three alarm views build the same filter and differ only in the FMV
      // method they call.
      VDownloadJob job = getSelectedJob();
      // fmvManager is checked here as well, so these methods do nothing without one even if they
      // are called directly.
      if (job != null && fmvManager != null) {
        SimpleConstraint sc = new SimpleConstraint("Source", 5, job.getId());
        GroupConstraint gc = new GroupConstraint();
        gc.addSimpleConstr(sc);
        Constraint constr = new Constraint(new GroupConstraint[] {gc},
                                           13);

        fmvManager.openActiveFMV(constr);

      }
    }

    private void alarms_a_menuitemActionPerformed(ActionEvent evt) { showActiveAlarms(); }
    private void alarms_r_menuitemActionPerformed(ActionEvent evt) { showRealAlarms(); }

    /**
     * Same filter as showActiveAlarms, opened in the real-time view.
     */
    private void showRealAlarms()
    {
      VDownloadJob job = getSelectedJob();
      if (job != null && fmvManager != null) {
        SimpleConstraint sc = new SimpleConstraint("Source", 5, job.getId());
        GroupConstraint gc = new GroupConstraint();
        gc.addSimpleConstr(sc);
        Constraint constr = new Constraint(new GroupConstraint[] {gc},
                                           13);

        fmvManager.openRealTimeFMV(constr);

      }
    }
    private void alarms_h_menuitemActionPerformed(ActionEvent evt) { showHistoricalAlarms(); }

    /**
     * Same filter as showActiveAlarms, opened in the historical view.
     */
    private void showHistoricalAlarms()
    {
      VDownloadJob job = getSelectedJob();
      if (job != null && fmvManager != null) {
        SimpleConstraint sc = new SimpleConstraint("Source", 5, job.getId());
        GroupConstraint gc = new GroupConstraint();
        gc.addSimpleConstr(sc);
        Constraint constr = new Constraint(new GroupConstraint[] {gc},
                                           13);

        fmvManager.openHistoricalFMV(constr);

      }
    }

    /**
     * Public, so a caller can open the create dialog even when applySWDLManagerSecurity removed
     * the New controls. The dialog gets a new JFrame as owner, the shared model and
     * resourcePrefix.
     */
    public void createJob()
	{
        NewJobDialog createJobDialog = new NewJobDialog(new JFrame(), true, model, resourcePrefix);
        createJobDialog.show();
	}
    
	protected void saveSelectedJob()
	{
    	VDownloadJob job = getSelectedJob();
		if (job != null) {
            // persistence
            try {
				// The remote reference for the job's VMO is looked up through the model and cast
				// to MObject before saveNow is called.
				MObject mo = (MObject)model.getMORef((VMO)job);
				mo.saveNow();
				
				ChFxToolkit.debugPrintln("SWDLManager.saveSelectedJob: successful");
            }
            catch (NonPersistentClass ex) {
				ChFxToolkit.showErrorMessage(ChFxToolkit.fString("SWDLManager.error_msg.save"));
            }
			catch (NonPersistentInstance ex1) {
				ChFxToolkit.showErrorMessage(ChFxToolkit.fString("SWDLManager.error_msg.save"));
			}
		}
	}
	
	protected void deleteSelectedJob()
	{
		// Declared final so that the confirmation callback below can use it.
		final VDownloadJob job = getSelectedJob();
		if (job != null) {
            // running jobs cannot be deleted
            if (SWDLJobModel.determineJobState(job).equals(ChFxToolkit.fString("SWDLJobModel.job_state.RUNNING"))){
                ChFxToolkit.showErrorMessage("You can not delete a running job!");
                return;
            }
			// Removal happens only inside the Calldata callback, after the user confirms. The
			// callback shows the remove error on NotRemovable and always returns null.
			ChFxToolkit.requestUserConfirmation(
					ChFxToolkit.fString("SWDLManager.request_msg.confirm_delete"),
					new Calldata() {
						public Object call()
						{
			            	try {
			                    ((MObject)model.getMORef((VMO)job)).remove();
							}
							catch (NotRemovable e) {
							    ChFxToolkit.showErrorMessage(ChFxToolkit.fString("SWDLManager.error_msg.remove"));
							}
			            	return null;
						}
					});
        }
    }
	
	public VDownloadJob getSelectedJob()
	{
		// Maps the selected row back to its VMO through the key in column 0. Returns null when
		// getSelectedRow gives -1, that is, when no row is selected.
		VDownloadJob job = null;
		int row = jobs_table.getSelectedRow();
		if (row >= 0)
        	job = (VDownloadJob)model.getLoadedVMO((String)model.getValueAt(row, 0));
		return job;
    }
    
    /**
     * Opens a packed VMOPropertiesFrame for the selected job; a double click in the table also
     * comes here.
     */
    protected void showJobProperties()
    {
        VDownloadJob job = getSelectedJob();
        if (job != null) {
            VMOPropertiesFrame f = new VMOPropertiesFrame(job);
            f.pack();
            f.setVisible(true);
        }
    }
    
    /**
     * Exit shuts down the whole toolkit through exitForm, while Close only affects this window.
     */
    private void exit(ActionEvent evt) { exitForm(null); }
	
    /**
     * Unlike the window's close box, Close never disposes the frame: without a callback it only
     * hides the frame.
     */
    private void close(ActionEvent evt)
	{
		if (close_callback != null)
			close_callback.callback(null);
		else
			setVisible(false);
	}
    
	private void exitForm(WindowEvent evt) { ChFxToolkit.shutdown(); }
    
	// mouse listener methods
	public void mouseReleased(MouseEvent e) {}
	public void mouseEntered(MouseEvent e) {}
	/**
	 * Uses the current selection rather than the clicked point, so the properties shown are for
	 * whatever row is selected when the click arrives.
	 */
	public void mouseClicked(MouseEvent e)
	{
		// handle double clicks
		if (e.getClickCount() > 1)
			this.showJobProperties();
	}
	public void mousePressed(MouseEvent e) {}
	public void mouseExited(MouseEvent e) {}
    
	// enable/disable job controls
	private void enableJobControls(boolean enable)
	{
		// Enables or disables every per-job button and menu item together; the New, Close, Exit
		// and Help controls are never changed here. init calls this with false, and the selection
		// listener calls it on every change.
		save_btn.setEnabled(enable);
		props_btn.setEnabled(enable);
		details_btn.setEnabled(enable);
        alarms_a_btn.setEnabled(enable);
        alarms_r_btn.setEnabled(enable);
        alarms_h_btn.setEnabled(enable);
		del_btn.setEnabled(enable);

		save_menuitem.setEnabled(enable);
		props_menuitem.setEnabled(enable);
        details_menuitem.setEnabled(enable);
        alarms_a_menuitem.setEnabled(enable);
        alarms_r_menuitem.setEnabled(enable);
        alarms_h_menuitem.setEnabled(enable);
		del_menuitem.setEnabled(enable);

        // disable alarm buttons & menuItems
        if (fmvManager == null) {
          // Runs after the toggle above, so the alarm controls stay off whatever enable is.
          alarms_a_btn.setEnabled(false);
          alarms_r_btn.setEnabled(false);
          alarms_h_btn.setEnabled(false);
          alarms_a_menuitem.setEnabled(false);
          alarms_r_menuitem.setEnabled(false);
          alarms_h_menuitem.setEnabled(false);
        }

		// apply job action security on first selection
		if (enable && !jobSecurityApplied)
			applyJobSecurity();
	}
	
	/**
	 * Set once applyJobSecurity has removed controls. The removal is based only on the first job
	 * selected and is not redone for later selections.
	 */
	private boolean jobSecurityApplied = false;
	// GUI components
	private JMenuBar menubar;
	private JMenu file_menu;
	private JMenuItem close_menuitem;
	private JMenuItem exit_menuitem;
	private JMenu job_menu;
	private JMenuItem new_menuitem;
	private JMenuItem save_menuitem;
	private JMenuItem props_menuitem;
	private JMenuItem details_menuitem;
    private JMenuItem alarms_a_menuitem;
    private JMenuItem alarms_r_menuitem;
    private JMenuItem alarms_h_menuitem;
	private JMenuItem del_menuitem;
	private JMenu help_menu;
	private JMenuItem help_menuitem;
	private JMenuItem about_menuitem;
	private JToolBar toolbar;
	private JButton new_btn;
	private JButton save_btn;
	private JButton props_btn;
	private JButton details_btn;
    private JButton alarms_a_btn;
    private JButton alarms_r_btn;
    private JButton alarms_h_btn;
	private JButton del_btn;
	private JScrollPane scrollpane;
	private JTable jobs_table;

	// removes the job controls whose actions the selected job does not offer
    private void applyJobSecurity()
    {
		// Removes the details, delete and save controls when the selected job lacks the
		// getTargets, remove or saveNow action, matched by exact names. The removal lasts for the
		// life of this window.
		if (!jobSecurityApplied) {
			VDownloadJob job = getSelectedJob();
			// With no selected job the flag stays false, so the check is tried again on the next
			// call that enables the controls.
			if (job != null) {
				job.addActionSecurity();
        		AbstractVMOAction[] actions = job.getActionsArray();

				boolean getTargets_sec = false;
				boolean remove_sec = false;
				boolean save_sec = false;
    			for (int i=0; i<actions.length; i++) {
        			if (actions[i].getDescriptor().getName().equals("getTargets"))
	        			getTargets_sec = true;
    				else if (actions[i].getDescriptor().getName().equals("remove"))
						remove_sec = true;
    				else if (actions[i].getDescriptor().getName().equals("saveNow"))
						save_sec = true;
    			}
				
				if (!getTargets_sec) {
					toolbar.remove(details_btn);
					job_menu.remove(details_menuitem);
				}

				if (!remove_sec) {
					toolbar.remove(del_btn);
					job_menu.remove(del_menuitem);
				}
				
				if (!save_sec) {
					toolbar.remove(save_btn);
					job_menu.remove(save_menuitem);
				}
				
				// The toolbar is revalidated and repainted so the removed buttons disappear from
				// its layout.
				toolbar.revalidate();
				toolbar.repaint();
				
				jobSecurityApplied = true;
			} 
		}    
	}
}

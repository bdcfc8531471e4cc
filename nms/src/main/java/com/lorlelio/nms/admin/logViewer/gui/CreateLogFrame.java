/*
 * A three-page wizard that creates a log. Its card panel collects the settings, the events and a
 * constraint expression, then fires its finish command. cardPanel_actionPerformed copies the
 * collected values into a shared table and asks the agent's log manager service to create the log.
 * On success it calls addConstraints, which reads the events and the expression from the same
 * table and adds them to the new log. The frame is disposed once creation succeeds, and the parent
 * viewer is refreshed after the constraint step whatever its outcome.
 */
package com.lorlelio.nms.admin.logViewer.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.ccs.Callback;
import com.lorlelio.nms.chfx.ccs.Calldata;
import com.lorlelio.nms.chfx.ccs.Communicator;
import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.LogFullAction;
import com.lorlelio.nms.idl.LogNameAlreadyExists;
import com.lorlelio.nms.idl.MO_Agent;
import com.lorlelio.nms.idl.MO_Log;
import com.lorlelio.nms.idl.MO_LogHelper;
import com.lorlelio.nms.idl.MO_LogMgrHelper;
import com.lorlelio.nms.idl.MObject;
import com.lorlelio.nms.idl.NotConfigured;
import com.lorlelio.nms.java.gui.CardPanelComponent;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.omg.CORBA.ShortHolder;

public class CreateLogFrame extends JFrame 
{
    private CardPanelComponent cardPanel;

    private CreateLogPanel createPanel;

    private AddConstraintsPanel constrPanel;

    private EventsPanel eventsPanel;

    private LogMgrViewer mgrLog = null;

    private MO_Agent agent = null;

    /**
     * Filled from the card panel on finish and read later by addConstraints' remote call, so it
     * must be set before addConstraints runs.
     */
    private Hashtable hashTable;

    public CreateLogFrame(LogMgrViewer mgrLog, MO_Agent agent) 
    {
        setTitle(ChFxToolkit.iString("GUI_LOG_VIEWER_CREATELOG_TITLE"));

        this.mgrLog = mgrLog;
        this.agent = agent;

        this.addWindowListener(new WindowAdapter() 
        {
            @Override
            public void windowClosing(WindowEvent e) 
            {
                // Closing only detaches the card panel's listeners. The JFrame default close
                // operation hides the frame rather than disposing it.
                cardPanel.removeAllListeners(); 
            }
        });

        cardPanel = new CardPanelComponent(); 
        // This command string is the one cardPanel_actionPerformed matches to start creation.
        cardPanel.setFinishCommand("cardPanel_finish_creation");
        cardPanel.addActionListener(new ActionListener() 
        {
            @Override
            public void actionPerformed(ActionEvent e) 
            {
                cardPanel_actionPerformed(e);
            }          
        });

        createPanel = new CreateLogPanel(mgrLog, agent);
        eventsPanel = new EventsPanel(mgrLog.getResourcePrefix());
        constrPanel = new AddConstraintsPanel(mgrLog.getResourcePrefix());

        // The order of these calls sets the page order of the wizard.
        cardPanel.addPanel(createPanel, "first");
        cardPanel.addPanel(eventsPanel, "second");
        cardPanel.addPanel(constrPanel, "third");

        getContentPane().add(cardPanel);

        pack();
    }  

    /**
     * Builds a single ConstraintExp from all the chosen events plus one expression and adds it to
     * the newly created log.
     */
    private void addConstraints(final MO_Log mo_log) 
    {
        ChFxToolkit.debugPrintln("CreateLogFrame : addConstraints");

        Communicator.requestSyncAction(new Calldata() 
        {
            @Override
            public Object call() 
            {
                try 
                {
                    // The keys "events" and "constraint_expr" must match the names the panels
                    // store in the collected values.
                    EventType[] events = (EventType[])hashTable.get("events");
                    ChFxToolkit.debugPrintln("events are = " + events.length);
                    for (int i = 0; i < events.length; i++) 
                    {
                        ChFxToolkit.debugPrintln("event[" + i + "] = { " + 
                        events[i].domain_name + " , " + events[i].type_name + " } ");
                    }

                    String constraint_expr = (String)hashTable.get("constraint_expr");
                    ChFxToolkit.debugPrintln("constraint_expr = " + constraint_expr);

                    ConstraintExp[] constraint = new ConstraintExp[1];
                    constraint[0] = new ConstraintExp(events, constraint_expr);
                    
                    return MO_LogHelper.narrow(mo_log).add_constraints(constraint);
                }
                catch (InvalidConstraint invalid_constr_ex) 
                {
                    ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_INVALID_CONSTR"),
                    JOptionPane.WARNING_MESSAGE);
                    return invalid_constr_ex;
                }
                catch (Exception ex) 
                {
                    ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
                    return ex;
                }
            }
        }, new Callback() 
        {
            @Override
            public void callback(Object result) 
            {
                // Both branches refresh the viewer, so the new log appears even if its constraints
                // were rejected.
                if (result instanceof Exception) 
                {
                    Exception ex = (Exception) result;
                    ChFxToolkit.debugPrintln("Returned exception in 'add_constraints' : " + ex);
                    mgrLog.refresh();
                }
                else 
                {
                    ChFxToolkit.debugPrintln("All ok in 'add_constraints'");
                    mgrLog.refresh();
                }
            }
        });
    }

    /**
     * Handles the finish and cancel commands and ignores any other command.
     */
    private void cardPanel_actionPerformed(ActionEvent e) 
    {
        if (e.getActionCommand().equals("cardPanel_finish_creation")) 
        {
            CardPanelComponent cardComp = (CardPanelComponent) e.getSource();
            hashTable = (Hashtable) cardComp.getCollectedValues();

            final String name = (String) hashTable.get("name");
            
            // Entries are scaled by 1024, so a capacity of "64" becomes 65536. Parsing happens
            // before any remote call, and a non-numeric entry throws NumberFormatException here.
            Integer capacity_i = new Integer((String) hashTable.get("capacity"));
            final int capacity = capacity_i.intValue() * 1024;
            
            Integer almThr_i = new Integer((String) hashTable.get("almThr"));
            final int almThr = almThr_i.intValue() * 1024;
            
            final String action = (String) hashTable.get("action");

            ChFxToolkit.debugPrintln("Log name =  " + name + " Log capacity = " + capacity + 
                                   " Log alarm threshold = " + almThr + " Log action = " + action);
            
            Communicator.requestSyncAction(new Calldata() 
            {
                @Override
                public Object call() 
                {
                    MO_Log mo_log = null;
                    LogFullAction log_action = null;

                    // Only the exact string "Wrap" selects wrap; any other value, including
                    // "wrap", gives halt.
                    if (action.equals("Wrap"))
                        log_action = LogFullAction.wrap;
                    else  
                        log_action = LogFullAction.halt;

                    try 
                    {
                        // locate the log manager service
                        MObject mobj = agent.locateService((short) 700, 
                        (short) -2);
                            
                        // The ShortHolder out parameter is discarded.
                        mo_log = MO_LogMgrHelper.narrow(mobj).create_log(
                            log_action, capacity, almThr, new ShortHolder(), name);
                        
                        return mo_log;
                    }
                    catch (NotConfigured not_conf_ex) 
                    {
                        ChFxToolkit.showMessage(ChFxToolkit.iString("GUI_LOG_VIEWER_LOG_NOT_CONGIF"),
                        JOptionPane.WARNING_MESSAGE);
                        return not_conf_ex;
                    } 
                    catch (LogNameAlreadyExists ex1) 
                    {
                        // LogNameAlreadyExists gets fixed text instead of a localized resource
                        // string.
                        ChFxToolkit.showMessage("The Log Name Already Exists", JOptionPane.WARNING_MESSAGE);
                        return ex1;
                    }
                    catch (Exception ex) 
                    {
                        ChFxToolkit.showMessage(ex.toString(), JOptionPane.WARNING_MESSAGE);
                        return ex;
                    }
                }
            }, new Callback() 
            {
                @Override
                public void callback(Object result) 
                {
                    // On failure the frame stays open, so the user can change the values and
                    // finish again.
                    if (result instanceof Exception) 
                    {
                        Exception ex = (Exception) result;
                        ChFxToolkit.debugPrintln("Returned exception in 'create_log' : " + ex);
                    }
                    else 
                    {
                        ChFxToolkit.debugPrintln("All ok in 'create_log'");
                        MO_Log log = (MO_Log) result;
                        // addConstraints reads hashTable, which still holds this finish's values.
                        // Its callback touches only mgrLog, so disposing the frame right after the
                        // call does not affect it.
                        addConstraints(log);
                        dispose();
                    }
                }
            });
        }
        else if (e.getActionCommand().equals("cardPanel_cancel")) 
        {
            dispose();
        }
    }
}

/*
 * Builds a frame where the user picks which of five alarms make sound and one of three sound
 * modes. The frame starts from the current ChFxToolkit settings. The constructor calls setupGUI,
 * which creates the widgets, registers their fonts with ChFxToolkit, lays them out and centers the
 * frame. A single actionPerformed serves every button: Ok and Apply write all eight values back to
 * ChFxToolkit, Cancel drops the edits and closes, and the mode buttons enable or disable the alarm
 * checkboxes through setSoundsOptions.
 */
package com.lorlelio.nms.chfx.gui;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.java.awt.JGridBagPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * A <strong>chameleon</strong> class. An AudioSetupFrame object is a
 * <code>JFrame</code> that contains various options to configure the sound
 * rules.
 */
public class AudioSetupFrame extends JFrame implements ActionListener {

    // buttons
    private JButton ok_button, apply_button , cancel_button;

    /**
     * Each checkbox is created checked or unchecked from the matching ChFxToolkit getter, and its
     * state is written back by the matching setter on Ok or Apply.
     */
    private JCheckBox sound_alarm1, sound_alarm2, sound_alarm3;
    private JCheckBox sound_alarm4, sound_alarm5;
      
    /**
     * These three buttons share one ButtonGroup, so at most one is selected at a time; the
     * selected one decides whether the alarm checkboxes are usable.
     */
    private JRadioButton beep_mode, sound_alarm_mode, mute_mode;
    
    private JPanel alarm_options_panel;
     
	/**
	 * The first and only constructor of AudioSetupFrame object.<br>
	 * It just creates the frame and calls the setupGUI method.
	 */
    public AudioSetupFrame() {
        // The title text comes from ChFxToolkit.iString for this key, like the checkbox labels
        // below.
        super(ChFxToolkit.iString("GUI_SETUP_AUDIO_TITLE"));
        setupGUI();
    }

	/**
	 * Creates the frame in two steps:<br>
	 * 1. Creates the components of the frame an initializes it properly.<br>
	 * 2. Place each component in its place.
	 */
    private void setupGUI() {
        JGridBagPanel buttons_panel = new JGridBagPanel();
        JPanel options_panel = new JPanel();
        options_panel.setLayout(new BorderLayout());
        alarm_options_panel = new JPanel();
        JPanel beep_options_panel = new JPanel();
        buttons_panel.setInsets(20, 20, 20, 20);
        ok_button = new JButton("Ok");
        apply_button = new JButton("Apply");
        cancel_button = new JButton("Cancel");
        ok_button.addActionListener(this);
        apply_button.addActionListener(this);
        cancel_button.addActionListener(this);
        ChFxToolkit.addFontComponent(ok_button);
        ChFxToolkit.addFontComponent(apply_button);
        ChFxToolkit.addFontComponent(cancel_button);
        buttons_panel.add(ok_button, 1,1);
        buttons_panel.add(apply_button, 1,1);
        buttons_panel.add(cancel_button, 1,0);
        alarm_options_panel.setLayout(new GridLayout(5,1));
        alarm_options_panel.setBorder(BorderFactory.createTitledBorder(
        		BorderFactory.createEtchedBorder(),"Alarms selection"));
        beep_options_panel.setLayout(new GridLayout(3,1));
        beep_options_panel.setBorder(BorderFactory.createTitledBorder(
				BorderFactory.createEtchedBorder(),"Mode"));
        // The checkboxes must exist before setSoundsOptions is called a few lines down, because
        // that method dereferences all five.
        sound_alarm1 = new JCheckBox(ChFxToolkit.iString("GUI_SETUP_AUDIO_SOUND_ALARM1"),ChFxToolkit.getSoundAlarm1());
        sound_alarm2 = new JCheckBox(ChFxToolkit.iString("GUI_SETUP_AUDIO_SOUND_ALARM2"),ChFxToolkit.getSoundAlarm2());
        sound_alarm3 = new JCheckBox(ChFxToolkit.iString("GUI_SETUP_AUDIO_SOUND_ALARM3"),ChFxToolkit.getSoundAlarm3());
        sound_alarm4 = new JCheckBox(ChFxToolkit.iString("GUI_SETUP_AUDIO_SOUND_ALARM4"),ChFxToolkit.getSoundAlarm4());
        sound_alarm5 = new JCheckBox(ChFxToolkit.iString("GUI_SETUP_AUDIO_SOUND_ALARM5"),ChFxToolkit.getSoundAlarm5());
        mute_mode = new JRadioButton("No Sounds",ChFxToolkit.getMuteMode());
        beep_mode = new JRadioButton("Beep",ChFxToolkit.getBeepMode());
        sound_alarm_mode = new JRadioButton("Sound Clip",ChFxToolkit.getSoundMode());

        // This mirrors the listener logic at startup: if the saved mode is Beep or No Sounds, the
        // alarm choices start greyed out; with Sound Clip, or no mode saved as selected, they stay
        // enabled.
        if (beep_mode.isSelected() || mute_mode.isSelected()){
	    		setSoundsOptions(false);
	    }
        // The frame listens to its own mode buttons, so switching modes toggles the checkboxes at
        // once, before anything is applied.
        beep_mode.addActionListener(this);
        sound_alarm_mode.addActionListener(this);
        mute_mode.addActionListener(this);
        
        ButtonGroup group = new ButtonGroup();
        group.add(beep_mode);
        group.add(sound_alarm_mode);
        group.add(mute_mode);

        // Each component registered here is unregistered again in the Cancel branch of
        // actionPerformed.
        ChFxToolkit.addFontComponent(sound_alarm1);
        ChFxToolkit.addFontComponent(sound_alarm2);
        ChFxToolkit.addFontComponent(sound_alarm3);
        ChFxToolkit.addFontComponent(sound_alarm4);
        ChFxToolkit.addFontComponent(sound_alarm5);
        ChFxToolkit.addFontComponent(beep_mode);
        ChFxToolkit.addFontComponent(sound_alarm_mode);
        ChFxToolkit.addFontComponent(mute_mode);
        
        alarm_options_panel.add(sound_alarm1);
        alarm_options_panel.add(sound_alarm2);
        alarm_options_panel.add(sound_alarm3);
        alarm_options_panel.add(sound_alarm4);
        alarm_options_panel.add(sound_alarm5);
                
        beep_options_panel.add(mute_mode);
        beep_options_panel.add(beep_mode);
        beep_options_panel.add(sound_alarm_mode);
        
        options_panel.add(alarm_options_panel, BorderLayout.CENTER);
        options_panel.add(beep_options_panel, BorderLayout.NORTH);
        getContentPane().add(options_panel, BorderLayout.CENTER);
        getContentPane().add(buttons_panel, BorderLayout.SOUTH);

		// center the frame
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        // The centering uses the preferred size taken before pack. For example, a 1920x1080 screen
        // and a 400x300 frame put the top-left corner at (760, 390); pack then sizes the frame but
        // keeps that location.
        Dimension frameSize = this.getPreferredSize();
        setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        setResizable(false);
        pack();
    }
    
    /**
     * Only the enabled state changes, not the checked state. A disabled alarm that is still
     * checked is therefore saved as true on Ok or Apply.
     */
    private void setSoundsOptions(boolean mode) {
    	sound_alarm1.setEnabled(mode);
        sound_alarm2.setEnabled(mode);
        sound_alarm3.setEnabled(mode);
        sound_alarm4.setEnabled(mode);
        sound_alarm5.setEnabled(mode);
    }

	/**
	 * The actionPerformed method.
	 * 
	 * @param e, The event that occured.
	 */
    public void actionPerformed(ActionEvent e) {
        // Ok and Apply write the same eight values. Among the modes, only the selected radio
        // button is written as true and the other two as false. Ok then disposes the frame; Apply
        // leaves it open for more edits.
        if (e.getSource() == ok_button) {
        	ChFxToolkit.setSoundAlarm1(sound_alarm1.isSelected());
            ChFxToolkit.setSoundAlarm2(sound_alarm2.isSelected());
            ChFxToolkit.setSoundAlarm3(sound_alarm3.isSelected());
            ChFxToolkit.setSoundAlarm4(sound_alarm4.isSelected());
            ChFxToolkit.setSoundAlarm5(sound_alarm5.isSelected());
            ChFxToolkit.setSoundMode(sound_alarm_mode.isSelected());
            ChFxToolkit.setBeepMode(beep_mode.isSelected());
            ChFxToolkit.setMuteMode(mute_mode.isSelected());
            
        	dispose();
        } else if (e.getSource() == apply_button) {
        	ChFxToolkit.setSoundAlarm1(sound_alarm1.isSelected());
            ChFxToolkit.setSoundAlarm2(sound_alarm2.isSelected());
            ChFxToolkit.setSoundAlarm3(sound_alarm3.isSelected());
            ChFxToolkit.setSoundAlarm4(sound_alarm4.isSelected());
            ChFxToolkit.setSoundAlarm5(sound_alarm5.isSelected());
            ChFxToolkit.setSoundMode(sound_alarm_mode.isSelected());
            ChFxToolkit.setBeepMode(beep_mode.isSelected());
            ChFxToolkit.setMuteMode(mute_mode.isSelected());
        } else if (e.getSource() == cancel_button) {
            // Cancel writes nothing, so edits made since the last Apply are lost. This branch
            // alone undoes the addFontComponent calls from setupGUI before disposing.
            ChFxToolkit.removeFontComponent(ok_button);
            ChFxToolkit.removeFontComponent(apply_button);
            ChFxToolkit.removeFontComponent(cancel_button);
            ChFxToolkit.removeFontComponent(sound_alarm1);
            ChFxToolkit.removeFontComponent(sound_alarm2);
            ChFxToolkit.removeFontComponent(sound_alarm3);
            ChFxToolkit.removeFontComponent(sound_alarm4);
            ChFxToolkit.removeFontComponent(sound_alarm5);
            ChFxToolkit.removeFontComponent(sound_alarm_mode);
            ChFxToolkit.removeFontComponent(beep_mode);
            ChFxToolkit.removeFontComponent(mute_mode);
            dispose();
        } else if (e.getSource() == beep_mode || e.getSource() == mute_mode) {
        	setSoundsOptions(false);
        } else if (e.getSource() == sound_alarm_mode) {
        	setSoundsOptions(true);
        }
    }
}

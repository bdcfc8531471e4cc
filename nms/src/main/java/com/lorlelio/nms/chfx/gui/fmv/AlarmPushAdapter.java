/*
 * Turns pushed structured events into rows of the owning alarm table model. Each event is routed
 * by its type name. "alarm" events are decoded and added as new rows, names ending in "Alm" go to
 * the model's change adapter, and all others are dropped. extractKeys must run before
 * extractEvent, because it fills the source, creationTime and alarmId fields that extractEvent
 * copies into the row. extractEvent in turn leaves severityEnum set for the sound call, so both
 * push methods are synchronized to keep a concurrent push from overwriting these fields
 * mid-decode.
 */
package com.lorlelio.nms.chfx.gui.fmv;

import com.lorlelio.nms.chfx.ChFxToolkit;
import com.lorlelio.nms.chfx.gui.fmv.enums.AlarmType;
import com.lorlelio.nms.chfx.gui.fmv.enums.Severity;
import com.lorlelio.nms.chfx.gui.fmv.enums.State;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

public class AlarmPushAdapter extends AlarmAdapter {
    protected AlarmTableModel model;
    /**
     * Holds the creation time in milliseconds once extractKeys has scaled the received value by
     * 1000.
     */
    protected long   creationTime = 0;
    protected int    alarmId  = 0;
    protected String source = null;
    /**
     * The decoded enums are kept as fields rather than locals so push can read severityEnum after
     * extractEvent returns.
     */
    protected State    stateEnum = null;
    protected Severity severityEnum = null;
    protected AlarmType alarmTypeEnum = null;
    
    public AlarmPushAdapter(AlarmTableModel model) {
        this.model = model;
    }
      
    /**
     * Events are handled in array order, one by one. The lock is reentrant, so the whole packet is
     * decoded without another push interleaving.
     */
    public synchronized void push(StructuredEvent [] packet) {
        for (int i = 0; i < packet.length; i++)
           push(packet[i]);
    }
    
    
    public synchronized void push(StructuredEvent event) {  
        if (!(event.header.fixed_header.event_type.type_name.equals("alarm"))) {
            // An event that is neither "alarm" nor ends in "Alm" is silently ignored.
            if (event.header.fixed_header.event_type.type_name.endsWith("Alm"))
                model.alarmChangeAdapter.push(event);
        }
        else {
            // If any of the three keys fails to extract, the whole event is dropped and no row is
            // added.
            if (extractKeys(event)) {
                // extract attributes and insert alarm to the table view
                Object[] values = extractEvent(event);                                    
                model.addAlarm(values);
                // the real-time view is sent new alarms only: each is sounded as Audio Setup says
                if (model instanceof RealTimeTableModel)
                    ChFxToolkit.soundAlarm(severityEnum.getValue());
            }
        }
    }
    
    
    protected boolean extractKeys(StructuredEvent event) 
    {
        // Each key is tried in its own try block, so every failing key is logged even after the
        // first one fails.
        boolean extractedKeys = true;
        
        try {
            // Keys come from fixed slots in filterable_data: 0 for source, 2 for creation time and
            // 15 for alarm id. An out-of-range slot throws, and that is caught like a type
            // mismatch.
            source = event.filterable_data[0].value.extract_string();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractKeys() : " +
                                "exception when extracting 'Source' = " + ex);
            extractedKeys = false;    
        }
        try {
            creationTime = event.filterable_data[2].value.extract_ulong();
            // Scales to milliseconds, for example 1200 becomes 1200000.
            creationTime *=1000;
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractKeys() : " +
                                "exception when extracting 'CreationTime' = " + ex);
            extractedKeys = false;            
        }
        try {
            alarmId = event.filterable_data[15].value.extract_ulong();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractKeys() : " +
                                "exception when extracting 'AlarmId' = " + ex);
            extractedKeys = false;
        }
          
        return extractedKeys;
    }
    
    protected Object[] extractEvent(StructuredEvent event) 
    {
        // Cell positions come from getColumnIndex, which maps a constraint name to its visual
        // header and then searches the headers. Slot 0 is left unset here because addAlarm
        // overwrites it with null.
        Object[] values = new Object[model.getColumnCount()];
        int index  = 0;
        
        index = model.getColumnIndex("Source");
        values[index] = source;
        
        index = model.getColumnIndex("CreationTime");
        values[index] = new Long(creationTime);
          
        index = model.getColumnIndex("AlarmId");
        values[index] = new Integer(alarmId);

        // If extraction fails, state stays 0 and goes to the State constructor like any other
        // value.
        short state = 0;
        try {
            state  = event.filterable_data[8].value.extract_ushort();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'State' = " + ex);
        }
        // A value the State constructor rejects falls back to State 0, so the State cell always
        // gets a string.
        try {
            stateEnum = new State(state);    
        } 
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +         
                                "invalid state = " + state);
            stateEnum = new State((short)0);
        }
        index  = model.getColumnIndex("State");
        values[index] = stateEnum.toString();
                
        short severity = 0;
        try {
            severity = event.filterable_data[6].value.extract_ushort();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'Severity' = " + ex);
        }
        try {
            severityEnum = new Severity(severity);    
        } 
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +         
                                 "invalid severity = " + severity);
            severityEnum = new Severity((short)0);
        }
  
        index  = model.getColumnIndex("Severity");
        // The cell gets the severity's helper string, which addAlarm later casts to String for the
        // severity counters.
        values[index] = severityEnum.getHelperStringFromActualString(severityEnum.toString());        

        index = model.getColumnIndex("SourceName");
        // SourceName is the only column checked for absence, so a model without it simply skips
        // this cell.
        if (index != -1) {
            try {
                values[index] = event.filterable_data[16].value.extract_string();
            }
            catch (Exception ex) {
                ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'SourceName' = " + ex);
                                values[index] = null;
            }
        }
            
        index  = model.getColumnIndex("HardwareType");
        try {
            // On any extraction failure the string columns are set to null rather than left at
            // their previous value.
            values[index] = event.filterable_data[3].value.extract_string();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'HardwareType' = " + ex);
            values[index] = null;
        }
        
        index  = model.getColumnIndex("AdditionalText");
        try {
            values[index] = event.filterable_data[7].value.extract_string();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                               "exception when extracting 'AdditionalText' = " + ex);
            values[index] = null;
        }
        
        // Same pattern as State and Severity: a failed read gives 0, and an unknown code falls
        // back to AlarmType 0.
        short alarmType = 0;
        try {
            alarmType = event.filterable_data[4].value.extract_ushort();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'AlarmType' = " + ex);
        }
        try {
            alarmTypeEnum = new AlarmType(alarmType);    
        } 
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +         
                                "invalid alarmType = " + alarmType);
            alarmTypeEnum = new AlarmType((short)0);
        }
        index  = model.getColumnIndex("AlarmType");
        values[index] = alarmTypeEnum.toString();       
             
        long receptionTime = 0;
        try {
            // The four later timestamps use slots 9, 10, 14 and 12. A value of 0 is kept as 0,
            // meaning the event has not happened yet.
            receptionTime = event.filterable_data[9].value.extract_ulong();
            // Only positive values are scaled to milliseconds, for example 5 becomes 5000, while 0
            // stays 0.
            if (receptionTime > 0)
                receptionTime *= 1000;
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'ReceptionTime' = " + ex);                        
        }
        index  = model.getColumnIndex("ReceptionTime");
        values[index] = new Long(receptionTime);
        
        long ackTime = 0;
        try {
            ackTime = event.filterable_data[10].value.extract_ulong();
            if (ackTime > 0)
                ackTime *= 1000;
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'AckTime' = " + ex);            
        }
        index  = model.getColumnIndex("AckTime");
        values[index] = new Long(ackTime );
        
        long cessationTime = 0;
        try {
            cessationTime = event.filterable_data[14].value.extract_ulong();
            if (cessationTime > 0)
                cessationTime *= 1000;
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'CessationTime' = " + ex);
        }
        
        index  = model.getColumnIndex("CessationTime");
        values[index] = new Long(cessationTime);        
        
        long clearanceTime = 0;
        try {
            clearanceTime = event.filterable_data[12].value.extract_ulong();
            if (clearanceTime > 0)
                clearanceTime *= 1000;
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'ClearanceTime' = " + ex);
        }
        index  = model.getColumnIndex("ClearanceTime");
        values[index] = new Long(clearanceTime);
              
        index  = model.getColumnIndex("AckedBy");
        try {
            // AckedBy (slot 11) and ClearedBy (slot 13) are null when the slot is missing or not a
            // string.
            values[index] = event.filterable_data[11].value.extract_string();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'AckedBy' = " + ex);
            values[index] = null; 
        }
        
        index  = model.getColumnIndex("ClearedBy");
        try {
            values[index] = event.filterable_data[13].value.extract_string();
        }
        catch (Exception ex) {
            ChFxToolkit.debugPrintln("AlarmPushAdapter.extractEvent() : " +
                                "exception when extracting 'ClearedBy' = " + ex);
            values[index] = null;
        }
  
        // The returned array is fresh for each event, so the model may keep it as its row without
        // later pushes changing it.
        return values;
    }
}

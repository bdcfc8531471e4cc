/*
 * Managed-object types as pairs of a numeric code string and a display name. The constructor gives
 * the whole table to TypeEnumeration, which searches it in both directions.
 */
package com.lorlelio.nms.chfx.gui.fmv.enums;

public class Type extends TypeEnumeration{

    /**
     * Creates a new instance of Type
     */
    public Type() {
        // The static table is filled during class initialisation, before any constructor runs, so
        // it is already set here even though it is declared below.
        super(values);
    }
    
    /**
     * In each row, column 0 is the key and column 1 is the name, for example "11693" and
     * "Timeslot". Keys are not contiguous.
     */
    private static String[][] values = {
        {"11637","EMU1"},
        {"11638","EMU2"},
        {"11639","EMU3"},                                            
        {"11641","Cabinet Power Supply"},
        {"11667","NBS_Cabinet"},
        {"11668","NBS_Subrack"},
        {"11670","PSTN_SubscriberCard"},
        {"11671","ISDN_SubscriberCard"},
        {"11673","PSTN_UserPort"},
        {"11674","ISDN_UserPort"},
        {"11676","Hdsl Card"},
        {"11677","Hdsl Port"},
        {"11678","Hdsl Mod"},
        {"11679","Hdsl Tp"},
        {"11681","V51_Interface"},
        {"11683","PSTN_CommunicationsPath"},
        {"11684","S_ISDN_CommunicationsPath"},
        {"11685","P_ISDN_CommunicationsPath"},
        {"11686","F_ISDN_CommunicationsPath"},
        {"11687","ControlCommunicationsPath"},
        {"11688","CommunicationsChannel"},
        {"11692","Link"},
        {"11693","Timeslot"},
        {"11695","V5_Card"},
        {"11697","NMU"}
    };
}

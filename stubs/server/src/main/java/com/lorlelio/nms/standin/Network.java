// Stand-in for the network-management server (the real one is not rebuilt): the business objects
// of the managed network (groups, network elements, shelves, cards, card carriers and links) with
// the map and state attributes that the client's tree and map views load.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.AllBOAttributes;
import com.lorlelio.nms.idl.BOCoords;
import com.lorlelio.nms.idl.BOCoordsHelper;
import com.lorlelio.nms.idl.BOCoordsSeqHelper;
import com.lorlelio.nms.idl.BO_CardCarrierOperations;
import com.lorlelio.nms.idl.BO_CardCarrierPOATie;
import com.lorlelio.nms.idl.BO_CardOperations;
import com.lorlelio.nms.idl.BO_CardPOATie;
import com.lorlelio.nms.idl.BO_GroupOperations;
import com.lorlelio.nms.idl.BO_GroupPOATie;
import com.lorlelio.nms.idl.BO_LinkOperations;
import com.lorlelio.nms.idl.BO_LinkPOATie;
import com.lorlelio.nms.idl.BO_NEOperations;
import com.lorlelio.nms.idl.BO_NEPOATie;
import com.lorlelio.nms.idl.BO_ShelfOperations;
import com.lorlelio.nms.idl.BO_ShelfPOATie;
import com.lorlelio.nms.idl.BObjectOperations;
import com.lorlelio.nms.idl.CardCarrier_TGO_Attributes;
import com.lorlelio.nms.idl.Card_TGO_Attributes;
import com.lorlelio.nms.idl.Group_TGO_Attributes;
import com.lorlelio.nms.idl.Link_TGO_Attributes;
import com.lorlelio.nms.idl.MapTransformation;
import com.lorlelio.nms.idl.MapTransformationHelper;
import com.lorlelio.nms.idl.NE_TGO_Attributes;
import com.lorlelio.nms.idl.Shelf_TGO_Attributes;

import org.omg.CORBA.Any;
import org.omg.PortableServer.Servant;

/**
 * The type codes below are the stand-in's own: the client learns them from the objects and maps
 * them to its VBO_* classes. States are 1-based as the client reads them: opState 2 Enabled,
 * usgState 1 Idle, adminState 2 Unlocked for a new object.
 */
abstract class Network extends Managed implements BObjectOperations {

    static final short GROUP = 400, ELEMENT = 401, SHELF = 402, CARD = 403, CARD_CARRIER = 404, LINK = 405;

    double zoomLevel = 1.0;
    String mapLayers = "";
    short mapID;
    MapTransformation mapTransformInfo = new MapTransformation(1, 0, 0, 1, 0, 0);
    boolean inhibitAllEvents;
    boolean inhibitAlarms;
    int critical, major, minor, warning, indeterminate;
    short opState = 2, usgState = 1, adminState = 2;

    Network(Agent agent, short type, String name) {
        super(agent, type, name);
    }

    /** What a new child of the given type is, where this object may hold it. */
    Managed make(short type, String name) {
        switch (type) {
            case GROUP: return this instanceof Group ? new Group(agent, name) : null;
            case ELEMENT: return this instanceof Group ? new NE(agent, name, new BOCoords(0, 0)) : null;
            case LINK: return this instanceof Group ? new Link(agent, name, "", "") : null;
            case SHELF: return this instanceof NE ? new Shelf(agent, name) : null;
            case CARD: return this instanceof Shelf || this instanceof CardCarrier ? new Card(agent, name, (short) 1) : null;
            case CARD_CARRIER: return this instanceof Shelf ? new CardCarrier(agent, name, (short) 1, (short) 4) : null;
            default: return null;
        }
    }

    public double zoomLevel() {
        return zoomLevel;
    }

    public void zoomLevel(double v) {
        changed("zoomLevel", anyDouble(v), anyDouble(zoomLevel));
        zoomLevel = v;
    }

    public String mapLayers() {
        return mapLayers;
    }

    public void mapLayers(String v) {
        mapLayers = set("mapLayers", mapLayers, v);
    }

    public short mapID() {
        return mapID;
    }

    public void mapID(short v) {
        changed("mapID", anyShort(v), anyShort(mapID));
        mapID = v;
    }

    public MapTransformation mapTransformInfo() {
        return mapTransformInfo;
    }

    public void mapTransformInfo(MapTransformation v) {
        Any before = any(), now = any();
        MapTransformationHelper.insert(before, mapTransformInfo);
        MapTransformationHelper.insert(now, v);
        mapTransformInfo = v;
        changed("mapTransformInfo", now, before);
    }

    public boolean inhibitAllEvents() {
        return inhibitAllEvents;
    }

    public void inhibitAllEvents(boolean v) {
        changed("inhibitAllEvents", anyBoolean(v), anyBoolean(inhibitAllEvents));
        inhibitAllEvents = v;
    }

    public boolean inhibitAlarms() {
        return inhibitAlarms;
    }

    public void inhibitAlarms(boolean v) {
        changed("inhibitAlarms", anyBoolean(v), anyBoolean(inhibitAlarms));
        inhibitAlarms = v;
    }

    public int critical() {
        return critical;
    }

    public int major() {
        return major;
    }

    public int minor() {
        return minor;
    }

    public int warning() {
        return warning;
    }

    public int indeterminate() {
        return indeterminate;
    }

    public short usgState() {
        return usgState;
    }

    public short opState() {
        return opState;
    }

    public short adminState() {
        return adminState;
    }

    public AllBOAttributes loadBOAttributes() {
        return new AllBOAttributes(mapID, zoomLevel, mapLayers, mapTransformInfo, opState, usgState,
                adminState, indeterminate, warning, minor, major, critical);
    }

    Any anyCoords(BOCoords c) {
        Any a = any();
        BOCoordsHelper.insert(a, c);
        return a;
    }

    /** A group of objects shown on one map: the network itself, or a region of it. */
    static class Group extends Network implements BO_GroupOperations {

        BOCoords[] coordsSeq = new BOCoords[0];

        Group(Agent agent, String name) {
            super(agent, GROUP, name);
        }

        Servant tie() {
            return new BO_GroupPOATie(this);
        }

        public BOCoords[] coordsSeq() {
            return coordsSeq;
        }

        public void coordsSeq(BOCoords[] v) {
            Any before = any(), now = any();
            BOCoordsSeqHelper.insert(before, coordsSeq);
            BOCoordsSeqHelper.insert(now, v);
            coordsSeq = v;
            changed("coordsSeq", now, before);
        }

        public Group_TGO_Attributes loadGroupTGOAttributes() {
            return new Group_TGO_Attributes(loadBOAttributes(), coordsSeq);
        }
    }

    /** A network element, placed on its group's map. */
    static class NE extends Network implements BO_NEOperations {

        BOCoords coords;

        NE(Agent agent, String name, BOCoords coords) {
            this(agent, ELEMENT, name, coords);
        }

        NE(Agent agent, short type, String name, BOCoords coords) {
            super(agent, type, name);
            this.coords = coords;
        }

        Servant tie() {
            return new BO_NEPOATie(this);
        }

        public BOCoords coords() {
            return coords;
        }

        public void coords(BOCoords v) {
            changed("coords", anyCoords(v), anyCoords(coords));
            coords = v;
        }

        public NE_TGO_Attributes loadNETGOAttributes() {
            return new NE_TGO_Attributes(loadBOAttributes(), coords);
        }
    }

    /** A shelf of a network element: slots of equal width that hold its cards. */
    static class Shelf extends NE implements BO_ShelfOperations {

        short height = 120, numberOfSlots = 8, slotWidth = 20, firstIndex = 1;

        Shelf(Agent agent, String name) {
            super(agent, SHELF, name, new BOCoords(0, 0));
        }

        Servant tie() {
            return new BO_ShelfPOATie(this);
        }

        public short height() {
            return height;
        }

        public void height(short v) {
            changed("height", anyShort(v), anyShort(height));
            height = v;
        }

        public short numberOfSlots() {
            return numberOfSlots;
        }

        public void numberOfSlots(short v) {
            changed("numberOfSlots", anyShort(v), anyShort(numberOfSlots));
            numberOfSlots = v;
        }

        public short slotWidth() {
            return slotWidth;
        }

        public void slotWidth(short v) {
            changed("slotWidth", anyShort(v), anyShort(slotWidth));
            slotWidth = v;
        }

        public short firstIndex() {
            return firstIndex;
        }

        public void firstIndex(short v) {
            changed("firstIndex", anyShort(v), anyShort(firstIndex));
            firstIndex = v;
        }

        public Shelf_TGO_Attributes loadShelfTGOAttributes() {
            return new Shelf_TGO_Attributes(loadBOAttributes(), height, numberOfSlots, slotWidth, firstIndex, coords);
        }
    }

    /** A card in a slot of a shelf or card carrier; width in slots. */
    static class Card extends Network implements BO_CardOperations {

        short position;
        float width = 1;

        Card(Agent agent, String name, short position) {
            this(agent, CARD, name, position);
        }

        Card(Agent agent, short type, String name, short position) {
            super(agent, type, name);
            this.position = position;
        }

        Servant tie() {
            return new BO_CardPOATie(this);
        }

        public short position() {
            return position;
        }

        public void position(short v) {
            changed("position", anyShort(v), anyShort(position));
            position = v;
        }

        public float width() {
            return width;
        }

        public void width(float v) {
            changed("width", anyFloat(v), anyFloat(width));
            width = v;
        }

        public Card_TGO_Attributes loadCardTGOAttributes() {
            return new Card_TGO_Attributes(loadBOAttributes(), position, width);
        }
    }

    /** A card that holds cards of its own in its slots. */
    static class CardCarrier extends Card implements BO_CardCarrierOperations {

        short numberOfSlots;

        CardCarrier(Agent agent, String name, short position, short numberOfSlots) {
            super(agent, CARD_CARRIER, name, position);
            this.numberOfSlots = numberOfSlots;
        }

        Servant tie() {
            return new BO_CardCarrierPOATie(this);
        }

        public short numberOfSlots() {
            return numberOfSlots;
        }

        public void numberOfSlots(short v) {
            changed("numberOfSlots", anyShort(v), anyShort(numberOfSlots));
            numberOfSlots = v;
        }

        public CardCarrier_TGO_Attributes loadCardCarrierTGOAttributes() {
            return new CardCarrier_TGO_Attributes(numberOfSlots);
        }
    }

    /** A link between two objects of one map (network elements or groups), named by their oids ("1.2"). */
    static class Link extends Network implements BO_LinkOperations {

        String startNode, endNode;

        Link(Agent agent, String name, String startNode, String endNode) {
            super(agent, LINK, name);
            this.startNode = startNode;
            this.endNode = endNode;
        }

        Servant tie() {
            return new BO_LinkPOATie(this);
        }

        public String StartNode() {
            return startNode;
        }

        public void StartNode(String v) {
            startNode = set("StartNode", startNode, v);
        }

        public String EndNode() {
            return endNode;
        }

        public void EndNode(String v) {
            endNode = set("EndNode", endNode, v);
        }

        public Link_TGO_Attributes loadLinkTGOAttributes() {
            return new Link_TGO_Attributes(loadBOAttributes(), startNode, endNode);
        }
    }
}

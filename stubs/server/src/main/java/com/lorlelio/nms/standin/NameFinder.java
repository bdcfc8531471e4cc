// Stand-in for the network-management server (the real one is not rebuilt): the name finder
// (service 321), which looks for objects by name in a subtree, a page at a time.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.MOidSeqHolder;
import com.lorlelio.nms.idl.MO_NameFinderOperations;
import com.lorlelio.nms.idl.MO_NameFinderPOATie;
import com.lorlelio.nms.idl.MO_NameFinderPackage.InvalidRegularExp;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.omg.PortableServer.Servant;

/**
 * Find walks the subtree of stop depth first, from nextStart (or from start when nextStart is
 * empty), and gives the oids of at most maxResults objects whose name one of the names (regular
 * expressions, found anywhere in the name) matches. nextStart is left at the object the next page
 * begins with, or empty once the subtree has been walked.
 */
class NameFinder extends Managed implements MO_NameFinderOperations {

    static final short TYPE = 321;

    NameFinder(Agent agent) {
        super(agent, TYPE, "Name Finder");
    }

    Servant tie() {
        return new MO_NameFinderPOATie(this);
    }

    public short[][] Find(String[] names, short[] start, short[] stop, int maxResults, MOidSeqHolder nextStart)
            throws OIDnotFound, InvalidRegularExp {
        List<Pattern> patterns = new ArrayList<>();
        try {
            for (String n : names) {
                patterns.add(Pattern.compile(n));
            }
        } catch (PatternSyntaxException e) {
            throw new InvalidRegularExp();
        }
        agent.resolve(start);
        Managed bound = agent.resolve(stop);
        Managed mo = agent.resolve(nextStart.value.length == 0 ? start : nextStart.value);
        List<short[]> found = new ArrayList<>();
        while (mo != null && found.size() < maxResults) {
            for (Pattern p : patterns) {
                if (p.matcher(mo.name).find()) {
                    found.add(mo.oid());
                    break;
                }
            }
            mo = next(mo, bound);
        }
        nextStart.value = mo == null ? new short[0] : mo.oid();
        return found.toArray(new short[0][]);
    }

    /** The object after mo in a depth-first walk of the subtree of bound, or null at its end. */
    private static Managed next(Managed mo, Managed bound) {
        if (!mo.kids.isEmpty()) {
            return mo.kids.get(0);
        }
        for (; mo != bound && mo.parent != null; mo = mo.parent) {
            List<Managed> siblings = mo.parent.kids;
            int i = siblings.indexOf(mo);
            if (i >= 0 && i + 1 < siblings.size()) {
                return siblings.get(i + 1);
            }
        }
        return null;
    }
}

// Stand-in for the network-management server (the real one is not rebuilt): the configuration
// editor, its configuration sessions, its configuration files and the file-system proxies through
// which the client browses them.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.MO_ConfigurationEditorOperations;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPOATie;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfiguration;
import com.lorlelio.nms.idl.MO_ConfigurationEditorPackage.InvalidConfigurationFile;
import com.lorlelio.nms.idl.MO_FileSystem;
import com.lorlelio.nms.idl.MO_FileSystemHelper;
import com.lorlelio.nms.idl.MO_FileSystemOperations;
import com.lorlelio.nms.idl.MO_FileSystemPOATie;
import com.lorlelio.nms.idl.MO_FileSystemPackage.DirectoryEntry;
import com.lorlelio.nms.idl.MO_FileSystemPackage.FileType;
import com.lorlelio.nms.idl.MObjectPackage.InvalidChildId;
import com.lorlelio.nms.idl.MObjectPackage.OIDnotFound;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.omg.CORBA.BAD_PARAM;
import org.omg.PortableServer.Servant;

/**
 * The configuration editor (service 330). A configuration session is a group below the editor
 * (the client creates it with create(400, -2, name)); it holds a virtual configuration: network
 * elements with their shelves and cards, loaded from a configuration file, copied from the
 * network or built by hand. Configuration files are kept in memory below ROOT, one line an
 * object: depth, type, name and position, tab separated. getFS hands out a file-system proxy
 * below the editor, which the client removes when it is done. A download replaces the contents
 * of each target with those of the configuration's first element.
 */
class Configuration extends Managed implements MO_ConfigurationEditorOperations {

    static final short TYPE = 330;
    static final String ROOT = "/configurations";

    /** The files by absolute path, and the directories (ROOT and below). */
    final Map<String, String> files = new TreeMap<>();
    final TreeSet<String> directories = new TreeSet<>();

    Configuration(Agent agent) {
        super(agent, TYPE, "Configuration Editor");
        directories.add(ROOT);
    }

    Servant tie() {
        return new MO_ConfigurationEditorPOATie(this);
    }

    Managed make(short type, String name) {
        return type == Network.GROUP ? new Network.Group(agent, name) : null;
    }

    /** Saves each element of the network below mo as a configuration file of its own name. */
    void seed(Managed mo) {
        for (Managed k : mo.kids) {
            if (k.type == Network.ELEMENT) {
                StringBuilder sb = new StringBuilder();
                write(k, 0, sb);
                files.put(ROOT + "/" + k.name + ".cfg", sb.toString());
            }
            seed(k);
        }
    }

    /** The absolute, normal form of a path the client gives (ROOT + "/./a/b" or "/./a/b"). */
    static String normal(String path) {
        return normal(ROOT, path);
    }

    /** The same below another root directory. */
    static String normal(String root, String path) {
        String p = path.startsWith(root) ? path : root + "/" + path;
        return Path.of(p).normalize().toString();
    }

    private Managed session(short[] oid) throws InvalidChildId {
        try {
            Managed mo = agent.resolve(oid);
            if (mo.parent == this && mo instanceof Network.Group) {
                return mo;
            }
        } catch (OIDnotFound e) {
            // not a session of this editor
        }
        throw new InvalidChildId("no configuration session " + Arrays.toString(oid));
    }

    private static void write(Managed mo, int depth, StringBuilder sb) {
        short position = mo instanceof Network.Card ? ((Network.Card) mo).position : 0;
        sb.append(depth).append('\t').append(mo.type).append('\t').append(mo.name).append('\t').append(position)
                .append('\n');
        for (Managed k : mo.kids) {
            write(k, depth + 1, sb);
        }
    }

    private String content(String file) throws InvalidConfigurationFile {
        String text = files.get(normal(file));
        if (text == null) {
            throw new InvalidConfigurationFile("no configuration file " + file);
        }
        return text;
    }

    /**
     * Puts the objects the text describes below parent, its depth 0 lines as parent's children;
     * with check only, nothing is changed. The reason of a failure is returned, else null.
     */
    private String build(Managed parent, String text, boolean check) {
        List<Managed> path = new ArrayList<>();
        path.add(parent);
        for (String line : text.split("\n")) {
            if (line.isEmpty()) {
                continue;
            }
            String[] f = line.split("\t");
            int depth;
            short type, position;
            try {
                depth = Integer.parseInt(f[0]);
                type = Short.parseShort(f[1]);
                position = Short.parseShort(f[3]);
            } catch (RuntimeException e) {
                return "not a configuration line: " + line;
            }
            if (depth < 0 || depth >= path.size()) {
                return "misplaced line: " + line;
            }
            Managed above = path.get(depth);
            Managed mo = above.make(type, f[2]);
            if (mo == null) {
                return above.name + " cannot hold " + f[2];
            }
            if (mo instanceof Network.Card) {
                ((Network.Card) mo).position = position;
            }
            if (!check) {
                above.add(mo, (short) -2);
                mo.announce("create");
            }
            while (path.size() > depth + 1) {
                path.remove(path.size() - 1);
            }
            path.add(mo);
        }
        return null;
    }

    private void clear(Managed mo) {
        for (Managed k : mo.kids) {
            k.drop();
        }
    }

    /** The lines of the contents of the first element of a configuration, one level up. */
    private static String firstElement(String text) {
        StringBuilder sb = new StringBuilder();
        boolean in = false;
        for (String line : text.split("\n")) {
            if (line.startsWith("0\t")) {
                if (in) {
                    break;
                }
                in = true;
            } else if (in && !line.isEmpty()) {
                int tab = line.indexOf('\t');
                sb.append(Integer.parseInt(line.substring(0, tab)) - 1).append(line.substring(tab)).append('\n');
            }
        }
        return in ? sb.toString() : null;
    }

    /** Replaces the contents of each target by those of the configuration's first element. */
    private String download(String text, short[][] targets) throws OIDnotFound {
        String contents = firstElement(text);
        if (contents == null) {
            return "the configuration holds no element";
        }
        List<Managed> to = new ArrayList<>();
        for (short[] oid : targets) {
            Managed target = agent.resolve(oid);
            String reason = build(target, contents, true);
            if (reason != null) {
                return reason;
            }
            to.add(target);
        }
        for (Managed target : to) {
            clear(target);
            build(target, contents, false);
        }
        return null;
    }

    public MO_FileSystem getFS() {
        FileSystem fs;
        synchronized (server()) {
            fs = add(new FileSystem(agent, this), (short) -2);
        }
        return MO_FileSystemHelper.unchecked_narrow(fs.ref);
    }

    public void loadConfiguration(short[] session, String file) throws InvalidConfigurationFile, InvalidChildId {
        synchronized (server()) {
            Managed s = session(session);
            String text = content(file);
            String reason = build(s, text, true);
            if (reason != null) {
                throw new InvalidConfigurationFile(reason);
            }
            clear(s);
            build(s, text, false);
        }
    }

    public void saveConfiguration(short[] session, String file) throws InvalidConfigurationFile, InvalidChildId {
        synchronized (server()) {
            Managed s = session(session);
            String path = normal(file);
            String dir = Path.of(path).getParent() == null ? "" : Path.of(path).getParent().toString();
            if (!directories.contains(dir) || directories.contains(path)) {
                throw new InvalidConfigurationFile("cannot write " + file);
            }
            StringBuilder sb = new StringBuilder();
            for (Managed k : s.kids) {
                write(k, 0, sb);
            }
            files.put(path, sb.toString());
        }
    }

    public void copyConfiguration(short[] session, short[] source)
            throws InvalidConfiguration, InvalidChildId, OIDnotFound {
        synchronized (server()) {
            Managed s = session(session);
            StringBuilder sb = new StringBuilder();
            write(agent.resolve(source), 0, sb);
            String reason = build(s, sb.toString(), true);
            if (reason != null) {
                throw new InvalidConfiguration(reason);
            }
            clear(s);
            build(s, sb.toString(), false);
        }
    }

    public void clearConfiguration(short[] session) throws InvalidChildId {
        synchronized (server()) {
            clear(session(session));
        }
    }

    public void endConfigurationSession(short[] session) throws InvalidChildId {
        synchronized (server()) {
            session(session).drop();
        }
    }

    public void downloadConfigurationFile(String file, short[][] targets)
            throws InvalidConfigurationFile, OIDnotFound {
        allow("downloadConfigurationFile");
        synchronized (server()) {
            String reason = download(content(file), targets);
            if (reason != null) {
                throw new InvalidConfigurationFile(reason);
            }
        }
    }

    public void downloadVirtualConfiguration(short[] session, short[][] targets)
            throws InvalidChildId, OIDnotFound, InvalidConfiguration {
        allow("downloadVirtualConfiguration");
        synchronized (server()) {
            StringBuilder sb = new StringBuilder();
            for (Managed k : session(session).kids) {
                write(k, 0, sb);
            }
            String reason = download(sb.toString(), targets);
            if (reason != null) {
                throw new InvalidConfiguration(reason);
            }
        }
    }

    /**
     * A file-system proxy (type 331): the editor's files, browsed from a current directory; or,
     * built with another root, type and store, the files of another service.
     */
    static class FileSystem extends Managed implements MO_FileSystemOperations {

        static final short TYPE = 331;

        private final String root;
        private final Map<String, String> files;
        private final Set<String> directories;
        private String current;

        FileSystem(Agent agent, Configuration editor) {
            this(agent, TYPE, ROOT, editor.files, editor.directories);
        }

        FileSystem(Agent agent, short type, String root, Map<String, String> files, Set<String> directories) {
            super(agent, type, "File System");
            this.root = root;
            this.files = files;
            this.directories = directories;
            current = root;
        }

        Servant tie() {
            return new MO_FileSystemPOATie(this);
        }

        public void cd(String path) {
            String dir = normal(root, path);
            if (!directories.contains(dir)) {
                throw new BAD_PARAM("no directory " + path);
            }
            current = dir;
        }

        public DirectoryEntry[] ls() {
            List<DirectoryEntry> entries = new ArrayList<>();
            synchronized (server()) {
                for (String d : directories) {
                    if (current.equals(String.valueOf(Path.of(d).getParent()))) {
                        entries.add(new DirectoryEntry(Path.of(d).getFileName().toString(), FileType.dir_type));
                    }
                }
                for (String f : files.keySet()) {
                    if (current.equals(String.valueOf(Path.of(f).getParent()))) {
                        entries.add(new DirectoryEntry(Path.of(f).getFileName().toString(), FileType.reg_file_type));
                    }
                }
            }
            return entries.toArray(new DirectoryEntry[0]);
        }

        public String getRootDirectory() {
            return root;
        }
    }
}

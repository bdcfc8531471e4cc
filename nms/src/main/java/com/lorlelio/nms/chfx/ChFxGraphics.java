package com.lorlelio.nms.chfx;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Graphics utilities of the framework.
 */
public final class ChFxGraphics {

    private ChFxGraphics() {
    }

    /**
     * Loads an icon from the class path. A relative path is taken from the package of the given
     * class, or of ChFxToolkit when the class is null, so "gui/images/x.gif" with a null class
     * loads com/lorlelio/nms/chfx/gui/images/x.gif; "../" steps up one package and a path starting
     * with "/" is taken from the root.
     *
     * @return the icon, or null when the path is null or names no resource.
     */
    public static ImageIcon makeIcon(Class baseClass, String path) {
        if (path == null) {
            return null;
        }
        Class base = (baseClass == null) ? ChFxToolkit.class : baseClass;
        String name = path;
        if (!name.startsWith("/")) {
            String pkg = base.getName();
            pkg = pkg.substring(0, pkg.lastIndexOf('.') + 1).replace('.', '/');
            name = pkg + name;
        }
        URL url = base.getResource("/" + normalize(name));
        if (url == null) {
            ChFxToolkit.debugPrintln(2, "ChFxGraphics.makeIcon: no image at " + name);
            return null;
        }
        return new ImageIcon(url);
    }

    /**
     * Drops "." and empty segments and resolves "..", so the name also works inside a jar.
     */
    private static String normalize(String name) {
        java.util.LinkedList segments = new java.util.LinkedList();
        String[] parts = name.split("/");
        for (int i = 0; i < parts.length; i++) {
            if (parts[i].equals("..")) {
                if (!segments.isEmpty()) {
                    segments.removeLast();
                }
            } else if (parts[i].length() > 0 && !parts[i].equals(".")) {
                segments.add(parts[i]);
            }
        }
        return String.join("/", segments);
    }
}

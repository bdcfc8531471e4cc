/*
 * Stand-in for KL Group JClass Chart com.klg.jclass.chart.data.JCFileDataSource, which no
 * registry serves. Own code written from its callers in the client: chart data read from the
 * text files that the client's SuperimposedChartsPanel writes:
 *
 *   GENERAL 'name' <series> <points>
 *   HOLE <value>                      (optional: the value the word HOLE stands for)
 *   then for each series:
 *   ['label'] <points>                (the label is optional)
 *   <points x values>
 *   <points y values>
 *
 * Values are separated by white space, '#' starts a comment up to the end of the line (outside
 * quotes), and the word HOLE in place of a value marks a missing point.
 */
package com.klg.jclass.chart.data;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class JCFileDataSource extends JCDefaultDataSource {

    public JCFileDataSource(File file) throws IOException {
        Iterator<String> tokens = tokenize(Files.readAllLines(file.toPath(), StandardCharsets.ISO_8859_1)).iterator();
        try {
            if (!"GENERAL".equalsIgnoreCase(next(tokens))) {
                throw new IOException(file + ": not a GENERAL chart data file");
            }
            String token = next(tokens);
            if (isQuoted(token)) {
                token = next(tokens);   // the data's name
            }
            int series = Integer.parseInt(token);
            next(tokens);               // the largest number of points, for information
            double hole = Double.NaN;
            String[] labels = new String[series];
            double[][] x = new double[series][];
            double[][] y = new double[series][];
            token = series > 0 ? next(tokens) : null;
            if ("HOLE".equalsIgnoreCase(token)) {
                hole = Double.parseDouble(next(tokens));
                token = next(tokens);
            }
            for (int s = 0; s < series; s++) {
                if (s > 0) {
                    token = next(tokens);
                }
                if (isQuoted(token)) {
                    labels[s] = token.substring(1, token.length() - 1);
                    token = next(tokens);
                }
                int points = Integer.parseInt(token);
                x[s] = values(tokens, points, hole);
                y[s] = values(tokens, points, hole);
            }
            setHoleValue(hole);
            setSeriesLabels(labels);
            setData(x, y);
        } catch (NumberFormatException e) {
            throw new IOException(file + ": " + e.getMessage(), e);
        }
    }

    private static double[] values(Iterator<String> tokens, int count, double hole) throws IOException {
        double[] v = new double[count];
        for (int i = 0; i < count; i++) {
            String token = next(tokens);
            v[i] = "HOLE".equalsIgnoreCase(token) ? hole : Double.parseDouble(token);
        }
        return v;
    }

    private static String next(Iterator<String> tokens) throws IOException {
        if (!tokens.hasNext()) {
            throw new IOException("chart data file ends too early");
        }
        return tokens.next();
    }

    private static boolean isQuoted(String token) {
        return token.length() >= 2 && token.startsWith("'") && token.endsWith("'");
    }

    /** Splits the lines into words; a quoted word keeps its quotes; comments are dropped. */
    private static List<String> tokenize(List<String> lines) {
        List<String> tokens = new ArrayList<String>();
        for (String line : lines) {
            int i = 0;
            while (i < line.length()) {
                char c = line.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '#') {
                    break;
                } else if (c == '\'') {
                    int end = line.indexOf('\'', i + 1);
                    end = end < 0 ? line.length() : end + 1;
                    tokens.add(line.substring(i, end));
                    i = end;
                } else {
                    int end = i;
                    while (end < line.length() && !Character.isWhitespace(line.charAt(end))
                           && line.charAt(end) != '#') {
                        end++;
                    }
                    tokens.add(line.substring(i, end));
                    i = end;
                }
            }
        }
        return tokens;
    }
}

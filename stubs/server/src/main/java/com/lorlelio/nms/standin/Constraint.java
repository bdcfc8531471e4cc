// Stand-in for the network-management server (the real one is not rebuilt): one filter constraint
// of a notification consumer, as the client writes them, evaluated against each event.
package com.lorlelio.nms.standin;

import com.lorlelio.nms.idl.ChamNS.ConstraintExp;
import com.lorlelio.nms.idl.ChamNS.EventType;
import com.lorlelio.nms.idl.ChamNS.InvalidConstraint;
import com.lorlelio.nms.idl.ChamNS.Property;
import com.lorlelio.nms.idl.ChamNS.StructuredEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.omg.CORBA.Any;
import org.omg.CORBA.TCKind;

/**
 * A constraint passes an event when one of its event types matches the event's domain and type
 * (each name a regular expression, found anywhere in the name; an empty name or "*" matches all)
 * and its expression holds. The expression language is the part of the notification constraint
 * language the client uses: 'pattern' ~ $.filterable_data(Name) (regular expression),
 * == != < <= > >=, exist, and, or, not, parentheses, strings in single quotes, numbers, TRUE and
 * FALSE. An empty expression holds for every event. A missing field makes its comparison false.
 */
final class Constraint {

    final ConstraintExp exp;
    private final Pattern[][] types;
    private final Node expr;

    Constraint(ConstraintExp exp) throws InvalidConstraint {
        this.exp = exp;
        try {
            types = new Pattern[exp.event_types.length][];
            for (int i = 0; i < types.length; i++) {
                EventType t = exp.event_types[i];
                types[i] = new Pattern[] {namePattern(t.domain_name), namePattern(t.type_name)};
            }
            expr = new Parser(exp.constraint_expr).parse();
        } catch (IllegalArgumentException e) {
            throw new InvalidConstraint(e.getMessage());
        }
    }

    private static Pattern namePattern(String s) {
        return s.isEmpty() || s.equals("*") ? null : Pattern.compile(s);
    }

    boolean matches(StructuredEvent e) {
        EventType t = e.header.fixed_header.event_type;
        boolean typeOk = types.length == 0;
        for (int i = 0; i < types.length && !typeOk; i++) {
            typeOk = (types[i][0] == null || types[i][0].matcher(t.domain_name).find())
                    && (types[i][1] == null || types[i][1].matcher(t.type_name).find());
        }
        return typeOk && Boolean.TRUE.equals(expr.eval(e.filterable_data));
    }

    /** Value of an any as String, Double or Boolean; null for kinds a constraint cannot compare. */
    static Object value(Any a) {
        switch (a.type().kind().value()) {
            case TCKind._tk_string: return a.extract_string();
            case TCKind._tk_wstring: return a.extract_wstring();
            case TCKind._tk_boolean: return a.extract_boolean();
            case TCKind._tk_short: return (double) a.extract_short();
            case TCKind._tk_ushort: return (double) (a.extract_ushort() & 0xffff);
            case TCKind._tk_long: return (double) a.extract_long();
            case TCKind._tk_ulong: return (double) (a.extract_ulong() & 0xffffffffL);
            case TCKind._tk_longlong: return (double) a.extract_longlong();
            case TCKind._tk_float: return (double) a.extract_float();
            case TCKind._tk_double: return a.extract_double();
            default: return null;
        }
    }

    /** A node of the parsed expression. */
    private interface Node {
        Object eval(Property[] data);
    }

    /** A string, number or truth value written in the expression. */
    private static final class Literal implements Node {
        final Object value;

        Literal(Object value) {
            this.value = value;
        }

        public Object eval(Property[] data) {
            return value;
        }
    }

    private static final class Parser {
        private final List<String> tokens = new ArrayList<>();
        private int pos;

        Parser(String s) {
            int i = 0;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (c == '\'') {
                    // a backslash is kept as written (the patterns need it), except before a quote
                    StringBuilder sb = new StringBuilder("'");
                    for (i++; i < s.length() && s.charAt(i) != '\''; i++) {
                        if (s.charAt(i) == '\\' && i + 1 < s.length() && s.charAt(i + 1) == '\'') {
                            i++;
                        }
                        sb.append(s.charAt(i));
                    }
                    if (i++ >= s.length()) {
                        throw new IllegalArgumentException("unterminated string in " + s);
                    }
                    tokens.add(sb.toString());
                } else if ("=!<>~".indexOf(c) >= 0) {
                    int n = i + 1 < s.length() && s.charAt(i + 1) == '=' ? 2 : 1;
                    tokens.add(s.substring(i, i + n));
                    i += n;
                } else if ("()$.".indexOf(c) >= 0) {
                    tokens.add(String.valueOf(c));
                    i++;
                } else if (Character.isDigit(c) || c == '-') {
                    int j = i + 1;
                    while (j < s.length() && (Character.isDigit(s.charAt(j)) || s.charAt(j) == '.')) {
                        j++;
                    }
                    tokens.add(s.substring(i, j));
                    i = j;
                } else if (Character.isLetter(c) || c == '_') {
                    int j = i + 1;
                    while (j < s.length() && (Character.isLetterOrDigit(s.charAt(j)) || s.charAt(j) == '_')) {
                        j++;
                    }
                    tokens.add(s.substring(i, j));
                    i = j;
                } else {
                    throw new IllegalArgumentException("unexpected '" + c + "' in " + s);
                }
            }
        }

        Node parse() {
            if (tokens.isEmpty()) {
                return d -> Boolean.TRUE;
            }
            Node n = or();
            if (pos != tokens.size()) {
                throw new IllegalArgumentException("unexpected " + tokens.get(pos));
            }
            return n;
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private String next() {
            if (pos >= tokens.size()) {
                throw new IllegalArgumentException("constraint ends too early");
            }
            return tokens.get(pos++);
        }

        private void expect(String t) {
            if (!next().equals(t)) {
                throw new IllegalArgumentException("expected " + t);
            }
        }

        private Node or() {
            Node left = and();
            while (peek().equals("or")) {
                pos++;
                Node l = left, r = and();
                left = d -> Boolean.TRUE.equals(l.eval(d)) || Boolean.TRUE.equals(r.eval(d));
            }
            return left;
        }

        private Node and() {
            Node left = not();
            while (peek().equals("and")) {
                pos++;
                Node l = left, r = not();
                left = d -> Boolean.TRUE.equals(l.eval(d)) && Boolean.TRUE.equals(r.eval(d));
            }
            return left;
        }

        private Node not() {
            if (peek().equals("not")) {
                pos++;
                Node n = not();
                return d -> {
                    Object v = n.eval(d);
                    return v instanceof Boolean ? !(Boolean) v : null;
                };
            }
            return comparison();
        }

        private Node comparison() {
            Node left = primary();
            String op = peek();
            if (!op.matches("==|!=|<|<=|>|>=|~")) {
                return left;
            }
            pos++;
            Node right = primary();
            if (op.equals("~")) {
                // a written pattern is checked here, so that a wrong one makes the constraint invalid
                Pattern fixed = left instanceof Literal && ((Literal) left).value instanceof String
                        ? Pattern.compile((String) ((Literal) left).value) : null;
                return d -> {
                    Object p = left.eval(d), v = right.eval(d);
                    try {
                        return p instanceof String && v instanceof String
                                && (fixed != null ? fixed : Pattern.compile((String) p)).matcher((String) v).find();
                    } catch (IllegalArgumentException e) {
                        return false;
                    }
                };
            }
            return d -> compare(op, left.eval(d), right.eval(d));
        }

        private static Boolean compare(String op, Object a, Object b) {
            if (a == null || b == null || a.getClass() != b.getClass()) {
                return Boolean.FALSE;
            }
            int c = a instanceof String ? ((String) a).compareTo((String) b)
                    : a instanceof Double ? Double.compare((Double) a, (Double) b)
                    : Boolean.compare((Boolean) a, (Boolean) b);
            switch (op) {
                case "==": return c == 0;
                case "!=": return c != 0;
                case "<": return c < 0;
                case "<=": return c <= 0;
                case ">": return c > 0;
                default: return c >= 0;
            }
        }

        private Node primary() {
            String t = next();
            if (t.equals("(")) {
                Node n = or();
                expect(")");
                return n;
            }
            if (t.equals("exist")) {
                String name = field();
                return d -> find(d, name) != null;
            }
            if (t.equals("$")) {
                pos--;
                String name = field();
                return d -> {
                    Property p = find(d, name);
                    return p == null ? null : value(p.value);
                };
            }
            if (t.startsWith("'")) {
                return new Literal(t.substring(1));
            }
            if (t.equals("TRUE") || t.equals("FALSE")) {
                return new Literal(t.equals("TRUE"));
            }
            return new Literal(Double.valueOf(t));
        }

        /** $.filterable_data(Name), or the short form $Name. */
        private String field() {
            expect("$");
            if (peek().equals(".")) {
                pos++;
                expect("filterable_data");
                expect("(");
                String name = next();
                expect(")");
                return name;
            }
            return next();
        }

        private static Property find(Property[] data, String name) {
            for (Property p : data) {
                if (p.name.equals(name)) {
                    return p;
                }
            }
            return null;
        }
    }
}

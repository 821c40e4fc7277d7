// Stand-in for Minecraft's Text.
package net.minecraft;

import java.util.regex.*;

/**
 * Only plain text is kept in this stub; Minecraft's Text also carries a style and sibling texts.
 */
public final class class_2561 {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%])");
    private final String literal;
    private final String key;
    private final String fallback;
    private final Object[] args;

    private class_2561(String literal, String key, String fallback, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) { return new class_2561(literal, null, null, new Object[0]); }

    public static class_2561 method_43471(String key) { return new class_2561(null, key, null, new Object[0]); }

    public static class_2561 method_43469(String key, Object... args) { return new class_2561(null, key, null, args); }

    public static class_2561 method_48322(String key, String fallback, Object... args) { return new class_2561(null, key, fallback, args); }

    // A missing key shows the fallback, else the key; a format that does not fit its arguments shows as it is.
    public String getString() {
        if (key == null) return literal;
        String format = class_2477.get(key, fallback == null ? key : fallback);
        StringBuilder text = new StringBuilder();
        Matcher matcher = ARGUMENT.matcher(format);
        int next = 0, end = 0;
        while (matcher.find()) {
            text.append(format, end, matcher.start());
            end = matcher.end();
            if (matcher.group(2).equals("%")) {
                text.append('%');
                continue;
            }
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            if (!matcher.group(2).equals("s") || index < 0 || index >= args.length) return format;
            text.append(args[index] instanceof class_2561 argument ? argument.getString() : String.valueOf(args[index]));
        }
        return text.append(format.substring(end)).toString();
    }
}

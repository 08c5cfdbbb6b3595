/*
 * Renders a ProtoBase object as indented text by reflection. appendField recurses: a ProtoBase
 * value opens a "name <" block, prints its public instance fields two spaces deeper and closes
 * with ">", while any other non-null value becomes one "snake_name: value" line. Null values print
 * nothing, and array elements print as repeated fields under the same name.
 */
package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class ProtoPrinter {

    /**
     * The top-level block uses the class's simple name unchanged; an IllegalAccessException while
     * reading a field replaces the output with an error message.
     */
    public static String toProtoString(ProtoBase proto) {
        if (proto == null) {
            return "null";
        }

        StringBuffer sb = new StringBuffer();

        try {
            appendField(proto.getClass().getSimpleName(), proto.getClass(), proto, new StringBuffer(), sb);
        } catch (IllegalAccessException e) {
            return "Error printing proto: " + e.getMessage();
        }

        return sb.toString();
    }

    private static String escapeString(String str) {
        final int length = str.length();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            final char c = str.charAt(i);
            if (c < 0x20 || c > 0x7e || c == '"' || c == '\'') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private static void appendField(String fieldName, Class<?> clazz, Object obj,
            StringBuffer prefix, StringBuffer sb) throws IllegalAccessException {
        if (ProtoBase.class.isAssignableFrom(clazz)) {
            if (obj == null) {
                return;
            }

            // This is a complex type, so recurse.
            sb.append(prefix).append(fieldName);
            prefix.append("  ");

            sb.append(" <\n");

            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                final String name = field.getName();
                // Skips non-public and static fields and any name that begins or ends with "_";
                // getFields already lists only public fields, inherited ones included.
                if ((modifiers & Modifier.PUBLIC) != Modifier.PUBLIC
                        || (modifiers & Modifier.STATIC) == Modifier.STATIC
                        || name.startsWith("_")
                        || name.endsWith("_")
                        ) {
                    continue;
                }
                Class<?> type = field.getType();
                Object value = field.get(obj);
                if (type.isArray()) {
                    Class<?> componentType = type.getComponentType();
                    // Byte arrays are not split into elements; the whole array goes to the
                    // simple-value branch.
                    if (componentType != byte.class) {
                        int length = value == null ? 0 : Array.getLength(value);
                        for (int i = 0; i < length; i++) {
                            appendField(name, componentType, Array.get(value, i), prefix, sb);
                        }
                        continue;
                    }
                }

                // This recurses if it's a complex type or adds a value if not.
                appendField(name, type, value, prefix, sb);
            }

            // Undoes the two-space indent added on entry, because every level of the recursion
            // shares this one prefix buffer.
            prefix.delete(prefix.length() - 2, prefix.length());

            sb.append(prefix).append(">\n");
        } else {
            if (obj == null) {
                return;
            }

            // This is a simple type, so convert the name to snake_case.
            StringBuffer buf = new StringBuffer();
            // Lowercases the first letter and puts "_" before each later capital, so
            // "thumbnailUrl" becomes "thumbnail_url".
            for (int i = 0; i < fieldName.length(); i++) {
                char c = fieldName.charAt(i);
                if (i == 0) {
                    buf.append(Character.toLowerCase(c));
                } else if (Character.isUpperCase(c)) {
                    buf.append('_').append(Character.toLowerCase(c));
                } else {
                    buf.append(c);
                }
            }
            fieldName = buf.toString();
            sb.append(prefix).append(fieldName).append(": ");

            if (obj instanceof String) {
                String sObj = (String) obj;
                // Strings over 200 characters are cut to 200 plus "[...]", unless they start with
                // "http".
                if (!sObj.startsWith("http") && sObj.length() > 200) {
                    sObj = sObj.substring(0, 200) + "[...]";
                }
                sObj = escapeString(sObj);
                sb.append("\"").append(sObj).append("\"");
            } else {
                sb.append(obj);
            }
            sb.append("\n");
        }
    }
}

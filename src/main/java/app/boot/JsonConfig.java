/*
 * Builds one shared JSON instance, once, in the static initializer. A builder is seeded from a
 * default instance, customised by the configure function, checked, and its settings copied into a
 * configuration object. The result is stored in the static json field.
 */
package app.boot;

import androidx.core.view.i1_2;

import q5.i_2;
import q5.n_2;

public abstract class JsonConfig {
    public static final n_2 json;

    static {
        i1_2 configure = i1_2.y;
        q5.a_2 defaultJson = q5.b_2.d;
        c5.a_2.s(defaultJson, "from");
        q5.g_2 jsonBuilder = new q5.g_2(defaultJson);

        configure.invoke(jsonBuilder);

        // Each check below throws IllegalArgumentException with the quoted message. Because it
        // runs in a static block, a throw surfaces as an initialization failure of JsonConfig.
        if (jsonBuilder.i && !c5.a_2.c(jsonBuilder.j, "type")) {
            throw new IllegalArgumentException(("Class discriminator should not be specified when array polymorphism is specified").toString());
        }
        if (!jsonBuilder.f) {
            if (!c5.a_2.c(jsonBuilder.g, "    ")) {
                throw new IllegalArgumentException(("Indent should not be specified when default printing mode is used").toString());
            }
        } else if (!c5.a_2.c(jsonBuilder.g, "    ")) {
            String prettyPrintIndent = jsonBuilder.g;

            boolean allWhitespaces = true;
            // Example: an indent of "\t" passes every character, while "  x" stops at the x and
            // throws.
            for (int i = 0; i < prettyPrintIndent.length(); i++) {
                char c = prettyPrintIndent.charAt(i);
                boolean isWhitespace = c == ' ' || c =='\t' || c == '\r' || c == '\n';
                if (!isWhitespace) {
                    allWhitespaces = false;
                    break;
                }
            }

            if (!allWhitespaces) {
                throw new IllegalArgumentException(c5.a_2.v0(prettyPrintIndent, ("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had ")).toString());
            }
        }

        i_2 configuration = new i_2(jsonBuilder.a, jsonBuilder.c, jsonBuilder.d, jsonBuilder.e, jsonBuilder.f, jsonBuilder.b, jsonBuilder.g, jsonBuilder.h, jsonBuilder.i, jsonBuilder.j, jsonBuilder.k, jsonBuilder.l);
        n_2 jsonForConfigModification = new n_2(configuration, jsonBuilder.m);
        json = jsonForConfigModification;
    }
}

// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.utils;

import android.content.Context;

/**
 * Evaluates a page expression: each {name} is replaced by the value of that key. An expression that is a
 * single {name} gives the value itself; an unknown key or an unclosed brace throws.
 */
public class ExpressionHandler {
    public interface IExpressionValue {
        Object getValueForKey(String key);
    }

    public static Object getExpressionValue(Context context, String expression, IExpressionValue values) {
        StringBuilder out = new StringBuilder();
        int i = 0;
        for (int open; (open = expression.indexOf('{', i)) >= 0; ) {
            int close = expression.indexOf('}', open);
            if (close < 0) throw new IllegalArgumentException("unclosed { in " + expression);
            Object value = values.getValueForKey(expression.substring(open + 1, close));
            if (value == null) throw new IllegalArgumentException("no value for " + expression.substring(open, close + 1));
            if (open == 0 && close == expression.length() - 1) return value;
            out.append(expression, i, open).append(value);
            i = close + 1;
        }
        return out.append(expression.substring(i)).toString();
    }
}

/*
 * Makes calls named on the command line against a launched app. Each call is resolved by
 * reflection to a public static method with a matching argument count, and its words are converted
 * to the parameter types. After the call runs, the engine is drained and new scripts are printed.
 */
package com.tellanix.hanzi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * The README's start command, not a test: launches the app as Android does, then makes each call
 * of -Dcalls ("package.Class.method arg ...", calls separated by ';') as the engine's script
 * bridge does, printing each return value and every script handed to the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Engine.launch();
        int printed = 0;
        // If the property is unset or ends in ';', an empty entry arises and is skipped below;
        // "a.B.m 3; a.B.n" makes two calls, m with the argument 3 and n with none.
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            if (words[0].isEmpty()) {
                continue;
            }
            int dot = words[0].lastIndexOf('.');
            Class<?> type = Class.forName(words[0].substring(0, dot));
            Method method = null;
            // Overloads with the same argument count all match. The last one that getMethods lists
            // wins, and that order is not specified.
            for (Method candidate : type.getMethods()) {
                if (candidate.getName().equals(words[0].substring(dot + 1))
                        && Modifier.isStatic(candidate.getModifiers())
                        && candidate.getParameterCount() == words.length - 1) {
                    method = candidate;
                }
            }
            if (method == null) {
                System.out.println("no static method " + words[0] + " with " + (words.length - 1) + " arguments");
                continue;
            }
            Object[] args = new Object[words.length - 1];
            for (int i = 0; i < args.length; i++) {
                args[i] = convert(method.getParameterTypes()[i], words[i + 1]);
            }
            System.out.println(call.trim() + " -> " + method.invoke(null, args));
            Engine.drain();
            // Drains twice around a pause, so that work the call starts with a delay or on other
            // threads can still reach the log.
            Thread.sleep(500);
            Engine.drain();
            List<String> scripts = Engine.scripts();
            // printed carries over between calls, so each script is printed once, under the call
            // after which it appeared.
            for (; printed < scripts.size(); printed++) {
                System.out.println("  script: " + scripts.get(printed));
            }
        }
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(word);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(word);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(word);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(word);
        }
        // Any other parameter type gets the word unchanged, so only String and the four listed
        // kinds can be passed; a word such as "abc" for an int ends the run with
        // NumberFormatException.
        return word;
    }
}

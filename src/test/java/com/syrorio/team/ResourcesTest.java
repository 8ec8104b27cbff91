/*
 * Walks every .java file under src/main/java and finds each getIdentifier call whose first
 * argument is a literal "@string/name" or "@drawable/name". It then looks each name up in the
 * app's resources and collects every miss. Names built at run time escape this check.
 */
package com.syrorio.team;

import android.content.res.Resources;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import static org.junit.Assert.assertEquals;

/** Every string and drawable that the code looks up by name at run time exists. */
public class ResourcesTest extends AppTest {

    @Test
    public void everyNameLookedUpByTheCodeResolves() throws IOException {
        // Group 1 captures the resource type and group 2 the name.
        Pattern lookup = Pattern.compile("getIdentifier\\(\\s*\"@(string|drawable)/(\\w+)\"");
        Resources res = RuntimeEnvironment.getApplication().getResources();
        List<String> missing = new ArrayList<>();
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher m = lookup.matcher(new String(Files.readAllBytes(f), "UTF-8"));
                while (m.find()) {
                    // getIdentifier returns 0 when the package holds no such resource.
                    if (res.getIdentifier(m.group(2), m.group(1), "com.syrorio.team") == 0) {
                        missing.add(f.getFileName() + ": @" + m.group(1) + "/" + m.group(2));
                    }
                }
            }
        }
        // Comparing against an empty list makes a failure print every missing entry at once.
        assertEquals(new ArrayList<String>(), missing);
    }
}

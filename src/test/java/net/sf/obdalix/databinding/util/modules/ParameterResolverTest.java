/*
 * JUnit 5 tests that pin down how ParameterResolver loads parameters from a classpath resource, a
 * file, a URL, a map or Properties, lays an addon map over them, and reads them back. Values
 * loaded from properties text come back as strings, while appended values keep their type, which
 * the typed-get tests rely on. Each file fixture is written fresh into a per-test temporary folder
 * by writeFile.
 */
package net.sf.obdalix.databinding.util.modules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class ParameterResolverTest {
    /**
     * Shared addon map whose "name" entry must override the one from any loaded source.
     */
    private static final Map<String, Object> ADDONS = Collections.singletonMap("name", "addon");

    @TempDir
    File folder;

    private File writeFile() throws IOException {
        File file = new File(folder, "test.properties");
        try (Writer writer = new FileWriter(file)) {
            // Gives name=file, unlike the classpath copy, whose name is "test", so the assertions
            // can tell which source was read.
            writer.write("name=file\ncount=5\n");
        }
        return file;
    }

    @Test
    public void loadsClasspathResource() {
        // A relative resource name and the absolute package path both reach the same
        // test.properties.
        assertEquals("test", new ParameterResolver("test.properties").get("name"));
        assertEquals("5", new ParameterResolver("/net/sf/obdalix/databinding/util/modules/test.properties").get("count"));
        ParameterResolver resolver = new ParameterResolver("test.properties", ADDONS);
        assertEquals("addon", resolver.get("name"));
        assertEquals("5", resolver.get("count"));
        // A missing classpath resource surfaces as NullPointerException rather than a checked
        // exception.
        assertThrows(NullPointerException.class, () -> new ParameterResolver("missing.properties"));
    }

    @Test
    public void loadsFile() throws IOException {
        File file = writeFile();
        assertEquals("file", new ParameterResolver(file).get("name"));
        assertEquals("addon", new ParameterResolver(file, ADDONS).get("name"));
        // A missing file is wrapped in an unchecked exception whose cause is the
        // FileNotFoundException.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> new ParameterResolver(new File(folder, "missing.properties")));
        assertInstanceOf(FileNotFoundException.class, e.getCause());
    }

    @Test
    public void loadsUrl() throws IOException {
        File file = writeFile();
        assertEquals("5", new ParameterResolver(file.toURI().toURL()).get("count"));
        assertEquals("addon", new ParameterResolver(file.toURI().toURL(), ADDONS).get("name"));
    }

    @Test
    public void buildsFromMapOrProperties() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "map");
        ParameterResolver resolver = new ParameterResolver(map);
        // Changing the map after construction is not seen, so the resolver holds its own copy.
        map.put("name", "changed");
        assertEquals("map", resolver.get("name"));

        Properties properties = new Properties();
        // The Integer key 7 is found under the string "7", while the value keeps its Integer type,
        // so the result is 8.
        properties.put(7, 8);
        assertEquals(8, new ParameterResolver(properties).get("7"));
    }

    @Test
    public void appendsChainedAndReplaces() {
        // append returns the resolver for chaining, and a repeated name replaces the earlier
        // value, so "a" ends as 3.
        ParameterResolver resolver = new ParameterResolver().append("a", 1).append("b", 2).append("a", 3);
        assertEquals(3, resolver.get("a"));
        assertEquals(2, resolver.get("b"));
    }

    @Test
    public void getsRequiredParameter() {
        // A name mapped to null counts as present: get returns null instead of throwing.
        ParameterResolver resolver = new ParameterResolver().append("empty", null);
        assertNull(resolver.get("empty"));
        NoSuchElementException e = assertThrows(NoSuchElementException.class, () -> resolver.get("absent"));
        assertEquals("absent", e.getMessage());
    }

    @Test
    public void getsTypedParameter() {
        ParameterResolver resolver = new ParameterResolver("test.properties").append("number", 4);
        assertEquals(Integer.valueOf(4), resolver.get("number", Integer.class));
        // "count" comes from the file as the String "5", so asking for Integer throws instead of
        // converting.
        assertThrows(ClassCastException.class, () -> resolver.get("count", Integer.class));
    }

    @Test
    public void getsParameterWithDefault() {
        ParameterResolver resolver = new ParameterResolver().append("empty", null);
        assertEquals("default", resolver.get("absent", "default"));
        assertEquals("default", resolver.get("absent", "default", String.class));
        // The default applies only when the name is absent, not when its value is null.
        assertNull(resolver.get("empty", "default"));
        assertNull(resolver.get("empty", "default", String.class));
    }
}

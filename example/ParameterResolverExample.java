/*
 * Builds a ParameterResolver from the properties file named by the first argument and an addon
 * map, then feeds it to a verifying module. main reads values untyped, typed and with a default,
 * shows the exception for an absent name, then wires NameCheck with its source and expected value
 * before calling execute.
 */
import java.io.File;
import java.util.Collections;
import java.util.NoSuchElementException;

import net.sf.obdalix.databinding.util.modules.ParameterResolver;
import net.sf.obdalix.databinding.util.modules.VerifyingModule;

/**
 * Loads the properties file named on the command line through a
 * {@link ParameterResolver} and runs a {@link VerifyingModule} against it
 */
public class ParameterResolverExample {
    public static void main(String[] args) {
        // args[0] must be given. The addon value overrides any "greeting" in the file, as addon
        // entries win over file entries.
        ParameterResolver resolver = new ParameterResolver(new File(args[0]),
                Collections.singletonMap("greeting", "Hello from the addon"));
        // Appended values keep their Java type, so the Integer read below succeeds, whereas a
        // "retries" read from the file would be a String.
        resolver.append("retries", 3);
        System.out.println("greeting = " + resolver.get("greeting"));
        System.out.println("name = " + resolver.get("name", String.class));
        System.out.println("retries = " + resolver.get("retries", Integer.class));
        System.out.println("timeout = " + resolver.get("timeout", "30s", String.class));
        try {
            // Throws when the file has no "timeout", and the exception message is the missing name
            // itself.
            resolver.get("timeout");
        } catch(NoSuchElementException e) {
            System.out.println("no parameter named " + e.getMessage());
        }

        // Both setters must run before execute, or execute dereferences a null source or expected
        // value.
        VerifyingModule<ParameterResolver> module = new NameCheck();
        module.setActualSource(resolver);
        module.setExpectedValue("demo");
        module.execute();
    }

    /**
     * A module that checks the resolver's "name" parameter against the expected value
     */
    static class NameCheck implements VerifyingModule<ParameterResolver> {
        private ParameterResolver source;
        private Object expectedValue;

        public void setActualSource(ParameterResolver source) {
            this.source = source;
        }

        public void setExpectedValue(Object expectedValue) {
            this.expectedValue = expectedValue;
        }

        public void execute() {
            Object actual = source.get("name");
            // A missing "name" throws from get before this line, while a null value just makes the
            // check fail.
            System.out.println("check " + (expectedValue.equals(actual) ? "passed" : "failed")
                    + ": name is " + actual + ", expected " + expectedValue);
        }
    }
}

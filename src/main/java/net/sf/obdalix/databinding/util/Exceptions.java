package net.sf.obdalix.databinding.util;

/**
 * Helpers for throwing exceptions where no checked exception may be declared
 */
public class Exceptions {
    /**
     * 
     * Makes an exception unchecked: a {@link RuntimeException} comes back as
     * it is, any other is wrapped in one with the original as its cause
     * 
     * @param e
     * @return the unchecked exception to throw
     */
    public static RuntimeException softenIfNecessary(Exception e) {
        if(e instanceof RuntimeException) {
            return (RuntimeException) e;
        }
        return new RuntimeException(e);
    }
}

package net.sf.obdalix.databinding.util.modules;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;

import net.sf.obdalix.databinding.util.Exceptions;

/**
 * Manages a map of name-value association. Used to load values from properties
 * file
 * <p>
 * e.g.
 * </p>
 * <p>
 * ParameterResolver resolver = new ParameterResolver(
 * "customProperties.properties");
 * </p>
 * <p>
 * resolver.get("propertyKey") -> "propertyValue"
 * </p>
 */
public class ParameterResolver {
    /**
     * Values may be null; get tells a stored null apart from a missing key.
     */
    private final Map<String, Object> parameters = new HashMap<String, Object>();

    public ParameterResolver() {
    }

    /**
     * 
     * Constructor from a {@link Map}
     * 
     * @param parameters
     */
    public ParameterResolver(Map<String, Object> parameters) {
        super();
        // Entries are copied; later changes to the given map are not seen.
        this.parameters.putAll(parameters);
    }

    /**
     * 
     * Constructor that takes parameters from {@link Properties}
     * 
     * @param properties
     */
    public ParameterResolver(Properties properties) {
        for (Map.Entry<Object, Object> entry : properties.entrySet()) {
            // Keys are stored by toString; values keep their type, so file values stay strings.
            parameters.put(entry.getKey().toString(), entry.getValue());
        }
    }

    /**
     * 
     * Constructor that loads parameters from a classpath resource
     * 
     */
    public ParameterResolver(String propertiesPath) {
        // The loaders are static because they run inside this(...), before the object exists.
        this(createProperties(propertiesPath));
    }
    
    private static Properties createProperties(String propertiesPath) {
        // A path without a leading slash resolves against this class's package; a missing
        // resource gives null, which load rejects.
        try(InputStream in = ParameterResolver.class.getResourceAsStream(propertiesPath)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch(Exception e) {
            // Whatever is thrown here must be unchecked, since no constructor declares checked
            // exceptions.
            throw Exceptions.softenIfNecessary(e);
        }
    }

    /**
     * 
     * Constructor that loads parameters from a properties file
     * 
     */
    public ParameterResolver(File propertiesFile) {
        this(createProperties(propertiesFile));
    }
    
    private static Properties createProperties(File propertiesFile) {
        try(InputStream in = new FileInputStream(propertiesFile)) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch(Exception e) {
            throw Exceptions.softenIfNecessary(e);
        }
    }

    /**
     * 
     * Constructor that loads parameters from a {@link URL}
     * 
     */
    public ParameterResolver(URL propertiesUrl) {
        this(createProperties(propertiesUrl));
    }
    
    private static Properties createProperties(URL propertiesUrl) {
        try(InputStream in = propertiesUrl.openStream()) {
            Properties properties = new Properties();
            properties.load(in);
            return properties;
        } catch(Exception e) {
            throw Exceptions.softenIfNecessary(e);
        }
    }

    /**
     * 
     * Constructor that loads parameters from a classpath resource and adds the
     * given addons
     * 
     */
    public ParameterResolver(String propertiesPath, Map<String, Object> addons) {
        this(propertiesPath);
        // Addons go in after loading, so they override file entries of the same name.
        parameters.putAll(addons);
    }

    /**
     * 
     * Constructor that loads parameters from a properties file and adds the
     * given addons
     * 
     */
    public ParameterResolver(File propertiesFile, Map<String, Object> addons) {
        this(propertiesFile);
        parameters.putAll(addons);
    }

    /**
     * 
     * Constructor that loads parameters from a {@link URL} and adds the given
     * addons
     * 
     */
    public ParameterResolver(URL propertiesUrl, Map<String, Object> addons) {
        this(propertiesUrl);
        parameters.putAll(addons);
    }

    /**
     * 
     * Appends a name-value pair into this parameter resolver
     * 
     * @param name
     * @param value
     * @return this parameter resolver
     */
    public ParameterResolver append(String name, Object value) {
        // Replaces any existing value; returns this so calls can be chained.
        parameters.put(name, value);
        return this;
    }

    /**
     * 
     * Retrieve a parameter
     * 
     * @param name
     * @return value associated with the name
     */
    public Object get(String name) {
        // Only an absent name throws, with the name as message.
        if(parameters.containsKey(name)) {
            return parameters.get(name);
        }
        throw new NoSuchElementException(name);
    }

    /**
     * 
     * Retrieve a parameter, type casted
     * 
     * @param <T>
     * @param name
     * @param asType
     * @return type-casted value associated with the name
     */
    public <T> T get(String name, Class<T> asType) {
        // Class.cast passes null but throws ClassCastException on a wrong type, e.g. Integer.class
        // for a file value.
        return asType.cast(get(name));
    }

    /**
     * 
     * Retrieve a parameter with default value
     * 
     * @param name
     * @param defaultValue
     * @return default value if name not found or stored value associated with
     *         the name
     */
    public Object get(String name, Object defaultValue) {
        // A stored null wins over the default.
        if(parameters.containsKey(name)) {
            return parameters.get(name);
        }
        return defaultValue;
    }

    /**
     * 
     * Retrieve a parameter with default value, type casted
     * 
     * @param <T>
     * @param name
     * @param defaultValue
     * @param asType
     * @return default value if name not found or stored value associated with
     *         the name
     */
    public <T> T get(String name, T defaultValue, Class<T> asType) {
        return asType.cast(get(name, defaultValue));
    }
}

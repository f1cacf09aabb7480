/*
 * The descriptor is parsed once in the constructor, and every later query looks up its elements by
 * tag name. Host components are stored first under their import keys, then each declared component
 * is created eagerly in descriptor order, all in one ordered map. create picks a constructor and
 * fills each parameter through component or byType, which may create another component on demand,
 * while the creating set detects cycles. Macros and REST resources are built anew on each call and
 * never stored, so they only receive components and are never handed to others.
 */
package com.dalralix.software.spreadsheets.example;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.lang.reflect.Constructor;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import javax.ws.rs.Path;
import javax.xml.parsers.DocumentBuilderFactory;

import com.atlassian.activeobjects.external.ActiveObjects;

import net.java.ao.RawEntity;

import org.springframework.beans.factory.annotation.Qualifier;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Does the plug-in system's part: reads atlassian-plugin.xml, takes the host components that its
 * component-imports name, and creates its components, macro and REST resources through their
 * constructors, handing each parameter the component of its type (or of the key its @Qualifier names).
 */
public class PluginContainer {

    /**
     * Root element of atlassian-plugin.xml. getElementsByTagName searches all its descendants, so
     * nested module elements are found as well.
     */
    private final Element descriptor;
    /**
     * Insertion order decides which instance byType and get return when several match: host
     * components come before plug-in components, and earlier components before later ones.
     */
    private final Map<String, Object> instances = new LinkedHashMap<>();
    private final Map<String, Class<?>> componentClasses = new LinkedHashMap<>();
    /**
     * Keys whose construction is under way; meeting one of them again means the components depend
     * on each other in a cycle.
     */
    private final Set<String> creating = new HashSet<>();

    public PluginContainer(List<Object> hostComponents) throws Exception {
        // getResourceAsStream returns null when the descriptor is not on the classpath, and parse
        // then throws, so construction fails.
        try (InputStream is = PluginContainer.class.getResourceAsStream("/atlassian-plugin.xml")) {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
            descriptor = document.getDocumentElement();
        }
        for (Element imported : elements("component-import")) {
            Class<?> type = Class.forName(imported.getAttribute("interface"));
            // The first host object that implements the interface wins. If none does, construction
            // stops with the interface's name.
            Object host = hostComponents.stream().filter(type::isInstance).findFirst()
                    .orElseThrow(() -> new IllegalStateException("The host offers no " + type.getName()));
            instances.put(imported.getAttribute("key"), host);
        }
        // Every class is registered before any is created, so a constructor may depend on a
        // component that is declared later.
        for (Element component : elements("component")) {
            componentClasses.put(component.getAttribute("key"), Class.forName(component.getAttribute("class")));
        }
        // Components already created as dependencies of earlier ones are taken from the map
        // instead of being built again.
        for (String key : componentClasses.keySet()) {
            component(key);
        }
    }

    /** Creates the tables of the entities that the ao module declares. */
    @SuppressWarnings("unchecked")
    public void migrateEntities(ActiveObjects activeObjects) throws Exception {
        for (Element ao : elements("ao")) {
            NodeList entities = ao.getElementsByTagName("entity");
            for (int i = 0; i < entities.getLength(); i++) {
                activeObjects.migrate((Class<? extends RawEntity<?>>) Class.forName(entities.item(i).getTextContent().trim()));
            }
        }
    }

    /** The macro of that name, as its xhtml-macro element declares it. */
    public Object macro(String name) throws Exception {
        for (Element macro : elements("xhtml-macro")) {
            if (macro.getAttribute("name").equals(name)) {
                // Returns a new instance on every call, not stored in instances, so two calls give
                // two separate macros.
                return create(Class.forName(macro.getAttribute("class")));
            }
        }
        throw new IllegalArgumentException("No macro " + name);
    }

    /** The REST resources: the @Path classes of the rest module's package. */
    public List<Object> restResources() throws Exception {
        // Only the first rest element and the first package inside it are used.
        String packageName = elements("rest").get(0).getElementsByTagName("package").item(0).getTextContent().trim();
        List<Object> resources = new ArrayList<>();
        for (String className : classNames(packageName)) {
            Class<?> type = Class.forName(className);
            if (type.isAnnotationPresent(Path.class)) {
                // Only classes annotated with @Path become resources; each is built with its
                // dependencies but kept out of instances.
                resources.add(create(type));
            }
        }
        return resources;
    }

    /** The classes directly in a package, from the jar or folder that holds it. */
    private static List<String> classNames(String packageName) throws Exception {
        String folder = packageName.replace('.', '/') + "/";
        // Returns null when no classpath entry holds the package folder, and getProtocol then
        // throws NullPointerException.
        URL location = PluginContainer.class.getClassLoader().getResource(folder);
        List<String> names = new ArrayList<>();
        if (location.getProtocol().equals("jar")) {
            try (JarFile jar = ((JarURLConnection) location.openConnection()).getJarFile()) {
                // The jar listing includes entries from subfolders; the filter below keeps only
                // the classes directly in the package.
                jar.stream().map(JarEntry::getName).filter(name -> name.startsWith(folder)).forEach(names::add);
            }
        } else {
            for (String file : new File(location.toURI()).list()) {
                names.add(folder + file);
            }
        }
        // Keeps .class names with no further slash after the folder, then drops the six characters
        // of ".class" and turns slashes into dots, so a/b/Res.class becomes a.b.Res. Nested
        // classes such as Res$Inner stay in the list and are later dropped by the @Path check.
        return names.stream().filter(name -> name.endsWith(".class") && name.indexOf('/', folder.length()) < 0)
                .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).collect(Collectors.toList());
    }

    /** The path of the rest module, with its version: /spreadsheets/1.0. */
    public String restPath() {
        Element rest = elements("rest").get(0);
        // A missing attribute reads as an empty string, so a rest element without a version gives
        // a path ending in a slash.
        return rest.getAttribute("path") + "/" + rest.getAttribute("version");
    }

    public <T> T get(Class<T> type) {
        // Returns the first instance of the type in insertion order. orElseThrow with no argument
        // throws NoSuchElementException when there is none.
        return type.cast(instances.values().stream().filter(type::isInstance).findFirst().orElseThrow());
    }

    private Object component(String key) throws Exception {
        // Creates a component on first request and caches it under its key. A @Qualifier key that
        // is neither imported nor declared has no class, so create fails on it.
        Object instance = instances.get(key);
        if (instance == null) {
            // add returns false when the key is already on the current creation chain, for example
            // when A needs B and B needs A.
            if (!creating.add(key)) {
                throw new IllegalStateException("Components depend on each other: " + creating);
            }
            instance = create(componentClasses.get(key));
            instances.put(key, instance);
            creating.remove(key);
        }
        return instance;
    }

    private Object create(Class<?> type) throws Exception {
        // The public constructor with the most parameters is chosen. Among equal counts the choice
        // follows getConstructors order, which Java leaves unspecified.
        Constructor<?> constructor = Arrays.stream(type.getConstructors())
                .max(Comparator.comparingInt(Constructor::getParameterCount))
                .orElseThrow(() -> new IllegalStateException(type.getName() + " has no public constructor"));
        Parameter[] parameters = constructor.getParameters();
        Object[] arguments = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            Qualifier qualifier = parameters[i].getAnnotation(Qualifier.class);
            // A @Qualifier value names a key in instances or componentClasses. Without one, the
            // parameter's type decides which component is used.
            arguments[i] = qualifier != null ? component(qualifier.value()) : byType(parameters[i].getType(), type);
        }
        return constructor.newInstance(arguments);
    }

    private Object byType(Class<?> type, Class<?> requester) throws Exception {
        // Instances that already exist are checked first. After that, the first declared class
        // assignable to the type, in descriptor order, is created. requester only names the class
        // in the error message.
        for (Map.Entry<String, Object> entry : instances.entrySet()) {
            if (type.isInstance(entry.getValue())) {
                return entry.getValue();
            }
        }
        for (Map.Entry<String, Class<?>> entry : componentClasses.entrySet()) {
            if (type.isAssignableFrom(entry.getValue())) {
                return component(entry.getKey());
            }
        }
        throw new IllegalStateException("No component of type " + type.getName() + " for " + requester.getName());
    }

    private List<Element> elements(String tag) {
        NodeList nodes = descriptor.getElementsByTagName(tag);
        List<Element> result = new ArrayList<>();
        for (int i = 0; i < nodes.getLength(); i++) {
            result.add((Element) nodes.item(i));
        }
        return result;
    }
}

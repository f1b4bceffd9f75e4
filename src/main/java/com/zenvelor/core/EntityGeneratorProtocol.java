package com.zenvelor.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The engine's table of entity generators by name: each module registers the generators of its
 * classes (timelines, stages, actions, recorders, frames), and the core builds them by name
 * without referring to their classes. A name nobody registered builds nothing (null).
 */
public final class EntityGeneratorProtocol {

    /** Builds one kind of entity and answers its static calls. */
    public interface EntityGenerator {
        <ENTITY> ENTITY generateEntity(Object[] params) throws Exception;

        <RESULT> RESULT invokeStaticMethod(String functName, Object[] params) throws Exception;
    }

    private static final Map<String, EntityGenerator> GENERATORS = new ConcurrentHashMap<>();

    private EntityGeneratorProtocol() {
    }

    /** A later registration under the same name takes its place. */
    public static void registerGenerator(String name, EntityGenerator generator) {
        GENERATORS.put(name, generator);
    }

    public static EntityGenerator getGenerator(String name) {
        return name == null ? null : GENERATORS.get(name);
    }

    public static <ENTITY> ENTITY generateEntity(String name, Object[] params) throws Exception {
        EntityGenerator generator = getGenerator(name);
        return generator == null ? null : generator.<ENTITY>generateEntity(params);
    }
}

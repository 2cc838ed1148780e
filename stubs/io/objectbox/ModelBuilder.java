// Stand-in for ObjectBox (io.objectbox): its JVM native library is only served for x86_64.
package io.objectbox;

import java.nio.charset.StandardCharsets;

/**
 * Builds the schema model that MyObjectBox hands to BoxStoreBuilder. The stand-in writes one line
 * "Entity.property=id" per property; BoxStore checks the registered entities against it. Uids,
 * flags and types are taken and not needed in memory.
 */
public class ModelBuilder {
    private final StringBuilder model = new StringBuilder();

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    public void lastEntityId(int id, long uid) {
    }

    public void lastIndexId(int id, long uid) {
    }

    public void lastRelationId(int id, long uid) {
    }

    public byte[] build() {
        return model.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            return new PropertyBuilder(this.name + "." + name);
        }

        public ModelBuilder entityDone() {
            return ModelBuilder.this;
        }
    }

    public class PropertyBuilder {
        private final String name;

        PropertyBuilder(String name) {
            this.name = name;
        }

        public PropertyBuilder id(int id, long uid) {
            model.append(name).append('=').append(id).append('\n');
            return this;
        }

        public PropertyBuilder flags(int flags) {
            return this;
        }
    }
}

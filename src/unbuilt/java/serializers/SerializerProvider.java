/*
 * Returns the shared SerializerHolder instance as the serializer Backend.
 */
package serializers;

import serialization.Backend;

public final class SerializerProvider {
    public final Backend serializer() {
        return SerializerHolder.INSTANCE;
    }
}

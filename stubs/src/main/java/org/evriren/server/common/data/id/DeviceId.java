// Stand-in for the rule-engine host.
package org.evriren.server.common.data.id;

import java.util.UUID;

import lombok.Value;
import org.evriren.server.common.data.EntityType;

@Value
public class DeviceId implements EntityId {
    UUID id;

    public static DeviceId fromString(String id) {
        return new DeviceId(UUID.fromString(id));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.DEVICE;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

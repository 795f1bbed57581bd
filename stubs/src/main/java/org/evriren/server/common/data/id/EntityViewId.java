// Stand-in for the rule-engine host.
package org.evriren.server.common.data.id;

import java.util.UUID;

import lombok.Value;
import org.evriren.server.common.data.EntityType;

@Value
public class EntityViewId implements EntityId {
    UUID id;

    public static EntityViewId fromString(String id) {
        return new EntityViewId(UUID.fromString(id));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ENTITY_VIEW;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

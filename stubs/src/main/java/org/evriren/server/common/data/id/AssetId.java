// Stand-in for the rule-engine host.
package org.evriren.server.common.data.id;

import java.util.UUID;

import lombok.Value;
import org.evriren.server.common.data.EntityType;

@Value
public class AssetId implements EntityId {
    UUID id;

    public static AssetId fromString(String id) {
        return new AssetId(UUID.fromString(id));
    }

    @Override
    public EntityType getEntityType() {
        return EntityType.ASSET;
    }

    @Override
    public String toString() {
        return id.toString();
    }
}

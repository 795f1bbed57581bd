// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.evriren.server.common.data.Device;
import org.evriren.server.common.data.EntityView;
import org.evriren.server.common.data.asset.Asset;
import org.evriren.server.common.data.id.AssetId;
import org.evriren.server.common.data.id.DeviceId;
import org.evriren.server.common.data.id.EntityId;
import org.evriren.server.common.data.id.EntityViewId;
import org.evriren.server.common.data.id.TenantId;
import org.evriren.server.common.data.kv.AttributeKvEntry;

/** In memory: the host's device, asset, entity view and attribute services in one. */
public class EntityStore {
    private final Map<UUID, Object> entities = new HashMap<>();
    private final Map<List<Object>, AttributeKvEntry> attributes = new HashMap<>();

    public void add(UUID id, Object entity) {
        entities.put(id, entity);
    }

    public void saveAttribute(UUID entityId, String scope, String key, Object value) {
        attributes.put(List.of(entityId, scope, key), new AttributeKvEntry(key, value));
    }

    public CompletableFuture<List<AttributeKvEntry>> find(TenantId tenantId, EntityId entityId, String scope, Collection<String> keys) {
        return CompletableFuture.completedFuture(keys.stream()
                .map(key -> attributes.get(List.of(entityId.getId(), scope, key)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList()));
    }

    public Device findDeviceById(TenantId tenantId, DeviceId id) {
        return find(id.getId(), Device.class);
    }

    public Asset findAssetById(TenantId tenantId, AssetId id) {
        return find(id.getId(), Asset.class);
    }

    public EntityView findEntityViewById(TenantId tenantId, EntityViewId id) {
        return find(id.getId(), EntityView.class);
    }

    private <T> T find(UUID id, Class<T> type) {
        Object entity = entities.get(id);
        return type.isInstance(entity) ? type.cast(entity) : null;
    }
}

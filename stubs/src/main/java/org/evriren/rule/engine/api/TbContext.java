// Stand-in for the rule-engine host.
package org.evriren.rule.engine.api;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import org.evriren.server.common.data.id.TenantId;
import org.evriren.server.common.msg.TbMsg;

/** Hands the node the tenant and the services, and keeps each message's relation types in the order told. */
@RequiredArgsConstructor
public class TbContext {
    @Getter
    private final TenantId tenantId;
    private final EntityStore store;
    private final Map<TbMsg, List<String>> told = new IdentityHashMap<>();

    public EntityStore getAttributesService() {
        return store;
    }

    public EntityStore getDeviceService() {
        return store;
    }

    public EntityStore getAssetService() {
        return store;
    }

    public EntityStore getEntityViewService() {
        return store;
    }

    /**
     * This only records the relation type for the message, whereas the host's context sends the
     * message on to the next nodes.
     */
    public void tellNext(TbMsg msg, String relationType) {
        getRelationTypes(msg).add(relationType);
    }

    public void tellNext(TbMsg msg, Set<String> relationTypes) {
        getRelationTypes(msg).addAll(relationTypes);
    }

    public List<String> getRelationTypes(TbMsg msg) {
        return told.computeIfAbsent(msg, m -> new ArrayList<>());
    }
}

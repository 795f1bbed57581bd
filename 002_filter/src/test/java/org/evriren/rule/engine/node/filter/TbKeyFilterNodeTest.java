/*
 * Tests a second form of the key filter node, whose configuration names an entity type and a list
 * of entity fields, with no metadata involved. Each message's originator is looked up in the
 * in-memory store. The node is expected to route along one relation type per listed field, named
 * by that field's value: fields name and type of device "pump-1" of type "pump" give "pump-1" and
 * "pump". An originator with no matching entity in the store is expected to route False, and so is
 * the default configuration.
 */
package org.evriren.rule.engine.node.filter;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import com.fasterxml.jackson.databind.ObjectMapper;
import org.evriren.rule.engine.api.EntityStore;
import org.evriren.rule.engine.api.TbContext;
import org.evriren.rule.engine.api.TbNodeConfiguration;
import org.evriren.server.common.data.Device;
import org.evriren.server.common.data.EntityView;
import org.evriren.server.common.data.asset.Asset;
import org.evriren.server.common.data.id.AssetId;
import org.evriren.server.common.data.id.DeviceId;
import org.evriren.server.common.data.id.EntityId;
import org.evriren.server.common.data.id.EntityViewId;
import org.evriren.server.common.data.id.TenantId;
import org.evriren.server.common.msg.TbMsg;
import org.evriren.server.common.msg.TbMsgMetaData;
import org.junit.Test;

public class TbKeyFilterNodeTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private final EntityStore store = new EntityStore();
    private final TbContext ctx = new TbContext(new TenantId(UUID.randomUUID()), store);

    /**
     * Configuration is set through setters and then turned by Jackson into a JSON tree, the form
     * that init receives.
     */
    private TbKeyFilterNode node(String entityType, List<String> serverAttributes) throws Exception {
        TbKeyFilterNodeConfiguration configuration = new TbKeyFilterNodeConfiguration();
        configuration.setEntityType(entityType);
        configuration.setServerAttributes(serverAttributes);
        TbKeyFilterNode node = new TbKeyFilterNode();
        node.init(ctx, new TbNodeConfiguration(MAPPER.valueToTree(configuration)));
        return node;
    }

    /**
     * Metadata is empty, so routing can depend only on the originator. The result is a set because
     * the order of relation types is not asserted.
     */
    private Set<String> route(TbKeyFilterNode node, EntityId originator) {
        TbMsg msg = new TbMsg(originator, new TbMsgMetaData(Map.of()));
        node.onMsg(ctx, msg);
        return new HashSet<>(ctx.getRelationTypes(msg));
    }

    @Test
    public void routesEachMessageAlongItsOwnEntityValues() throws Exception {
        DeviceId pump1 = new DeviceId(UUID.randomUUID());
        DeviceId pump2 = new DeviceId(UUID.randomUUID());
        store.add(pump1.getId(), new Device(pump1, "pump-1", "pump"));
        store.add(pump2.getId(), new Device(pump2, "pump-2", "pump"));
        // One node handles both pumps, so each result must come from that message's own originator
        // rather than from the first one seen. The lower-case "device" is still expected to match
        // DeviceId originators.
        TbKeyFilterNode node = node("device", List.of("name", "type"));
        assertEquals(Set.of("pump-1", "pump"), route(node, pump1));
        assertEquals(Set.of("pump-2", "pump"), route(node, pump2));
    }

    @Test
    public void routesByEntityTypeOrFalse() throws Exception {
        AssetId tank = new AssetId(UUID.randomUUID());
        EntityViewId view = new EntityViewId(UUID.randomUUID());
        store.add(tank.getId(), new Asset(tank, "tank-1", "tank"));
        store.add(view.getId(), new EntityView(view, "view-1", "dashboard"));
        // colour is not a field of Asset, so it adds no relation type and only the name remains.
        assertEquals(Set.of("tank-1"), route(node("ASSET", List.of("name", "colour")), tank));
        // id is expected to give the UUID's string form.
        assertEquals(Set.of(tank.getId().toString(), "tank"), route(node("ASSET", List.of("id", "type")), tank));
        assertEquals(Set.of("dashboard"), route(node("ENTITY_VIEW", List.of("type")), view));
        // This DeviceId reuses the asset's UUID. The store holds an Asset there, so a device
        // lookup returns null and the route is False.
        assertEquals(Set.of("False"), route(node("DEVICE", List.of("name")), new DeviceId(tank.getId())));

        TbKeyFilterNode defaults = new TbKeyFilterNode();
        defaults.init(ctx, new TbNodeConfiguration(
                MAPPER.valueToTree(new TbKeyFilterNodeConfiguration().defaultConfiguration())));
        // The default configuration is expected to route False for the same originator rather than
        // throw.
        assertEquals(Set.of("False"), route(defaults, new DeviceId(tank.getId())));
    }
}

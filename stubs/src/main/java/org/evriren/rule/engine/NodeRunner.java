// Stand-in for the rule-engine host: it does the host's part for one node, on one JSON file of the user's.
package org.evriren.rule.engine;

import java.io.File;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.evriren.rule.engine.api.EntityStore;
import org.evriren.rule.engine.api.RuleNode;
import org.evriren.rule.engine.api.TbContext;
import org.evriren.rule.engine.api.TbNode;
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

public class NodeRunner {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static void main(String[] args) throws Exception {
        JsonNode input = MAPPER.readTree(new File(args[0]));
        Class<?> nodeClass = Class.forName(input.path("type").asText());
        RuleNode ruleNode = nodeClass.getAnnotation(RuleNode.class);
        System.out.println(ruleNode.name());

        EntityStore store = new EntityStore();
        for (JsonNode e : input.path("devices")) {
            DeviceId id = DeviceId.fromString(e.path("id").asText());
            store.add(id.getId(), new Device(id, e.path("name").asText(), e.path("type").asText()));
        }
        for (JsonNode e : input.path("assets")) {
            AssetId id = AssetId.fromString(e.path("id").asText());
            store.add(id.getId(), new Asset(id, e.path("name").asText(), e.path("type").asText()));
        }
        for (JsonNode e : input.path("entityViews")) {
            EntityViewId id = EntityViewId.fromString(e.path("id").asText());
            store.add(id.getId(), new EntityView(id, e.path("name").asText(), e.path("type").asText()));
        }
        for (JsonNode a : input.path("attributes")) {
            store.saveAttribute(UUID.fromString(a.path("entityId").asText()), a.path("scope").asText(),
                    a.path("key").asText(), MAPPER.treeToValue(a.path("value"), Object.class));
        }

        JsonNode configuration = input.has("configuration") ? input.get("configuration")
                : MAPPER.valueToTree(ruleNode.configClazz().getDeclaredConstructor().newInstance().defaultConfiguration());
        TbContext ctx = new TbContext(new TenantId(UUID.randomUUID()), store);
        TbNode node = (TbNode) nodeClass.getDeclaredConstructor().newInstance();
        try {
            node.init(ctx, new TbNodeConfiguration(configuration));
        } catch (Exception e) {
            System.out.println("init failed: " + e);
            return;
        }

        int n = 0;
        for (JsonNode m : input.path("messages")) {
            TbMsg msg = new TbMsg(originator(m.path("originator")),
                    new TbMsgMetaData(MAPPER.convertValue(m.path("metadata"), new TypeReference<Map<String, String>>() { })));
            String line = "message " + ++n + ": ";
            try {
                node.onMsg(ctx, msg);
            } catch (Exception e) {
                line += e + " ";
            }
            System.out.println(line + ctx.getRelationTypes(msg) + " " + msg.getMetaData().getData());
        }
        node.destroy();
    }

    private static EntityId originator(JsonNode originator) {
        String id = originator.path("id").asText();
        switch (originator.path("entityType").asText()) {
            case "ASSET":
                return AssetId.fromString(id);
            case "ENTITY_VIEW":
                return EntityViewId.fromString(id);
            default:
                return DeviceId.fromString(id);
        }
    }
}

/*
 * Tests a key filter node whose JSON configuration names metadata keys. A message's "entity" entry
 * holds an id string such as "{entityType=DEVICE, id=<uuid>}", "scope" holds the attribute scope,
 * and found attributes are expected as JSON under "out". Each case builds a fresh node through
 * send, runs one message and reads the relation types that TbContext recorded for it. The expected
 * route is True when attributes in the named scope are found and False when none are. It is
 * Failure for an id that is not a UUID, or when no entity key is configured.
 */
package org.evriren.rule.engine.node.filter;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.evriren.rule.engine.api.EntityStore;
import org.evriren.rule.engine.api.TbContext;
import org.evriren.rule.engine.api.TbNodeConfiguration;
import org.evriren.server.common.data.id.DeviceId;
import org.evriren.server.common.data.id.TenantId;
import org.evriren.server.common.msg.TbMsg;
import org.evriren.server.common.msg.TbMsgMetaData;
import org.junit.Test;

public class TbKeyFilterNodeTest {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final String CONFIG = "{\"entityId\":\"entity\",\"serverAttributes\":[\"temp\",\"mode\",\"humidity\"],"
            + "\"attributeScope\":\"scope\",\"outPutAttributes\":\"out\"}";
    /**
     * Every message's originator and its metadata entity string share this one UUID.
     */
    private final UUID entity = UUID.randomUUID();
    private final EntityStore store = new EntityStore();
    private final TbContext ctx = new TbContext(new TenantId(UUID.randomUUID()), store);

    /**
     * A new node is built and initialised for every message, so no state carries between cases.
     * The message itself is returned because the context keys its recorded relation types by that
     * object.
     */
    private TbMsg send(JsonNode configuration, Map<String, String> metadata) throws Exception {
        TbKeyFilterNode node = new TbKeyFilterNode();
        node.init(ctx, new TbNodeConfiguration(configuration));
        TbMsg msg = new TbMsg(new DeviceId(entity), new TbMsgMetaData(metadata));
        node.onMsg(ctx, msg);
        return msg;
    }

    private List<String> route(String entityValue, String scope) throws Exception {
        // A null scope leaves the "scope" key out entirely, since Map.of rejects null values with
        // a NullPointerException.
        return ctx.getRelationTypes(send(MAPPER.readTree(CONFIG), scope == null ? Map.of("entity", entityValue)
                : Map.of("entity", entityValue, "scope", scope)));
    }

    @Test
    public void writesFoundAttributesAndRoutesTrue() throws Exception {
        store.saveAttribute(entity, "SERVER_SCOPE", "temp", 21);
        store.saveAttribute(entity, "SERVER_SCOPE", "mode", "eco");
        // humidity sits in SHARED_SCOPE, so a SERVER_SCOPE lookup should leave it out of the
        // output.
        store.saveAttribute(entity, "SHARED_SCOPE", "humidity", 40);
        TbMsg msg = send(MAPPER.readTree(CONFIG),
                Map.of("entity", "{entityType=DEVICE, id=" + entity + "}", "scope", "SERVER_SCOPE"));
        assertEquals(List.of("True"), ctx.getRelationTypes(msg));
        // Numbers come out as strings, so 21 becomes {"Value":"21"}, and keys keep the order
        // listed in serverAttributes.
        assertEquals("{\"temp\":{\"Value\":\"21\"},\"mode\":{\"Value\":\"eco\"}}", msg.getMetaData().getValue("out"));
    }

    @Test
    public void routesFalseOrFailure() throws Exception {
        store.saveAttribute(entity, "SERVER_SCOPE", "temp", 21);
        // The store keys attributes by UUID alone, so the same temp attribute is found whether the
        // entity string says ASSET or ENTITY_VIEW.
        for (String type : List.of("ASSET", "ENTITY_VIEW")) {
            assertEquals(List.of("True"), route("{entityType=" + type + ", id=" + entity + "}", "SERVER_SCOPE"));
        }
        // A scope with no saved attributes and an absent scope key both route False, not Failure.
        assertEquals(List.of("False"), route("{entityType=DEVICE, id=" + entity + "}", "CLIENT_SCOPE"));
        assertEquals(List.of("False"), route("{entityType=DEVICE, id=" + entity + "}", null));
        // CUSTOMER is not a constant of the EntityType enum used here, yet the expected route is
        // False rather than Failure.
        assertEquals(List.of("False"), route("{entityType=CUSTOMER, id=" + entity + "}", "SERVER_SCOPE"));
        // An id that is not a UUID is expected to route Failure.
        assertEquals(List.of("Failure"), route("{entityType=DEVICE, id=12}", "SERVER_SCOPE"));

        // Serialising the default configuration shows every field except outPutAttributes left
        // null.
        JsonNode defaults = MAPPER.valueToTree(new TbKeyFilterNodeConfiguration().defaultConfiguration());
        assertEquals("{\"entityId\":null,\"serverAttributes\":null,\"attributeScope\":null,"
                + "\"outPutAttributes\":\"outPutAttributes\"}", defaults.toString());
        // With no entityId configured, the message is expected to route Failure even though a
        // scope is given.
        assertEquals(List.of("Failure"), ctx.getRelationTypes(send(defaults, Map.of("scope", "SERVER_SCOPE"))));
    }
}
